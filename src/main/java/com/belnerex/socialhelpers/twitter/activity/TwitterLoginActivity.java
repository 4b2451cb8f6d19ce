/*
 * Hosts a TwitterWebView for one Twitter login and reports the outcome to the starting activity as
 * an activity result. The request token and callback URI arrive as intent extras. The web view
 * reports back through TwitterLoginCompleteListener, and each callback sets a result and finishes.
 * Success returns RESULT_OK with the VerifierToken; errors return RESULT_CANCELED, with
 * FLAG_RETRY_LOGIN set to true when the home page is reached.
 */
package com.belnerex.socialhelpers.twitter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belnerex.socialhelpers.R;
import com.belnerex.socialhelpers.twitter.contracts.TwitterLoginCompleteListener;
import com.belnerex.socialhelpers.twitter.object.VerifierToken;
import com.belnerex.socialhelpers.twitter.web.TwitterWebView;

public class TwitterLoginActivity extends Activity implements TwitterLoginCompleteListener
{
    TwitterWebView webView;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_login);
        webView = (TwitterWebView)findViewById(R.id.twitter_web_view);

        // Without both extras the activity finishes with no result set, so the caller receives
        // RESULT_CANCELED with no data.
        if (getIntent()==null || getIntent().getStringExtra("ARG_KEY_REQUEST_TOKEN") == null || getIntent().getStringExtra("ARG_KEY_CALLBACK_URI") == null)
        {
            Log.e("TwitterLoginActivity","ERROR! Missing TwitterConfigs instance or callback URI. Make sure you set the arguments for this activity with keys TWITTER_CONFIGS_ARG_KEY and ARG_KEY_CALLBACK_URI");
            finish();
        }
        else
        {
            // The callback URL must be set before login starts.
            webView.setCallbackUrl(getIntent().getStringExtra("ARG_KEY_CALLBACK_URI"));
            webView.login(getIntent().getStringExtra("ARG_KEY_REQUEST_TOKEN"),this);
        }
    }

    @Override
    public void onLoginSuccess(TwitterWebView view, VerifierToken token)
    {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("VERIFIER_TOKEN_RESULT_KEY",token);
        setResult(RESULT_OK,resultIntent);
        finish();
    }

    @Override
    public void onLoginError(TwitterWebView view, String errorMessage)
    {
        // The error message is not passed back; the caller sees RESULT_CANCELED with no data,
        // unlike the retry case.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onHomePageReached()
    {
        Intent resultIntent = new Intent();
        // This flag lets the caller tell a retry apart from the plain error result.
        resultIntent.putExtra("FLAG_RETRY_LOGIN",true);
        setResult(RESULT_CANCELED,resultIntent);
        finish();
    }
}
