/*
 * ARouter provider at /provider/browser_fragment. It passes the nullable url to
 * BrowserFragment.newInstance and returns a fresh fragment on each call.
 */
package app.router.providers

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.BrowserFragmentProvider
import com.garlelio.topbrowser.browser.BrowserFragment

@Route(path = "/provider/browser_fragment")
class BrowserFragmentRoute : BrowserFragmentProvider {
    override fun init(context: Context?) {

    }

    override fun getFragment(url: String?): Fragment {
        return BrowserFragment.newInstance(url)
    }

}
