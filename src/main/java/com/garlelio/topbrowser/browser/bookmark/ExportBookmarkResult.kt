/*
 * Defines an activity result contract that opens the system create-document screen for an HTML
 * file. It uses the input string as the suggested file name and returns the Uri of the document
 * the user creates.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class ExportBookmarkResult : ActivityResultContract<String, Uri?>() {

    override fun createIntent(context: Context, title: String): Intent {
        // 1、使用Storage Access Framework(SAF)打开文档, 此处是创建新文档, 使用ACTION_CREATE_DOCUMENT
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // 2、设置intent的type属性(必须)
        intent.type = "text/html"
        // 3、设置默认的文件名(需要导出的文件名)
        intent.putExtra(Intent.EXTRA_TITLE, title)
        return intent
    }

    /**
     * Gives null when the user cancels or no intent comes back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // 4. 处理返回的数据(Uri)
        return if (resultCode == Activity.RESULT_OK && intent != null) intent.data else null
    }

}
