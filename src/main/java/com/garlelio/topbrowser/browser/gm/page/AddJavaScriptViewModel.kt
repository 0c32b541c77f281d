/*
 * Turns the four form fields into a Script, saves it through ScriptStore on a background task, and
 * then publishes it to the activity through scriptLiveData.
 */
package com.garlelio.topbrowser.browser.gm.page

import androidx.lifecycle.MutableLiveData
import app.task.TaskExecutor
import app.gm.store.ScriptStore
import com.garlelio.common.base.BaseViewModel
import com.garlelio.topbrowser.browser.gm.model.Script

class AddJavaScriptViewModel : BaseViewModel() {

    val scriptLiveData: MutableLiveData<Script> = MutableLiveData()

    fun submit(name: String, desc: String, creator: String, code: String) {
        // The store write runs on TaskExecutor, not on the caller's thread.
        TaskExecutor.getInstance().execute { createScriptInBackground(name, desc, creator, code) }
    }

    private fun createScriptInBackground(
        name: String,
        description: String,
        creator: String,
        code: String
    ) {
        // The name fills both of the first two constructor positions. Every other value except
        // description, creator and code is the same for each script created here.
        val script = Script(
            name,
            name,
            null,
            null,
            null,
            description,
            creator,
            null,
            null,
            null,
            null,
            "document-end",
            true,
            "1",
            null,
            null,
            code,
            true
        )
        ScriptStore.instance.save(script)
        // postValue is used because this runs on the background task. It runs only after save
        // returns.
        scriptLiveData.postValue(script)
    }

}
