/*
 * Hosts PrivateMessageSettingsFragment in a toolbar activity titled with the pm_settings string.
 * It supplies no overflow menu resource and handles no overflow items.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.PrivateMessageSettingsFragment;
import com.belnerex.pelando.R;

public class PrivateMessageSettingsActivity extends PoppableToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_message_settings);
        // On recreation the fragment manager restores the existing fragment, so adding only on a
        // fresh start keeps a second copy out of the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.pm_settings_fragment_container, new PrivateMessageSettingsFragment()).commit();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.pm_settings);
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
