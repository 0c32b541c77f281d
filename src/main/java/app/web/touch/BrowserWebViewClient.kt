/*
 * Routes a WebView's page lifecycle, navigation, HTTP-auth and SSL events to a WebViewListener and
 * to helper objects. At page start it injects up to four scripts from ScriptProvider, and at page
 * finish it runs the desktop-mode script again when BrowserSettings enables it. Navigation is
 * offered first to the listener and then to UrlOverrideHelper; other user-initiated links are
 * loaded through listener.loadUrl, and redirect links are unwrapped from their url query parameter
 * first. HTTP auth uses credentials saved in the WebView or asks for them in a dialog, and each
 * SSL error is published before a per-host policy decides whether to proceed.
 */
package app.web.touch

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.download3.AuthHelper
import app.download3.ScriptProvider
import app.download3.UrlOverrideHelper
import app.settings.BrowserSettings
import app.gm.store.ScriptStore
import app.gm.install.BaseWebViewClient
import app.util.ActivityTracker
import app.web.sslpolicy.HostPolicyStore
import app.web.sslpolicy.SslDecision
import app.web.sslpolicy.SslPolicy
import com.garlelio.common.dialog.BothInputDialog
import io.reactivex.rxjava3.subjects.PublishSubject
import java.net.URL
import java.net.URLDecoder
import java.util.Scanner
import java.util.concurrent.ConcurrentHashMap

