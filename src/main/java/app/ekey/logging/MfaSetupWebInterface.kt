package app.ekey.logging

import android.content.Context
import android.webkit.JavascriptInterface
import app.util3.Logger

/**
 * JavaScript bridge for the MFA setup web page: forwards the token and the close request to [callback].
 */
class MfaSetupWebInterface(private val context: Context, private val callback: DebugLogger?) {

    @JavascriptInterface
    fun passMfaToken(token: String) {
        // Logs only the method name, never the token value.
        Logger.logDebug("MfaSetupWebInterface", "passMfaToken()")
        callback?.log(token)
    }

    /**
     * No-argument overload lets the page call passMfaToken() without a token; null is forwarded.
     */
    @JavascriptInterface
    fun passMfaToken() {
        Logger.logDebug("MfaSetupWebInterface", "passMfaToken():null")
        callback?.log(null)
    }

    @JavascriptInterface
    fun closeWebView() {
        Logger.logDebug("MfaSetupWebInterface", "closeNativeWebView()")
        callback?.flush()
    }

    companion object
}
