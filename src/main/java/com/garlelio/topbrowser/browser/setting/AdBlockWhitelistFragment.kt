/*
 * Shows the user's ad-block allowlisted domains in a list and lets them add or delete entries. The
 * fragment observes the view model's LiveData and copies each list into the adapter. New domains
 * come from an AddWhitelistDialog, and deletions come from a confirm dialog opened by each row's
 * delete icon. Both paths call the view model first and then change the adapter directly, so the
 * list updates at once instead of waiting for a LiveData push. A domain already in the stored or
 * default settings' allowlist is rejected before it reaches the view model.
 */
package com.garlelio.topbrowser.browser.setting

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import app.download.state.ItemState
import app.view.DialogUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import app.util.ApplicationHolder
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R
import org.adblockplus.libadblockplus.android.settings.AdblockHelper
import org.adblockplus.libadblockplus.android.settings.AdblockSettingsStorage

class AdBlockWhitelistFragment : BackViewModelFragment() {

    private lateinit var viewModel: AdBlockWhitelistViewModel
    private val adapter = AdBlockWhitelistAdapter()
    private var addDialog: AddWhitelistDialog? = null

    override fun getDataBindingConfig(): ItemState {
        // The view model is lateinit, so this depends on initViewModel having already run.
        return ItemState(R.layout.browser_ad_block_whitelist_fragment, 0, viewModel)
    }

    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(AdBlockWhitelistViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is bound to the fragment's lifecycle, and each posted list replaces the
        // adapter contents through updateList.
        viewModel.whitelistLiveData.observe(this) { data ->
            updateList(data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.fitStatusBar(requireView().findViewById(R.id.toolbar))
        requireView().findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            onBackClicked(it)
        }
        // The "Add" button gets a freshly generated id, since no layout id exists for it.
        requireView().findViewById<YaToolbar>(R.id.toolbar).addRightButton(
            "添加",
            View.generateViewId()
        ) {
            onAddClicked(it)
        }

        // Only clicks on a row's delete icon reach onItemChildClick; other child views get no
        // callback.
        adapter.addChildClickViewIds(R.id.iv_delete)
        adapter.setOnItemChildClickListener { _, view, position ->
            onItemChildClick(view, position)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Loads the list either from the view model's in-memory copy or from the cache on first
        // load, and delivers it through the observer set up in onCreate.
        viewModel.refresh()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onAddClicked(view: View) {
        addDialog = AddWhitelistDialog().setOnConfirmListener { domain ->
            // 检查是否已存在默认白名单中
            val settings = AdblockHelper.get().storage.load() ?: AdblockSettingsStorage.getDefaultSettings(
                ApplicationHolder.getApplication()
            )
            if (settings?.allowlistedDomains?.contains(domain) == true) {
                showMessage("已在默认白名单")
                return@setOnConfirmListener
            }
            // The view model updates its list, the engine filter and the cache. The adapter is
            // then appended to directly, unless it already shows the domain, instead of waiting
            // for LiveData.
            viewModel.addDomain(domain)
            if (!adapter.data.contains(domain)) {
                adapter.addData(domain)
            }
            // The dialog does not dismiss itself on confirm, so it is closed here. On the early
            // return above it stays open with the entered text.
            addDialog?.dismiss()
        }
        addDialog?.let {
            DialogUtils.show(this@AdBlockWhitelistFragment, it)
        }
    }

    private fun onItemChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.iv_delete -> {
                confirmDelete(position)
            }
        }
    }

    private fun updateList(data: List<String>) {
        adapter.setList(data)
    }

    private fun confirmDelete(position: Int) {
        ConfirmDialog.Builder()
            .setTitle2("提示")
            .setContent("确定删除白名单：${adapter.data[position]}？")
            .setConfirmListener {
                // Reads the domain at the position captured when the delete icon was tapped, and
                // removes it from the view model before removing that row.
                viewModel.removeDomain(adapter.data[position])
                adapter.removeAt(position)
            }
            .build()
            .show2(childFragmentManager)
    }

    private fun showMessage(message: String) {
        showToast(message)
    }
}
