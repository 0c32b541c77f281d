/*
 * Edits an existing script. The ScriptId arrives in the intent, EditJavaScriptViewModel loads the
 * Script, and bindScript fills the form and keeps the object. On save, the fields are checked, a
 * ScriptStore.update is queued, the changes are copied onto the kept object, and the screen
 * closes. Until a load completes, there is nothing to save.
 */
package com.garlelio.topbrowser.browser.gm.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.task.TaskExecutor
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.browser.bridge.TypeConstants
import app.gm.store.ScriptStore
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

class EditJavaScriptActivity : BaseViewModelActivity() {

    /**
     * launch stores the id under "script_id", which is the same key onCreate reads back with
     * getSerializableExtra.
     */
    companion object launcher {

        fun launch(activity: Activity, scriptId: ScriptId) {
            val intent = Intent(activity, EditJavaScriptActivity::class.java)
            intent.putExtra("script_id", scriptId)
            activity.startActivity(intent)
        }

    }

    private lateinit var viewModel: EditJavaScriptViewModel
    /**
     * Stays null until bindScript runs. saveEdits does nothing while it is null.
     */
    private var script: Script? = null

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_activity_edit_java_script, TypeConstants.viewModel, viewModel)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(EditJavaScriptViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setNavigationBarColorAuto(this)
        viewModel.scriptLiveData.observe(this, this::bindScript)
        // A missing extra gives null, so nothing loads and saving stays a no-op. An extra of
        // another type throws ClassCastException at this cast.
        val id = intent?.getSerializableExtra("script_id") as ScriptId?
        if (id != null) {
            viewModel.load(id)
        }
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener(this::onBackClick)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this::onSaveClick)
    }

    /**
     * The fields are read on the main thread; only the repository update goes to TaskExecutor.
     */
    private fun onSaveClick(view: View) {
        saveEdits()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Returns early until bindScript has supplied a script. Name and code must be non-empty.
     * Unlike on the add screen, description and creator may be empty and get no "top" default. The
     * repository update is queued before the held copy's fields are changed.
     */
    private fun saveEdits() {
        val script = this.script ?: return
        val name = findViewById<TextView>(R.id.et_name).text.toString()
        val desc = findViewById<EditText>(R.id.et_desc).text.toString()
        val creator = findViewById<EditText>(R.id.et_creator).text.toString()
        val code = findViewById<EditText>(R.id.et_code).text.toString()
        if (name.isEmpty()) {
            showToast("脚本名称不能为空")
        } else if (code.isEmpty()) {
            showToast("脚本代码不能为空")
        } else {
            TaskExecutor.getInstance().execute { ScriptStore.instance.update(script, name, desc, creator, code) }
            // Only description, author and content are copied onto the kept object. Its name stays
            // as it was loaded.
            script.description = desc
            script.author = creator
            script.content = code
            finish()
        }
    }

    /**
     * A field that is null on the script leaves its view's current text unchanged. Each new
     * emission replaces the kept script.
     */
    private fun bindScript(script: Script) {
        this.script = script
        if (script.name != null) {
            findViewById<TextView>(R.id.et_name).text = script.name
        }
        if (script.description != null) {
            findViewById<EditText>(R.id.et_desc).setText(script.description)
        }
        if (script.author != null) {
            findViewById<EditText>(R.id.et_creator).setText(script.author)
        }
        if (script.content != null) {
            findViewById<EditText>(R.id.et_code).setText(script.content)
        }
    }
}
