/*
 * Nullable rule strings, each defaulting to null, marked @Keep so shrinking keeps the class and
 * its names.
 */
package com.garlelio.common.config.bean

import androidx.annotation.Keep

@Keep
data class CartoonRule(
        var domain: String? = null,
        //简介规则
        var rule: String? = null,
        //支持后一页关键字
        var next_page: String? = null,
        //监听页面切换
        var observe_rule: String? = null
)
