/*
 * Supplies the main screen's tabs to a ViewPager and to the TabBarView icon bar. The Tabs enum
 * gives each tab a title, a font icon and a factory for its fragment. populateTabs picks the tabs
 * and their order at construction, adding MESSAGES only when private messages are supported.
 * getItemPosition reports sign-in dependent fragments as changed, so a data-set change makes the
 * pager rebuild them through getItem, which then picks the login splash or the signed-in screen.
 * The account tab can show a separately set user icon instead of its font icon.
 */
package com.belnerex.launchpad.ui.adapters;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.joanzapata.iconify.IconDrawable;
import com.mirko.tbv.TabBarView;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.ConversationsListFragment;
import com.belnerex.launchpad.ui.fragments.FeedListFragment;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.fragments.MainThreadListFragment;
import com.belnerex.launchpad.ui.fragments.SearchThreadsFragment;
import com.belnerex.launchpad.ui.fragments.UserAccountAndThreadsListFragment;
import com.belnerex.launchpad.ui.fragments.UserActivityListFragment;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.pelando.R;

import java.util.ArrayList;

public class MainTabsPagerAdapter extends FragmentStatePagerAdapter implements TabBarView.IconTabProvider {

    /**
     * Lets a listener be told which tab was chosen.
     */
    public interface OnSelectTabListener {
        public void onTabSelected(Tabs tab);
    }

    public enum Tabs {
        /**
         * Titles are read from the application context when the enum is first used, so that
         * context must exist by then, and the titles keep the language in effect at that moment.
         */
        DEALS(ApplicationController.getContext().getString(R.string.deals), FontIcons.icon_menu_hukd) {
            @Override
            public Fragment createFragment() {
                return new MainThreadListFragment();
            }
        },
        SEARCH(ApplicationController.getContext().getString(R.string.search), FontIcons.icon_menu_search) {
            @Override
            public Fragment createFragment() {
                return new SearchThreadsFragment();
            }
        },
        MYDEALZ_FEED(ApplicationController.getContext().getString(R.string.mydealz_feed), FontIcons.icon_deal) {
            @Override
            public Fragment createFragment() {
                return new FeedListFragment();
            }
        },
        ACTIVITY(ApplicationController.getContext().getString(R.string.activity), FontIcons.icon_menu_activity) {
            @Override
            public Fragment createFragment() {
                return new UserActivityListFragment();
            }
        },
        MESSAGES(ApplicationController.getContext().getString(R.string.messages_short), FontIcons.icon_menu_pm) {
            @Override
            public Fragment createFragment() {
                // Signed-out users get the login splash in messaging style; signed-in users get
                // the conversations list.
                if (!CoreController.getCurrentUserRepository().isLoggedIn()) {
                    LoginSplashFragment fragment = new LoginSplashFragment();
                    fragment.setSplashStyle(LoginSplashWidget.SplashStyle.MESSAGING);
                    return fragment;
                } else {
                    ConversationsListFragment fragment = new ConversationsListFragment();
                    return fragment;
                }
            }
        },
        USER_ACCOUNT(ApplicationController.getContext().getString(R.string.user_account_short), FontIcons.icon_menu_profile) {
            @Override
            public Fragment createFragment() {
                // Here sign-in is judged by whether a current user exists, and that user's
                // username reaches the account fragment under "ARG_KEY_USERNAME".
                if (CoreController.getCurrentUserRepository().getCurrentUser() == null) {
                    return new LoginSplashFragment();
                } else {
                    UserAccountAndThreadsListFragment fragment = new UserAccountAndThreadsListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_KEY_USERNAME", CoreController.getCurrentUserRepository().getCurrentUser().getUsername());
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
        };

        private String title;
        private FontIcons icon;

        Tabs(String title, FontIcons icon) {
            this.title = title;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Colors the icon by selection state and sizes it to toolbar_icon_size; if a resource is
         * missing the stack trace is printed and null is returned.
         */
        public Drawable getIcon(boolean selected) {
            IconDrawable iconDrawable = null;
             try {
                 int size = (int) ApplicationController.getContext().getResources().getDimension(R.dimen.toolbar_icon_size);
                 iconDrawable = new IconDrawable(ApplicationController.getContext(), icon)
                         .color(selected ? ApplicationController.getContext().getResources().getColor(R.color.main_tabs_selected_tab_color) : ApplicationController.getContext().getResources().getColor(R.color.main_tabs_unselected_tab_color))
                         .sizePx(size);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            return iconDrawable;
        }

        public abstract Fragment createFragment();

    }

    /**
     * List order is the pager's position order; getItem, getPageTitle, indexOf and getIcon all
     * index into it.
     */
    private ArrayList<Tabs> tabs;

    private Drawable userIcon;

    public MainTabsPagerAdapter(FragmentManager fm) {
        super(fm);
        populateTabs();
    }

    /**
     * Order is DEALS, SEARCH, ACTIVITY, then MESSAGES if supported, then USER_ACCOUNT, so the
     * account tab sits at position 4 with messages and at 3 without. Rebuilding the list does not
     * notify the pager by itself.
     */
    public void populateTabs() {
        tabs = new ArrayList<>();
        tabs.add(Tabs.DEALS);
        tabs.add(Tabs.SEARCH);
        tabs.add(Tabs.ACTIVITY);
        if (CoreController.getConfigurationRepository().arePrivateMessagesSupported()) {
            tabs.add(Tabs.MESSAGES);
        }
        tabs.add(Tabs.USER_ACCOUNT);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment from the tab's factory, so the sign-in checks run again
        // whenever the pager asks for the page.
        return tabs.get(position).createFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks these fragments as stale so the pager destroys and recreates them on
        // a data-set change; all other fragments keep their place.
        if (object instanceof LoginSplashFragment ||
                object instanceof UserAccountAndThreadsListFragment ||
                object instanceof ConversationsListFragment ||
                object instanceof UserActivityListFragment) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public Drawable getIcon(int position, boolean selected) {
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        // The user icon is used only for the account tab while a user is signed in, for both
        // selected and unselected states; otherwise the font icon is built. If USER_ACCOUNT is
        // absent, indexOf gives -1 and no position matches.
        if (position == indexOf(Tabs.USER_ACCOUNT) && currentUser != null && userIcon != null) {
            return userIcon;
        } else {
            return tabs.get(position).getIcon(selected);
        }
    }

    /**
     * Compares by identity, which is exact for enum constants; returns -1 when the tab is missing
     * or the list is not built.
     */
    public int indexOf(Tabs tab) {
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i ++) {
                if (tab == tabs.get(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public TabBarView.TabAppearance getTabAppearance(TabBarView.ScreenOrientation screenOrientation) {
        return TabBarView.TabAppearance.ICON_AND_TEXT_VERTICAL;
    }

    /**
     * Only stores the drawable; getIcon returns it from its next call.
     */
    public void setUserIcon(Drawable userIcon) {
        this.userIcon = userIcon;
    }

}
