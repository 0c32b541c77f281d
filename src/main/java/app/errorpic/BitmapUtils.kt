package app.errorpic

import android.graphics.Bitmap
import android.view.View
import app.view.captureBitmap
import java.io.File

object BitmapUtils {
    fun captureView(view: View?): Bitmap? = view?.captureBitmap()

    /** An immutable copy, kept apart from the bitmap it was drawn in. */
    fun store(bitmap: Bitmap): Bitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)

    /** Writes a JPEG to [fileName] in [dir] (the path the callers read back). */
    fun saveBitmap(bitmap: Bitmap, dir: String, fileName: String) {
        File(dir, fileName).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}
