/*
 * Returns a new random UUID string on each call, in the 36-character hyphenated form.
 */
package com.garlelio.common.utils

import java.util.UUID

object IdGenerator {
    fun newId(): String = UUID.randomUUID().toString()
}
