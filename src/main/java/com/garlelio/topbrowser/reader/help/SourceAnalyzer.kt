/*
 * Deserializes a BookSource from JSON with the shared Gson; empty input yields null.
 */
package com.garlelio.topbrowser.reader.help

import app.view.GsonProvider
import com.garlelio.common.db.read.BookSource

object SourceAnalyzer {
    fun parseBookSource(json: String): BookSource? = GsonProvider.getGson().fromJson(json, BookSource::class.java)
}
