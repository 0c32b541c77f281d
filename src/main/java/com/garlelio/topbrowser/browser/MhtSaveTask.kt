/*
 * Saves the current page as an MHT web archive under the given file name and records that name in
 * the cached offline-page list.
 */
package com.garlelio.topbrowser.browser

import c.h.cache.CacheStore
import app.task.TaskExecutor

/**
 * MHT 保存任务 保存网页为 MHT 格式
 *
 * @param fragment BrowserFragment 引用
 * @param fileName 文件名
 */
class MhtSaveTask(
        private val fragment: BrowserFragment,
        private val fileName: String
) : () -> Unit {

    override fun invoke() {
        // Nothing happens when no WebView is current; the toast is shown right after the save is
        // requested.
        fragment.controller.getCurrentWebView()?.let { webView ->
            webView.saveWebArchive("$fileName.mht")
            fragment.showToast("保存网页成功")
            TaskExecutor.getInstance().execute { addMhtToOfflineList(fileName) }
        }
    }

    companion object {
        private fun addMhtToOfflineList(fileName: String) {
            // A missing "offline_page" list starts empty, and saving the same name twice adds it
            // twice.
            val list = CacheStore.get<MutableList<String>>("offline_page")
                    ?: mutableListOf()
            list.add("$fileName.mht")
            CacheStore.put("offline_page", list)
        }
    }
}
