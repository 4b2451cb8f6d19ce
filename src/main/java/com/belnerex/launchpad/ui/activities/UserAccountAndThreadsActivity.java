/*
 * Hosts a UserAccountAndThreadsListFragment under a fading toolbar whose base title view shows a
 * user's name. Through the toolbar contract, setUsername sets that title, and setAvatarAlpha fades
 * the title view in while sliding it up from the bottom of the screen. The title view starts
 * hidden until a higher alpha arrives. The toolbar has no overflow menu.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.ScreenHelpers;
import com.belnerex.launchpad.ui.activities.base.FadingToolbarActivity;
import com.belnerex.launchpad.ui.fragments.UserAccountAndThreadsListFragment;
import com.belnerex.launchpad.ui.views.contracts.UserAccountToolbarContract;
import com.belnerex.pelando.R;

public class UserAccountAndThreadsActivity extends FadingToolbarActivity implements UserAccountToolbarContract {

    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the main layout
        setContentView(R.layout.activity_user_account);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and no reference to it is kept here.
        if (savedInstanceState == null) {
            // Create the fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = getIntent().getExtras();

            UserAccountAndThreadsListFragment listFragment = new UserAccountAndThreadsListFragment();
            listFragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.user_account_and_threads_container,
                            listFragment)
                    .commit();
        }
    }

    @Override
    protected void setupToolbarContent(Toolbar toolbar, Bundle savedInstanceState) {
        // The base setup runs first, and the title view it provides is then restyled with the
        // user_profile_name appearance.
        super.setupToolbarContent(toolbar, savedInstanceState);

        // Shortcut the title view field
        titleView = getTitleView();
        titleView.setTextAppearance(this, R.style.user_profile_name);

        // Initialize the fading state
        initFading(savedInstanceState);

        // Start with the name hidden
        setAvatarAlpha(0f);
    }

    /**
     * Alpha and position apply to the title view. At alpha 0 it is INVISIBLE and shifted down by
     * (screen height − top); at alpha 1 it sits at its laid-out position with no offset.
     */
    @Override
    public void setAvatarAlpha(float alpha) {

        // Hide the view entirely when it is fully transparent
        if (alpha == 0f)
            titleView.setVisibility(View.INVISIBLE);
        else
            titleView.setVisibility(View.VISIBLE);

        ViewHelper.setAlpha(titleView, alpha);

        // Move the title view from the bottom of the screen to its apex
        float translationY = (DimensionHelpers.getScreenHeight(this) - titleView.getTop()) * (1 - alpha);

        ViewHelper.setTranslationY(titleView, translationY);
    }

    @Override
    public void setUsername(String username) {
        setTitle(username);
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

    @Override
    protected int getBaseColor() {
        return getResources().getColor(R.color.toolbar);
    }

    @Override
    protected int getStatusBarSecondaryColor() {
        return getResources().getColor(R.color.status_bar);
    }
}
