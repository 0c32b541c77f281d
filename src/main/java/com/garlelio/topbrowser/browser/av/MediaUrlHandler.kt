/*
 * Checks resource URLs reported while a page loads and passes likely media URLs to the video
 * sniffer, together with the page URL and title.
 */
package com.garlelio.topbrowser.browser.av

import android.text.TextUtils
import android.webkit.MimeTypeMap
import app.telvavik.VideoSniffer
import app.media.util.MediaTypes

object MediaUrlHandler : Function3<String, String, String, Unit> {
    override fun invoke(url: String, currentUrl: String, title: String) {
        // The query string is cut off before the extension is read, so "a.mp4?x=1" gives "mp4". A
        // "?" at index 0 is not cut.
        val index = url.indexOf("?")
        val suffix = if (index > 0) {
            MimeTypeMap.getFileExtensionFromUrl(url.substring(0, index))
        } else {
            MimeTypeMap.getFileExtensionFromUrl(url)
        }
        // A URL passes if its extension is a known media type, and also if it has no extension at
        // all.
        if (MediaTypes.findByName(suffix) != null || TextUtils.isEmpty(suffix)) {
            VideoSniffer.getInstance().addVideoInfoChecked(currentUrl, url, title, true)
        }
    }
}
