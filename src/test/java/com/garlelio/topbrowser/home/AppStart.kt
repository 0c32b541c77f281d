package com.garlelio.topbrowser.home

import android.content.Context
import android.os.Looper
import app.storage.bridge.StorageManager
import app.util.ActivityTracker
import app.util.ApplicationHolder
import androidx.test.core.app.ApplicationProvider
import com.garlelio.topbrowser.home.main.Launcher1
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.AppServer

/** The app as its user starts it: the local server stand-in, then the launcher entry. */
object AppStart {
    fun serve() {
        val base = AppServer.start(0)
        System.setProperty("api.base.url", base); System.setProperty("api.label.url", base)
    }

    fun launch(): Launcher1 = start().get()

    /** The launcher entry started, with the controller that stops and starts it again. */
    fun start(): ActivityController<Launcher1> {
        fresh()
        val app = ApplicationProvider.getApplicationContext<Context>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Launcher1::class.java, launch).setup().also { idle() }
    }

    /** A fresh process: no config, no config listener of an earlier home page (an @After, before the next app starts), no tracked activity or cached Application of an earlier test. */
    fun fresh() {
        for (f in listOf("configs", "listeners")) (field(StorageManager::class.java, f).get(StorageManager.getInstance()) as MutableMap<*, *>).clear()
        (field(ActivityTracker::class.java, "activityRefs").get(ActivityTracker.getInstance()) as MutableList<*>).clear()
        field(ApplicationHolder::class.java, "instance").set(null, null)
    }

    private fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) { check(System.currentTimeMillis() < end) { "timeout" }; Thread.sleep(20); idle() }
    }
}
