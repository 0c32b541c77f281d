/*
 * Holds one navigation site entry, where color is optional and position defaults to -1 when none
 * is given.
 */
package com.garlelio.common.api

import androidx.annotation.Keep

@Keep
data class NavWebsite(
    val id: Long, val url: String, val title: String,
    val icon_url: String, val created_time: Long, val color:String?=null, val position:Int=-1) {


    override fun toString(): String {
        // Leaves out id, color and position, so entries differing only in those fields print the
        // same.
        return "NavWebsite(url='$url', title='$title', icon_url='$icon_url', created_time=$created_time)"
    }
}
