package app.errorpic

import androidx.fragment.app.FragmentManager
import app.errorpic.fragment.FragmentNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.garlelio.common.provider.BrowserFragmentProvider

/**
 * Opens a url in a new browser page on the back stack of the given manager.
 */
object NavigationHelper {

    fun open(fragmentManager: FragmentManager, url: String) = navigate(fragmentManager, url)

    fun navigate(fragmentManager: FragmentManager, url: String) {
        val fragment = ARouter.getInstance().navigation(BrowserFragmentProvider::class.java).getFragment(url)
        FragmentNavigator.getInstance().showFragmentWithBackStack(fragmentManager, fragment)
    }
}
