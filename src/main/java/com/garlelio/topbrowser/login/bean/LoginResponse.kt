package com.garlelio.topbrowser.login.bean

import androidx.annotation.Keep

/**
 * boarding_pass is what AccountManager keeps as the login state.
 */
@Keep
data class LoginResponse(val boarding_pass: String)
