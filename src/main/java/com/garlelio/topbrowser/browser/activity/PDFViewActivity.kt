/*
 * Displays a local PDF whose file path arrives in the "path" intent extra, inside the layout
 * supplied by getDataBindingConfig.
 */
package com.garlelio.topbrowser.browser.activity

import android.os.Bundle

import app.download.state.ItemState
import com.garlelio.common.theme.ThemeManager

import com.github.barteksc.pdfviewer.PDFView
import com.garlelio.common.base.BaseViewModelActivity
import com.garlelio.topbrowser.browser.R

import java.io.File

class PDFViewActivity : BaseViewModelActivity() {

    override fun initViewModel() {

    }

    override fun getDataBindingConfig(): ItemState {
        return ItemState(R.layout.browser_pdf_view_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate, before the view is looked up.
        ThemeManager.applyTheme(this)
        val path = intent.getStringExtra("path")
        // When the extra is absent, nothing is loaded and the PDF view stays empty.
        if (path != null) {
            val file = File(path)
            findViewById<PDFView>(R.id.pdf_view).fromFile(file).load()
        }
    }
}
