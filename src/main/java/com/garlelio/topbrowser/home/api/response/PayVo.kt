package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The order of one payment: wechat for WeChat Pay, alipay for Alipay.
 */
@Keep
data class PayVo(val wechat: Wechat, val alipay: Alipay) {
    @Keep
    data class Wechat(
        val appid: String,
        val noncestr: String,
        @SerializedName("package") val packageX: String,
        val partnerid: String,
        val prepayid: String,
        val sign: String,
        val timestamp: String
    )

    @Keep
    data class Alipay(val orderInfo: String)
}
