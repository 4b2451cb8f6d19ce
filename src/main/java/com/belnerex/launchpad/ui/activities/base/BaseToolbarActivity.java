/*
 * Base activity for screens with a toolbar. Its setContentView inflates the layout, binds the
 * toolbar field through ButterKnife and installs it as the support action bar with an empty title.
 * Icepick restores saved fields in onCreate and stores them in onSaveInstanceState. The base
 * context is wrapped by Calligraphy, and AppEventsLogger is activated on resume and deactivated on
 * pause. An OK result from the thread-deleted check shows an error snackbar.
 */
package com.belnerex.launchpad.ui.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.R;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.utils.IntentRequestCode;

import icepick.Icepick;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A layout that uses a toolbar and injects its content into the given subclass
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    /** Log tag constant */
    private static final String logTag = BaseToolbarActivity.class.getSimpleName();

    /**
     * Null when the layout has no view with the toolbar id; setupToolbar checks for that case and
     * only logs an error.
     */
    @Bind(R.id.toolbar) protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore saved state fields
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding must follow inflation, because ButterKnife can only find views once the layout
        // exists; setupToolbar then relies on the freshly bound field.
        super.setContentView(layoutResID);

        // Let butterboy do his thing
        ButterKnife.bind(this);

        // Setup the toolbar
        setupToolbar();
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            // Setup as support actionbar
            setSupportActionBar(toolbar);
            // Make sure to hide the default title
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
            }
        } else {
            Log.e(logTag, "Toolbar not found. Did you forget to include it in the layout?");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save state fields
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context before the base class attaches it lets Calligraphy act on views
        // inflated through this context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check for thread deleted codes
        if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCode.CHECK_THREAD_DELETED.getCode()) {
            // Show a message for deleted threads
            String message;
            // The caller may supply its own text in the thread_deleted_message extra; otherwise
            // the core's thread-deleted error message is shown.
            if (data != null && data.hasExtra("thread_deleted_message")) {
                message = data.getExtras().getString("thread_deleted_message");
            }
            else {
                message = CoreController.getThreadDeletedError().getMessage();
            }
            FlashMessage.showSnackbar(this, FlashMessage.Style.ERROR, message, false, FlashMessage.Action.ACKNOWLEDGE, 0, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Add analytics callback
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // And again
        AppEventsLogger.activateApp(this);
    }
}
