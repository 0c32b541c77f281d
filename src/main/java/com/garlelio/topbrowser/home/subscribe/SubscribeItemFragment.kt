/*
 * Shows one category of subscriptions as a paged, pull-to-refresh list: tapping a row opens it,
 * long-pressing opens an edit/delete menu, and an edit mode allows batch deletion. The "type"
 * argument must be one of five fixed names. loadData asks the view model for the current page, and
 * onListLoaded merges that page into the adapter and advances page. StickyBus channels for login,
 * home update, update checks, theme, edit mode and type moves reset paging, reload or adjust the
 * view. position2 holds the long-pressed row and is shared by the action popup, the edit and
 * delete dialogs and the edit callback.
 */
package com.garlelio.topbrowser.home.subscribe

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.CallbackUtils
import app.download.state.ItemState
import app.download.listener.SubscribeListener
import app.errorpic.NavigationHelper
import app.errorpic.fragment.FragmentNavigator
import com.garlelio.common.theme.ThemeManager
import app.reptile.SubscribeHelper
import app.browser.bridge.TypeConstants
import app.home.navigation.NavigationPopup
import app.home.nav.TopUrlRouter
import app.bus.StickyBus
import app.task.TaskExecutor
import app.ui.view.find.ViewFinder
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.common.base.BaseDialogFragment
import com.garlelio.common.base.BaseViewModelFragment
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.provider.ReadBookFragmentProvider
import com.garlelio.common.provider.ReaderSkillsProvider
import com.garlelio.common.provider.subscribe.EditSubscribeDialogProvider
import com.garlelio.common.provider.subscribe.Subscribe
import com.garlelio.topbrowser.home.R

/**
 * 订阅列表页，按 type 参数展示某一类订阅
 */
class SubscribeItemFragment : BaseViewModelFragment() {

    /**
     * Assigned in initViewModel. onCreate observes selectionLive on it, so it must already be set
     * when onCreate's body runs.
     */
    private lateinit var viewModel: SubscribeItemViewModel

    /**
     * Night-mode shade inside the current empty view. It is null until the first empty view is
     * built, replaced on each rebuild, and toggled by the update_theme observer.
     */
    private var shadeView2: View? = null

    /**
     * Set in onViewCreated. The `!!` reads in loadData, refresh and syncSubscribeType throw if
     * they run before that.
     */
    private var subscribeType: String? = null

    /**
     * Created by editProviderLazy in showEditDialog and dismissed by onEditConfirmed only after a
     * successful save.
     */
    private var editDialog: BaseDialogFragment? = null

    /**
     * Built on the first long press and reused afterwards; the row it acts on is read from
     * position2 when a menu entry is clicked.
     */
    private var actionDialog2: NavigationPopup? = null

    /**
     * Refilled by deleteSelected from rows whose select flag is set. The confirm callback later
     * deletes and removes whatever this list holds at that moment.
     */
    private val selectedEntities = arrayListOf<SubscribeEntity>()

    private val adapterLazy by lazy { SubscribeAdapter() }

    /**
     * URL of the last tapped row. The reader callbacks read it when they fire, not when they are
     * registered.
     */
    private var selectedUrl = ""

    /**
     * Mirrors the last edit_subscribe value this page accepted; while true, taps toggle selection
     * instead of opening the row.
     */
    private var editMode = false

    /**
     * Next page to request, counted from 1. Reloads reset it to 1, and each non-empty result
     * increments it.
     */
    private var page = 1

    /**
     * Adapter position of the last long-pressed row, or -1 before any long press.
     */
    private var position2 = -1

