/*
 * Holds the user's profile in mutable fields; Serializable lets the whole object be written out.
 */
package com.garlelio.topbrowser.login_service

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class UserProfile(
    var nickname: String,
    var avatar_url: String,
    var avatar_frame_url: String,
    var avatar_frame_id: String,
    var vip: Int,
) : Serializable
