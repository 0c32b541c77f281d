/*
 * Describes the account endpoints as an annotated interface whose methods each name a server path
 * and return a Call typed to the reply body. Arguments travel under the field names given by
 * FieldAlias.
 */
package com.garlelio.topbrowser.login.api

import androidx.annotation.Keep
import net.dralafen.Call
import app.annotations.FieldAlias
import app.annotations.MethodAlias
import app.annotations.PostApi
import com.garlelio.common.http.bean.NullType
import com.garlelio.topbrowser.login.bean.LoginResponse
import com.garlelio.topbrowser.login_service.UserProfile

/**
 * Keep stops minification from removing or renaming the interface and its methods.
 */
@Keep
interface AccountApi {
    //账户相关

    @PostApi("user/send_code")
    fun getVerificationCode(
        @FieldAlias("phone_num")
        phoneNum: String
    ): Call<NullType>

    @PostApi("user/login")
    fun login(
        @FieldAlias("phone_num")
        phoneNum: String,
        @FieldAlias("verification_code")
        verificationCode: String,
    ): Call<LoginResponse>

    /**
     * Takes no arguments and is marked with MethodAlias instead of PostApi.
     */
    @MethodAlias("user/profile")
    fun profile(): Call<UserProfile>

    /**
     * 第三方登陆
     */
    @PostApi("user/qq_login")
    fun qqLogin(
        @FieldAlias("openid")
        openId: String,
        @FieldAlias("nickname")
        nickname: String,
        @FieldAlias("avatar_url")
        avatarUrl: String
    ): Call<LoginResponse>

    /**
     * Returns a plain String, not a LoginResponse, so registering gives the caller no login
     * result.
     */
    @PostApi("user/registration")
    fun register(
        @FieldAlias("userName")
        userName: String,
        @FieldAlias("password")
        password: String,
    ): Call<String>

    /**
     * Takes the same fields as qqLogin and yields the same LoginResponse.
     */
    @PostApi("user/wx_login")
    fun wxLogin(
        @FieldAlias("openid")
        openId: String,
        @FieldAlias("nickname")
        nickname: String,
        @FieldAlias("avatar_url")
        avatarUrl: String
    ): Call<LoginResponse>

}
