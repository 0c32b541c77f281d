/*
 * Backs an Int property with the Prefs entry called name, so every read and write goes to storage,
 * with defaultValue passed as the read fallback.
 */
package app.prefs2

import app.prefs.Prefs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPref(
    val name: String,
    val defaultValue: Int) : ReadWriteProperty<Any, Int> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return Prefs.getInt(name, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        Prefs.putInt(name, value)
    }
}
