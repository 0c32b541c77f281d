/*
 * Holds one entry's amount, avatar and frame URLs, nickname and user id, all kept as strings.
 */
package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep

@Keep
data class Item(val amount: String,
                val avatar_url: String,
                val photo_frame_url: String,
                val nickname: String,
                val user_id: String) {

}
