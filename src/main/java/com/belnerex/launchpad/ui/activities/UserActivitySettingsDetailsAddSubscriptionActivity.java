/*
 * Lets the user search for an entry to add to one user activity group and returns the chosen id to
 * the caller. The group comes from the "user_activity_group_id" extra, and the router picks a
 * search fragment class for it. The toolbar's search view forwards every query change to that
 * fragment, and the hint and title depend on the group. When a selection arrives through
 * onIdSelected, the launching intent with the id added becomes the RESULT_OK data. If the group or
 * fragment cannot be found, the activity logs and finishes.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.base.BaseSearchModelFragment;
import com.belnerex.launchpad.ui.util.OnIdSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class UserActivitySettingsDetailsAddSubscriptionActivity extends PoppableToolbarActivity implements OnIdSelectedListener {

    public static final String TAG = UserActivitySettingsDetailsAddSubscriptionActivity.class.getSimpleName();

    /**
     * Recovered from its container after recreation, so the search listener can still forward
     * queries to it.
     */
    BaseSearchModelFragment searchFragment;
    UserActivityGroup userActivityGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the group id only when present; otherwise userActivityGroup stays null and the
        // activity finishes below.
        if (getIntent().getExtras().containsKey("user_activity_group_id")) {
            // Make sure this activity was launched with a user activity group set
            long userActivityGroupId = getIntent().getExtras().getLong("user_activity_group_id");
            userActivityGroup = CoreController.getUserActivityGroupRepository().findById(userActivityGroupId, UserActivityGroup.class);
        }

        // Make sure the user activity group is not null once it's been found
        if (userActivityGroup == null) {
            Log.e(TAG, "Could not find user activity group.");
            finish();
        } else {
            // Inflate the main layout
            setContentView(R.layout.activity_user_activity_settings_details_add_subscription);

            if (savedInstanceState == null) {
                // Create the fragment and add it to the activity
                // using a fragment transaction.
                searchFragment = createSearchFragment();

                // A null fragment means the router had no class for the group or the class could
                // not be created.
                if (searchFragment == null) {
                    Log.e(TAG, "Could not find user activity group fragment.");
                    finish();
                } else {
                    // Set the launch arguments and add the fragment to the screen
                    searchFragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.user_activity_settings_details_add_subscription_container, searchFragment)
                            .commit();
                }
            } else {
                // After recreation the restored fragment is fetched from its container instead of
                // creating another.
                searchFragment = (BaseSearchModelFragment) getSupportFragmentManager().findFragmentById(R.id.user_activity_settings_details_add_subscription_container);
            }
        }
    }

    /**
     * Follows the same reflection route as the details screen, but through searchFragmentFor. Any
     * failure, including a class that is not a BaseSearchModelFragment, is logged and yields null.
     */
    protected BaseSearchModelFragment createSearchFragment() {
        try {
            Class<?> fragmentClass = AppRouter.UserActivityGroupsRouter.searchFragmentFor(
                    userActivityGroup.getUniversalUserActivityGroupId());

            if (fragmentClass != null)
                return (BaseSearchModelFragment) fragmentClass.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "Could not create details fragment.");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Fills the toolbar with a secondary-colored bar holding a back button and a search view.
     */
    @Override
    protected void setupToolbarContent(Toolbar toolbar, Bundle savedInstanceState) {
        // Set the toolbar's background color
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_secondary));

        // Inflate the search and navigation content into the toolbar
        View toolbarContent = getLayoutInflater().inflate(R.layout.toolbar_with_search_and_navigation, toolbar);

        // Set up the back button
        ButterKnife.findById(toolbarContent, R.id.toolbar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go back to the previous activity.
                finish();
            }
        });

        // Set up the search view
        SearchView searchView = ButterKnife.findById(toolbarContent, R.id.search);
        StyleUtils.styleSearchView(
                this,
                searchView,
                R.color.text_search_add_subscription,
                R.color.text_search_add_subscription_hint,
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false leaves submission to SearchView's default handling; the
                        // search itself follows every text change.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // Changes are dropped while the fragment is null. Returning true marks the
                        // change as handled.
                        if (searchFragment != null)
                            searchFragment.setSearchQuery(query);
                        return true;
                    }
                });

        // Set the search view's query hint depending on the group we're adding to
        searchView.setQueryHint(getSearchHint());
    }

    @Override
    public String getTitleText() {
        // Fills the add_to_name pattern's name key with the title-cased group name; gives null
        // when there is no group.
        return userActivityGroup != null
                ? Phrase.from(this, R.string.add_to_name)
                .put("name", StringHelpers.toTitleCase(userActivityGroup.getName(), true))
                .format().toString()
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

    protected String getSearchHint() {
        // Followed-users groups get the user hint, followed-merchants groups the merchant hint,
        // and any other group no hint. userActivityGroup must be non-null here.
        return userActivityGroup.isFollowedUsersActivityGroup()
                ? getString(R.string.search_user_hint)
                : userActivityGroup.isFollowedMerchantsActivityGroup()
                ? getString(R.string.search_merchant_hint)
                : null;
    }

    /**
     * putExtra adds the id to the launching intent itself, so the caller gets back the original
     * extras, including the group id, plus "selected_model_id".
     */
    @Override
    public void onIdSelected(Long id) {
        // Return the data to the previous activity
        setResult(RESULT_OK, getIntent().putExtra("selected_model_id", id));
        finish();
    }
}
