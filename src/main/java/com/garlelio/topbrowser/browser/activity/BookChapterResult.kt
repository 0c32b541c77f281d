/*
 * Maps a BookChapterIntent to an explicit Intent for the chapter activity, and reads the result
 * back as a book URL, or null when the activity did not end with RESULT_OK.
 */
package com.garlelio.topbrowser.browser.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import app.reader.intent.BookChapterIntent

class BookChapterResult : ActivityResultContract<BookChapterIntent, String?>() {

    override fun createIntent(context: Context, input: BookChapterIntent): Intent {
        // The target class is looked up by name at runtime, so if that class is absent
        // Class.forName throws here.
        return Intent(context, Class.forName("com.garlelio.topbrowser.reader.activity.BookChapterActivity"))
            .putExtra("book_url", input.bookUrl)
            .putExtra("from_reader_activity", input.fromReader)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        if (resultCode ==  Activity.RESULT_OK && intent != null) {
            return intent.getStringExtra("book_url")
        }
        return null
    }
    companion object {
    }
}
