/*
 * An id and name pair; Serializable lets it pass through a Bundle.
 */
package com.garlelio.topbrowser.home.api.response

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Category(val id: String, val name: String) : Serializable
