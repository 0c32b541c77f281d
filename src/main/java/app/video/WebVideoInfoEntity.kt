/*
 * Holds a web video window's URL, margins, size, title and host WebView, with equality and hashing
 * over all seven properties.
 */
package app.video

import android.webkit.WebView

class WebVideoInfoEntity(
    val windowUrl: String,
    val marginTop: Int,
    val marginLeft: Int,
    /**
     * width 宽度
     */
    val wight: Int,
    val height: Int,
    var title: String? = null,
    /**
     * 宿主 WebView，父 WebView
     */
    var hostWebView: WebView? = null
) {
    /**
     * Matches equals field for field. Because title and hostWebView are mutable, changing them
     * alters the hash, so an instance must not be changed while it is a key in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        var result = windowUrl.hashCode()
        result = 31 * result + marginTop
        result = 31 * result + marginLeft
        result = 31 * result + wight
        result = 31 * result + height
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (hostWebView?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebVideoInfoEntity) return false

        if (windowUrl != other.windowUrl) return false
        if (marginTop != other.marginTop) return false
        if (marginLeft != other.marginLeft) return false
        if (wight != other.wight) return false
        if (height != other.height) return false
        if (title != other.title) return false
        // Uses WebView.equals, which Android's View does not override, so two entities match only
        // if they share the same WebView instance.
        if (hostWebView != other.hostWebView) return false

        return true
    }

    override fun toString(): String {
        return "WebVideoInfoEntity(windowUrl=$windowUrl, marginTop=$marginTop, marginLeft=$marginLeft, wight=$wight, height=$height, title=$title, hostWebView=$hostWebView)"
    }


}
