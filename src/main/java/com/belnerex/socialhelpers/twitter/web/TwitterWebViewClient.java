/*
 * Watches navigation inside the login WebView. A url starting with the callback prefix is parsed
 * into a VerifierToken and reported, load errors are forwarded as login errors, and one fixed
 * mobile home url triggers onHomePageReached. The view is cast to TwitterWebView, so this client
 * expects to be attached to one.
 */
package com.belnerex.socialhelpers.twitter.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnerex.socialhelpers.twitter.contracts.TwitterLoginCompleteListener;
import com.belnerex.socialhelpers.twitter.exception.ParseCallbackException;
import com.belnerex.socialhelpers.twitter.object.VerifierToken;

class TwitterWebViewClient extends WebViewClient {

    private String callbackUrl;
    private TwitterLoginCompleteListener listener;

    public TwitterWebViewClient(String callbackUrl, TwitterLoginCompleteListener listener) {
        this.callbackUrl = callbackUrl;
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onLoginError((TwitterWebView)view, description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a prefix match, so a callback carrying any query string is caught; returning
        // true on success keeps the WebView from loading the callback url.
        if (url.startsWith(callbackUrl)) {
            try {
                VerifierToken token = new VerifierToken(url);
                listener.onLoginSuccess((TwitterWebView) view, token);
                return true;
            } catch (ParseCallbackException pce) {
                pce.printStackTrace();
                // Execution falls through to return false, so the WebView goes on to load the
                // callback url.
                listener.onLoginError((TwitterWebView) view, pce.getMessage());
            }
        } else if (url.equals("https://mobile.twitter.com/")) {
            //Reached the home page.
             listener.onHomePageReached();
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // For OS versions older than Honeycomb
        if (Build.VERSION.SDK_INT < 11) {
            if (shouldOverrideUrlLoading(view, url)) {
                view.stopLoading();
            }
        }
    }
}
