/*
 * Keeps the Context and listener passed to its constructor in package-visible fields; the nested
 * listener type declares no members.
 */
package com.belnerex.launchpad.web;

import android.content.Context;

public class LaunchpadJavaScriptInterface {

    Context context;
    OnWebViewHeightRecalculatedListener listener;

    public LaunchpadJavaScriptInterface(Context context, OnWebViewHeightRecalculatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnWebViewHeightRecalculatedListener {
    }

}
