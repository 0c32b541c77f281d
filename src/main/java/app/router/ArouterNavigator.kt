/*
 * Thin wrappers over the ARouter singleton.
 */
package app.router

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens ARouter paths and injects @Autowired fields.
 */
class ArouterNavigator {
    companion object {
        fun navigate(context: Context?, bundle: Bundle? = null, path: String, flags: Int = 0) {
            // Builds a route for path, attaches the bundle extras and intent flags, then navigates
            // from context. The defaults are no bundle and flags 0.
            ARouter.getInstance().build(path).with(bundle).withFlags(flags).navigation(context)
        }

        fun inject(target: Any) {
            ARouter.getInstance().inject(target)
        }
    }
}
