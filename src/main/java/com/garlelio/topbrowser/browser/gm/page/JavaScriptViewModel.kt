/*
 * Runs script store work on TaskExecutor's background thread and reports results through LiveData
 * with postValue, as setValue is not allowed off the main thread.
 */
package com.garlelio.topbrowser.browser.gm.page

import androidx.lifecycle.MutableLiveData
import app.task.TaskExecutor
import app.gm.store.ScriptStore
import com.garlelio.common.base.BaseViewModel
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

class JavaScriptViewModel:BaseViewModel() {

    val scriptsLiveData = MutableLiveData<List<Script>>()
    /**
     * Carries each deleted id back to the UI once the store delete has finished.
     */
    val selectedScriptIdLiveData = MutableLiveData<ScriptId>()

    fun deleteScript(scriptId: ScriptId) {
        TaskExecutor.getInstance().execute {
            ScriptStore.instance.delete(scriptId)
            selectedScriptIdLiveData.postValue(scriptId)
        }
    }

    /**
     * Nothing is posted afterwards, so observers see no change.
     */
    fun setScriptEnabled(scriptId: ScriptId, enabled: Boolean) {
        TaskExecutor.getInstance().execute {
            if (enabled) {
                ScriptStore.instance.enable(scriptId)
            }else{
                ScriptStore.instance.disable(scriptId)
            }
        }
    }

    fun loadScripts() {
        TaskExecutor.getInstance().execute {
            // Copies the store's collection into a List before posting.
            val scripts = ScriptStore.instance.all.toList()
            scriptsLiveData.postValue(scripts)
        }
    }
}
