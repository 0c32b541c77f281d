package app.errorpic

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

object UriUtils {

    /**
     * The file a picked document stands for: a file Uri's path, a "primary:" document under
     * external storage, or the media store's data column.
     */
    @JvmStatic
    fun getFilePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val split = DocumentsContract.getDocumentId(uri).split(":")
            require(split.size == 2) { "document id $uri" }
            return if ("primary".equals(split[0], true)) "${Environment.getExternalStorageDirectory()}/${split[1]}" else "/storage/${split[1]}"
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}
