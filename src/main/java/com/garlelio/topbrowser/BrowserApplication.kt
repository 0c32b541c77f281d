/*
 * Sets the application up on start: it runs the shared initializer, picks a dark or light theme
 * from the night-mode setting, registers the activity tracker and creates three silent
 * notification channels for downloads, read-aloud and web pages.
 */
package com.garlelio.topbrowser

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.garlelio.common.theme.ThemeManager
import app.init.AppInitializer
import app.reader.support.ActivityTracker

class BrowserApplication : Application() {

    fun createNotificationChannels() {
        // Notification channels exist only from Android 8.0 (API 26), so older devices skip
        // channel creation entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // If the service is missing or of another type, no channel is created.
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channelDownload =
            NotificationChannel(
                "channel_download",
                getString(R.string.app_notification_channel_name_download),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        // Each channel turns off lights, vibration and sound, so its notifications appear without
        // alerting the user.
        channelDownload.enableLights(false)
        channelDownload.enableVibration(false)
        channelDownload.setSound(null, null)

        val channelRead =
            NotificationChannel(
                "channel_read_aloud",
                getString(R.string.app_notification_channel_name_read_aloud),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        channelRead.enableLights(false)
        channelRead.enableVibration(false)
        channelRead.setSound(null, null)

        val channelWeb =
            NotificationChannel(
                "channel_web",
                getString(R.string.app_notification_channel_name_web),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        channelWeb.enableLights(false)
        channelWeb.enableVibration(false)
        channelWeb.setSound(null, null)
        // Creating a channel whose ID already exists keeps the user's settings for it, so
        // repeating this on every start does not reset them.
        notificationManager.createNotificationChannels(
            listOf(channelDownload, channelRead, channelWeb)
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Initialization runs first, before the theme check, the lifecycle registration and the
        // channel setup that follow.
        AppInitializer.init(this)
        // 设置应用主题
        if (ThemeManager.isNightMode()) {
            setTheme(R.style.AppDarkNoActionBar)
        } else {
            setTheme(R.style.AppInitTheme)
        }
        // 注册活动生命周期回调
        registerActivityLifecycleCallbacks(ActivityTracker)
        createNotificationChannels()
    }
}
