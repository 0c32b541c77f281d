/*
 * An ARouter degrade service: when a route lookup fails, onLost navigates to the fixed path
 * /degrade/global/activity, ignoring the lost postcard and the context.
 */
package app.route

import android.content.Context
import app.router.ArouterNavigator
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService

@Route(path = "/degrade/global/service")
class GlobalDegradeService : DegradeService {
    override fun onLost(context: Context?, postcard: Postcard?) {
        ArouterNavigator.navigate(null, path = "/degrade/global/activity")
    }

    override fun init(context: Context?) {
    }
}
