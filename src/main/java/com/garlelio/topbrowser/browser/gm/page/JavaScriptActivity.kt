/*
 * Lists scripts in a RecyclerView through JavaScriptAdapter. The list is filled from
 * JavaScriptViewModel.scriptsLiveData with "Topread" entries filtered out, and it grows when a
 * Script arrives on the "add_script" channel. Item switches toggle enablement through the view
 * model. A long press offers edit, which opens EditJavaScriptActivity, or delete, which goes to
 * the view model. A toolbar button opens the add menu.
 */
package com.garlelio.topbrowser.browser.gm.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toolkit.ui.statusbar.StatusBarUtils
import app.bus.StickyBus
import app.download.state.ItemState
import app.browser.bridge.TypeConstants
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

class JavaScriptActivity : BaseViewModelActivity() {

    private lateinit var viewModel: JavaScriptViewModel
    private lateinit var adapter: JavaScriptAdapter
    /**
     * Records the position of the last item acted on from the long-press menu.
     */
    private var selectedPosition: Int = 0

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_activity_java_script, TypeConstants.viewModel, null)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(JavaScriptViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true, -1, false)
        val toolbar = findViewById<YaToolbar>(R.id.toolbar)
        toolbar.setNavImgListener(this::onBackClick)
        toolbar.addRightButton("添加", View.generateViewId(), this::onAddClick)
        // "add_script" is the key AddJavaScriptActivity uses when a script is created.
        StickyBus.getChannel<Script>("add_script").observe(this, this::onScriptAdded)
        // Loading starts before the observer is attached. LiveData still hands an already-set
        // value to an observer when it becomes active.
        viewModel.loadScripts()
        viewModel.scriptsLiveData.observe(this, this::onScriptsLoaded)
        // onScriptUpdated casts the emitted value to Script and removes that item, so the value
        // must be a Script instance.
        viewModel.selectedScriptIdLiveData.observe(this, this::onScriptUpdated)

        adapter = JavaScriptAdapter(this::onItemSwitched)
        adapter.setOnItemLongClickListener(this::onItemLongClick)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The empty layout shows whenever the adapter holds no items.
        adapter.setEmptyView(R.layout.browser_java_script_empty)
    }

    private fun onAddClick(view: View) {
        // Choosing index 0 opens AddJavaScriptActivity.
        ListDialog.Builder()
            .addItems(listOf("新建脚本", "从Bext添加脚本", "从GreasyFork添加脚本"))
            .withClickListener { which ->
                if (which == 0) {
                    startActivity(AddJavaScriptActivity::class.java)
                }
            }
            .build()
            .show2(supportFragmentManager)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onScriptAdded(script: Script) {
        adapter.addData(script)
    }

    private fun setScripts(scripts: List<Script>) {
        adapter.setList(scripts)
    }

    private fun onScriptsLoaded(scripts: List<Script>?) {
        val list = ArrayList<Script>()
        // A null list throws NullPointerException here.
        for (script in scripts!!) {
            // Scripts named or namespaced "Topread" are not listed
            if (script.name == "Topread" || script.namespace == "Topread") {
                continue
            }
            list.add(script)
        }
        setScripts(list)
    }

    private fun onScriptUpdated(script: ScriptId?) {
        adapter.remove(script as Script)
    }

    private fun onItemSwitched(position: Int, checked: Boolean) {
        // Positions past the current data are ignored, so a switch event from an item that is no
        // longer in the list changes nothing.
        if (adapter.data.size > position) {
            val script = adapter.data[position]
            viewModel.setScriptEnabled(script as Script, checked)
        }
    }

    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {

        ListDialog.Builder()
            .addItems(listOf("编辑", "删除"))
            .withClickListener { which ->
                if (position < this@JavaScriptActivity.adapter.data.size) {
                    selectedPosition = position
                    val script = this@JavaScriptActivity.adapter.data[position]
                    if (which == 0) {
                        // The Script itself is passed as the ScriptId argument.
                        EditJavaScriptActivity.launch(this, script as Script)
                    } else if (which == 1) {
                        viewModel.deleteScript(script as Script)
                    }
                }
            }
            .build()
            .show2(supportFragmentManager)

        // Returning true consumes the long press, so no ordinary click follows.
        return true
    }

}
