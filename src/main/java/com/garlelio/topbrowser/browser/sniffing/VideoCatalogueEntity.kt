/*
 * Outer list of a serializable video catalogue, whose elements are sub-lists.
 */
package com.garlelio.topbrowser.browser.sniffing

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class VideoCatalogueEntity : ArrayList<VideoCatalogueEntitySubList>(), Serializable
