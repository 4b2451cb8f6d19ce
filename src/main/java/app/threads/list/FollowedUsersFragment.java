/*
 * Shows the users the signed-in account follows, filled from a local content query and refreshed
 * from the network in pages. The cursor loader for loader_query_followed_users feeds
 * onUsersLoaded, which swaps the adapter cursor. On the first delivery it forces refreshContent,
 * which starts the PageTask loader whose result reaches handleUpdate. Scrolling or retry calls
 * loadNextPage, whose result reaches handlePageResult and sets the adapter's tail row. Follow
 * toggles go through a lazily created UserFollowLoaderHelper, whose state and the firstRequestDone
 * flag survive recreation through the instance-state Bundle.
 */
package app.threads.list;

import app.util.ScreenArgs;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.SuggestedItemsAdapter;
import app.action.request.PageTask;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.DecoratedListFragment;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.post.thread.UserFollowLoaderHelper;
import app.thread.deal.adapters.UserRowPresenter;
import app.thread.viewholders.BaseFollowHolder;
import app.thread.viewholders.TextViewHolder;
import app.thread.viewholders.FollowHolder;

public class FollowedUsersFragment extends DecoratedListFragment<RecyclerView, SuggestedItemsAdapter> implements UserRowPresenter.Callbacks {

    public UserFollowLoaderHelper followDelegate;

