/*
 * An exception that carries a message and skips stack trace capture.
 */
package reader.cache

class SourceException(msg: String) : Exception(msg) {

    override fun fillInStackTrace(): Throwable {
        return this
    }

}
