/*
 * Shows ResetPasswordFragment in a toolbar activity titled with the reset_password string, with no
 * overflow menu resource and no overflow handling.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.ResetPasswordFragment;
import com.belnerex.pelando.R;

public class ResetPasswordActivity extends PoppableToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The fragment is added only on a first start, because after recreation the fragment
        // manager has already restored it into the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.reset_password_fragment_container, new ResetPasswordFragment()).commit();
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.reset_password);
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
