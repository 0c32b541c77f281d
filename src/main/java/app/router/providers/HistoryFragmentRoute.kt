/*
 * ARouter provider at /browser/history_fragment. Each getFragment call returns a new
 * HistoryFragment, and init does nothing.
 */
package app.router.providers

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.HistoryFragmentProvider
import com.garlelio.topbrowser.browser.history.HistoryFragment

@Route(path = "/browser/history_fragment")
class HistoryFragmentRoute : HistoryFragmentProvider {
    override fun init(context: Context?) {

    }

    override fun getFragment(): Fragment {
        return HistoryFragment()
    }


}
