/*
 * Persists Config objects as Java-serialized files named after their namespace in the app's
 * internal files directory, and reads them back. save and writeFile write through a temp file that
 * is then renamed. load and readFile return null when the file is missing or cannot be read.
 */
package app.storage.bridge

import android.content.Context
import android.text.TextUtils
import app.util.IoUtils
import com.fm.ya.config.Config
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class ConfigFileStore(private val context: Context) {

    /**
     * Configs with null content are skipped, so only configs that carry content reach disk, stored
     * under their namespace as file name.
     */
    fun save(config: Config?) {
        if (config?.content == null) {
            return
        }
        writeFile(config, config.namespace)
    }

    fun <T> writeFile(obj: T, fileName: String?) {
        if (obj == null) {
            return
        }
        // A null or empty name writes nothing.
        if (TextUtils.isEmpty(fileName)) {
            return
        }
        val dir = cacheDir
        var objectStream: ObjectOutputStream? = null
        var fos: FileOutputStream? = null
        var tmp: File? = null
        // write to a temp file first, then rename it into place
        try {
            // createTempFile needs a prefix of at least three characters. A name such as "ab"
            // throws here, is caught below, and nothing is written.
            tmp = File.createTempFile(fileName, ".tmp", dir)
            fos = FileOutputStream(tmp)
            objectStream = ObjectOutputStream(BufferedOutputStream(fos))
            objectStream.writeObject(obj)
            objectStream.flush()
            // The rename result is not checked. On success the temp file no longer exists, so the
            // cleanup below only removes a temp file left behind by a failed write or rename.
            tmp.renameTo(File(dir, fileName))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        IoUtils.closeQuietly(objectStream)
        IoUtils.closeQuietly(fos)
        if (tmp != null && tmp.exists()) {
            tmp.delete()
        }
    }

    fun clear(namespace: String) {
        deleteFile(namespace)
    }

    fun deleteFile(fileName: String) {
        val dir = cacheDir
        val file = File(dir, fileName)
        file.delete()
    }

    /**
     * Resolves to the internal files directory, not the cache directory.
     */
    private val cacheDir: File
        get() {
            return context.filesDir
        }

    fun load(namespace: String): Config? {
        return readFile(namespace) as Config?
    }

    /**
     * A missing file gives null at once. Any Exception while reading, including a stored object
     * that is not a Config, is printed and also gives null.
     */
    fun <T> readFile(fileName: String): T? {
        var ois: ObjectInputStream? = null
        var fis: FileInputStream? = null
        var obj: Config?
        try {
            val dir = cacheDir
            val file = File(dir, fileName)
            if (!file.exists()) {
                return null
            }
            fis = FileInputStream(file)
            ois = ObjectInputStream(BufferedInputStream(fis))
            obj = ois.readObject() as Config
            return obj as T
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            IoUtils.closeQuietly(ois)
            IoUtils.closeQuietly(fis)
        }
        return null
    }
}
