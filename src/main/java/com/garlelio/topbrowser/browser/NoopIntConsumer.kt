/*
 * A function taking an Int that ignores it and does nothing.
 */
package com.garlelio.topbrowser.browser

object NoopIntConsumer : (Int) -> Unit {
    override fun invoke(value: Int) {
        // do nothing
    }
}
