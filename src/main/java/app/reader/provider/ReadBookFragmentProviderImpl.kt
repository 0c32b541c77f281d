package app.reader.provider

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.ReadBookFragmentProvider
import com.garlelio.topbrowser.reader.ReadBookFragment

@Route(path = "/reader/fragment")
class ReadBookFragmentProviderImpl : ReadBookFragmentProvider {
    override fun init(context: Context) {}

    /** The reader on the book at path; loadFullFlag tells it the book came from the web page. */
    override fun createFragment(path: String, loadFullFlag: Boolean): Fragment =
        ReadBookFragment().apply { arguments = bundleOf("bookUrl" to path, "from_web" to loadFullFlag) }
}
