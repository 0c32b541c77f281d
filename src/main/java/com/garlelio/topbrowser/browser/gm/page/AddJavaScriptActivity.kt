/*
 * Collects a new script's fields from the form, checks them, and passes them to
 * AddJavaScriptViewModel.submit. When the view model's scriptLiveData emits the stored Script, the
 * activity posts it on LiveEventBus under "add_script" and closes. getDataBindingConfig reads the
 * lateinit viewModel, so it must run after initViewModel has assigned it.
 */
package com.garlelio.topbrowser.browser.gm.page

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.browser.bridge.TypeConstants
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.gm.model.Script

class AddJavaScriptActivity : BaseViewModelActivity() {

    private lateinit var viewModel: AddJavaScriptViewModel

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_activity_add_java_script, TypeConstants.viewModel, viewModel)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(AddJavaScriptViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.setNavigationBarColorAuto(this)
        // The observer is bound to this activity's lifecycle, so the bus post and finish happen
        // only while the screen is active.
        viewModel.scriptLiveData.observe(this, this::onScriptAdded)

        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener(this::onBackClick)
        findViewById<TextView>(R.id.tv_add).setOnClickListener(this::onSaveClick)
    }

    private fun onSaveClick(view: View) {
        saveScript()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onScriptAdded(script: Script) {
        // Sends the saved script to any listener on the "add_script" key before the screen closes.
        LiveEventBus.get<Script>("add_script").post(script)
        finish()
    }

    /**
     * Fields are checked in order: name, then description, then code. The first empty one shows
     * its toast and stops. For example, an empty creator with empty code still ends at the code
     * toast and submits nothing.
     */
    private fun saveScript() {
        var name = findViewById<EditText>(R.id.et_name).text.toString()
        val description = findViewById<EditText>(R.id.et_desc).text.toString()
        var creator = findViewById<EditText>(R.id.et_creator).text.toString()
        val code = findViewById<EditText>(R.id.et_code).text.toString()
        if (name.isEmpty()) {
            showToast("脚本名称不能为空")
            return
        }
        if (description.isEmpty()) {
            showToast("脚本简介不能为空")
            return
        }
        if (creator.isEmpty()) {
            // A blank creator gets "top" instead of being rejected.
            creator = "top"
        }
        if (code.isEmpty()) {
            showToast("脚本代码不能为空")
            return
        }
        viewModel.submit(name, description, creator, code)
    }

}
