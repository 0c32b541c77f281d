package app.uripath

import java.io.File

object UriPath {
    /** The path of [dir] with [parts] appended, one path segment each. */
    fun join(dir: File, vararg parts: String): String = parts.fold(dir) { file, part -> File(file, part) }.path
}
