package com.garlelio.topbrowser.browser

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import com.fm.ui.tab.bottom.TabBottomLayout
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.home.main.MainFragment
import com.garlelio.topbrowser.home.personal.PersonalFragment
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Steps the bookmark and settings job tests share: the app from its launcher entry, the personal tab, lists and dialogs. */
lateinit var activity: FragmentActivity

/** Signs in on the server stand-in as the login screen would, keeping the boarding pass. */
fun logIn() {
    fun call(path: String) = (URL(System.getProperty("api.base.url") + path).openConnection() as HttpURLConnection)
        .apply { requestMethod = "POST" }.inputStream.use { JsonParser.parseString(it.reader().readText()) }.asJsonObject.getAsJsonObject("data")
    val code = call("user/send_code?phone_num=13800000000").get("verification_code").asString
    AccountManager.saveBoardingPass(call("user/login?phone_num=13800000000&verification_code=$code").get("boarding_pass").asString)
    // no login screen waits for this sign-in: its event must not reach the next one's observer
    AccountManager.loginEvent.pending.set(false)
}

private val worker = Executors.newSingleThreadExecutor()

/** Runs a database call off the main thread, as Room requires. */
fun <T> offMain(block: () -> T): T = worker.submit(Callable(block)).get()

/** Empties the bookmark, folder and history tables (the launch resets the rest). */
fun freshState() {
    offMain {
        DatabaseHelper.getBookmark().deleteAll().blockingGet()
        DatabaseHelper.getFolder().deleteFolderByType("bookmark").blockingGet()
        DatabaseHelper.getBrowsingHistory().deleteAll().blockingGet()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun waitFor(what: String, cond: () -> Boolean) {
    repeat(200) {
        idle()
        if (cond()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out: $what")
}

fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

inline fun <reified T : Fragment> shown(a: FragmentActivity = activity): T = all(a.supportFragmentManager).filterIsInstance<T>().last()

/** Starts the app, opens the personal tab and clicks one of its entries. */
fun openPersonal(entry: Int) {
    activity = com.garlelio.topbrowser.home.AppStart.launch()
    shown<MainFragment>().requireView().findViewById<TabBottomLayout>(R.id.tab_bottom_layout).allTab[4].performClick()
    idle()
    shown<PersonalFragment>().requireView().findViewById<View>(entry).performClick()
    idle()
}

/** Lays a list out and clicks (or long-presses) its row, as a finger would. */
fun clickRow(rv: RecyclerView, position: Int, long: Boolean = false) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 2000)
    rv.findViewHolderForAdapterPosition(position)!!.itemView.apply { if (long) performLongClick() else performClick() }
    idle()
}

fun confirm(a: FragmentActivity = activity) {
    shown<ConfirmDialog>(a).requireView().findViewById<View>(R.id.tv_confirm).performClick()
    idle()
}
