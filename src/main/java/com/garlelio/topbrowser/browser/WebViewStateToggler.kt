/*
 * Finds the last child fragment of the current main fragment and, if it is a browser page, calls
 * its WebView state toggle.
 */
package com.garlelio.topbrowser.browser

import androidx.fragment.app.Fragment
import app.util.ActivityTracker

object WebViewStateToggler : (Int) -> Unit {
    override fun invoke(state: Int) {
        toggleState(state)
    }

    private fun toggleState(state: Int) {
        val activity = ActivityTracker.getInstance().getFirstActivity()
        // getCurrMainFragment is looked up by reflection on the first tracked activity, so a
        // missing method fails only at run time.
        val getCurrMainFragment = activity.javaClass.getMethod("getCurrMainFragment").invoke(activity)
        val childrenFragment: Fragment = getCurrMainFragment as Fragment
        val fragmentList = childrenFragment.childFragmentManager.fragments
        val fragment = fragmentList[fragmentList.size - 1]
        if (fragment is BrowserFragment) {
            fragment.toggleWebViewState(false)
        }

    }

}
