package com.belnerex.socialhelpers.twitter.contracts;

import com.belnerex.socialhelpers.twitter.object.VerifierToken;
import com.belnerex.socialhelpers.twitter.web.TwitterWebView;

public interface TwitterLoginCompleteListener {
	
	/**
	 * Called if we pass the callback url
	 */
	void onLoginSuccess(TwitterWebView webView, VerifierToken token);
	
	/**
	 * Called if we receive an error (such as no internet connection, or twitter experiencing downtime)
	 */
	void onLoginError(TwitterWebView webView, String msg);

	void onHomePageReached();
}