    /**
     * Looked up through ARouter on first use; the `?.` calls in showEditDialog do nothing if the
     * lookup yields null.
     */
    private val editProviderLazy by lazy { ARouter.getInstance().navigation(EditSubscribeDialogProvider::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so it stops with the view, while the onCreate
        // observers follow the fragment's own lifecycle.
        StickyBus.getChannel<Int>("update_subscribe_home").observe(viewLifecycleOwner, Observer { onHomeUpdate(it) })
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener { onDeleteClick(it) }

        subscribeType = arguments?.getString("type")
        // A missing argument or any other name fails here, which is what lets the later `!!` reads
        // on subscribeType hold.
        if (subscribeType != "video" && subscribeType != "novel" && subscribeType != "cartoon" &&
            subscribeType != "article" && subscribeType != "other"
        ) {
            throw IllegalStateException("the type error")
        }
        // Shows the tips banner while a check for this type is already running.
        val checking = SubscribeHelper.isChecking(subscribeType!!)
        requireView().findViewById<TextView>(R.id.tv_tips).visibility = if (checking) View.VISIBLE else View.GONE

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapterOf()
        // With a preload number of 1, the next page is requested when the list comes within one
        // item of its end.
        adapterOf().loadMoreModule.preLoadNumber = 1
        adapterOf().loadMoreModule.setOnLoadMoreListener { loadMore() }
        adapterOf().setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        adapterOf().setOnItemLongClickListener { adapter, view, position -> onItemLongClick(adapter, view, position) }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener { refresh() }
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(SubscribeItemViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each theme change re-evaluates night mode for the shade and recolors the titles in the
        // adapter.
        StickyBus.getChannel<Int>("update_theme").observe(this, Observer<Int> {
            shadeView2?.visibility = if (ThemeManager.isNightMode()) View.VISIBLE else View.GONE
            adapterOf().refreshTitleColor()
        })
        StickyBus.getChannel<Int>("login").observe(this, Observer { onLoginChanged(it) })
        StickyBus.getChannel<Boolean>("edit_subscribe").observe(this, Observer { onEditModeChanged(it) })
        StickyBus.getChannel<String>("check_update_subscribe").observe(this, Observer { onCheckUpdate(it) })
        StickyBus.getChannel<SubscribeEntity>("update_subscribe_type").observe(this, Observer { onSubscribeTypeChanged(it) })
        // A true value sends selectedUrl through the reader-skill lookup; a false value opens it
        // as a web page.
        viewModel.selectionLive.observe(this, Observer { onReadEnableChanged(it) })
    }

    private fun onReadEnableChanged(fromReader: Boolean) {
        // Both routes need the fragment manager of the parent fragment's host; without a parent
        // fragment the event is ignored.
        val manager = parentFragment?.parentFragmentManager ?: return
        if (fromReader) {
            ARouter.getInstance().navigation(ReaderSkillsProvider::class.java)
                .loadSkill(selectedUrl, null, object : ReaderSkillsProvider.SkillResultCallback {
                    override fun onResult(webUrl: String, url: String?, id: String?) {
                        // A null url means no reader skill matched the page, so the user only sees
                        // a toast.
                        if (url != null) {
                            val fragment = ARouter.getInstance().navigation(ReadBookFragmentProvider::class.java).createFragment(url, false)
                            FragmentNavigator.getInstance().showFragmentWithBackStack(manager, fragment)
                        } else {
                            showToast("无法进入")
                        }
                    }
                })
        } else {
            TopUrlRouter.openUrl(selectedUrl, manager)
        }
    }

    override fun delayLoadData() {
        super.delayLoadData()
        // delayLoadData can run before the view exists; the spinner turned on here is turned off
        // again in onListLoaded.
        if (view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout) != null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
            loadData()
        }
    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.home_subscribe_fragment_page, TypeConstants.viewModel, viewModel)
    }

