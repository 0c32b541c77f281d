/*
 * Looks up a script by id on a TaskExecutor task, then switches to the main thread through
 * MainThread2 and publishes the result through scriptLiveData. The looked-up value is passed on as
 * it is, even if it is null.
 */
package com.garlelio.topbrowser.browser.gm.page

import androidx.lifecycle.MutableLiveData
import app.util.MainThread2
import app.task.TaskExecutor
import app.gm.store.ScriptStore
import com.garlelio.common.base.BaseViewModel
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

class EditJavaScriptViewModel : BaseViewModel() {

    val scriptLiveData: MutableLiveData<Script> = MutableLiveData()

    fun load(scriptId: ScriptId) {
        TaskExecutor.getInstance().execute { loadScriptInBackground(scriptId) }
    }

    private fun loadScriptInBackground(scriptId: ScriptId) {
        val script = ScriptStore.instance.getScript(scriptId)
        // postValue from the main thread still delivers on a later main-loop pass, not
        // immediately.
        MainThread2.post { postScript(script) }
    }

    private fun postScript(script: Script?) {
        scriptLiveData.postValue(script)
    }

}
