/*
 * Accepts an Int callback value and discards it without any effect.
 */
package com.garlelio.topbrowser.browser

object NoopIntReceiver : (Int) -> Unit {
    override fun invoke(t: Int) {
        // do nothing
    }
}
