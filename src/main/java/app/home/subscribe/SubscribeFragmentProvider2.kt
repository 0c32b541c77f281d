/*
 * Registers at the ARouter path "/home_s/subscribe_fragment" and returns a new
 * BackSubscribeFragment on each getFragment call; init does nothing.
 */
package app.home.subscribe

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.SubscribeFragmentProvider
import com.garlelio.topbrowser.home.subscribe.BackSubscribeFragment

@Route(path = "/home_s/subscribe_fragment")
class SubscribeFragmentProvider2: SubscribeFragmentProvider {
    override fun getFragment(): Fragment {
        return BackSubscribeFragment()
    }

    override fun init(context: Context?) {

    }
}
