/*
 * Hosts the new private message fragment and lets it handle back presses first. When the fragment
 * does not consume a press, the default back behaviour runs.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.NewPrivateMessageFragment;
import com.belnerex.pelando.R;

public class NewPrivateMessageActivity extends PoppableToolbarActivity {
    NewPrivateMessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_private_message);

        // On recreation the fragment is looked up from its container instead of being created, so
        // onBackPressed talks to the instance the manager restored.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            messageFragment = new NewPrivateMessageFragment();
            messageFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.new_private_message_fragment_container, messageFragment).commit();
        } else {
            messageFragment = (NewPrivateMessageFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.new_private_message_fragment_container);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.new_message);
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment handled the press, and the default behaviour, which
        // would close the activity, is skipped.
        if (!messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
