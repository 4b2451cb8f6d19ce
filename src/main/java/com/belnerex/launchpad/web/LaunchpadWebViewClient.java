/*
 * Sends every link the web view would navigate to through AppRouter instead of loading it in
 * place.
 */
package com.belnerex.launchpad.web;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnerex.launchpad.utils.AppRouter;

public class LaunchpadWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppRouter.routeUrl(url, view.getContext());
        // Returning true tells WebView that the app handled the URL, so the current page stays
        // loaded.
        return true;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.proceed("", "");
    }

}
