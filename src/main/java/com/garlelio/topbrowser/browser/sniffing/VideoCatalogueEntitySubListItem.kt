/*
 * One serializable catalogue entry that pairs a url with its text.
 */
package com.garlelio.topbrowser.browser.sniffing

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VideoCatalogueEntitySubListItem(
    val url: String, val text: String
) : Serializable
