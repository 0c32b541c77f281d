/*
 * Outcome of an SSL check: either an error carrying its SslError or the single proceed value.
 */
package app.web.sslpolicy

import android.net.http.SslError

sealed class SslDecision{

    class ErrorDecision(val sslError: SslError) : SslDecision()
    object ProceedDecision : SslDecision()

}
