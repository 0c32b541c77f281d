/*
 * Response holding a list of images, each with a string id and url. @Keep is on the nested class
 * as well, so its fields keep their names.
 */
package com.garlelio.common.http.bean

import androidx.annotation.Keep

@Keep
data class ImgListVo(val list: List<Img>) {
    @Keep
    data class Img(val id: String, val url: String)
}
