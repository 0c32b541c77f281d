/*
 * Holds one Gson, created on first access and shared by every caller of getGson.
 */
package app.view

import com.google.gson.Gson

object GsonProvider {

    private val gson = Gson()

    fun getGson(): Gson = gson
}
