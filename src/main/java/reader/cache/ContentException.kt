/*
 * Its message is shown directly in the reader when a chapter download fails.
 */
package reader.cache

class ContentException(msg: String) : Exception(msg) {

    override fun fillInStackTrace(): Throwable {
        return this
    }

}
