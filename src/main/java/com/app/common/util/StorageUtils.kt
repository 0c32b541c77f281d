/*
 * Gives the absolute path of the primary external storage directory.
 */
package com.app.common.util

import android.os.Environment

object StorageUtils {
    fun getStorageRoot(): String = Environment.getExternalStorageDirectory().absolutePath
}
