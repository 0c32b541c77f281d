/*
 * Receives fetched text, or the URL that failed to load.
 */
package app.net.callback

interface StringCallback {
    fun onSuccess(response: String?)

    fun onError(url: String)
}
