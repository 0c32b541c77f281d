/*
 * Reports the result of saving a page as PDF with a toast and, on success, adds the saved path to
 * the cached offline-page list.
 */
package com.garlelio.topbrowser.browser

import c.h.cache.CacheStore
import app.task.TaskExecutor
import app.download3.PdfPrinter

/**
 * PDF 保存回调 处理 PDF 保存成功/失败的结果，并将 PDF 添加到离线阅读列表
 *
 * @param fragment BrowserFragment 引用
 */
class PdfSaveCallback(
        private val fragment: BrowserFragment
) : PdfPrinter.PrintCallback {

    override fun onSuccess(path: String) {
        fragment.showToast("保存网页成功")
        // The list update runs on the task executor and shares the "offline_page" key with MHT
        // saves.
        TaskExecutor.getInstance().execute { addPdfToOfflineList(path) }
    }

    override fun onFailure() {
        fragment.showToast("保存网页失败")
    }

    companion object {
        private fun addPdfToOfflineList(path: String) {
            val list = CacheStore.get<MutableList<String>>("offline_page")
                    ?: mutableListOf()
            list.add(path)
            CacheStore.put("offline_page", list)
        }
    }
}
