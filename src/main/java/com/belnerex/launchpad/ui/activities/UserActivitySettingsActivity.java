/*
 * Hosts a UserActivitySettingsFragment under a poppable toolbar titled with the activity_settings
 * string, with no overflow menu.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.UserActivitySettingsFragment;
import com.belnerex.pelando.R;

public class UserActivitySettingsActivity extends PoppableToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_activity_settings);

        // The fragment is added only on first creation, since the fragment manager restores it
        // after recreation; it gets no arguments.
        if (savedInstanceState == null) {
            UserActivitySettingsFragment fragment = new UserActivitySettingsFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.user_activity_settings_container, fragment).commit();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_settings);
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
