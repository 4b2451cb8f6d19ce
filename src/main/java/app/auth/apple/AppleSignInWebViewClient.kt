/*
 * Watches the WebView's navigations during the sign-in web flow. It first remembers the
 * redirect_uri query value from a page URL that carries one, letting that page load. A later
 * navigation whose URL contains the remembered value is stopped, and its error and code parameters
 * decide whether the listener gets the auth code or a cancel.
 */
package app.auth.apple

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class AppleSignInWebViewClient(private val listener: AppleSignInListener) : WebViewClient() {
    companion object {
        private const val REDIRECT_URI = "redirect_uri"
    }

    /**
     * Stays empty until a URL with redirect_uri is seen; while empty, the redirect branch below
     * can never match.
     */
    private var redirectUri = ""

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request == null) return false

        try {
            val uri = request.url.getQueryParameter(REDIRECT_URI)
            if (uri != null) {
                redirectUri = uri
                return false
            }
        } catch (e: UnsupportedOperationException) {
            // Opaque URIs don't support query parameters
            return false
        }

        val currentUrl = request.url.toString()
        if (redirectUri.isNotEmpty() && currentUrl.contains(redirectUri)) {
            val uri = request.url
            val errorType = uri.getQueryParameter("error")
            val authCode = uri.getQueryParameter("code")

            // If there is an error or there is no authCode, then cancel
            if (errorType != null || authCode == null || authCode.isEmpty()) {
                // An error parameter, a missing code or an empty "code=" all lead here.
                listener.onCancel()
            } else {
                listener.onAuthCode(authCode)
            }

            return true
        } else if (currentUrl.contains("https://www.apple.com/")) {
            // Navigations matching this fixed prefix are stopped without calling the listener.
            return true
        }

        return false
    }

    interface AppleSignInListener {
        fun onAuthCode(authCode: String)
        fun onCancel()
    }
}
