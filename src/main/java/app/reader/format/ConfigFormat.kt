/*
 * Tells JSON arrays from objects by their outer brackets after trimming, without parsing the text.
 */
package app.reader.format

object ConfigFormat {
    fun isJsonArray(str: String): Boolean = str.trim().let { it.startsWith("[") && it.endsWith("]") }

    fun isJsonObject(str: String): Boolean = str.trim().let { it.startsWith("{") && it.endsWith("}") }
}