    private fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int): Boolean {
        // Stored because the popup is built without item data and its actions read this position
        // later.
        this.position2 = position
        showActionMenu(v)
        return true
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (editMode) {
            adapterOf().toggleItemSelect(position)
        } else {
            // Positions past the data list, such as a stale index, are ignored.
            if (position < adapterOf().data.size) {
                selectedUrl = adapterOf().data[position].url
                // The callback is keyed by URL; onState opens a reader fragment when the page is
                // in the reader and the browser otherwise.
                ARouter.getInstance().navigation(ReaderSkillsProvider::class.java).registerCallback(selectedUrl, object : ReaderSkillsProvider.SkillStateCallback {
                    override fun onState(inReader: Boolean) {
                        val manager = parentFragment?.parentFragmentManager ?: return
                        if (inReader) {
                            val fragment = ARouter.getInstance().navigation(ReadBookFragmentProvider::class.java).createFragment(selectedUrl, false)
                            FragmentNavigator.getInstance().showFragmentWithBackStack(manager, fragment)
                        } else {
                            TopUrlRouter.openUrl(selectedUrl, manager)
                        }
                    }

                })
                // Clearing update marks the row as seen. The entity is saved asynchronously,
                // onUpdated ignores the result, and the row is redrawn right away.
                adapterOf().data[position].update = 0
                CallbackUtils.execute(DatabaseHelper.getSubscribeDao().update(adapterOf().data[position])) { onUpdated(it) }
                adapterOf().notifyItemChanged(position)
            }
        }
    }

    private fun onUpdated(integer: Int?) {

    }

    /**
     * Any home update reloads from the first page.
     */
    private fun onHomeUpdate(integer: Int?) {
        page = 1
        loadData()
    }

    private fun onDeleteClick(it: View) {
        deleteSelected()
    }

    private fun onCheckUpdate(url: String?) {
        // The channel carries a type name; only the fragment showing that type hides its banner
        // and reloads.
        if (TextUtils.equals(url, subscribeType)) {
            requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
            page = 1
            loadData()
        }
    }

    private fun syncSubscribeType() {
        SubscribeHelper.checkType(subscribeType!!)
    }

    private fun onSubscribeTypeChanged(entity: SubscribeEntity) {
        // A subscription moved into this type is put at the top without reloading; other fragments
        // ignore it.
        if (TextUtils.equals(entity.type, subscribeType)) {
            adapterOf().addData(0, entity)
        }
    }

    private fun onEditModeChanged(editMode: Boolean) {
        // Only the visible page takes the new mode; hidden pages keep their previous mode and the
        // delete button's old visibility.
        if (isVisible) {
            this.editMode = editMode
            adapterOf().setSelectMode(editMode)
            requireView().findViewById<TextView>(R.id.tv_delete).visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }

    private fun onLoginChanged(it: Int?) {
        page = 1
        loadData()
    }

    private fun onListLoaded(it: List<SubscribeEntity>?) {
        // A load that ends a pull-to-refresh or delayLoadData stops the spinner.
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        }
        // For a null or empty result, page 1 clears the list, and load-more is ended on any page.
        // page does not advance.
        if (it == null || it.isEmpty()) {
            if (page == 1) {
                adapterOf().setList(null)
            }
            adapterOf().loadMoreModule.loadMoreEnd(true)
        } else {
            if (page == 1) {
                adapterOf().setList(it)
            } else {
                adapterOf().addData(it)
            }
            // Pages hold up to 20 rows. For example, if page 1 returns 20 rows, load-more stays
            // open and page becomes 2. If page 2 then returns 5 rows, they are appended, load-more
            // ends and page becomes 3.
            if (it.size >= 20) {
                adapterOf().loadMoreModule.loadMoreComplete()
            } else {
                adapterOf().loadMoreModule.loadMoreEnd(true)
            }
            page++
        }
        // The empty view is built when the list is empty or none has been installed yet. Each
        // build also replaces shadeView2; the observer on loadCount is added only with the first one.
        if (adapterOf().data.isEmpty() || adapterOf().emptyLayout == null) {
            val firstEmptyView = adapterOf().emptyLayout == null
            // The recycler view is passed only for layout parameters. The view is not attached
            // here; setEmptyView installs it.
            val emptyView = LayoutInflater.from(context).inflate(R.layout.home_subscribe_empty, requireView().findViewById<ViewGroup>(R.id.recycler_view), false)
            emptyView.findViewById<View>(R.id.tv_subscribe_demo).setOnClickListener { openDemoPage(it) }
            shadeView2 = emptyView.findViewById(R.id.v_shade)
            shadeView2?.visibility = if (ThemeManager.isNightMode()) View.VISIBLE else View.GONE
            adapterOf().setEmptyView(emptyView)
            if (firstEmptyView) {
                viewModel.loadCount().observe(this, Observer { onIgnoredEvent(it) })
            }
        }
    }

    private fun openDemoPage(it: View) {
        val manager = requireParentFragment().parentFragmentManager
        NavigationHelper.open(manager, "https://www.demo-site.example/subscribe/show")
    }

    private fun onIgnoredEvent(integer: Int?) {
    }

    private fun loadData() {
        // Removing this fragment's observers first keeps observers from stacking if the view model
        // returns the same LiveData for repeated calls.
        val listEvent = viewModel.loadByType(subscribeType!!, page)
        listEvent.removeObservers(this)
        listEvent.observe(this, Observer { onListLoaded(it) })
    }

    /**
     * load-more uses the page value left by the last successful load.
     */
    private fun loadMore() {
        loadData()
    }

    fun deleteSelected() {
        // Selection is read from the adapter's select flags rather than tracked separately.
        selectedEntities.clear()
        adapterOf().data.forEach { if (it.select) selectedEntities.add(it) }
        if (selectedEntities.isEmpty()) {
            showToast(getString(R.string.home_select_need_delete_subscribe))
            return
        }
        ConfirmDialog.Builder().setTitle2(getString(R.string.common_hint))
            .setContent(getString(R.string.home_delete_subscribe_tips)).setConfirmListener {
                // On success, each selected entity is removed from the adapter and
                // delete_subscribe is posted with 0; on failure the list stays unchanged.
                viewModel.batchDelete(selectedEntities.toTypedArray()).observe(this, Observer<Boolean> {
                    if (it) {
                        selectedEntities.forEach {
                            adapterOf().remove(it)
                        }
                        StickyBus.getChannel<Int>("delete_subscribe").post(0)
                    }
                })
            }.build().show2(childFragmentManager)
    }

    /**
     * 创建actionDialog的时候没有获取到item的信息啊
     */
    private fun showActionMenu(view: View) {
        // Without a context the long press is ignored.
        if (actionDialog2 == null) {
            if (context != null) {
                actionDialog2 = ItemActionDialog(requireContext())
            } else {
                return
            }
        }
        actionDialog2?.showAnchoredTo(view)
    }

    /**
     * Receives the edited values from the provider's dialog. type is the row's type captured when
     * the dialog opened, and item is the adapter's own entity, which is changed in place.
     */
    private inner class EditSubscribeCallback(val type: String?, val item: SubscribeEntity) : SubscribeListener {
        override fun onSubscribe(subscribe: Subscribe) {
            // A changed type also resets createdTime to now. This means a moved row counts as
            // newly created in its new type.
            val typeUpdate = !TextUtils.equals(type, subscribe.type)
            item.url = subscribe.url
            item.title = subscribe.title.toString()
            item.type = subscribe.type
            if (typeUpdate) {
                item.createdTime = System.currentTimeMillis()
            }
            viewModel.editSubscribe2(item).observe(this@SubscribeItemFragment, Observer<Boolean> {
                onEditConfirmed(typeUpdate, item, it)
            })
        }

        override fun onCancel() {
        }

    }

    /**
     * Copies the edited url and title into the book table; onEditConfirmed runs it on
     * TaskExecutor.
     */
    private fun updateBookInfo(item: SubscribeEntity) {
        DatabaseHelper.getBookDao().update(item.url, item.title)
    }

    private fun onEditConfirmed(typeUpdate: Boolean, item: SubscribeEntity, it: Boolean) {
        if (it) {
            // The old row is always removed. A type change hands the item to the fragment for its
            // new type, which puts it at the top; otherwise the item is put back at the same
            // position with the edited values. Nothing happens when the save fails.
            adapterOf().removeAt(position2)
            if (typeUpdate) {
                StickyBus.getChannel<SubscribeEntity>("update_subscribe_type").send(item)
            } else {
                adapterOf().addData(position2, item)
            }
            KeyboardUtils.hideSoftInput(requireView())
            editDialog?.dismiss()
            TaskExecutor.getInstance().execute { updateBookInfo(item) }
        }
    }

    private inner class ItemActionDialog(context: Context) : NavigationPopup(context) {
        override fun bindContent(holder: ViewFinder) {
            // The popup only triggers the delete and edit flows; both read the row from position2.
            holder.setClickListener(R.id.tv_delete) { onDeleteClicked(it) }.setClickListener(R.id.tv_edit) { onEditClicked(it) }

        }

        private fun onEditClicked(it: View) {
            showEditDialog()
            dismiss()

        }

        private fun onDeleteClicked(it: View) {
            // 以 top: 开头的内置项不允许删除
            if (adapterOf().data[position2].url.startsWith("top:")) {
                showToast("改功能无法删除")
            } else {
                showDeleteDialog()
            }
            // The popup closes whether or not deletion went ahead.
            dismiss()
        }
    }

    private fun showDeleteDialog() {
        // -1 means there has been no long press, so there is no row to delete.
        if (position2 < 0) {
            return
        }
        val item = adapterOf().getItem(position2)
        val message = getString(R.string.home_delete_s_subscribe_tips, item.title)
        ConfirmDialog.Builder().setTitle2(getString(R.string.common_hint)).setContent(message).setConfirmListener {
            viewModel.deleteSubscribe2(item.id).observe(this, Observer<Boolean> {
                if (it) {
                    // position2 is read again when deletion succeeds, not at the moment the dialog
                    // opened.
                    adapterOf().removeAt(position2)
                }
            })
        }.build().show2(childFragmentManager)
    }

    private fun showEditDialog() {
        if (position2 < 0) {
            return
        }
        val item = adapterOf().getItem(position2)
        val type = item.type
        // The dialog is prefilled from the row's url, title, type and webUpdatedTime; the edited
        // result comes back through EditSubscribeCallback.
        editDialog = editProviderLazy?.createDialog(
            false,
            false,
            Subscribe(
                item.url,
                item.title,
                item.type,
                item.webUpdatedTime
            )
        )
        editProviderLazy?.setCallback(EditSubscribeCallback(type, item))
        editDialog?.show2(childFragmentManager)
    }

    /**
     * Every adapter access goes through here, so the adapter is created once, on first use.
     */
    private fun adapterOf(): SubscribeAdapter {
        return adapterLazy
    }

    private fun refresh() {
        // When no check is running and the list has rows, the tips banner is shown and a check for
        // this type starts on TaskExecutor. In every case the list reloads from page 1.
        if (!SubscribeHelper.isChecking(subscribeType!!) && adapterOf().data.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            TaskExecutor.getInstance().execute { syncSubscribeType() }
        }
        page = 1
        loadData()
    }

    /**
     * Each builder stores the type under the "type" argument. newInstance accepts any string, but
     * anything other than the five names fails in onViewCreated.
     */
    companion object FragmentFactory {

        fun newVideoFragment() = newInstance("video")

        fun newNovelFragment() = newInstance("novel")

        fun newCartoonFragment() = newInstance("cartoon")

        fun newArticleFragment() = newInstance("article")

        fun newOtherFragment() = newInstance("other")

        fun newInstance(type: String): SubscribeItemFragment {
            val fragment = SubscribeItemFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
