/*
 * ARouter provider at /personal/setting_f. Each getFragment call returns a new SettingFragment,
 * and init does nothing.
 */
package app.router.providers

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.provider.SettingFragmentProvider
import com.garlelio.topbrowser.browser.setting.SettingFragment

@Route(path = "/personal/setting_f")
class SettingFragmentRoute : SettingFragmentProvider {
    override fun init(context: Context?) {

    }

    override fun getFragment(): Fragment {
        return SettingFragment()
    }
}
