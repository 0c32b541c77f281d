/*
 * Routes a URL: the top:novel form opens an optional novel module by reflection when a boolean
 * resource enables it, and every other URL goes to NavigationHelper.navigate.
 */
package app.home.nav

import androidx.fragment.app.FragmentManager
import app.errorpic.NavigationHelper
import app.util.ApplicationHolder
import com.garlelio.topbrowser.home.R

/**
 * 处理带有 top: 前缀的自定义 URL 跳转逻辑。
 */
object TopUrlRouter {

    fun openUrl(url: String, fragmentManager: FragmentManager) {
        if (url.startsWith("top:")) {
            val split = url.split(":")
            if (split.size > 1) {
                // Only the second ":" segment is checked, so top:novel:x also matches; when the
                // flag is false nothing happens.
                if (split[1] == "novel") {
                    val isIntegrateNovelSdk =
                        ApplicationHolder.getApplication().resources.getBoolean(R.bool.isIntegrateNovelSDK)
                    if (isIntegrateNovelSdk) {
                        // Class.forName throws if the class is absent, and the exception is not
                        // caught here.
                        val cls = Class.forName("com.garlelio.topbrowser.novel.NovelSDKHelper")
                        val method = cls.getMethod("open")
                        method.invoke(cls)
                    }
                } else {
                    NavigationHelper.navigate(fragmentManager, url)
                }
            } else {
                NavigationHelper.navigate(fragmentManager, url)
            }
        } else {
            NavigationHelper.navigate(fragmentManager, url)
        }
    }
}
