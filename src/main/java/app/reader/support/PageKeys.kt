/*
 * Exposes stored previous-page and next-page key code strings, each defaulting to null.
 */
package app.reader.support

import app.prefs2.stringPref

object PageKeys {
    val prevKeys by stringPref("prevKeyCodes", null)
    val nextKeys by stringPref("nextKeyCodes", null)

}
