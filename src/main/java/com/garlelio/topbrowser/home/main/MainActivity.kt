package com.garlelio.topbrowser.home.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.webkit.WebView
import app.browser.bridge.TypeConstants
import app.bus.StickyBus
import app.download.base.web.entity.WebPageInfo
import app.download.state.ItemState
import app.net.api.ApiManager
import app.prefs.Prefs
import app.task.TaskExecutor
import app.web.exitclean.ExitClearer
import com.fm.ui.file_path.SelectFilePathActivity
import com.garlelio.common.base.BaseActivity
import com.garlelio.common.entity.message.NewTabEvent
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.home.R
import com.garlelio.topbrowser.home.api.HomeApi
import com.jeremyliao.liveeventbus.LiveEventBus
import multiwindow.MultiWindowManager
import net.dralafen.Callback
import net.dralafen.ResponseData

/**
 * The launcher: each window is a MainFragment in fl_main_container; the window cards sit behind
 * them in rv_window and show when every window is hidden.
 */
open class MainActivity : BaseActivity() {

    lateinit var multiWindowManager: MultiWindowManager

    val currMainFragment: MainFragment?
        get() = multiWindowManager.mainFragments2.getOrNull(multiWindowManager.getCurrentIndex())

    val windowCount: Int
        get() = multiWindowManager.getWindowCount()

    override fun getDataBindingConfig(): ItemState = ItemState(R.layout.home_main_activity, TypeConstants.vm, null)

    override fun initViewModel() {
    }

    override fun initData() {
        handleActivityOrientation()
        // The app's init call: its answer brings the config (the home page's sites among it).
        ApiManager.getInstance().create(HomeApi::class.java).appInit().enqueue(object : Callback<NullType> {
            override fun onResponse(response: ResponseData<NullType>) {}
            override fun onFailure(throwable: Throwable) {}
        })
        multiWindowManager = MultiWindowManager(this)
        multiWindowManager.setupWindowList(findViewById(R.id.rv_window))
        multiWindowManager.resetWindowFragments()
        multiWindowManager.updateWindowCount()
        multiWindowManager.restoreWindows()
        StickyBus.getChannel<Int>("open_multi_window").observe(this) { multiWindowManager.prepareZoomOut() }
        StickyBus.getChannel<Int>("handle_activity_orientation").observe(this) { handleActivityOrientation() }
        StickyBus.getChannel<WebPageInfo>("save_curr_web_info").observe(this) { TaskExecutor.getInstance().execute { multiWindowManager.saveWindowEntity(it) } }
        StickyBus.getChannel<Int>("delete_curr_web_info").observe(this) { TaskExecutor.getInstance().execute { multiWindowManager.saveWindowEntity(WebPageInfo(it, null)) } }
        StickyBus.getChannel<NewTabEvent>("new_tab").observe(this) {
            multiWindowManager.refreshWindowSnapshot()
            if (it.type == "type_background_open") {
                multiWindowManager.addHiddenWindow()
                multiWindowManager.loadUrlInWindow(windowCount - 1, it.url)
            } else {
                multiWindowManager.addWindow()
                if (it.url.isNotEmpty()) multiWindowManager.loadUrl(it.url)
            }
        }
    }

    /** Portrait unless the user allows rotation (pref screen_rotate), as every screen does. */
    fun handleActivityOrientation() {
        requestedOrientation = if (Prefs.getBoolean("screen_rotate", false)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** The window shown again repaints its status bar and tab colours. */
    fun handleStatus() {
        StickyBus.getChannel<Int>("update_theme").post(0)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (multiWindowManager.transitioning) {
            multiWindowManager.showCurrentWindow()
        } else {
            super.onBackPressed()
        }
    }

    /** A folder picked in SelectFilePathActivity goes to the download dialog, as in VideoActivity. */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val resultPath = SelectFilePathActivity.getResultPath(data, requestCode, resultCode)
        if (resultPath.isNullOrEmpty()) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            LiveEventBus.get<String>("select_download_path").post("$resultPath/")
        }
    }

    /** Leaving the app clears what the privacy settings ask to clear on exit. */
    override fun finish() {
        ExitClearer().clearOnExit(WebView(this), this)
        super.finish()
    }
}
