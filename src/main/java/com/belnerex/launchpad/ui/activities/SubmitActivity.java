/*
 * Hosts SubmitFragment in a toolbar activity and leaves the handling of swipe-back move events to
 * that fragment. On a fresh start onCreate builds the fragment with the intent extras as arguments
 * and adds it after setting the layout; after recreation it finds the restored fragment by its
 * container id. getInterceptMoveListener forwards to the held fragment, so it relies on onCreate
 * having set submitFragment.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.hannesdorfmann.swipeback.SwipeBack;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.SubmitFragment;
import com.belnerex.pelando.R;

public class SubmitActivity extends PoppableToolbarActivity {

    SubmitFragment submitFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            submitFragment = new SubmitFragment();
            // Extras are passed only when an intent exists; otherwise the fragment starts without
            // arguments.
            if (getIntent() != null) {
                submitFragment.setArguments(getIntent().getExtras());
            }
        } else {
            submitFragment = (SubmitFragment) getSupportFragmentManager().findFragmentById(R.id.submit_fragment_container);
        }
        setContentView(R.layout.activity_submit);
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start, once setContentView has created the
            // container; after recreation the restored fragment is already there.
            getSupportFragmentManager().beginTransaction().add(R.id.submit_fragment_container, submitFragment).commit();
        }
    }

    @Override
    protected SwipeBack.OnInterceptMoveEventListener getInterceptMoveListener() {
        // SwipeBack consults this listener for move events, and the choice is left entirely to
        // SubmitFragment.
        return submitFragment.getInterceptMoveListener();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.submit);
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
