/*
 * An exception that skips capturing a stack trace, because fillInStackTrace returns itself.
 */
package reader.cache

class CancelException(msg: String) : Exception(msg) {

    override fun fillInStackTrace(): Throwable {
        return this
    }

}
