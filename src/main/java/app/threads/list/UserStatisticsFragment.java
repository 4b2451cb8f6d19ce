/*
 * Shows one user's statistics from a local content query and refreshes them with a network sync. A
 * cursor loader reads nine statistic columns for userId into UserStatisticsAdapter. On its first
 * delivery, while firstRequestDone is true, refreshContent starts the UserSyncTask loader, and
 * handleActionResult turns that task's result code into the list, a not-found screen or an error.
 * userId comes from a parent UserProfileFragment when there is one, otherwise from arguments or
 * saved state, and both values are saved so a recreated fragment can skip a repeat sync.
 */
package app.threads.list;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import app.database.ContentCursorLoader;
import app.forum.tasks.base.BaseTask;
import app.action.request.UserSyncTask;
import provider.ContentUris;
import app.content.editor.VisibilityAwareFragment;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.Titled;
import adapters.UserStatisticsAdapter;
import app.domain.model.JsonPayload.Builder;
import app.util.ScreenArgs;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

/**
 * The fragment will display the statistic details of a user
 */
public class UserStatisticsFragment extends VisibilityAwareFragment<RecyclerView, UserStatisticsAdapter> implements Titled {

    /**
     * Stays true until the first cursor delivery has started a sync, so true means the sync
     * request is still due.
     */
    public boolean firstRequestDone = true;

    /**
     * Holds -1 until onActivityCreated resolves it, then serves as the query selection argument,
     * the sync argument and the title id.
     */
    public long userId = -1;

    /**
     * Creates a {@link UserStatisticsFragment} to display details of a user
     */
    public UserStatisticsFragment() {
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_USER_STATISTICS_BADGES;
    }

    /**
     * Does nothing, because all statistics come from one cursor and there are no further pages to
     * load.
     */
    @Override
    public void onLoadNextPage(RecyclerView pageView) {
    }

    @Override
    public void onPageIndexChanged(RecyclerView pageView, int previousIndex, int currentIndex) {
    }

    @Override
    public long getTitleId() {
        return userId;
    }

