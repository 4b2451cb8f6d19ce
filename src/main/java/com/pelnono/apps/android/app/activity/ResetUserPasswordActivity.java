/*
 * Hosts ResetPasswordFragment and turns its outcome into this activity's result. The result is
 * RESULT_OK once the fragment's empty view shows the email-sent state and RESULT_CANCELED
 * otherwise. Both exits, the back press and the toolbar home button, call updateResultCode before
 * the activity closes, so the caller sees the outcome either way.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;

import app.common.coroutine.CoroutineUtils;
import app.threads.list.ResetPasswordFragment;
import app.ui.base.ToolbarActivity;

public class ResetUserPasswordActivity extends ToolbarActivity {

    public static Intent newIntent(@NonNull Context context) {
        return new Intent(context, ResetUserPasswordActivity.class);
    }

    /**
     * Set in both branches of onCreate. After re-creation it is null if no fragment is found under
     * the tag.
     */
    public ResetPasswordFragment resetPasswordFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Creates the fragment only on a first creation; otherwise it recovers the restored
        // fragment through the same tag.
        if (savedInstanceState == null) {
            resetPasswordFragment = new ResetPasswordFragment();

            fragmentManager.beginTransaction()
                    .add(R.id.content, resetPasswordFragment, "ResetUserPasswordFragment")
                    .commit();
        }
        else {
            Fragment fragment = fragmentManager.findFragmentByTag("ResetUserPasswordFragment");
            resetPasswordFragment = (ResetPasswordFragment) fragment;
        }

        // The icon is tinted only if the inherited toolbar has one.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            CoroutineUtils.tintNavigationIcon(getBaseContext(), navigationIcon,
                    com.belnerex.pelando.R.color.black_navigation_icon, true);
        }
    }

    /**
     * For example, an empty view of type RESET_USER_PASSWORD_EMAIL_SENT gives RESULT_OK; any other
     * type, or a null fragment, gives RESULT_CANCELED. No data intent is attached.
     */
    public void updateResultCode() {
        boolean isEmailSent = resetPasswordFragment != null
                && resetPasswordFragment.emptyView.getType() == EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT;
        setResult(isEmailSent ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, because a result has to be in place before
        // the activity finishes for the caller to receive it.
        updateResultCode();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "reset_password", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button finishes the activity directly after setting the result.
        // Returning true stops any further handling of the item.
        if (item.getItemId() == android.R.id.home) {
            updateResultCode();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the inherited layout choice with activity_reset_user_password.
     */
    @Override
    public int getLayoutResource() {
        return com.belnerex.pelando.R.layout.activity_reset_user_password;
    }
}
