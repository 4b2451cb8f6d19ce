/*
 * Shows the login and sign-up fragments as two text-only tabs over a ViewPager, and closes itself
 * once a login succeeds. The activity registers with the application event bus in onCreate and
 * unregisters in onDestroy. Between those calls, any UserLoggedInEvent finishes it. When the user
 * changes tab, the fragment on the newly selected page is told so if it implements
 * OnViewSelectedListener.
 */
package com.belnerex.launchpad.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.mirko.tbv.TabBarView;
import com.squareup.otto.Subscribe;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.LoginWithEmailFragment;
import com.belnerex.launchpad.ui.fragments.SignUpWithEmailFragment;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.pelando.R;

import java.util.Locale;

public class ConnectWithEmailActivity extends PoppableToolbarActivity {

    ViewPager viewPager;

    /**
     * Makes links in a TextView respond to taps by switching it to LinkMovementMethod. This
     * happens only when the view allows clickable links and does not already use that method; an
     * existing LinkMovementMethod is left as is.
     */
    public static void enableLinkMovement(TextView textView) {
        MovementMethod movementMethod = textView.getMovementMethod();
        if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod))
                && textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_with_email);
        // Must stay paired with the unregister in onDestroy, so the bus stops delivering events to
        // a destroyed activity.
        ApplicationController.getBus().register(this);

        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));

        TabBarView tabs = (TabBarView) findViewById(R.id.tab_bar);
        tabs.setStripColor(getResources().getColor(R.color.main_tabs_selected_tab_color));
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a FragmentPagerAdapter, instantiateItem returns the fragment already added
                // for that position when there is one. This reaches the live page rather than a
                // fresh copy.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                if (fragment instanceof OnViewSelectedListener) {
                    ((OnViewSelectedListener) fragment).onViewSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApplicationController.getBus().unregister(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.connect_with_email);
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
     * Called by the bus for each UserLoggedInEvent while this activity is registered. Finishing
     * returns the user to the previous screen.
     */
    @Subscribe
    public void userLoggedInEvent(UserLoggedInEvent event) {
        finish();
    }

    private class LoginPagerAdapter extends FragmentPagerAdapter implements TabBarView.IconTabProvider {

        public LoginPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any position outside 0..1 give the login fragment; position 1 gives
            // sign-up. getCount limits the pager to these two pages.
            switch (position) {
                case 0:
                default:
                    return new LoginWithEmailFragment();
                case 1:
                    return new SignUpWithEmailFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Drawable getIcon(int position, boolean selected) {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are upper-cased using the default locale, so the case rules follow the device
            // language.
            Locale loc = Locale.getDefault();
            switch (position) {
                case 0:
                default:
                    return getString(R.string.login).toUpperCase(loc);
                case 1:
                    return getString(R.string.sign_up).toUpperCase(loc);
            }
        }

        @Override
        public TabBarView.TabAppearance getTabAppearance(TabBarView.ScreenOrientation screenOrientation) {
            return TabBarView.TabAppearance.TEXT_ONLY;
        }
    }
}
