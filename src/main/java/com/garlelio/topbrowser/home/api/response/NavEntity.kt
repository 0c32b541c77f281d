package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep

import java.io.Serializable

/**
 * Groups the category list, the Nav entries and an integer version into one serializable response.
 */
@Keep
data class NavEntity(val category: List<Category>,
                     val nav: List<Nav>,
                     val version: Int) : Serializable {
}
