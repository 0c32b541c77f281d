package app.web.sslpolicy

/**
 * Provides a store of [SslAction] for some sites.
 */
internal interface SslPolicy {

    /**
     * Returns null when no action is stored for the URL.
     */
    fun getPolicy(url: String?): SslAction?

    fun setPolicy(url: String, behavior: SslAction)

    enum class SslAction {
        PROCEED, CANCEL
    }
}
