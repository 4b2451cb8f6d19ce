/*
 * Shows the activation-required fragment and passes it a string resource ID that explains why
 * activation is needed. Callers either start the screen plainly or, from a fragment, start it for
 * a result under a fixed request code. The plain start sets no reason, so the fragment then gets
 * 0. The fragment is added only on a fresh start, and each resume reports the screen to analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.ActivationRequiredFragment;

public class AccountActivationRequiredActivity extends ToolbarActivity {

    private static final String EXTRA_RES_STR_ID = "com.belnerex.pelando:arg:res_string_id";
    private final static String TAG_FRAGMENT = "AcctActvtionReqrdFrgt";
    /**
     * This request code is passed to the calling fragment's startActivityForResult, so that
     * fragment's onActivityResult receives it with the result.
     */
    private final static int USER_ACCOUNT_ACTIVITY_REQCODE = 49751;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountActivationRequiredActivity.class);
        activity.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, @StringRes int reason) {
        Intent intent = new Intent(fragment.getContext(), AccountActivationRequiredActivity.class);
        intent.putExtra(EXTRA_RES_STR_ID, reason);
        fragment.startActivityForResult(intent, USER_ACCOUNT_ACTIVITY_REQCODE);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // When the extra is missing, as with start(Activity), this defaults to 0, and 0 is
            // passed on as the reason unchanged.
            int reasonStringId = getIntent().getIntExtra(EXTRA_RES_STR_ID, 0);
            ActivationRequiredFragment fr = ActivationRequiredFragment.newInstance(reasonStringId);
            fm.beginTransaction()
                    .add(R.id.content, fr, TAG_FRAGMENT)
                    .commit();
        }
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "activation_required", null);
    }
}
