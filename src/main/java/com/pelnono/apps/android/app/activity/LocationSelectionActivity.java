/*
 * Lets the user choose deal locations and is started for a result from a fragment with the
 * currently chosen location ids. Those ids pass as arguments to a DealLocationsFragment, which is
 * kept in locationFragment and found again by its tag after a restore. It reuses the group
 * selection layout.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.DealLocationsFragment;

public class LocationSelectionActivity extends ToolbarActivity {

    public DealLocationsFragment locationFragment;

    public static void startForResult(Fragment fragment, long[] locations) {

        Context context = fragment.getContext();
        // A fragment without a context is not attached, so nothing is launched and the caller gets
        // no result.
        if (context != null) {
            Intent intent = new Intent(context, LocationSelectionActivity.class);
            intent.putExtra("com.belnerex.pelando.extra:location_ids", locations);
            fragment.startActivityForResult(intent, 22149);
        }
    }

    @Override
    public int getLayoutResource() {
        return com.belnerex.pelando.R.layout.activity_group_selection;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            }
            else {
                // The array is null when the extra is absent, and it is passed on as it is.
                long[] locationIds = extras.getLongArray("com.belnerex.pelando.extra:location_ids");
                DealLocationsFragment fragment = new DealLocationsFragment();
                Bundle args = new Bundle(1);
                args.putLongArray("arg:location_ids", locationIds);
                fragment.setArguments(args);
                locationFragment = fragment;
                fragmentManager.beginTransaction().add(R.id.content, locationFragment, "LocationSelectionFragme").commit();
            }
        }
        else {
            // Uses the same tag as when the fragment was added, so after recreation the field
            // points at the restored fragment.
            locationFragment = (DealLocationsFragment) fragmentManager.findFragmentByTag("LocationSelectionFragme");
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Log screen for analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        firebaseAnalytics.setCurrentScreen(this, "deal_locations", null);
    }
}
