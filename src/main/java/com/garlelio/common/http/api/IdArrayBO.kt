/*
 * Body for batch subscription deletion. ids starts as an empty string rather than null.
 */
package com.garlelio.common.http.api

import androidx.annotation.Keep

@Keep
class IdArrayBO {
    var ids: String = ""
}
