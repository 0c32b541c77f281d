/*
 * Serializable inner list of the video catalogue, holding url-and-text entries.
 */
package com.garlelio.topbrowser.browser.sniffing

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class VideoCatalogueEntitySubList : ArrayList<VideoCatalogueEntitySubListItem>(), Serializable
