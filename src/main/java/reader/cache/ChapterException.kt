/*
 * A message-only exception whose fillInStackTrace returns itself, so it records no trace.
 */
package reader.cache

class ChapterException(msg: String) : Exception(msg) {

    override fun fillInStackTrace(): Throwable {
        return this
    }

}
