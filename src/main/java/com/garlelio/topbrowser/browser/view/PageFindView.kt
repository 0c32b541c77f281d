/*
 * A find-in-page bar that passes button presses and keyword edits to an optional PageFindListener
 * and shows match progress that the host reports back through updatePositionCount. Building it
 * inflates the layout, wires the close, previous and next buttons, and focuses the keyword field,
 * showing the soft keyboard 100 ms later.
 */
package com.garlelio.topbrowser.browser.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MainThread2
import app.view.hideKeyboard
import com.fm.ya.utils.KeyboardUtils
import com.garlelio.topbrowser.browser.R

class PageFindView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    var pageFindListener: PageFindListener? = null
    private val positionCountView: TextView

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.browser_page_find_view, this, true)
        // The listener is told first, then the bar removes itself from its parent, which must be a
        // ViewGroup.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            pageFindListener?.onClose()
            hideKeyboard()
            (parent as ViewGroup).removeView(this@PageFindView)
        }
        findViewById<View>(R.id.iv_last).setOnClickListener {
            hideKeyboard()
            pageFindListener?.onPrevious()
        }
        findViewById<View>(R.id.iv_next).setOnClickListener {
            hideKeyboard()
            pageFindListener?.onNext()
        }
        positionCountView = findViewById(R.id.tv_position_count)
        val editText: EditText = findViewById(R.id.et_keyword)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, deletions included, and trims surrounding
                // whitespace, so " cat " and "cat" search the same.
                pageFindListener?.onKeywordChanged(s?.trim().toString())
            }
        })
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        MainThread2.postDelayed({
            KeyboardUtils.showSoftInput(editText)
        }, 100)
    }

    /**
     * Values are shown as given, with no range check: 3 and 12 give "3/12".
     */
    fun updatePositionCount(position: Int, count: Int) {
        positionCountView.text = "${position}/${count}"
    }

    interface PageFindListener {
        fun onNext()

        fun onPrevious()

        fun onKeywordChanged(string: String)

        fun onClose()
    }

}
