package com.app.common.util

import android.view.View
import com.toolkit.ui.statusbar.StatusBarUtils

object SearchViewHelper {

    /**
     * Keeps the search box clear of the status bar.
     */
    fun setup(searchView: View) {
        StatusBarUtils.fitStatusBar(searchView)
    }
}
