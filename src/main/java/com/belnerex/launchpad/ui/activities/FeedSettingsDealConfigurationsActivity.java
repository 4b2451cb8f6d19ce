/*
 * Hosts the deal-configuration settings fragment and lets it control the swipe-back gesture. The
 * fragment gets the intent extras when there is an intent and is added on first launch. After
 * recreation it is found again in its container, so the field is set before
 * getInterceptMoveListener uses it.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.hannesdorfmann.swipeback.SwipeBack;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.FeedSettingsDealConfigurationsFragment;
import com.belnerex.pelando.R;

public class FeedSettingsDealConfigurationsActivity extends PoppableToolbarActivity {

    FeedSettingsDealConfigurationsFragment dealConfigurationsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            dealConfigurationsFragment = new FeedSettingsDealConfigurationsFragment();
            // Without an intent, the fragment is added with no arguments.
            if (getIntent() != null) {
                dealConfigurationsFragment.setArguments(getIntent().getExtras());
            }
        } else {
            // The cast assumes the container holds the fragment of this type that was added on
            // first launch.
            dealConfigurationsFragment = (FeedSettingsDealConfigurationsFragment) getSupportFragmentManager().findFragmentById(R.id.feed_settings_deal_configurations_container);
        }

        setContentView(R.layout.activity_feed_settings_deal_configurations);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feed_settings_deal_configurations_container, dealConfigurationsFragment).commit();
        }
    }

    @Override
    protected SwipeBack.OnInterceptMoveEventListener getInterceptMoveListener() {
        return dealConfigurationsFragment.getInterceptMoveEventListener();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.deal_configuration);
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
