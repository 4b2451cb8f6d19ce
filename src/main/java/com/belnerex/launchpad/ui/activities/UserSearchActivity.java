/*
 * Lets the user search for a user and returns the selected id to the caller. A UserSearchFragment
 * receives the launch extras and every query change from the toolbar search view. When a selection
 * arrives through onIdSelected, the launching intent with "selected_user_id" added is returned as
 * RESULT_OK and the activity finishes.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.UserSearchFragment;
import com.belnerex.launchpad.ui.util.OnIdSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.pelando.R;

public class UserSearchActivity extends PoppableToolbarActivity implements OnIdSelectedListener {

    UserSearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the main layout
        setContentView(R.layout.activity_user_search_list);

        // Only first creation builds the fragment. After recreation the restored one is fetched,
        // so the search listener still reaches it.
        if (savedInstanceState == null) {
            // Create the fragment and add it to the activity
            // using a fragment transaction.
            searchFragment = new UserSearchFragment();
            searchFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.user_search_list_container, searchFragment)
                    .commit();
        } else {
            searchFragment = (UserSearchFragment) getSupportFragmentManager().findFragmentById(R.id.user_search_list_container);
        }
    }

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
        // Query changes go straight to the fragment and are marked handled. Submit returns false,
        // leaving it to SearchView's default handling.
        StyleUtils.styleSearchView(this, searchView, R.color.text_search, R.color.text_search_hint, new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (searchFragment != null)
                    searchFragment.setSearchQuery(query);
                return true;
            }
        });
        // The hint reuses the title text, the search_user_hint string.
        searchView.setQueryHint(getTitleText());
    }

    @Override
    public String getTitleText() {
        return getString(R.string.search_user_hint);
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }

    /**
     * The launching intent itself carries the result, so its original extras come back alongside
     * "selected_user_id".
     */
    @Override
    public void onIdSelected(Long id) {
        // Return the data to the previous activity
        setResult(RESULT_OK, getIntent().putExtra("selected_user_id", id));
        finish();
    }
}
