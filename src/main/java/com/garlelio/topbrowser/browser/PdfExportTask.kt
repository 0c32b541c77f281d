package com.garlelio.topbrowser.browser

import app.download3.PdfPrinter

/**
 * PDF 导出任务 保存网页为 PDF 格式
 *
 * @param fragment BrowserFragment 引用
 * @param fileName 文件名
 */
class PdfExportTask(
        private val fragment: BrowserFragment,
        private val fileName: String
) : () -> Unit {

    override fun invoke() {
        val controller = fragment.controller
        // Does nothing when there is no current WebView or the fragment has no activity.
        val webView = controller.getCurrentWebView()
        if (null != webView) {
            fragment.activity?.let {
                // ".pdf" is appended here, so fileName should come without an extension.
                PdfPrinter().printWebPage(it, webView, "$fileName.pdf", PdfSaveCallback(fragment))
            }
        }
    }
}
