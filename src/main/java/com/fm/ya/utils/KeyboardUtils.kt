/*
 * Hides the soft keyboard through the hideKeyboard view extension, skipping a null view, and shows
 * it by focusing the view and then asking InputMethodManager implicitly.
 */
package com.fm.ya.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.view.hideKeyboard

object KeyboardUtils {

    @JvmStatic
    fun hideSoftInput(view: View?) {
        view?.hideKeyboard()
    }

    @JvmStatic
    fun showSoftInput(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
