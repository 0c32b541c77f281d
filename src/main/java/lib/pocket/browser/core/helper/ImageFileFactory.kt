package lib.pocket.browser.core.helper

import android.os.Environment
import app.util.ApplicationHolder
import java.io.File
import java.io.IOException

/**
 * A new file for a camera shot taken while choosing a file to upload.
 */
object ImageFileFactory {

    @Throws(IOException::class)
    fun createImageFile(): File {
        val dir = ApplicationHolder.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IOException("no pictures directory")
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir)
    }
}
