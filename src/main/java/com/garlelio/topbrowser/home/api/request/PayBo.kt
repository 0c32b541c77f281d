package com.garlelio.topbrowser.home.api.request

import androidx.annotation.Keep

/**
 * amount in yuan; pay_type "wechat" or "alipay".
 */
@Keep
data class PayBo(val amount: Int, val pay_type: String)
