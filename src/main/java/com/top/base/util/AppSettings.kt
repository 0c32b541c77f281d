package com.top.base.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system page of this app's settings (permissions). */
fun openAppSettings(activity: Activity?) {
    activity?.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
}
