/*
 * Hosts the account activation fragment and hands it the hash code from the launching intent. On a
 * fresh start the hash goes into the fragment's arguments; after recreation the fragment is found
 * again by its tag. When a later intent brings a different, non-empty hash, the fragment's loader
 * is restarted with that hash so the activation request runs again. Each resume reports the screen
 * to analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;

import app.ui.base.ChangeableBackgroundActivity;
import app.threads.list.AccountActivationFragment;

public class AccountActivationActivity extends ChangeableBackgroundActivity {

    /**
     * The tag used to add the fragment in onCreate is also used to look it up after recreation, so
     * both uses must match.
     */
    private static final String TAG_FRAGMENT = "AccntActivationFrgt";
    private static final String EXTRA_HASH_CODE = "com.belnerex.pelando.extra:hash_code";

    public AccountActivationFragment activationFragment;

    /**
     * The hash stored here is read back in onCreate and again in onNewIntent.
     */
    public static Intent createIntent(Context context, String hashCode) {
        Intent intent = new Intent(context, AccountActivationActivity.class);
        intent.putExtra(EXTRA_HASH_CODE, hashCode);
        return intent;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // Only a fresh start adds the fragment; with saved state the fragment manager has already
        // restored it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {

            String hashCode = getIntent().getStringExtra(EXTRA_HASH_CODE);
            AccountActivationFragment fragment = new AccountActivationFragment();
            Bundle arguments = new Bundle(1);
            arguments.putString("arg:hash_code", hashCode);
            fragment.setArguments(arguments);
            activationFragment = fragment;
            fm.beginTransaction()
                    .add(R.id.content, activationFragment, TAG_FRAGMENT)
                    .commit();
        } else {
            activationFragment = (AccountActivationFragment) fm.findFragmentByTag(TAG_FRAGMENT);
        }
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String newHashCode = intent.getStringExtra(EXTRA_HASH_CODE);
        // An empty hash, or one equal to the current hash, leaves the running request alone, so a
        // second intent with the same hash does not reload.
        if (!TextUtils.isEmpty(newHashCode) && !newHashCode.equals(activationFragment.activationHash)) {
            // A different hash code restarts the activation request
            activationFragment.activationHash = newHashCode;
            LoaderManager loaderManager = activationFragment.getLoaderManager();
            Bundle args = new Bundle(1);
            args.putString("arg:hash_code", activationFragment.activationHash);
            loaderManager.restartLoader(com.belnerex.pelando.R.id.loader_post_user_activate, args,
                    activationFragment.loaderCallbacks);
            activationFragment.emptyView.setType(EmptyView.Type.LOADING);
            activationFragment.onRetry();
        }
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "activation_validated", null);
    }
}
