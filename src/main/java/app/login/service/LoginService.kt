/*
 * Login contract that LoginManager looks up and LoginServiceProvider implements by delegating to
 * AccountManager.
 */
package app.login.service

import android.content.Context
import androidx.lifecycle.Observer

interface LoginService {
    fun getBoardingPass(): String?
    fun isLoggedIn(): Boolean
    fun login(context: Context?, observer: Observer<Boolean>)
    fun logout()
}
