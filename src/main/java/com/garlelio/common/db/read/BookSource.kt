/*
 * Room row for a book source, keyed by bookSourceUrl. Only the url and the header string are
 * columns; the rule fields are marked @Ignore, so they live only in memory and are lost on reload.
 * getHeaderMap turns the stored header into a map.
 */
package com.garlelio.common.db.read

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity(tableName = "book_sources")
data class BookSource(
    @PrimaryKey
    var bookSourceUrl: String = "",
    // request headers as a JSON object
    var header: String? = null,
    @Ignore var ruleToc: TocRule? = null,
    @Ignore var ruleContent: ContentRule? = null,
    @Ignore var ruleTocListReplace: List<TocListReplace>? = null,
    // domains whose table of contents runs newest first
    @Ignore var reverseToc: List<String>? = null
) {
    data class TocRule(var chapterList: String? = null, var ruleList: String? = null, var replace: String? = null)

    data class ContentRule(var content: String? = null, var ruleList: String? = null)

    data class TocListReplace(var domain: String? = null, var ruleList: String? = null)

    /**
     * A null header gives an empty map; otherwise Gson reads the JSON object into a string map, so
     * {"Referer":"a"} gives one entry. A new Gson is built on each call.
     */
    fun getHeaderMap(hasLoginHeader: Boolean): Map<String, String> =
        header?.let { Gson().fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type) } ?: emptyMap()
}
