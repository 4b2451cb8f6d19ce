/*
 * Hosts the profile edit fragment for a user ID and keeps the user from leaving with unsaved edits
 * by accident. onCreate checks the user ID from the intent and closes at once when it is absent or
 * negative; after recreation it finds the fragment again by tag. The toolbar home button and the
 * back button both ask the fragment whether it has changes and, if it does, show a confirmation
 * dialog. The dialog's onConfirm callback closes the activity. Each resume reports the screen to
 * analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.coroutine.CoroutineUtils;
import app.ui.base.ToolbarActivity;
import app.threads.list.EditUserProfileFragment;
import app.confirm.ConfirmationDialogFragment;

public class AdvancedUserProfileEditionActivity extends ToolbarActivity
        implements ConfirmationDialogFragment.ConfirmationDialogListener {

    private static final String EXTRA_USER_ID = "com.belnerex.pelando.extra:user_id";

    private static final String FRAGMENT_TAG = "EditConnectedUserProfileFragment";

    /**
     * Set in onCreate, either to the new fragment or to the one found by tag; the home and back
     * handlers both read it.
     */
    public EditUserProfileFragment editFragment;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (null == extras) {
                finish();
            } else {
                long userId = extras.getLong(EXTRA_USER_ID, -1);
                // -1 is the default for a missing extra, so an intent not built by createIntent
                // ends here. The ID is only checked and is not passed on to the fragment.
                if (userId <= -1) {
                    finish();
                } else {
                    editFragment = new EditUserProfileFragment();

                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction()
                            .add(R.id.content, editFragment, FRAGMENT_TAG)
                            .commit();
                }
            }

        } else {
            editFragment = (EditUserProfileFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    public static Intent createIntent(Context context, long userId) {
        Intent intent = new Intent(context, AdvancedUserProfileEditionActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    public static void start(Context context, long userId) {
        Intent intent = createIntent(context, userId);
        context.startActivity(intent);
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "settings_profile", null);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unsaved changes are confirmed before leaving
                if (editFragment.hasChanges()) {
                    // The soft keyboard is closed so the dialog is not shown under it.
                    CoroutineUtils.hideKeyboard(this);
                    // The home path passes creation type 3 and the back path passes 2; onConfirm
                    // receives that type but finishes in either case.
                    ConfirmationDialogFragment.newInstance(3)
                            .show(getSupportFragmentManager(), "ConfirmationDialogFragment");
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by the confirmation dialog from either leave path; any confirmation closes the
     * screen.
     */
    @Override public void onConfirm(int dialogCreationType) {
        finish();
    }

    @Override public void onBackPressed() {
        // Unsaved changes are confirmed before leaving
        if (editFragment.hasChanges()) {
            ConfirmationDialogFragment.newInstance(2)
                    .show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        } else {
            super.onBackPressed();
        }
    }
}
