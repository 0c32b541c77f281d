/*
 * Converts objects to and from JSON with the one Gson held by GsonProvider. parse wraps fromJson
 * and returns null instead of throwing when the text is malformed.
 */
package app.json

import app.view.GsonProvider
import com.google.gson.JsonSyntaxException

class GsonParser {

    fun toJson(obj: Any?): String = GsonProvider.getGson().toJson(obj)

    fun <T> fromJson(json: String?, clazz: Class<T>): T = GsonProvider.getGson().fromJson(json, clazz)

    /** Like fromJson, but unparsable text gives null. */
    fun <T> parse(json: String?, clazz: Class<T>): T? = try {
        fromJson(json, clazz)
    } catch (e: JsonSyntaxException) {
        null
    }
}
