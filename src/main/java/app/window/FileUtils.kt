/*
 * Extensions that build a File from this file and extra path segments via UriPath.join, and test
 * whether it exists.
 */
package app.window

import app.uripath.UriPath
import java.io.File

fun File.resolveFile(vararg subDirFiles: String): File {
    return File(UriPath.join(this, *subDirFiles))
}

fun File.exists2(vararg subDirFiles: String): Boolean {
    val file = resolveFile(*subDirFiles)
    return file.exists()
}
