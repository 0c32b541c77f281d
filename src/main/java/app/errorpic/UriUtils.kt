package app.errorpic

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.BaseColumns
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
            if (split.size == 2) {
                if ("primary".equals(split[0], true)) return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                if ("com.android.providers.media.documents" != uri.authority) return "/storage/${split[0]}/${split[1]}"
                context.contentResolver.query(MediaStore.Files.getContentUri("external"), arrayOf(MediaStore.MediaColumns.DATA), "${BaseColumns._ID}=?", arrayOf(split[1]), null)?.use {
                    if (it.moveToFirst()) return it.getString(0)
                }
                return null
            }
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }
}
