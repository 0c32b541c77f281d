/*
 * An exception carrying a numeric code that skips stack trace capture.
 */
package reader.cache

class CodedException(msg: String, val code: Long) : Exception(msg) {
    override fun fillInStackTrace(): Throwable {
        return this
    }
}
