/*
 * Keeps SSL actions in memory, keyed by URL host, so scheme, port and path do not matter and
 * nothing outlives the instance.
 */
package app.web.sslpolicy

import android.net.Uri
import app.web.sslpolicy.SslPolicy.SslAction

/**
 * Stores user ssl policy according to host.
 */
internal class HostPolicyStore : SslPolicy {
    private val policies = HashMap<String, SslAction>()

    override fun getPolicy(url: String?): SslAction? {
        if (url != null) {
            val uri = Uri.parse(url)
            val host = uri.host
            if (host != null) {
                return policies[host]
            }
        }
        return null
    }

    override fun setPolicy(url: String, behavior: SslAction) {
        val uri = Uri.parse(url)
        val host = uri.host
        // URLs without a host, such as "about:blank", are ignored; setting the same host again
        // overwrites its action.
        if (host != null) {
            policies[host] = behavior
        }
    }
}
