/*
 * Launches BookChapterActivity with the book URL and the from-reader flag, and turns its result
 * into the chosen chapter index or null.
 */
package com.garlelio.topbrowser.reader.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.reader.intent.BookChapterIntent

class BookChapterResult : ActivityResultContract<BookChapterIntent, Int?>() {
    override fun createIntent(context: Context, input: BookChapterIntent): Intent {
        return Intent(context, BookChapterActivity::class.java)
            .putExtra("book_url", input.bookUrl)
            .putExtra("from_reader_activity", input.fromReader)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        // Only an OK result with data yields an index; a missing "index" extra reads as 0.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            // 从 Intent 中获取数据
            intent.getIntExtra("index", 0)
        } else {
            null // 如果取消操作或失败，返回 null
        }
    }
}
