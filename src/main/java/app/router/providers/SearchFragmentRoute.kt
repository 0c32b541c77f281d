/*
 * ARouter provider at /browser/search. Each getFragment call returns a new SearchFragment, and
 * init does nothing.
 */
package app.router.providers

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.SearchFragmentProvider
import com.garlelio.topbrowser.browser.search.SearchFragment

@Route(path = "/browser/search")
class SearchFragmentRoute : SearchFragmentProvider {
    override fun init(context: Context?) {

    }

    override fun getFragment(): Fragment {
        return SearchFragment()
    }
}
