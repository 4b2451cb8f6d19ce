package com.pelnono.authentication.apple

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.auth.apple.AppleSignInWebViewClient
import app.auth.apple.SiwaActivityListener
import app.auth.apple.SiwaDismissListener
import app.auth.apple.SiwaKeyListener

/**
 * Runs the browser based Sign in with Apple flow in a web view
 * shown inside a dialog. Finishes right away when no login url is passed.
 */
class SiwaActivity : FragmentActivity() {

    companion object {

        /**
         * The value associated with this extra is the url for the Sign in with Apple
         * authentication process.
         */
        const val EXTRA_LOGIN_URL = "com.pelnono.authentication.extra:login_url"
    }

    /**
     * Lazy, so the intent is read once the activity exists. It is null when the extra is absent.
     */
    private val loginUrl by lazy { intent?.extras?.getString(EXTRA_LOGIN_URL) }

    internal lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check if a loading url is available.
        if (loginUrl != null) {

            val dialog = Dialog(this)

            // Setup WebView
            val webView = WebView(this).apply {
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
                webViewClient = AppleSignInWebViewClient(
                    SiwaActivityListener(
                        this@SiwaActivity,
                        loginUrl!!
                    )
                )
                settings.javaScriptEnabled = true
            }

            this.webView = webView

            // Load url in web view.
            webView.loadUrl(loginUrl!!)
            dialog.setContentView(webView)
            dialog.setOnDismissListener(SiwaDismissListener(this,
                loginUrl!!
            ))
            dialog.setOnKeyListener(SiwaKeyListener(this,
                loginUrl!!
            ))

            // This is the visible frame of this activity's window. The web view is sized to 90% of
            // it, so a 1080x2000 frame gives 972x1800.
            val rect = Rect().also { window.decorView.getWindowVisibleDisplayFrame(it) }

            // layoutParams is set when setContentView attaches the web view, so this sizing has to
            // come after that call.
            webView.layoutParams.apply {
                height = (rect.height() * 0.9f).toInt()
                width = (rect.width() * 0.9f).toInt()
            }

            dialog.show()
        } else {
            // Without a login url there is nothing to load, so the activity closes at once.
            finish()
        }
    }
}
