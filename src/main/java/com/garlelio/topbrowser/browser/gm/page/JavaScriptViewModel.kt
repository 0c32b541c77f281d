package com.garlelio.topbrowser.browser.gm.page

import androidx.lifecycle.MutableLiveData
import app.task.TaskExecutor
import app.top.browser.bridge.script.db.ScriptBridge
import com.garlelio.common.base.BaseViewModel
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

class JavaScriptViewModel:BaseViewModel() {

    val scriptsLiveData = MutableLiveData<List<Script>>()
    val selectedScriptIdLiveData = MutableLiveData<ScriptId>()

    fun deleteScript(scriptId: ScriptId) {
        // Storage calls run on TaskExecutor, off the main thread. Results reach the UI only
        // through postValue.
        TaskExecutor.getInstance().execute {
            ScriptBridge.instance().manager().delete(scriptId)
            // Posted after the delete returns, so observers see the id only once it has been
            // removed.
            selectedScriptIdLiveData.postValue(scriptId)
        }
    }

    fun setScriptEnabled(scriptId: ScriptId, enabled: Boolean) {
        // Nothing is posted back, so the list is not reloaded after a toggle.
        TaskExecutor.getInstance().execute {
            if (enabled) {
                ScriptBridge.instance().manager().enable(scriptId)
            }else{
                ScriptBridge.instance().manager().disable(scriptId)
            }
        }
    }

    fun loadScripts() {
        TaskExecutor.getInstance().execute {
            val scripts = ScriptBridge.instance().manager().all.toList()
            scriptsLiveData.postValue(scripts)
        }
    }
}
