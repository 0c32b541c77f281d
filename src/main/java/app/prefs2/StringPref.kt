/*
 * Delegates a nullable String property to Prefs under name. Reads pass defaultValue as the
 * fallback, and every assignment, null included, goes straight to Prefs.putString.
 */
package app.prefs2

import app.prefs.Prefs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPref(
    val name: String,
    val defaultValue: String?) : ReadWriteProperty<Any, String?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        return Prefs.getString(name, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        Prefs.putString(name, value)
    }
}
