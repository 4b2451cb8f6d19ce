/*
 * Shows Twitter's OAuth authenticate page in a WebView and passes the outcome to a listener
 * through TwitterWebViewClient. The callback url comes from setCallbackUrl or from the callbackUrl
 * XML attribute read in init, and must be set before login is called. Each login call installs a
 * fresh client that watches navigation for that url, then loads the authenticate page for the
 * given request token.
 */
package com.belnerex.socialhelpers.twitter.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnerex.socialhelpers.R;
import com.belnerex.socialhelpers.twitter.contracts.TwitterLoginCompleteListener;

/**
 * Twitter OAuth Login WebView.
 */
public class TwitterWebView extends WebView {

    /**
     * The prefix the client matches navigated urls against; it stays null until set from XML or
     * through setCallbackUrl.
     */
    private String callbackUrl;
    protected final String authenticateUrl = "https://api.twitter.com/oauth/authenticate?oauth_token=";

    public TwitterWebView(Context context) {
        super(context);
        init(context, null);
    }

    public TwitterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TwitterWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Every instance gets JavaScript enabled and caching disabled; the XML attribute is read only
     * when the view is inflated with attributes, and the TypedArray is recycled even if reading
     * fails.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void init(Context context, AttributeSet attrs) {
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.twitter_web_view, 0, 0);
            try{
                callbackUrl = a.getString(R.styleable.twitter_web_view_callbackUrl);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Get a token verifier from Twitter's OAuth. The result is reported to the
     * listener once the callback url is reached.
     */
    public void login(String requestToken, TwitterLoginCompleteListener listener) {
        // The checks run in this order, so a missing callback url is reported before a missing
        // token or listener.
        if (callbackUrl == null || callbackUrl.length() == 0) {
            throw new RuntimeException("No callback URI specified! Did you forget to set one?");
        } else if (requestToken == null || requestToken.length() == 0) {
            throw new RuntimeException("Request token can not be null. It's required in order to get a token verifier from Twitter.");
        } else if (listener == null) {
            throw new RuntimeException("TwitterLoginCompleteListener can not be null.");
        }
        // The client captures callbackUrl at this point, so a later setCallbackUrl does not change
        // a login already in progress; e.g. token abc is appended right after oauth_token= in
        // authenticateUrl.
        this.setWebViewClient(new TwitterWebViewClient(callbackUrl, listener));
        this.loadUrl(authenticateUrl + requestToken);
    }
}