    @Override
    public Builder getInformation() {
        final Builder info = ScreenArgs.create("screen_name", "user_profile");
        info.put("user_id", userId);
        return info;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        switch (loaderId) {
            case R.id.loader_query_user_statistics:
                // Read from the args bundle rather than the field; onActivityCreated supplies that
                // bundle only when the loader is first created.
                final long userId = args.getLong("arg:user_id", -1);
                return new ContentCursorLoader(getContext(), ContentUris.userStatisticsUri,
                        new String[]{"user_statistics_deal_count", "user_statistics_discussion_count",
                                "user_statistics_comment_count", "user_statistics_discussion_comment_count",
                                "user_statistics_hottest_deal_temp", "user_statistics_average_deal_temp",
                                "user_statistics_percentage_of_hot_deals", "user_statistics_like_count",
                                "user_statistics_follower_count"},
                        "user_statistics_id = ?", new String[]{String.valueOf(userId)}, null);
            default:
                return super.onCreateLoader(loaderId, args);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_user_statistics:
                pageAdapter.swapCursor(null);
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_user_statistics:
                final ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                // While the activity is finishing, the delivered cursor is not shown and the
                // adapter is emptied instead.
                if (getActivity().isFinishing()) {
                    cursorLoader.toString();
                    pageAdapter.swapCursor(null);
                } else {
                    pageAdapter.swapCursor(cursor);
                    restoreSavedScroll();
                    // Only the first delivery starts a sync, and the flag is cleared before
                    // refreshContent so later deliveries fall through to the empty check.
                    if (firstRequestDone) {
                        firstRequestDone = false;
                        refreshContent(true);
                    } else if (cursor == null || cursor.getCount() == 0) {
                        // Only later deliveries that have no rows or a null cursor switch the
                        // empty view type; the first delivery never does this, even when it is
                        // empty.
                        emptyView.setType(EmptyView.Type.EMPTY_USER_STATISTICS_BADGES);
                    }
                }
                break;
            default:
                super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        final Fragment parentFragment = getParentFragment();

        // Resolving parent ID
        if (parentFragment instanceof UserProfileFragment) {
            // The id is taken from the parent rather than from arguments, so a statistics fragment
            // under a profile screen shows that profile's user.
            final long parentId = ((UserProfileFragment) parentFragment).userId;
            this.userId = parentId;
            // For example, a saved id of 42 and a parent id of 42 leave the flag false so no sync
            // runs, while a parent id of 7 sets it true.
            if (savedInstanceState != null) {
                // On restore this replaces the flag read in onCreate. A new network request is
                // forced unless the parent's id equals the value saved under "state:user_id".
                firstRequestDone = (parentId != savedInstanceState.getLong("state:user_id", -1));
            }
        } else {
            // Without a profile parent, the id comes from the arguments on a fresh start and from
            // the saved state on recreation, and either source defaults to -1.
            if (savedInstanceState == null) {
                this.userId = getArguments().getLong("arg:user_id", -1);
            } else {
                this.userId = savedInstanceState.getLong("state:user_id", -1);
            }
        }

        // userId is resolved before this call and before the loader arguments below are built from
        // it.
        super.onActivityCreated(savedInstanceState);

        // The adapter starts with no cursor, and the statistics loader fills it later through
        // swapCursor.
        pageAdapter = new UserStatisticsAdapter(null);
        setPageAdapter(pageAdapter);

        final LoaderManager loaderManager = getLoaderManager();
        @SuppressWarnings("unchecked") final Loader<?> loader = loaderManager.getLoader(R.id.loader_query_user_statistics);
        // Arguments are only needed when the loader is first created, because LoaderManager passes
        // them to onCreateLoader at that point.
        if (loader == null) {
            final Bundle args = new Bundle(1);
            args.putLong("arg:user_id", userId);
            loaderManager.initLoader(R.id.loader_query_user_statistics, args, this);
        } else {
            // An existing loader is reattached with its original query, so onCreateLoader is not
            // called and the null args are never read.
            loaderManager.initLoader(R.id.loader_query_user_statistics, null, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to true so that saved state without this key still leads to a sync;
            // onActivityCreated may replace this value when there is a profile parent.
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are read back on recreation: the id in onActivityCreated and the flag in
        // onCreate.
        outState.putLong("state:user_id", userId);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getContext().getColor(R.color.user_statistics_badges_background));
    }

    @Override
    public void refreshContent(boolean userInitiated) {
        super.refreshContent(userInitiated);
        final Bundle args = new Bundle(1);
        args.putLong("arg:user_id", userId);
        // initLoader keeps an existing sync loader under this id, so a refresh while one exists
        // reuses it instead of creating a new task.
        getLoaderManager().initLoader(R.id.loader_get_user, args, loaderCallbacks);
    }

    @Override
    public int[] createLoaderIds(int count) {
        final int[] ids = new int[count + 1];
        // Same layout as other loader id lists: count 2 gives [0, 0, loader_get_user].
        ids[count] = R.id.loader_get_user;
        return ids;
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int result, Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_user:
                final UserSyncTask userSyncTask = (UserSyncTask) loader;
                // The sync outcome is judged by its result code alone, and the data bundle is
                // passed on for error handling.
                handleActionResult(result, data);
                break;
            default:
                super.onLoaderFinished(loaderId, loader, result, data);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_get_user:
                // Resetting the sync loader calls stopRefreshing, just as handleActionResult does
                // after every sync result.
                stopRefreshing();
                break;
            default:
                super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public BaseTask createLoader(int loaderId, Bundle data) {
        switch (loaderId) {
            case R.id.loader_get_user:
                return createUserLoader(data);
            default:
                return super.createLoader(loaderId, data);
        }
    }

    public final BaseTask createUserLoader(Bundle data) {
        return new UserSyncTask(getContext(), data);
    }

    public final void handleActionResult(int resultCode, Bundle data) {
        // Code 1 shows the list. Codes 61520 and 61534 first call showUserNotFound on the hosting
        // activity, cast to UserProfileActivity, and then fall through to the generic handler like
        // every other code.
        switch (resultCode) {
            case 1:
                showList();
                break;

            case 61520:
            case 61534:
                ((UserProfileActivity) getActivity()).showUserNotFound();
                // falls through to the generic error handling
            default:
                ErrorDisplay.handleFragmentError(this, resultCode, data, getDestination());
        }

        // Runs for every result code, including the success code 1.
        stopRefreshing();
    }
}
