/*
 * ARouter provider at /browser/bookmark_fragment. Each getFragment call returns a new
 * BookmarkFragment, and init does nothing.
 */
package app.router.providers

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.BookmarkFragmentProvider
import com.garlelio.topbrowser.browser.bookmark.BookmarkFragment

@Route(path = "/browser/bookmark_fragment")
class BookmarkFragmentRoute : BookmarkFragmentProvider {
    override fun init(context: Context?) {

    }

    override fun getFragment(): Fragment {
        return BookmarkFragment()
    }

}
