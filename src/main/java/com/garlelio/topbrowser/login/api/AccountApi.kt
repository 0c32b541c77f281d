package com.garlelio.topbrowser.login.api

import androidx.annotation.Keep
import net.dralafen.c_2
import app.annotations.e_2
import app.annotations.f_2
import app.annotations.h_2
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.login.bean.LoginResponse
import com.garlelio.topbrowser.login_service.UserProfile

@Keep
interface AccountApi {
    //账户相关

    @h_2("user/send_code")
    fun getVerificationCode(
        @e_2("phone_num")
        phoneNum: String
    ): c_2<NullType>

    @h_2("user/login")
    fun login(
        @e_2("phone_num")
        phoneNum: String,
        @e_2("verification_code")
        verificationCode: String,
    ): c_2<LoginResponse>

    @f_2("user/profile")
    fun profile(): c_2<UserProfile>

    /**
     * 第三方登陆
     */
    @h_2("user/qq_login")
    fun qqLogin(
        @e_2("openid")
        openId: String,
        @e_2("nickname")
        nickname: String,
        @e_2("avatar_url")
        avatarUrl: String
    ): c_2<LoginResponse>

    /**
     * Unlike the login calls, registration yields a plain String rather than a LoginResponse.
     */
    @h_2("user/registration")
    fun register(
        @e_2("userName")
        userName: String,
        @e_2("password")
        password: String,
    ): c_2<String>

    /**
     * Takes the same three keys as qqLogin: openid, nickname and avatar_url.
     */
    @h_2("user/wx_login")
    fun wxLogin(
        @e_2("openid")
        openId: String,
        @e_2("nickname")
        nickname: String,
        @e_2("avatar_url")
        avatarUrl: String
    ): c_2<LoginResponse>

}
