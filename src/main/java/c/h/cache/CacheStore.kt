/*
 * Stores arbitrary objects as Java-serialized byte arrays in the Room cache table under a string
 * key. put serializes the object and inserts it, replacing any existing row. get reads and
 * deserializes, and remove deletes by key. Every call goes straight to the DAO on the calling
 * thread.
 */
package c.h.cache

import com.fm.ya.cache.CacheDatabase
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CacheStore {

    fun remove(key: String) {
        // Only the key is set, since Room deletes by primary key.
        val entry = CacheEntry()
        entry.key = key
        CacheDatabase.getInstance().cacheDao().delete(entry)
    }

    operator fun <T> get(key: String): T? {
        val entry = CacheDatabase.getInstance().cacheDao().findByKey(key)
        // Null when the row or its bytes are missing or the bytes cannot be read back.
        entry?.value?.let { return deserialize(it) as? T }
        return null
    }

    fun <T> put(key: String, obj: T) {
        val entry = CacheEntry()
        entry.key = key
        entry.value = obj.serialize()
        CacheDatabase.getInstance().cacheDao().insert(entry)
    }

    /**
     * An object that cannot be serialized yields an empty array, which put still stores. Reading
     * it back fails in ObjectInputStream's header read, so get then returns null.
     */
    fun <T> T.serialize(): ByteArray {
        var output: ByteArrayOutputStream? = null
        var objOut: ObjectOutputStream? = null
        try {
            output = ByteArrayOutputStream()
            objOut = ObjectOutputStream(output)
            objOut.writeObject(this)
            objOut.flush()
            val bytes = output.toByteArray()
            return bytes
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            output?.close()
            objOut?.close()
        }
        return ByteArray(0)
    }


    /**
     * An IOException while reading gives null.
     */
    fun deserialize(data: ByteArray?): Any? {
        var input: ByteArrayInputStream? = null
        var objIn: ObjectInputStream? = null
        try {
            input = ByteArrayInputStream(data)
            objIn = ObjectInputStream(input)
            val any = objIn.readObject()
            return any
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            input?.close()
            objIn?.close()
        }
        return null
    }

}
