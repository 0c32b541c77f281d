/*
 * Defines an activity result contract that opens the system document picker for HTML files,
 * starting in the Download folder of primary storage. It turns the picked Uri into a file path.
 */
package com.garlelio.topbrowser.browser.bookmark

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.provider.DocumentsContract
import androidx.activity.result.contract.ActivityResultContract
import app.errorpic.UriUtils
import app.util.ApplicationHolder

class ImportBookmarkResult : ActivityResultContract<String, String?>() {

    /**
     * Returns null when the user cancels, when no Uri comes back, or when UriUtils throws
     * IllegalArgumentException, which is caught and ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        val uri = intent?.data
        var filePath: String? = null
        if (resultCode == RESULT_OK) {
            if (uri != null) try {
                    filePath = UriUtils.getFilePath(ApplicationHolder.getApplication(), uri)
                } catch (e: IllegalArgumentException){
            }
        }
        return filePath
    }

    override fun createIntent(context: Context, title: String): Intent {
        // 1. ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file browser.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        // 2. Filter to show only HTML files.
        intent.type = "text/html"
        // The initial location is only a hint to the picker, so the user can still browse to other
        // folders.
        intent.putExtra(
            DocumentsContract.EXTRA_INITIAL_URI,
            DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download")
        )
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }
}
