/*
 * Factory functions hide the concrete delegate classes behind ReadWriteProperty for use with by;
 * stringPref falls back to null unless given a default.
 */
package app.prefs2

import kotlin.properties.ReadWriteProperty

fun booleanPref(name: String, initValue: Boolean): ReadWriteProperty<Any, Boolean> {
    return BooleanPref(name, initValue)
}

fun intPref(name: String, initValue: Int): ReadWriteProperty<Any, Int> {
    return IntPref(name, initValue)
}

fun stringPref(name: String, initValue: String? = null): ReadWriteProperty<Any, String?> {
    return StringPref(name, initValue)
}
