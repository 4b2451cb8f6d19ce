/*
 * Hosts a thread fragment and asks for confirmation before leaving while that fragment allows a
 * reply. Both the back button and the toolbar home item show confirmation dialog type 2, and
 * onConfirm finishes the activity only for that type. A new intent carrying a thread id passes it
 * straight to the fragment.
 */
package app.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.CallSuper;

import app.common.coroutine.CoroutineUtils;
import app.confirm.ConfirmationDialogFragment;
import app.threads.list.ThreadFragment;
import app.ui.base.ToolbarActivity;

public abstract class ThreadActivityBase<F extends ThreadFragment> extends ToolbarActivity implements ConfirmationDialogFragment.ConfirmationDialogListener {

    public F threadFragment;

    @Override
    public void onConfirm(final int index) {
        switch (index) {
            // confirmation to leave the screen
            case 2:
                finish();
                break;

            default:
                // Only type 2 is shown by this class, so any other index is treated as an error.
                throw new IllegalArgumentException("Invalid ConfirmationDialogFragment type: " + index);
        }
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // threadFragment must be set by the subclass before back is pressed, since it is read
        // without a null check.
        if (threadFragment.isReplyAllowed()) {
            ConfirmationDialogFragment
                    .newInstance(2)
                    .show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    @CallSuper
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("com.belnerex.pelando.extra:thread_id")) {
            final long newId = intent.getLongExtra("com.belnerex.pelando.extra:thread_id", -1);
            // A non-negative id replaces the fragment's thread id; nothing else is reloaded here.
            if (threadFragment != null && newId > -1) {
                threadFragment.threadId = newId;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (threadFragment.isReplyAllowed()) {
                // The keyboard is hidden before the confirmation dialog is shown for the home
                // item.
                CoroutineUtils.hideKeyboard(this);
                ConfirmationDialogFragment
                        .newInstance(2)
                        .show(getSupportFragmentManager(), "ConfirmationDialogFragment");
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
