package app.storage.bridge

/**
 * Told the content of a namespace each time it is set.
 */
interface ResultListener {
    fun onResult(configMap: Map<String, Any>)
}