class BrowserWebViewClient(
    private val activity: FragmentActivity, private var listener: WebViewListener?, userScriptBindings: ScriptStore?, authScript: String?, cookieScript: String?
) : BaseWebViewClient(userScriptBindings, authScript, cookieScript) {

    private var lastUrl: String? = null
    private var pendingText = ""
    private val authHelper = AuthHelper(activity)
    /**
     * Created on first use, which only happens when an SSL error arrives.
     */
    private val sslDecider: SslPolicy by lazy { HostPolicyStore() }

    /**
     * Stays at ProceedDecision until the first SSL error replaces it.
     */
    private var sslState: SslDecision = SslDecision.ProceedDecision
    private val sslErrorSubject: PublishSubject<SslDecision> = PublishSubject.create()

    fun getQueryParam(url: String?, paramName: String?): String? {
        try {
            val query = URL(url).query
            val scanner = Scanner(query)
            scanner.useDelimiter("&")
            while (scanner.hasNext()) {
                val param = scanner.next()
                // Matching on the whole "name=" prefix keeps a parameter such as "urlx=" from
                // matching "url".
                if (param.startsWith("$paramName=")) {
                    val value = param.substring(paramName!!.length + 1)
                    scanner.close()
                    return value
                }
            }
            scanner.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun isSogouHost(url: String?): Boolean {
        try {
            val  host = URL(url).host
            return  host.matches("^(\\w+\\.)?(\\w+\\.){0,1}sogou\\.com$".toRegex())
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    /**
     * Subscribers get the new state in onNext before the field is assigned, so reading sslState
     * from inside a subscriber still returns the old value.
     */
    private fun setSslState(state: SslDecision) {
        sslErrorSubject.onNext(state)
        sslState = state
    }



    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        Log.e("=====", "onPageFinished")
        listener?.onPageFinished(view,url)

        // Desktop mode is checked again after the page finishes, so the script also applies to the
        // loaded DOM. evaluateJavascript is used from KitKat on, and older versions fall back to a
        // javascript: URL.
        val enableJS2 = BrowserSettings.desktopMode
        if (enableJS2) {
            val js = ScriptProvider.desktopModeScript
            if (!js.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(js, null)
                } else {
                    view.loadUrl("javascript:\n$js")
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.e("=====", "onPageStarted")
        listener?.onPageStarted(view, url, favicon)

        //执行 JS
        val enableJS2 = BrowserSettings.desktopMode
        if (enableJS2) {
            val js = ScriptProvider.desktopModeScript
            if (!js.isNullOrEmpty()) {
                    // This path calls evaluateJavascript without a version check and assumes view
                    // is non-null.
                    view!!.evaluateJavascript(js, null)
            }
        }

        //注入 自动保存TEL账号脚本
        val js2 = ScriptProvider.saveTelAccountScript
        if(!js2.isNullOrEmpty()){
            view!!.evaluateJavascript(js2, null)
        }

        //获取源码JS
        val js3 = ScriptProvider.htmlSourceScript
        if(!js3.isNullOrEmpty()){
            view!!.evaluateJavascript(js3, null)
        }

        //订阅节点选择器 JS
        val js4 = ScriptProvider.subscribeNodeSelectScript
        if(!js4.isNullOrEmpty()){
            view!!.evaluateJavascript(js4, null)
        }

    }

    /**
     * Adds nothing to the base handling.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
    }

override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String, realm: String) {
    var user: String? = null
    var pass: String? = null


    // Saved credentials are used only when the handler allows it, a view exists, and the store
    // returns exactly a user and a password.
    if (handler.useHttpAuthUsernamePassword() && view != null) {
        val credentials = view.getHttpAuthUsernamePassword(host, realm)
        if (credentials != null && credentials.size == 2) {
            user = credentials[0]
            pass = credentials[1]
        }
    }
    if(user!= null && pass != null){
        handler.proceed(user, pass)
    }else{
        // The dialog attaches to the last tracked activity, which must be a FragmentActivity or
        // the cast throws. The local name hides the constructor's activity.
        val activity = ActivityTracker.getInstance().getLastActivity(true) as FragmentActivity
        BothInputDialog.Builder().setTitle("来自域名：$host 的认证").setInput1Hint("用户名").setInput2Hint("密码").setInput1Text(user).setInput2Text(pass).setConfirmListener { text1, text2 ->
            view?.setHttpAuthUsernamePassword(
                host, realm, text1, text2
            )
            // Confirming saves the pair in the WebView's credential store, so the next challenge
            // for this host and realm proceeds without the dialog.
            handler.proceed(text1, text2)
        }.setCancelListener {
            // Cancelling passes the request to the base class handling.
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }.build().show2(activity.supportFragmentManager)

    }
}


    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The page URL and the error state are recorded before the policy is consulted, so
        // observers see every error, including ones the policy then accepts.
        lastUrl = view.url
        setSslState(SslDecision.ErrorDecision(error))

        // The policy is looked up by the page URL, not by the URL of the failing resource.
        when (sslDecider.getPolicy(view.url)) {
            SslPolicy.SslAction.PROCEED -> handler.proceed()
            SslPolicy.SslAction.CANCEL -> handler.cancel()
            // No stored decision for this page: do not trust the certificate
            else -> handler.cancel()
        }
    }
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // WebView calls this off the main thread, so onUrlLoad runs on a background thread.
        listener?.onUrlLoad(request.url.toString())

        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Log.e("=====", "===========================================================")
        view.url?.let { Log.e("=====", it) }
        request.url?.let { Log.e("=====", it.toString()) }
        val listener = listener
        // The request headers are copied so the map handed to listener.loadUrl does not depend on
        // the request object.
        val requestHeaders = ConcurrentHashMap<String, String>(request.requestHeaders)
        // Defaults to true, so without a listener the WebView never loads the URL itself.
        var overridden = true
        if (listener != null) {
            // UrlOverrideHelper is consulted only if the listener has not already claimed the URL;
            // either one claiming it leaves overridden true.
            if (!listener.shouldOverrideUrlLoading(request.url.toString()) && !UrlOverrideHelper(ActivityTracker.getInstance().getLastActivity(true)).handleUrl(view, request.url.toString())) {
                // Only user-gesture navigations are reloaded through the listener; redirects and
                // script navigations fall back to the base class decision.
                if (request.hasGesture()) {
                    var loadUrl: String? = request.url.toString()
                    if (isSogouHost(loadUrl)) {
                        // Sogou redirect links carry the real target in the "url" query parameter
                        loadUrl = getQueryParam(loadUrl, "url")
                        if (loadUrl.isNullOrEmpty()) {

                            loadUrl = request.url.toString()
                            listener.loadUrl(loadUrl, requestHeaders)
                        } else {
                            loadUrl = URLDecoder.decode(loadUrl, "UTF-8")
                            listener.loadUrl(loadUrl, requestHeaders)
                        }
                    } else {
                        listener.loadUrl(loadUrl, requestHeaders)
                    }
                } else {
                    overridden = super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        return overridden
    }

    companion object


}
