/*
 * Lets the user choose which browsing data to wipe, and wipes it once they confirm. Four switch
 * cells each mirror a boolean preference: the preference is read when the screen is created and
 * written back on every toggle, so the choice persists between visits. The clear-all button reads
 * the switches, stops if none is on, and runs the selected clears only inside the confirm dialog's
 * listener. Cache is cleared inline, input history on TaskExecutor, browsing history through
 * ClearDataViewModel's event, and cookies on an RxJava io thread.
 */
package com.garlelio.topbrowser.browser.setting

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.Observer
import app.browser.bridge.TypeConstants
import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager
import app.core.common.web.ErrorPicHelper
import app.errorpic.WebViewCleaner
import app.bus.StickyBus
import c.h.cache.CacheStore
import app.prefs.Prefs
import app.task.TaskExecutor
import com.fm.ui.cell.YaCellView
import com.fm.ui.toolbar.YaToolbar
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class ClearDataActivity : BaseViewModelActivity() {
    /**
     * getDataBindingConfig reads this, so initViewModel must assign it first; otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ClearDataViewModel

    companion object {}

    override fun getDataBindingConfig(): ItemState {
        // Binds the layout to the view model under the TypeConstants.viewModel binding variable.
        return ItemState(
            R.layout.browser_clear_data_activity,
            TypeConstants.viewModel,
            viewModel
        )
    }

    override fun initViewModel() {
        viewModel = getActivityScopeViewModel(ClearDataViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeManager.applyTheme(this)
        findViewById<YaToolbar>(R.id.toolbar).setNavImgListener {
            onNavClicked(it)
        }
        findViewById<YaCellView>(R.id.tv_clear_cache).let {
            // Every preference defaults to true, so on a first visit all four categories are
            // selected.
            it.setSwitchChecked(Prefs.getBoolean("clear_cache", true))
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                onClearCacheChanged(compoundButton, isChecked)
            }
        }
        findViewById<YaCellView>(R.id.tv_clear_input_history).let {
            it.setSwitchChecked(Prefs.getBoolean("clear_input_history", true))
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                onClearInputHistoryChanged(compoundButton, isChecked)
            }
        }
        findViewById<YaCellView>(R.id.tv_clear_history_record).let {
            it.setSwitchChecked(Prefs.getBoolean("clear_history_record", true))
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                onClearHistoryRecordChanged(compoundButton, isChecked)
            }
        }
        findViewById<YaCellView>(R.id.tv_clear_cookie).let {
            it.setSwitchChecked(Prefs.getBoolean("clear_cookie", true))
            it.setOnCheckedChangeListener { compoundButton, isChecked ->
                onClearCookieChanged(compoundButton, isChecked)
            }
        }
        findViewById<TextView>(R.id.tv_clear_all).setOnClickListener {
            onClearAllClicked(it)
        }
    }

    private fun onNavClicked(view: View) {
        finish()
    }

    private fun onClearAllClicked(view: View) {
        // Reads the live switch state rather than Prefs; the two agree because every toggle writes
        // through immediately.
        val clearCache = findViewById<YaCellView>(R.id.tv_clear_cache).isSwitchChecked()
        val clearInputHistory = findViewById<YaCellView>(R.id.tv_clear_input_history).isSwitchChecked()
        val clearHistoryRecord = findViewById<YaCellView>(R.id.tv_clear_history_record).isSwitchChecked()
        val clearCookie = findViewById<YaCellView>(R.id.tv_clear_cookie).isSwitchChecked()
        // For example, with all four switches off the method shows a toast and returns, and no
        // dialog appears.
        if (!clearCache && !clearInputHistory && !clearHistoryRecord && !clearCookie) {
            showToast("请选择需要删除的数据")
            return
        }
        ConfirmDialog.Builder()
                .setContent(getString(R.string.browser_clear_all_tips))
                .setConfirmListener {
                    // Everything below runs only if the user confirms, using the four flags
                    // captured at click time.
                    if (clearCache) {
                        ErrorPicHelper.clearPics(this)
                        // A throwaway WebView exists only to call clearCache(true), which also
                        // removes disk files; WebView's cache is per application, so this covers
                        // every WebView in the app.
                        val webView = WebView(requireNotNull(this@ClearDataActivity))
                        webView.clearCache(true)
                        webView.destroy()
                        WebViewCleaner.clearWebStorage()
                    }
                    if (clearInputHistory) {
                        // The search_word entry is removed on the executor's thread, so the final
                        // toast does not wait for it.
                        TaskExecutor.getInstance().execute {
                            CacheStore.remove("search_word")
                        }
                    }
                    if (clearHistoryRecord) {
                        // The activity is the lifecycle owner, so the observer is dropped when the
                        // activity is destroyed. Only a true result shows the toast and posts 0 on
                        // the sticky history_update channel for its listeners.
                        viewModel.clearHistory().observe(this@ClearDataActivity, Observer<Boolean> {
                            if (it) {
                                showToast(getString(R.string.browser_cleared_history_record))
                                StickyBus.getChannel<Int>("history_update").post(0)
                            }
                        })
                    }
                    if (clearCookie) {
                        // Cookie clearing runs on the io scheduler; the empty completion callback
                        // means nothing follows on the main thread.
                        Completable.fromAction {
                            WebViewCleaner.clearCookies(this)
                        }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                }
                    }
                    // This toast shows as soon as the tasks have started, before the background
                    // ones finish.
                    showToast("清除完成")
                }
                .build()
                .show2(supportFragmentManager)

    }

    /**
     * Each toggle handler only persists its switch; no data is removed until clear-all is
     * confirmed.
     */
    private fun onClearCacheChanged(button: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("clear_cache", isChecked)
    }

    private fun onClearInputHistoryChanged(button: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("clear_input_history", isChecked)
    }

    private fun onClearHistoryRecordChanged(button: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("clear_history_record", isChecked)
    }

    private fun onClearCookieChanged(button: CompoundButton, isChecked: Boolean) {
        Prefs.putBoolean("clear_cookie", isChecked)
    }

}
