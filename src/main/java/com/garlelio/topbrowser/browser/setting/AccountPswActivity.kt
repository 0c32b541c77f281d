/*
 * Lists the saved website account entries, lets the user delete one and toggles whether web
 * passwords are remembered. The activity asks AccountPswViewModel to load the accounts and fills a
 * BaseQuickAdapter from its LiveData. A long press opens a confirmation dialog. Confirming records
 * the row position and asks the view model to remove that index from AccountStore. When the delete
 * result arrives, the activity removes the same row from the adapter, so the store list and the
 * adapter rows must stay in the same order.
 */
package com.garlelio.topbrowser.browser.setting

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.web.account.AccountStore
import app.download.state.ItemState
import com.toolkit.ui.statusbar.StatusBarUtils
import app.prefs.Prefs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R

class AccountPswActivity : BaseViewModelActivity() {
    /**
     * Assigned in initViewModel, which the base activity is expected to call before onCreate reads
     * it.
     */
    lateinit var viewModel: AccountPswViewModel

    private val adapter by lazy {
        AccountPswAdapter()
    }

    // Position of the item whose deletion is pending, or -1 when none is pending
    private var selectedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBar(this, true, Color.WHITE, false)
        // Replaces the whole adapter list on each refresh. The list may be null, since the
        // LiveData's type allows it.
        viewModel.itemsLiveData.observe(this) { t -> adapter.setList(t) }

        // The posted Boolean is ignored. Any emission removes the pending row. The -1 check stops
        // a second emission, or one with nothing pending, from removing a row.
        viewModel.deleteResult.observe(this) {
            if (selectedPosition >= 0) {
                adapter.removeAt(selectedPosition)
                selectedPosition = -1
            }
        }

        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            finish()
        }

        // Shows the stored preference, which defaults to true when the key has never been written.
        findViewById<YaCellView>(R.id.cv_remember_psw).setSwitchChecked(
            Prefs.getBoolean("remember_web_psw", true)
        )
        findViewById<YaCellView>(R.id.cv_remember_psw).setOnCheckedChangeListener { _, isChecked ->
            Prefs.putBoolean("remember_web_psw", isChecked)
        }

        // The adapter is attached before refresh so the first posted list has somewhere to go.
        initRecyclerView()
        viewModel.refresh()
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_account_psw_activity)
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(AccountPswViewModel::class.java)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Returning true consumes the long press, so no normal click follows it.
        adapter.setOnItemLongClickListener { _, _, position ->
            showDeleteConfirm(position)
            return@setOnItemLongClickListener true
        }
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun showDeleteConfirm(position: Int) {
        // The position is read when the dialog opens. Confirming later deletes that index from
        // both the store and the adapter.
        val item = adapter.data[position]
        ConfirmDialog.Builder()
            .setTitle2("提示")
            .setContent("是否删除域名为“${item.account}“站点账号密码信息？")
            .setConfirmListener {
                // Recorded before the delete request, so the deleteResult observer knows which row
                // to drop.
                selectedPosition = position
                viewModel.removeAccount(position)
            }
            .build().show2(supportFragmentManager)
    }

    private class AccountPswAdapter :
        BaseQuickAdapter<AccountStore.Account, BaseViewHolder>(R.layout.browser_account_psw_item) {
        override fun convert(holder: BaseViewHolder, item: AccountStore.Account) {
            // The domain field shows item.account. The second line shows name, or tel when name is
            // null or empty.
            holder.setText(R.id.tv_domain, item.account)
                .setText(R.id.tv_account, if (TextUtils.isEmpty(item.name)) item.tel else item.name)
        }
    }

}
