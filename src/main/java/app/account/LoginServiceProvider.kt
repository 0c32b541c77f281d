/*
 * Exposes AccountManager as the LoginService that ARouter serves at "/login/service", the path
 * LoginManager looks up, and forwards each service call to it. init does nothing, and logout only
 * clears the stored boarding pass.
 */
package app.account

import android.content.Context
import androidx.lifecycle.Observer
import app.login.service.LoginService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider

@Route(path = "/login/service")
class LoginServiceProvider: LoginService, IProvider {
    override fun init(context: Context?) {

    }

    override fun login(context: Context?, observer: Observer<Boolean>) {
        AccountManager.login(context, observer)
    }

    override fun getBoardingPass(): String? {
        return AccountManager.getBoardingPass()
    }

    override fun isLoggedIn(): Boolean {
        return AccountManager.isLoggedIn()
    }

    override fun logout() {
        AccountManager.clearBoardingPass()
    }

}
