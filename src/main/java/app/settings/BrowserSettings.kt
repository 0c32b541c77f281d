/*
 * Holds the browser's settings as properties, each backed by a stored preference through
 * booleanPref, intPref or stringPref with a key and a default. Reading or assigning a property
 * goes through its delegate, so callers use plain property syntax. Keys often differ from property
 * names; for example, javascriptEnabled is stored under "java". clearAll removes entries by those
 * key strings, not through the properties.
 */
package app.settings

import app.prefs.Prefs
import app.prefs2.booleanPref
import app.prefs2.intPref
import app.prefs2.stringPref
import app.search.preset.BaiduSearchEngine
import app.useragent.UserAgentProvider

/**
 * A singleton object, so every caller reads and writes the same stored values through one set of
 * delegates.
 */
object BrowserSettings {
    /**
     * 开启 JavaScript
     */
    var javascriptEnabled by booleanPref("java", true)
    /**
     * 开启内容深色主题
     */
    var colorModeEnabled by booleanPref("colorMode", true)
    /**
     * 开启请求不被追踪
     */
    var doNotTrackEnabled by booleanPref("doNotTrack", false)
    /**
     * 开启数据节省模式
     */
    var saveDataEnabled by booleanPref("saveData", false)
    /**
     * 退出时清理缓存
     */
    var clearCacheExit by booleanPref("cache", false)
    /**
     * 退出时清理搜索历史记录
     */
    var clearSearchHistoryExit by booleanPref("clearSearchHistoryExit", false)
    /**
     * 退出时清理访问历史记录
     */
    var clearHistoryExitEnabled by booleanPref("clearHistoryExit", false)
    /**
     * 退出时清理 Cookies
     */
    var clearCookiesExitEnabled by booleanPref("clearCookiesExit", false)
    /**
     * 退出时清理浏览器数据
     */
    var clearWebStorageExitEnabled by booleanPref("clearWebStorageExit", false)
    /**
     * 开启删除通过HTTP标头发送的标识信息
     */
    var removeIdentifyingHeadersEnabled by booleanPref("removeIdentifyingHeaders", false)
    /**
     * 文本编码
     */
    var textEncoding by stringPref("textEncoding", "UTF-8")
    /**
     * 渲染模式
     */
    var renderingMode by intPref("renderMode", 0)
    /**
     * 开启地理位置
     */
    var locationEnabled by booleanPref("location", false)
    /**
     * 记住网站密码
     */
    var savePasswordsEnabled by booleanPref("passwords", true)
    /**
     * 重新排版文字
     */
    var textReflowEnabled by booleanPref("textreflow", false)
    /**
     * 禁止载入图片
     */
    var blockImagesEnabled by booleanPref("blockimages", false)
    /**
     * 开启纯净模式
     */
    var pureModeEnabled by booleanPref("pureMode", false)
    /**
     * 开启 Cookies
     */
    var cookiesEnabled by booleanPref("cookies", true)
    /**
     * 下载保存路径
     */
    var downloadDirectory by stringPref("downloadLocation", "/storage/emulated/0/Download/")
    /**
     * 允许弹出新窗口
     */
    var popupsEnabled by booleanPref("newwindows", true)
    /**
     * 恢复丢失的标签页
     */
    var restoreLostTabsEnabled by booleanPref("restoreclosed", true)
    /**
     * 桥接原生播放器
     */
    var replaceWvVideo by booleanPref("replace_wv_video", true)
    /**
     * 启用宽视图端口
     */
    var useWideViewPortEnabled by booleanPref("wideviewport", true)
    /**
     * 适应屏幕大小
     */
    var overviewModeEnabled by booleanPref("overviewmode", true)
    /**
     * 文字大小
     */
    var textSize by intPref("textsize", 2)

    /**
     * 阻止第三方Cookies
     */
    var blockThirdPartyCookiesEnabled by booleanPref("thirdParty", false)

    /**
     * Integer choice stored under "search", starting at 0; clearAll removes it together with
     * "searchurl".
     */
    var searchChoice by intPref("search", 0)

    /**
     * The default argument is evaluated once, when this object is first initialized: a
     * BaiduSearchEngine is built then and its queryUrl is handed to the delegate, not recomputed
     * on each read.
     */
    var searchUrl by stringPref("searchurl", BaiduSearchEngine().queryUrl)

    /**
     * The key is "AdBlock" with capitals; clearAll must use the same spelling to remove it.
     */
    var adBlock by booleanPref("AdBlock", true)

    var desktopMode by booleanPref("desktopMode", false)

    /**
     * 开启无痕瀏覽
     */
    var nonTraceMode by booleanPref("nonTraceMode", false)

    /**
     * 瀏覽時隱藏状態欄
     */
    var fullScreen by booleanPref("fullscreen", false)

    /**
     * web自定义UA
     */
    var userAgentString by stringPref("userAgentString", UserAgentProvider.getDefaultUserAgent())

    /**
     * 清除浏览器相关的设置项
     */
    fun clearAll(){
        // Removes settings in one call by their key strings. Besides keys declared above, it also
        // removes five keys that have no property in this object, such as "night_mode" and
        // "browser_gesture". Each string here must match its delegate's key exactly, for example
        // "java" for javascriptEnabled and "newwindows" for popupsEnabled.
        Prefs.remove("AdBlock","blockimages","cache","cookies","downloadLocation","java","location","overviewmode","newwindows","restoreclosed","passwords","search","searchurl","textreflow","textsize","wideviewport","clearHistoryExit","clearSearchHistoryExit","clearCookiesExit","renderMode","thirdParty","colorMode","textEncoding","clearWebStorageExit","doNotTrack","saveData","removeIdentifyingHeaders","nonTraceMode","userAgentString","fullscreen",
            "disable_tp_forward_tips",
            "browser_gesture",
            "night_mode",
            "open_av_model",
            "open_auto_reader",
        )
    }

}
