/*
 * Takes image URLs from page JavaScript and keeps those starting with "http", which covers https
 * as well. It opens ImageActivity with them and the host. A null or empty array shows a toast
 * instead.
 */
package app.image.extract

import android.webkit.JavascriptInterface
import app.ui.toast.ToastHelper
import com.garlelio.topbrowser.browser.imageExtract.ImageActivity

class ImageExtractBridge {
    @JavascriptInterface
    fun extractImage(images: Array<String>?, host: String) {
        if (images != null && images.isNotEmpty()) {
            val baseUrlsStr = ArrayList<String>()
            val imageList = ArrayList<String>()
            for (imgUrl in images) {
                if (imgUrl.startsWith("http")) {
                    baseUrlsStr.add(imgUrl)
                }
            }
            for (url in baseUrlsStr) {
                imageList.add(url)
            }
            // This runs even when every URL was filtered out, in which case ImageActivity gets an
            // empty list.
            ImageActivity.start(imageList, host)
        } else {
            ToastHelper.showLong("未检测到图片")
        }
    }
}
