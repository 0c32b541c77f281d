/*
 * Delegates a Boolean property to Prefs under the key name: reads pass defaultValue as the
 * fallback, and each assignment is written straight back.
 */
package app.prefs2

import app.prefs.Prefs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPref(
    val name: String,
    val defaultValue: Boolean) : ReadWriteProperty<Any, Boolean> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return Prefs.getBoolean(name, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        Prefs.putBoolean(name, value)
    }
}