    /**
     * Starts true so that the first cursor delivery, even one served from the local cache,
     * triggers a network refresh; it is saved and restored so a recreated fragment does not
     * refetch.
     */
    public boolean firstRequestDone = true;

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.builder("screen_name", "followed_users");
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_FOLLOWED_USERS;
    }

    @Override
    public int[] createLoaderIds(int initialLoaderSize) {
        // appends this fragment's loader ids after the inherited ones
        int[] loaderIds = new int[initialLoaderSize + 2];
        // Both ids are handled in onLoaderFinished, onLoaderReset and createLoader.
        loaderIds[initialLoaderSize] = R.id.loader_get_followed_users;
        loaderIds[initialLoaderSize + 1] = R.id.loader_get_followed_users_before;
        return loaderIds;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id != R.id.loader_query_followed_users) {
            super.onCreateLoader(id, args);
            throw null;
        }

        return createUserQuery();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() != R.id.loader_query_followed_users) {
            super.onLoadFinished(loader, cursor);
            throw null;
        }
        onUsersLoaded(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_followed_users) {
            super.onLoaderReset(loader);
            throw null;
        }
    }

    @Override
    public void onFollowClicked(View view, FollowHolder holder) {
        if (followDelegate == null) {
            followDelegate = new UserFollowLoaderHelper<>(this, true);
        }
        // Passing the inverse of the row's current state makes each click a toggle.
        followDelegate.setFollow(holder.userId, !holder.following);
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask task, int errorCode,
                                 Bundle data) {
        if (loaderId == R.id.loader_get_followed_users) {
            handleUpdate(errorCode, data);
        } else if (loaderId == R.id.loader_get_followed_users_before) {
            handlePageResult(errorCode, data);
        } else {
            super.onLoaderFinished(loaderId, task, errorCode, data);
            throw null;
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask task) {
        if (loaderId != R.id.loader_get_followed_users
                && loaderId != R.id.loader_get_followed_users_before) {
            super.onLoaderReset(loaderId, task);
            throw null;
        }
    }

    @Override
    public void onRetryClicked(View view, TextViewHolder holder) {
        loadNextPage();
    }

    @Override
    public void onLoadNextPage(RecyclerView recyclerView) {
        loadNextPage();
    }

    @Override
    public void onPageIndexChanged(RecyclerView view, int lastVisible, int firstVisible) {
    }

    @Override
    public void refreshContent(boolean force) {
        super.refreshContent(force);
        // LoaderManager.initLoader reuses an existing loader with this id instead of starting a
        // new one.
        getLoaderManager().initLoader(R.id.loader_get_followed_users, null, loaderCallbacks);
    }

    @Override
    public BaseTask createLoader(int id, Bundle arguments) {
        if (id != R.id.loader_get_followed_users
                && id != R.id.loader_get_followed_users_before) {
            super.createLoader(id, arguments);
            throw null;
        }
        return new PageTask(getContext(), arguments);
    }

    @Override
    public void onUserClick(View view, BaseFollowHolder banneredHolder) {
        UserProfileActivity.startWithBanner(getActivity(), banneredHolder.userId,
                banneredHolder.hasUserTypeBanner);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SuggestedItemsAdapter adapter = new SuggestedItemsAdapter(getContext(), null,
                this, com.bumptech.glide.Glide.with(this));
        // The adapter starts with a null cursor and gets its rows when the query loader started
        // below finishes.
        pageAdapter = adapter;
        setPageAdapter(adapter);

        if (savedInstanceState != null) {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }

        if (followDelegate != null) {
            // followDelegate is only non-null here if onCreate rebuilt it from saved state, so
            // restoring loaders depends on onCreate running first.
            followDelegate.restoreLoaders(savedInstanceState);
        }

        getLoaderManager().initLoader(R.id.loader_query_followed_users, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout_with_landscape_margins,
                container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("state:first_request_done", firstRequestDone);
        if (followDelegate != null) {
            // Written only when the helper exists; onCreate checks for this key before rebuilding
            // the helper.
            outState.putBundle("state:followable_user_follow_delegate_state",
                    followDelegate.saveState());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null
                && savedInstanceState.containsKey(
                "state:followable_user_follow_delegate_state")) {
            followDelegate = new UserFollowLoaderHelper<>(this,
                    savedInstanceState
                            .getBundle("state:followable_user_follow_delegate_state"));
        }
    }

    public final ContentCursorLoader createUserQuery() {
        String[] projection = {
                "users_id",
                "users_username",
                "users_has_profile_user_type_banner",
                "users_joined",
                "users_icon_list_url",
                "users_followable",
                "users_followed",
                "users_user_type_icon_url",
                "users_flags",
                "badges_uri_large_small"};
        // Matches only rows in that list whose users_followed value equals 1, so a user drops out
        // of the list once the stored follow flag changes. Rows are ordered by user_lists_order.
        String[] selectionArgs = {ThreadQueries.getListKeyOne(), "1"};
        return new ContentCursorLoader(getContext(),
                ActivitiesUri.USER_LISTS,
                projection,
                "user_lists_list_id = ? AND users_followed = ?",
                selectionArgs,
                "user_lists_order");
    }

    public final void onUsersLoaded(Cursor cursor) {
        ((SuggestedItemsAdapter) pageAdapter).swapCursor(cursor);
        // The observer is notified after the swap so dependent views see the new item count.
        adapterObserver.onChanged();

        if (firstRequestDone) {
            firstRequestDone = false;
            // Clearing the flag first means the cursor delivery caused by this refresh falls into
            // the else branch rather than refreshing again.
            refreshContent(true);
        } else {
            // The empty state is set only after the first network request has been issued, so an
            // empty local cache on first load does not show it.
            if (cursor == null || cursor.getCount() == 0) {
                emptyView.setType(EmptyView.Type.EMPTY_FOLLOWED_USERS);
            }
        }
    }

    public final void handlePageResult(int returnCode, Bundle data) {
        // Return codes 1 and 2 set tail type 2. Codes 5, 10 and 12 also show an error snackbar,
        // and those and every other code set tail type 1.
        if (returnCode == 1 || returnCode == 2) {
            ((SuggestedItemsAdapter) pageAdapter).setTailType(2);
        } else if (returnCode == 5
                || returnCode == 10
                || returnCode == 12) {
            ErrorDisplay.showErrorSnackbar(getActivity(), returnCode, data, getDestination());
            ((SuggestedItemsAdapter) pageAdapter).setTailType(1);
        } else {
            ((SuggestedItemsAdapter) pageAdapter).setTailType(1);
        }
    }

    public final void handleUpdate(int returnCode, Bundle data) {
        // Code 1 shows the list. The listed error codes are passed to the shared fragment error
        // handler, and codes such as 3, 7 or any unlisted value are ignored.
        switch (returnCode) {
            case 1: {
                showList();
                break;
            }
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12: {
                ErrorDisplay.handleFragmentError(this, returnCode, data, getDestination());
                break;
            }
            default:
                break;
        }

        // Runs after the switch for every return code, so the refresh indicator stops whether the
        // request succeeded, failed or returned an unlisted code.
        stopRefreshing();
    }

    public final void loadNextPage() {
        ((SuggestedItemsAdapter) pageAdapter).setTailType(0);

        final int pageSize = 25;
        // Integer division by the page size; for example 50 items give 2 full pages and request
        // page 3, and 30 items give 1 and request page 2.
        final int pages = ((SuggestedItemsAdapter) pageAdapter)
                .getItemCount() / pageSize;
        final int pageIndex = pages + 1;

        final Bundle arguments = new Bundle(1);
        arguments.putInt("arg:page", pageIndex);
        // If a loader with this id already exists, initLoader keeps it and does not apply these
        // new arguments.
        getLoaderManager().initLoader(R.id.loader_get_followed_users_before,
                arguments, loaderCallbacks);
    }
}
