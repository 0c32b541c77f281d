/*
 * Finds the LoginService once through ARouter at "/login/service" and forwards each call to it.
 * Without a service, isLoggedIn returns false and getBoardingPass returns null, while login and
 * logout do nothing; isLogin is an alias.
 */
package app.login.service

import android.content.Context
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter

object LoginManager {
    /**
     * The default lazy mode is synchronized and caches the result, null included, so the lookup
     * runs once.
     */
    private val serviceLazy = lazy {
        Thread.sleep(1000)
        ARouter.getInstance()
            .build("/login/service")
            .navigation() as? LoginService
    }

    fun getService(): LoginService? {
        return serviceLazy.value
    }

    fun getBoardingPass(): String? {
        return getService()?.getBoardingPass()
    }

    fun isLoggedIn(): Boolean {
        return getService()?.isLoggedIn() == true
    }

    fun isLogin() = isLoggedIn()

    fun login(context: Context?, observer: Observer<Boolean>) {
        getService()?.login(context, observer)
    }

    fun logout() {
        getService()?.logout()
    }

}
