/*
 * Shows the feed settings screen by placing a FeedSettingsFragment in its container, with a fixed
 * title and no overflow menu items.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.FeedSettingsFragment;
import com.belnerex.pelando.R;

public class FeedSettingsActivity extends PoppableToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_settings);

        // On recreation the fragment manager restores the existing fragment. A new one is added
        // only on first launch, so two copies are never stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feed_settings_container, new FeedSettingsFragment()).commit();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.feed_settings);
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }
}
