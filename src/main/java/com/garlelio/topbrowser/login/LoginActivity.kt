/*
 * Runs the sign-in screen, where a phone number plus an SMS code, or a QQ or WeChat account, is
 * exchanged with AccountApi for a boarding pass. Every route ends in loginCallback, which hands
 * the pass to onLoggedIn. onLoggedIn stores the pass, fetches the profile, publishes and caches
 * it, and then closes the screen. A CountDownTimer locks the code button for a minute after each
 * sent code and is cancelled on destroy. QQ results arrive through onActivityResult and are
 * forwarded to QqLoginStarter.
 */
package com.garlelio.topbrowser.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.AccountManager
import app.login.callback.LoginCallback
import app.login.dispatch.LoginDispatcher
import app.login.model.UserInfo2
import app.login.qq.QqLoginStarter
import app.net.api.ApiManager
import app.task.TaskExecutor
import app.ui.toast.ToastHelper
import c.h.cache.CacheStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.garlelio.common.constant.ARoutePathConstant
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.R
import com.garlelio.topbrowser.login.api.AccountApi
import com.garlelio.topbrowser.login.bean.LoginResponse
import com.garlelio.topbrowser.login_service.UserProfile
import net.dralafen.Call
import net.dralafen.Callback
import net.dralafen.ResponseData

/**
 * Signs in with a phone number and the code sent to it, or through QQ or WeChat; the boarding pass
 * the server returns is kept by AccountManager, and the profile is cached under "user_profile".
 */
@Route(path = ARoutePathConstant.USER_LOGIN)
class LoginActivity : AppCompatActivity() {
    private val accountApi = ApiManager.getInstance().create(AccountApi::class.java)
    private var timer: CountDownTimer? = null

    /**
     * Shared by the phone login and both third-party logins. A response that is not a success, or
     * that carries no data, is ignored with no message.
     */
    private val loginCallback = object : Callback<LoginResponse> {
        override fun onResponse(resp: ResponseData<LoginResponse>) {
            if (resp.isSuccess && resp.data != null) onLoggedIn(resp.data.boarding_pass)
        }

        override fun onFailure(t: Throwable) = ToastHelper.showShort(t.message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        findViewById<View>(R.id.iv_close).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_get_code).setOnClickListener { sendCode() }
        findViewById<View>(R.id.tv_login).setOnClickListener { login() }
        // qqLogin is passed as an (id, name, avatar) -> Call function, so the same callback class
        // also serves WeChat below.
        findViewById<View>(R.id.iv_qq).setOnClickListener {
            LoginDispatcher.loginByQq(this, ThirdPartyCallback(accountApi::qqLogin))
        }
        findViewById<View>(R.id.iv_wx).setOnClickListener {
            LoginDispatcher.loginByWeChat(this, ThirdPartyCallback(accountApi::wxLogin))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        QqLoginStarter.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Stops the ticks from updating the button after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Read afresh on each call and trimmed, so input made only of spaces counts as empty.
     */
    private fun phone() = findViewById<EditText>(R.id.et_phone).text.toString().trim()

    private fun sendCode() {
        // Returning the toast's Unit ends the method before any request is sent.
        if (phone().isEmpty()) return ToastHelper.showShort(getString(R.string.login_phone_num))
        accountApi.getVerificationCode(phone()).enqueue(object : Callback<NullType> {
            override fun onResponse(resp: ResponseData<NullType>) {
                if (resp.isSuccess) {
                    ToastHelper.showShort(getString(R.string.login_get_verification_code_tips))
                    startCountDown(findViewById(R.id.tv_get_code))
                }
            }

            override fun onFailure(t: Throwable) = ToastHelper.showShort(t.message)
        })
    }

    private fun startCountDown(view: TextView) {
        view.isEnabled = false
        // Runs 60 s in 1 s ticks, and the label shows whole seconds left; for example, 42,700 ms
        // left shows 42.
        timer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(left: Long) {
                view.text = getString(R.string.login_resend_verification_code, left / 1000)
            }

            override fun onFinish() {
                view.isEnabled = true
                view.setText(R.string.login_get_verification_code)
            }
        }.start()
    }

    private fun login() {
        val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
        if (phone().isEmpty() || code.isEmpty()) return ToastHelper.showShort(getString(R.string.login_verification_code))
        accountApi.login(phone(), code).enqueue(loginCallback)
    }

    /**
     * The pass is saved before the profile is requested. If that request fails or returns no data,
     * the pass stays saved and the screen stays open.
     */
    private fun onLoggedIn(boardingPass: String) {
        AccountManager.saveBoardingPass(boardingPass)
        accountApi.profile().enqueue(object : Callback<UserProfile> {
            override fun onResponse(resp: ResponseData<UserProfile>) {
                val profile = resp.data ?: return
                AccountManager.currentUser = profile
                AccountManager.userProfileLiveData.postValue(profile)
                // The cache write is handed to TaskExecutor instead of being done inline.
                TaskExecutor.getInstance().execute { CacheStore.put("user_profile", profile) }
                ToastHelper.showShort(getString(R.string.login_success))
                finish()
            }

            override fun onFailure(t: Throwable) = ToastHelper.showShort(t.message)
        })
    }

    /**
     * Turns a third-party account into a server login: id, name and avatar URL go to signIn, and a
     * missing name or avatar is sent as an empty string.
     */
    private inner class ThirdPartyCallback(val signIn: (String, String, String) -> Call<LoginResponse>) : LoginCallback {
        override fun onSuccess(userInfo: UserInfo2) {
            signIn(userInfo.id, userInfo.name ?: "", userInfo.avatarUrl ?: "").enqueue(loginCallback)
        }

        override fun onError(code: Int, error: String?) = ToastHelper.showShort(error)

        /**
         * A cancelled third-party login leaves the screen as it is, with no message.
         */
        override fun cancel() {}
    }
}
