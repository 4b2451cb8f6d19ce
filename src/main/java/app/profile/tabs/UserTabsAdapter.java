/*
 * Supplies the five profile tabs of one user to a pager and lets an existing tab be pointed at
 * another user. getItem creates a fresh fragment per position with the user id in its arguments,
 * while TabFragmentAdapter decides when to call it and keeps the instances. bindUserId works on an
 * instance that already exists: it stores the new id and restarts that fragment's loading only if
 * the fragment is attached.
 */
package app.profile.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.content.editor.EmptyViewFragment;
import app.profile.tabs.pager.TabFragmentAdapter;
import app.threads.list.UserDealsFragment;
import app.threads.list.UserActionsFragment;
import app.threads.list.UserBadgesFragment;
import app.threads.list.UserStatisticsFragment;
import app.threads.list.UserThreadsFragment;

import com.belnerex.pelando.R;

import app.util.ScreenArgs;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

/**
 * PagerAdapter for the profile child fragments of a user (actions, threads, statistics, badges).
 */
public class UserTabsAdapter extends TabFragmentAdapter {
    /**
     * Read by getItem for every new tab. bindUserId does not change this field, so tabs created
     * after a rebind still receive the constructor value.
     */
    public long userId = -1;

    /**
     * titles fixes the page count through getCount; any position past 4 makes getItem throw.
     */
    public UserTabsAdapter(FragmentManager fm, String[] titles, long userId) {
        super(fm, titles);
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position maps to one fragment type, and each fragment gets a one-entry Bundle under
        // "arg:user_id". For example, position 3 yields a UserStatisticsFragment for this
        // adapter's user.
        switch (position) {
            case 0:
                UserActionsFragment userActionsFragment = new UserActionsFragment();
                Bundle userActionsArgs = new Bundle(1);
                userActionsArgs.putLong("arg:user_id", userId);
                userActionsFragment.setArguments(userActionsArgs);
                return userActionsFragment;

            case 1:
                UserDealsFragment threadPublishedFragment = new UserDealsFragment();
                Bundle threadPublishedArgs = new Bundle(1);
                threadPublishedArgs.putLong("arg:user_id", userId);
                threadPublishedFragment.setArguments(threadPublishedArgs);
                return threadPublishedFragment;

            case 2:
                UserThreadsFragment userThreadsFragment = new UserThreadsFragment();
                Bundle userThreadsArgs = new Bundle(1);
                userThreadsArgs.putLong("arg:user_id", userId);
                userThreadsFragment.setArguments(userThreadsArgs);
                return userThreadsFragment;

            case 3:
                UserStatisticsFragment userStatisticsFragment = new UserStatisticsFragment();
                Bundle userStatisticsArgs = new Bundle(1);
                userStatisticsArgs.putLong("arg:user_id", userId);
                userStatisticsFragment.setArguments(userStatisticsArgs);

                return userStatisticsFragment;

            case 4:
                UserBadgesFragment userBadgesFragment = new UserBadgesFragment();
                Bundle userBadgesArgs = new Bundle(1);
                userBadgesArgs.putLong("arg:user_id", userId);
                userBadgesFragment.setArguments(userBadgesArgs);
                return userBadgesFragment;

            default:
                // Positions outside 0 to 4 throw, with the position appended to the message by
                // ScreenArgs.concat.
                throw new IllegalArgumentException(ScreenArgs.concat("Unknown item, position = ", position));
        }
    }

    /**
     * f may be any EmptyViewFragment; types other than the five tab fragments are left untouched.
     * The id is stored on a matching fragment in every case, but loading restarts only when
     * isAdded is true, so a detached fragment has just its field updated.
     */
    public final void bindUserId(EmptyViewFragment f, long userId) {
        if (f instanceof UserActionsFragment) {
            UserActionsFragment targetFragment = (UserActionsFragment) f;
            targetFragment.userId = userId;
            // restartLoader replaces any loader already running under this id, so results for the
            // old user are dropped in favour of a query for the new one.
            if (targetFragment.isAdded()) {
                Bundle args = new Bundle(1);
                args.putLong("arg:user_id", targetFragment.userId);
                targetFragment.getLoaderManager().restartLoader(R.id.loader_query_pepper_actions, args, targetFragment);
            } else {
                targetFragment.toString();
            }
        } else if (f instanceof UserDealsFragment) {
            UserDealsFragment targetFragment = (UserDealsFragment) f;
            targetFragment.userId = userId;
            if (targetFragment.isAdded()) {
                // These list tabs reload through their own reloadThreads method instead of a
                // loader call made here.
                targetFragment.reloadThreads();
            } else {
                targetFragment.toString();
            }
        } else if (f instanceof UserThreadsFragment) {
            UserThreadsFragment targetFragment = (UserThreadsFragment) f;
            targetFragment.userId = userId;
            if (targetFragment.isAdded()) {
                targetFragment.reloadThreads();
            } else {
                targetFragment.toString();
            }
        } else if (f instanceof UserStatisticsFragment) {
            UserStatisticsFragment targetFragment = (UserStatisticsFragment) f;
            targetFragment.userId = userId;
            if (targetFragment.isAdded()) {
                // firstRequestDone is set to true only here and in the badges branch, not for the
                // other three tab types.
                targetFragment.firstRequestDone = true;
                LoaderManager loaderManager = targetFragment.getLoaderManager();
                Bundle queryUserStatisticsArgs = new Bundle(1);
                queryUserStatisticsArgs.putLong("arg:user_id", targetFragment.userId);
                loaderManager.restartLoader(R.id.loader_query_user_statistics, queryUserStatisticsArgs, targetFragment);
            } else {
                targetFragment.toString();
            }
        } else if (f instanceof UserBadgesFragment) {
            UserBadgesFragment targetFragment = (UserBadgesFragment) f;
            targetFragment.userId = userId;
            if (targetFragment.isAdded()) {
                // Same order as the statistics branch, except that the badges loader is
                // first destroyed before the badges query runs.
                targetFragment.firstRequestDone = true;
                LoaderManager loaderManager = targetFragment.getLoaderManager();
                // Destroying first makes the following initLoader create a new loader with the new
                // args. initLoader alone would reuse an existing loader under this id and ignore
                // the new Bundle.
                loaderManager.destroyLoader(R.id.loader_query_user_badges);
                Bundle queryUserBadgesArgs = new Bundle(1);
                queryUserBadgesArgs.putLong("arg:user_id", targetFragment.userId);
                loaderManager.initLoader(R.id.loader_query_user_badges, queryUserBadgesArgs, targetFragment);
            } else {
                targetFragment.toString();
            }
        }
    }
}
