/*
 * Lists the user's scripts and lets the user add, edit, delete and toggle them, with store work
 * handed to the activity-scoped JavaScriptViewModel. On view creation it asks the ViewModel to
 * load, then observes two LiveData streams: the loaded list replaces the adapter contents minus
 * Topread entries, and each posted deleted id removes that row. New scripts arrive over the
 * "add_script" StickyBus channel instead.
 */
package com.garlelio.topbrowser.browser.gm.page

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.StickyBus
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import com.toolkit.ui.statusbar.StatusBarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.R
import com.garlelio.topbrowser.browser.gm.model.Script
import com.garlelio.topbrowser.browser.gm.model.ScriptId

/**
 * Js插件页面
 */
class JavaScriptFragment : BackViewModelFragment() {

    /**
     * Scoped to the host activity, so it outlives this fragment's view.
     */
    private lateinit var viewModel: JavaScriptViewModel
    private lateinit var adapter: JavaScriptAdapter
    private var selectedPosition = 0

    override fun getDataBindingConfig(): ItemState {
        return ItemState(
            R.layout.browser_fragment_java_script,
            TypeConstants.TYPE_THIRD,
            null
        )
    }

    /**
     * Unlike the toolbar's back icon, a system back press also posts 0 on the sticky
     * "web_view_resume" channel after finishing.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                StickyBus.getChannel<Int>("web_view_resume").post(0)
            }
        }
    }

    override fun initViewModel() {
        viewModel =
            getActivityScopeViewModel(JavaScriptViewModel::class.java) as JavaScriptViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<YaToolbar>(R.id.toolbar).run {
            StatusBarUtils.fitStatusBar(this)
            setNavImgListener(::onNavBackClick)
            addRightButton("添加", View.generateViewId(), ::onAddClick)
        }
        // Added scripts are appended straight to the adapter without reloading from the ViewModel.
        StickyBus.getChannel<Script>("add_script").observe(viewLifecycleOwner) { script ->
            onScriptAdded(script)
        }

        // Observing after the load request is fine because LiveData hands its latest value to a
        // new observer, and observers fire only once the view is started, by which time adapter
        // below is assigned.
        viewModel.loadScripts()
        viewModel.scriptsLiveData.observe(viewLifecycleOwner, ::onScriptListLoaded)
        viewModel.selectedScriptIdLiveData.observe(viewLifecycleOwner, ::onScriptUpdated)

        adapter = JavaScriptAdapter(::onScriptEnabledChanged)
        adapter.setOnItemLongClickListener(::onItemLongClick)

        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .setLayoutManager(LinearLayoutManager(context))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .setAdapter(adapter)

        adapter.setEmptyView(R.layout.browser_java_script_empty)
    }

    private fun setScripts(scripts: List<Script>) {
        adapter.setList(scripts)
    }


    private fun onNavBackClick(view: View) {
        finish()
    }

    private fun onAddClick(view: View) {
        ListDialog.Builder()
            .addItems(listOf<String>("新建脚本"))
            .setClickListener {
                if (it == 0) {
                    startActivity(AddJavaScriptActivity::class.java)
                }
            }.build().show2(childFragmentManager)
    }

    private fun onScriptAdded(script: Script) {
        adapter.addData(script)
    }

    /**
     * Both name and namespace are checked, e.g. a script named "Reader" with namespace "Topread"
     * is still dropped.
     */
    private fun onScriptListLoaded(scripts: List<Script>) {
        val validScripts = ArrayList<Script>()
        for (script in scripts) {
            // Built-in Topread scripts are not listed
            if (script.name == "Topread" || script.namespace == "Topread") {
                continue
            }
            validScripts.add(script)
        }
        setScripts(validScripts)
    }

    private fun onScriptUpdated(scriptId: ScriptId) {
        // After a delete from this screen the posted id is the Script passed to deleteScript, so
        // the cast holds and that same row is removed.
        adapter.remove(scriptId as Script)
    }

    private fun onScriptEnabledChanged(position: Int, enabled: Boolean) {
        // A stale position beyond the current list is ignored.
        if (adapter.data.size > position) {
            val script = (adapter.data[position] as Script?)!!

            // Only the store is updated; the row itself is not refreshed.
            viewModel.setScriptEnabled(script, enabled)
        }
    }

    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {


        ListDialog.Builder()
            .addItems(listOf("编辑", "删除"))
            .setClickListener {
                // Checked again at click time because the list can shrink while the menu is open,
                // e.g. after a delete lands.
                if (position >= this@JavaScriptFragment.adapter.data.size) {
                    return@setClickListener
                }
                selectedPosition = position
                val id = this@JavaScriptFragment.adapter.data[position] as Script
                when (it) {
                    // Edit passes a new ScriptId built from name and namespace, not the Script
                    // itself.
                    0 -> EditJavaScriptActivity.launcher.launch(
                        mActivity,
                        ScriptId(id.name, id.namespace)
                    )

                    // The row disappears only later, when the ViewModel posts the id back to
                    // onScriptUpdated.
                    1 -> viewModel.deleteScript(id)
                }
            }.build().show2(childFragmentManager)

        // Returning true consumes the long press.
        return true
    }
}
