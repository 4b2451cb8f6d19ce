/*
 * Hosts a list of a comment's likers. On first creation it passes the launching intent's extras to
 * a new likers fragment and adds that fragment to the container. Once creation finishes, it asks
 * the fragment to load its likers.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.CommentLikersListFragment;
import com.belnerex.pelando.R;

public class CommentLikersListActivity extends PoppableToolbarActivity {
    /**
     * Assigned only when savedInstanceState is null. After recreation it stays null, so
     * onPostCreate skips the load call.
     */
    CommentLikersListFragment likersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_likers_list);

        // On recreation the fragment manager restores the saved fragment itself, so a new one is
        // created only on first launch.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            likersFragment = new CommentLikersListFragment();
            likersFragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.comment_likers_list_container, likersFragment).commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (likersFragment != null)
            likersFragment.loadLikers();
    }

    @Override
    public String getTitleText() {
        return null;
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
