/*
 * Loads JavaScript files from the app's assets on first use and keeps each one in a private string
 * field, returning the cached text on later reads. An empty field means "not loaded", so an asset
 * that reads back empty is read again on every access. The cartoon-mode script tries a stored copy
 * before the bundled asset, and updateCartoonModeScript can replace it in memory.
 */
package app.download3

import app.errorpic.DeviceUtils
import app.storage.bridge.StorageManager
import app.util.ApplicationHolder
import app.util.IoUtils

object ScriptProvider {

    val googleTranslateScript: String
        get() {
            if (googleTranslateJs.isNullOrEmpty()) {
                googleTranslateJs = IoUtils.readAssetAsString(ApplicationHolder.getApplication(), "google_translate.js")
            }
            return googleTranslateJs
        }

    val desktopModeScript: String
        get() {
            if (desktopModeJs.isNullOrEmpty()) {
                // The pad or phone variant is chosen only once, on the first read; later reads
                // return whichever variant was cached.
                val filename = if (DeviceUtils.isPad(ApplicationHolder.getApplication())) "pad_desktop_mode.js" else "desktop_mode.js"
                desktopModeJs = IoUtils.readAssetAsString(ApplicationHolder.getApplication(), filename)
            }
            return desktopModeJs
        }

    private var googleTranslateJs: String = ""

    private var desktopModeJs: String = ""

    private var saveTelAccountJs: String = ""

    private var htmlSourceJs: String = ""

    private var subscribeNodeSelectJs: String = ""

    private var videoCatalogueJs: String = ""

    private var cartoonModeJs: String = ""


    val saveTelAccountScript: String
        get() {
            if (saveTelAccountJs.isNullOrEmpty()) {
                saveTelAccountJs = IoUtils.readAssetAsString(
                    ApplicationHolder.getApplication(),
                    "save_tel_account_psw.js"
                )
            }
            return saveTelAccountJs
        }

    /**
     *  获取html源码的资源
     * */
    val htmlSourceScript: String
        get() {
            if (htmlSourceJs.isNullOrEmpty()) {
                htmlSourceJs = IoUtils.readAssetAsString(
                    ApplicationHolder.getApplication(),
                    "html_source.js"
                )
            }
            return htmlSourceJs
        }

    /**
     *  从软件内置获取js
     * */
    val subscribeNodeSelectScript: String
        get() {
            if (subscribeNodeSelectJs.isNullOrEmpty()) {
                subscribeNodeSelectJs = IoUtils.readAssetAsString(ApplicationHolder.getApplication(), "subscribe_node_select.js")
            }
            return subscribeNodeSelectJs
        }

    val videoCatalogueScript: String
        get() {
            if (videoCatalogueJs.isNullOrEmpty()) {
                videoCatalogueJs = IoUtils.readAssetAsString(ApplicationHolder.getApplication(), "get_video_catalogue.js")
                //获取当前视频目录。
            }
            return videoCatalogueJs
        }

    /**
     *  先取已存储的js，没有则读取内置的
     * */
    val cartoonModeScript: String
    get() {
        // A stored script takes precedence over the asset, and a null from storage becomes empty
        // so that the asset fallback below runs.
        if(cartoonModeJs.isNullOrEmpty()){
            cartoonModeJs = StorageManager.getInstance().getString("cartoon_model", "js") ?: ""
        }
        if(cartoonModeJs.isNullOrEmpty()){
            cartoonModeJs = IoUtils.readAssetAsString(ApplicationHolder.getApplication(), "cartoon_mode.js")
        }
        return cartoonModeJs
    }

    /**
     * Only the in-memory copy changes; passing an empty string makes the next read fetch from
     * storage or the asset again.
     */
    fun updateCartoonModeScript(js: String) {
        cartoonModeJs = js
    }

}
