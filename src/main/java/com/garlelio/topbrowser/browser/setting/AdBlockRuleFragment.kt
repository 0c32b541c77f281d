/*
 * Shows the ad-block filter subscriptions as a list and lets the user add, refresh, delete and
 * copy them. Rows are read from the filter engine's listed subscriptions and paired with stored
 * update times from AdBlockRuleViewModel. The adapter's row order has to match
 * listedSubscriptions, because long-click actions use the same position in both. Filter downloads
 * run in the engine, so the fragment polls each subscription's isUpdating flag with short Rx
 * interval streams observed on the main thread. Once a download is seen finished, it writes the
 * new time to the view model and to the affected row, and onDestroy stops every poll.
 */
package com.garlelio.topbrowser.browser.setting

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import c.h.cache.CacheStore
import app.download.state.ItemState
import app.errorpic.ClipboardUtils
import app.errorpic.ResUtils
import app.errorpic.TimeUtils
import com.toolkit.ui.statusbar.StatusBarUtils
import app.prefs.Prefs
import app.task.TaskExecutor
import app.ui.toast.ToastHelper
import app.view.DialogUtils
import app.view.DimenUtil
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BackViewModelFragment
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.common.dialog.list.ListDialog
import com.garlelio.topbrowser.browser.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.adblockplus.libadblockplus.android.settings.AdblockHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class AdBlockRuleFragment : BackViewModelFragment() {

    /**
     * Holds one AdBlockRule per listed subscription, in engine order; positions taken from it are
     * reused as indexes into listedSubscriptions.
     */
    private val adapter: AdBlockRuleAdapter = AdBlockRuleAdapter()
    /**
     * lateinit, so initViewModel must have run before getDataBindingConfig or any click handler
     * touches it.
     */
    private lateinit var viewModel: AdBlockRuleViewModel
    /**
     * Each handle belongs to one kind of poll; the poll disposes it itself when done, and
     * onDestroy disposes any that are still running.
     */
    private var addRuleDisposable: Disposable? = null
    private var ruleUpdateDisposable: Disposable? = null
    private var batchUpdateDisposable: Disposable? = null

    // Subscription url -> whether its update has already been recorded
    private val updatingStatus = ConcurrentHashMap<String, Boolean>()

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_ad_block_rule_fragment, 0, viewModel)
    }

    /**
     * Back press closes the screen the same way as the toolbar's navigation icon.
     */
    override fun getOnBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
    }

    override fun initViewModel() {
        viewModel = getFragmentScopeViewModel(AdBlockRuleViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarUtils.fitStatusBar(this.view?.findViewById<View>(R.id.toolbar))
        // Resolves the theme's yaIconPrimary attribute; its resourceId is used further down to
        // tint the toolbar images.
        val typedValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.yaIconPrimary, typedValue, true)

        (this.view?.findViewById<View>(R.id.toolbar) as YaToolbar).setNavImgListener {
            finish()
        }

        (this.view?.findViewById<View>(R.id.toolbar) as YaToolbar)
            .addRightImage(R.mipmap.browser_ic_rule_update, View.generateViewId()) {
                // Refresh-all button: starts a download for every listed subscription and marks
                // each url as pending (false). The map is cleared first so entries from an earlier
                // batch do not count toward the finish check below.
                updatingStatus.clear()
                val subscriptions = AdblockHelper.get().provider.engine.filterEngine.listedSubscriptions
                val times = mutableMapOf<String, String>()
                subscriptions.forEach {
                    it.updateFilters()
                    updatingStatus.put(it.url, false)
                }
                TaskExecutor.getInstance().execute {
                    CacheStore.put("rule_update_time", times)
                }
                // The batch time is saved to Prefs when downloads are started, not when they
                // finish.
                Prefs.putLong("ad_block_rule_update_timestamp", System.currentTimeMillis())
                ToastHelper.showLong("开始更新规则")
                // Poll until every subscription has finished updating
                batchUpdateDisposable = Observable
                    .intervalRange(0, 60, 0, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Polls every 100 ms for at most 60 ticks, about 6 seconds. On each tick,
                        // a subscription that is no longer updating and is still pending is
                        // recorded exactly once: its flag flips to true, the view model gets the
                        // time, and the matching row is replaced.
                        if (AdblockHelper.get().provider.engine != null) {
                            subscriptions.forEach {
                                if (!it.isUpdating) {
                                    if (updatingStatus[it.url] == false) {
                                        updatingStatus[it.url] = true
                                        val updateTime = TimeUtils.getCurrentTime()
                                        // refreshUpdateTime only changes urls the view model
                                        // already knows, so a subscription without a stored time
                                        // gets its row updated but nothing persisted.
                                        viewModel.refreshUpdateTime(it.url, updateTime)
                                        // Looks the row up by url rather than by position; if no
                                        // row has that url (index -1), no row is changed.
                                        val index = adapter.data.indexOfFirst { r -> r.url == it.url }
                                        if (index >= 0) adapter.setData(index, AdBlockRule(it.url, it.title, updateTime, !it.isDisabled))
                                    }
                                }
                            }
                            // Counts urls already recorded. When this equals the map size, e.g. 3
                            // of 3, polling stops early, while 2 of 3 keeps it going; if the 60
                            // ticks run out first, the stream just completes and those urls stay
                            // pending.
                            var countUpdating = 0
                            updatingStatus.forEach {
                                if (it.value) countUpdating += 1
                            }
                            if (countUpdating == updatingStatus.size) {
                                batchUpdateDisposable?.dispose()
                                batchUpdateDisposable = null
                            }
                        }
                    }.doOnComplete {

                    }.subscribe()
            }.setPadding(
                DimenUtil.dpToPx(12),
                DimenUtil.dpToPx(12),
                DimenUtil.dpToPx(12),
                DimenUtil.dpToPx(12)
            )

        (this.view?.findViewById<View>(R.id.toolbar) as YaToolbar)
            .addRightImage(R.mipmap.browser_ic_add_rule, View.generateViewId()) {
                // Add button: opens AddRuleDialog and looks the confirmed url up in the filter
                // engine; a url that is already listed only shows a toast.
                DialogUtils.show(this@AdBlockRuleFragment,
                    AddRuleDialog()
                        .setOnConfirmListener { url ->
                            val subscription =
                                AdblockHelper.get().provider.engine.filterEngine.getSubscription(url)
                            if (!subscription.isListed) {
                                // The loading dialog stays up while polling and is hidden by the
                                // poll below.
                                showLoadingDialog()
                                AdblockHelper.get().provider.engine.filterEngine.addSubscription(subscription)
                                // Poll until the new subscription has downloaded its filters
                                addRuleDisposable = Observable
                                    .intervalRange(0, 100, 0, 100, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext {
                                        // Polls every 100 ms for up to 100 ticks, about 10
                                        // seconds; tick 99 is the last, so the row is added even
                                        // if the download never reports idle.
                                        if (AdblockHelper.get().provider.engine != null) {
                                            if (!subscription.isUpdating || it == 99L) {
                                                // Disposed on the first idle tick, or the last tick,
                                                // so the row is added only once.
                                                addRuleDisposable?.dispose()
                                                addRuleDisposable = null
                                                // The new row is built from the last entry of
                                                // listedSubscriptions and appended to the adapter,
                                                // which keeps the adapter's order in step with the
                                                // engine's list for position-based actions.
                                                val lastSubscription =
                                                    AdblockHelper.get().provider.engine.filterEngine.listedSubscriptions.let { list ->
                                                        list[list.size - 1]
                                                    }
                                                val updateTime = TimeUtils.getCurrentTime()
                                                // recordUpdateTime, unlike refreshUpdateTime,
                                                // inserts the url when it is new, so the added
                                                // subscription gets a stored time.
                                                viewModel.recordUpdateTime(lastSubscription.url, updateTime)
                                                adapter.addData(
                                                    AdBlockRule(
                                                        lastSubscription.url,
                                                        lastSubscription.title,
                                                        updateTime,
                                                        !lastSubscription.isDisabled
                                                    )
                                                )

                                                // The loading dialog is hidden only here, on the
                                                // tick where the download is seen finished or the
                                                // last tick.
                                                hideLoadingDialog()
                                            }
                                        }
                                    }.doOnComplete {

                                    }.subscribe()
                            } else {
                                showToast("该规则已存在")
                            }
                        }
                )
            }
            .setPadding(
                DimenUtil.dpToPx(22),
                DimenUtil.dpToPx(11),
                DimenUtil.dpToPx(0),
                DimenUtil.dpToPx(11)
            )

        (this.view?.findViewById<View>(R.id.toolbar) as YaToolbar).setImageViewColor(ResUtils.getColorStateList(typedValue.resourceId))

        // Long press offers update, delete and copy-link actions; each uses the row position as an
        // index into listedSubscriptions and relies on the two lists sharing their order.
        adapter.setOnItemLongClickListener { _, view, position ->
            ListDialog.Builder()
                .addAction("更新") {
                    AdblockHelper.get().provider.engine.filterEngine.listedSubscriptions[position].let { subscription ->
                        showLoadingDialog()
                        subscription.updateFilters()
                        // Same pattern as the add poll, but with 60 ticks of 100 ms, about 6
                        // seconds, so the last tick value is 59.
                        ruleUpdateDisposable = Observable
                            .intervalRange(0, 60, 0, 100, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                if (AdblockHelper.get().provider.engine != null) {
                                    // The first idle tick, or the last tick, records the time and stops polling.
                                    if (!subscription.isUpdating || it == 59L) {
                                        ruleUpdateDisposable?.dispose()
                                        ruleUpdateDisposable = null
                                        val updateTime = TimeUtils.getCurrentTime()
                                        // Only urls the view model already holds get a new stored
                                        // time; the row at position is replaced in either case.
                                        viewModel.refreshUpdateTime(subscription.url, updateTime)
                                        adapter.setData(
                                            position,
                                            AdBlockRule(subscription.url, subscription.title, updateTime, !subscription.isDisabled)
                                        )
                                        hideLoadingDialog()
                                    }
                                }
                            }.doOnComplete {

                            }.subscribe()
                    }
                }
                .addAction("删除") {
                    showDeleteDialog(position)
                }
                .addAction("复制链接") {
                    ClipboardUtils.copyToClipboard(AdblockHelper.get().provider.engine.listedSubscriptions[position].url)
                    ToastHelper.showLong(getString(R.string.browser_copy_tips))
                }
                .build()
                .show2(childFragmentManager)
            // Returning true marks the long click as handled.
            true
        }

        (this.view?.findViewById<View>(R.id.recycler_view) as RecyclerView).run {
            adapter = this@AdBlockRuleFragment.adapter
        }
    }

    /**
     * Asks for confirmation before removing the subscription at position; the title shown is read
     * when the dialog is built.
     */
    private fun showDeleteDialog(position: Int) {
        ConfirmDialog.Builder()
            .setTitle2("提示")
            .setContent("确定删除广告拦截规则：${adapter.data[position].title}？")
            .setConfirmListener {
                // The list may have shrunk while the dialog was open, so a position at or past the
                // end does nothing.
                if (adapter.data.size <= position) {
                    return@setConfirmListener
                }
                // The stored time is removed first, while the row at position still holds the url.
                // The engine entry and then the adapter row are removed next, keeping both lists
                // aligned.
                viewModel.removeUpdateTime(adapter.data[position].url)
                AdblockHelper.get().provider.engine.filterEngine.listedSubscriptions[position].removeFromList()
                adapter.remove(position)
            }
            .build()
            .show2(childFragmentManager)
    }

    /**
     * Builds the rows once the view model posts the stored times: one row per listed subscription,
     * with a fixed fallback label for urls that have no stored time. Nothing is loaded when the
     * engine has no filter engine.
     */
    override fun delayLoadData() {
        super.delayLoadData()
        val rules = mutableListOf<AdBlockRule>()
        val filterEngine = AdblockHelper.get().provider.engine.filterEngine
        if (filterEngine != null) {
            val subscriptions = filterEngine.listedSubscriptions
            viewModel.apply {
                getUpdateTimes().observe(this@AdBlockRuleFragment) {
                    subscriptions.forEach { subscription ->
                        val updateTime = it[subscription.url] ?: "刚刚"
                        rules.add(
                            AdBlockRule(
                                subscription.url,
                                subscription.title,
                                updateTime,
                                !subscription.isDisabled
                            )
                        )
                    }
                    adapter.setNewData(rules)
                }
                // The observer is registered before loading so the posted map reaches it; rows
                // follow the order of this subscriptions list.
                loadUpdateTimes(subscriptions)
            }
        }
    }

    /**
     * Stops all three polls so they no longer touch the view or adapter. Then each url still
     * pending from a refresh-all gets the current time, provided the view model already knows that
     * url.
     */
    override fun onDestroy() {
        super.onDestroy()
        addRuleDisposable?.dispose()
        ruleUpdateDisposable?.dispose()
        batchUpdateDisposable?.dispose()
        addRuleDisposable = null
        ruleUpdateDisposable = null
        batchUpdateDisposable = null
        updatingStatus.forEach {
            if (it.value == false) {
                val updateTime = TimeUtils.getCurrentTime()
                viewModel.refreshUpdateTime(it.key, updateTime)
            }
        }
    }
}
