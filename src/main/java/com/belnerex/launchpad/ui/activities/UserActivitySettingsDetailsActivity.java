/*
 * Shows the settings page for one user activity group, named by the "user_activity_group_id" extra
 * and looked up through the core repository. The router maps the group's universal id to a
 * fragment class, which is created by reflection and given the launching extras. If the group or
 * the fragment cannot be found, the activity logs an error and finishes.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.user_activity.BaseUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class UserActivitySettingsDetailsActivity extends PoppableToolbarActivity {

    public static final String TAG = UserActivitySettingsDetailsActivity.class.getSimpleName();

    UserActivityGroup userActivityGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the intent and its extras are checked, and the id is read only when its key is
        // present. A missing id leaves userActivityGroup null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("user_activity_group_id")) {

                // Make sure this activity was launched with a user activity group set
                long userActivityGroupId = getIntent().getExtras().getLong("user_activity_group_id");
                userActivityGroup = CoreController.getUserActivityGroupRepository().findById(userActivityGroupId, UserActivityGroup.class);
            }
        }

        // Make sure the user activity group is not null once it's been found
        if (userActivityGroup == null) {
            // The activity finishes before any content view is set, so nothing is shown.
            Log.e(TAG, "Could not find user activity group.");
            finish();
        } else {
            // Inflate the main layout
            setContentView(R.layout.activity_user_activity_settings_details);

            // On recreation the restored fragment is kept, and no new fragment class lookup
            // happens.
            if (savedInstanceState == null) {
                // Create the fragment and add it to the activity
                // using a fragment transaction.
                BaseUserActivitySettingsDetailsFragment fragment = createDetailFragment();

                if (fragment == null) {
                    Log.e(TAG, "Could not find user activity group fragment.");
                    finish();
                } else {
                    // Set arguments and launch the fragment
                    fragment.setArguments(getIntent().getExtras());
                    // The whole extras bundle, including the group id, becomes the fragment's
                    // arguments.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.user_activity_settings_details_container, fragment)
                            .commit();
                }
            }
        }
    }

    /**
     * Returns null when the router has no class for the group or when creating it fails for any
     * reason. That includes a class without a public no-argument constructor and one that is not a
     * BaseUserActivitySettingsDetailsFragment.
     */
    protected BaseUserActivitySettingsDetailsFragment createDetailFragment() {
        try {
            Class<?> fragmentClass =
                    AppRouter.UserActivityGroupsRouter.settingsFragmentFor(userActivityGroup.getUniversalUserActivityGroupId());

            if (fragmentClass != null)
                return (BaseUserActivitySettingsDetailsFragment) fragmentClass.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "Could not create details fragment.");
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getTitleText() {
        // Title-cases the group name; a missing group or an empty name gives null.
        return userActivityGroup != null && StringHelpers.isNotEmpty(userActivityGroup.getName())
                ? StringHelpers.toTitleCase(userActivityGroup.getName(), true)
                : null;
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
