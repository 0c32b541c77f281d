/*
 * When a page asks for geolocation, this client first requests the Android fine-location
 * permission through RxPermissions. If the permission is granted, it shows a confirm dialog whose
 * buttons answer the WebView callback. If it is refused, it shows a toast and denies the request.
 * Every other web permission request is denied, and the remaining overrides only delegate to the
 * platform defaults. The dialog is attached to the activity that ActivityTracker reports as last.
 */
package com.garlelio.topbrowser.browser.view.webview

import android.Manifest
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.os.Build
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.errorpic.ResUtils
import app.ui.toast.ToastHelper
import app.util.ActivityTracker
import com.tbruyelle.rxpermissions3.RxPermissions
import com.garlelio.common.dialog.confirm.ConfirmDialog
import com.garlelio.topbrowser.browser.R

open class TopWebChromeClient : WebChromeClient() {

    companion object {
        /**
         * Builds a dialog when show is true; otherwise a toast is shown and the callback is
         * invoked with a denial that is not retained.
         */
        private fun showLocationPermissionDialog(origin: String, callback: GeolocationPermissions.Callback, show: Boolean) {
            // show carries the OS permission result; true means the page still needs the user's
            // consent for this specific origin.
            if (show) {
                // Only the text shown in the dialog is shortened; the callback gets the full origin
                var displayOrigin = origin
                // For example, a 70-character origin is displayed as its first 50 characters plus
                // "...", 53 characters in total.
                if (displayOrigin.length > 50) {
                    displayOrigin = displayOrigin.subSequence(0, 50).toString() + "..."
                }
                // Both buttons pass retain = true, so WebView keeps the answer for this origin
                // beyond the current page.
                ConfirmDialog.Builder()
                        .setTitle2(ResUtils.getString(R.string.browser_location))
                        .setContent(displayOrigin + ResUtils.getString(R.string.browser_message_location))
                        .setCancelListener { callback.invoke(origin, false, true) }
                        .setConfirmListener { callback.invoke(origin, true, true) }
                        .build().show2((ActivityTracker.getInstance().getLastActivity(true) as FragmentActivity).supportFragmentManager)
            } else {
                ToastHelper.showLong("拒绝权限无法获取位置信息")
                // retain = false, so the next request from this origin prompts again and re-runs
                // the OS permission request.
                callback.invoke(origin, false, false)
            }
        }
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        return super.getDefaultVideoPoster()
    }

    override fun onCloseWindow(window: WebView?) {
        super.onCloseWindow(window)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        val activity = ActivityTracker.getInstance().getLastActivity(true) as FragmentActivity?
        if (activity != null) {
            // request emits whether ACCESS_FINE_LOCATION ended up granted, asking the user if
            // needed; that Boolean picks dialog or toast.
            RxPermissions(activity)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe { show ->
                        showLocationPermissionDialog(origin, callback, show)
                    }
        } else {
            // With no tracked activity there is nothing to host RxPermissions or the dialog, so
            // the platform default answers.
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest) {
        // Refused whatever resources the page lists.
        request.deny()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }
}
