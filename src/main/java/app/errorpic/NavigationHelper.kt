package app.errorpic

import androidx.fragment.app.FragmentManager
import app.errorpic.fragment.FragmentNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.provider.BrowserFragmentProvider

/**
 * Opens a URL in a new browser page on the given window's fragment manager.
 */
object NavigationHelper {

    fun open(fragmentManager: FragmentManager, url: String) = navigate(fragmentManager, url)

    @JvmStatic
    @JvmOverloads
    fun navigate(fragmentManager: FragmentManager, url: String, animation: Boolean = true) {
        val provider = ARouter.getInstance().navigation(BrowserFragmentProvider::class.java)
        FragmentNavigator.getInstance().showFragmentInContainer(fragmentManager, provider.getFragment(url), true, animation)
    }
}
