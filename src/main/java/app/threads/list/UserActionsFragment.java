/*
 * Shows a user's actions from a local content query and keeps them in step with the server through
 * three sync tasks: latest, footer (older rows) and partial (a window of rows). onActivityCreated
 * takes the user id from a parent UserProfileFragment, or from arguments or saved state. It then
 * builds the adapter and starts the cursor query. The first cursor delivered while
 * firstRequestDone is set triggers refreshContent, which fetches the latest actions. Reaching the
 * list end fetches rows older than the last timestamp, and moving to a later page re-checks a
 * window of up to 25 rows. Sync results come back through onLoaderFinished and set the footer
 * state or the error display.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import com.app.client.main.ui.adapters.UserActionsAdapter;
import app.action.request.ActionsSyncTask;
import app.action.request.PartialActionsSyncTask;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.VisibilityAwareFragment;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.notification.contract.Titled;
import app.util.ScreenArgs;
import app.thread.viewholders.BaseTimestampedViewHolder;
import app.thread.viewholders.TextViewHolder;
import app.ui.activity.base.CommentNavigator;
import app.ui.decoration.BaseDividerDecoration;
import androidx.loader.content.Loader;

public class UserActionsFragment extends VisibilityAwareFragment<RecyclerView, UserActionsAdapter>
        implements UserActionsAdapter.Listener, Titled {

    /**
     * Starts true. onLoadFinished clears it on the first cursor and starts one refresh. It is
     * saved and restored across recreation, and recomputed when the fragment sits inside a profile
     * fragment.
     */
    public boolean firstRequestDone = true;
    /**
     * -1 means no user. The cursor query is only started when this is above -1.
     */
    public long userId = -1;

    public UserActionsFragment() {
        super();
    }

    /**
     * Opens the thread only when both updatedAt and expiresAt are set (not -1). These two values
     * and createdAt are passed positionally to createThreadIntent.
     */
    public void onItemClick(View clickedView, BaseTimestampedViewHolder
            holder) {
        if (holder.updatedAt > -1L && holder.expiresAt > -1L) {
            Activity activity = getActivity();
            Intent intent = CommentNavigator.createThreadIntent(activity, getDestination(), true,
                    holder.updatedAt, holder.expiresAt, holder.createdAt, null);
            activity.startActivity(intent);
        }
    }

    /**
     * With rows present, asks only for actions between row 0's timestamp and the one at position
     * min(count-1, 24). For example, 40 rows give positions 0 and 24, and 10 rows give 0 and 9.
     * With no rows, only the user id is sent.
     */
    public final void loadLatestActions() {
        Bundle args = new Bundle(3);
        args.putLong("arg:user_id", userId);
        int count = pageAdapter.getCursorCount();
        if (count > 0) {
            long fromTimestamp = pageAdapter.getLongAtPosition(0, "actions_updated");
            // at most the first 25 rows are checked again
            int limitPosition = count-1;
            if (limitPosition > 24) {
                limitPosition = 24;
            }
            long toTimestamp = pageAdapter.getLongAtPosition(limitPosition,
                    "actions_updated");
            // If either end's timestamp is 0 or less, no window is added and the request carries
            // just the user id.
            if (fromTimestamp > 0 && toTimestamp > 0) {
                args.putLong("arg:partial_after", fromTimestamp);
                args.putLong("arg:partial_not_after", toTimestamp);
            }
        }
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        loaderManager.initLoader(R.id.loader_get_pepper_actions_latest, args, loaderCallbacks);
    }

    @Override public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_USER_PEPPER_ACTIONS;
    }

    /**
     * Fetches rows older than the last cursor row, and sets the tail to type 0 while waiting.
     * handleFooterResult then sets 2 on success or 1 on failure, and onRetryClicked calls back
     * here. Nothing happens when the last timestamp is 0 or less.
     */
    public final void loadFooterActions() {
        long lastDateTimestamp = pageAdapter.getLastCursorLong("actions_updated");
        if (lastDateTimestamp > 0L) {
            Bundle args = new Bundle(2);
            args.putLong("arg:user_id", userId);
            args.putLong("arg:after", lastDateTimestamp);

            androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
            loaderManager.initLoader(R.id.loader_get_pepper_actions_footer, args, loaderCallbacks);

            pageAdapter.setTailType(0);
        }
    }

    /**
     * Builds the local query: the listed columns for rows whose actions_user_id matches the id in
     * args, ordered by actions_updated with the newest first. Row 0 is therefore the newest
     * action, which loadLatestActions relies on.
     */
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_pepper_actions:
                long userId = args.getLong("arg:user_id", -1L);
                final String[] projection = new String[] {
                        "actions_id", "actions_text", "actions_type_id", "actions_thread_id",
                        "actions_comment_id", "actions_updated", "actions_force_generic_display",
                        "actions_image_uri", "threads_title", "threads_type", "threads_icon_list_url",
                        "threads_expired", "threads_is_nsfw", "threads_is_trending",
                        "threads_is_super_hot", "threads_temperature_level", "threads_submitted",
                        "threads_previous_vote", "threads_tracking_pixel_url",
                        "threads_display_price_as_free", "threads_display_update_pending",
                        "threads_status", "threads_show_bumped_status", "merchants_name",
                        "users_username", "users_has_profile_user_type_banner",
                        "users_user_type_icon_url", "users_flags"
                };
                Uri contentUri = ActivitiesUri.ACTIONS;
                String selection = "actions_user_id = ?";
                // The id is bound as a string argument rather than written into the selection; for
                // example, user 42 becomes "42".
                String[] selectionArgs = new String[] {String.valueOf(userId)};
                return new ContentCursorLoader(getContext(), contentUri, projection,
                        selection, selectionArgs, "actions_updated DESC");
            default:
                return super.onCreateLoader(id, args);
        }
    }

    @Override public long getTitleId() {
        return userId;
    }

    @Override public JsonPayload.Builder getInformation() {
        JsonPayload.Builder screenInfo = ScreenArgs.of("screen_name", "user_profile");
        screenInfo.put("user_id", userId);
        return screenInfo;
    }

    @Override public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_pepper_actions:
                break;
            default:
                super.onLoaderReset(loader);
        }
    }

    @Override public void onLoadNextPage(RecyclerView view) {
        loadFooterActions();
    }

    /**
     * Page 0 requests the latest actions only when no latest loader exists yet. Any other position
     * checks a window from the selected row to min(selectedPosition + 24, count - 1). For example,
     * with 100 rows, selecting 10 gives 10..34 and selecting 90 gives 90..99. The window is sent
     * only when both timestamps are positive.
     */
    @Override public void onPageIndexChanged(RecyclerView pageView, int position, int selectedPosition) {
        switch (position) {
            case 0:
                Loader loader = getLoaderManager().getLoader(R.id.loader_get_pepper_actions_latest);
                if (loader == null) {
                    loadLatestActions();
                }
                break;
            default:
                int count = pageAdapter.getCursorCount();
                if (count > 0) {
                    long fromTimestamp = pageAdapter.getCursorLong(
                            pageAdapter.toCursorPosition(selectedPosition), "actions_updated");
                    int limitPosition = selectedPosition + 25 - 1 > count - 1 ? count - 1 :
                            selectedPosition + 25 - 1;
                    long toTimestamp = pageAdapter.getLongAtPosition(limitPosition,
                            "actions_updated");
                    if (fromTimestamp > 0 && toTimestamp > 0) {
                        Bundle args = new Bundle(3);
                        args.putLong("arg:user_id", userId);
                        args.putLong("arg:after", fromTimestamp);
                        args.putLong("arg:not_after", toTimestamp);

                        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
                        loaderManager.initLoader(R.id.loader_get_pepper_actions_partial, args, loaderCallbacks);
                    }
                }
        }
    }

    /**
     * A finishing activity gets a null cursor and nothing else. Otherwise the list is shown. The
     * first non-null cursor starts a clearing refresh, even when it has no rows. Later empty
     * cursors show the empty-actions view.
     */
    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_pepper_actions:
                ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                if (getActivity().isFinishing()) {
                    cursorLoader.toString();
                    pageAdapter.swapCursor(null);
                    return;
                }
                pageAdapter.swapCursor(cursor);
                showList();
                if (cursor != null) {
                    if (firstRequestDone) {
                        firstRequestDone = false;
                        refreshContent(true);
                    } else if (cursor.getCount() == 0) {
                        emptyView.setType(EmptyView.Type.EMPTY_USER_PEPPER_ACTIONS);
                    }
                }
                break;
            default:
                super.onLoadFinished(loader, cursor);
        }
    }

    /**
     * Inside a profile fragment, the parent's id is used. On restore, firstRequestDone becomes
     * true only when that id differs from the saved one, so a page restored for the same user
     * keeps its already-loaded state. Without such a parent, the id comes from the arguments on
     * first creation and from saved state afterwards.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        long previousUserId = -1L;
        Fragment parent = getParentFragment();
        if (parent instanceof UserProfileFragment) {
            UserProfileFragment parentProfile = (UserProfileFragment) parent;
            previousUserId = parentProfile.userId;
            userId = previousUserId;
            if (savedInstanceState != null) {
                long savedUserId = savedInstanceState.getLong("state:user_id", -1L);
                firstRequestDone = previousUserId != savedUserId;
            }
        } else if (savedInstanceState == null) {
            userId = getArguments().getLong("arg:user_id", -1L);
        } else {
            userId = savedInstanceState.getLong("state:user_id", -1L);
        }
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no cursor; rows arrive through swapCursor in onLoadFinished.
        pageAdapter = new UserActionsAdapter(getContext(), null, this, com.bumptech.glide.Glide.with(this));
        setPageAdapter(pageAdapter);
        recyclerView.addItemDecoration(new BaseDividerDecoration(getContext(), false));

        if (userId > -1L) {
            androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
            Loader loader = loaderManager.getLoader(R.id.loader_query_pepper_actions);
            // A new loader needs the user id in args. An existing loader is only reconnected to
            // these callbacks: initLoader does not call onCreateLoader for it, so the null args
            // are never read.
            if (loader == null) {
                Bundle args = new Bundle(1);
                args.putLong("arg:user_id", userId);
                loaderManager.initLoader(R.id.loader_query_pepper_actions, args, this);
            } else {
                loaderManager.initLoader(R.id.loader_query_pepper_actions, null, this);
            }
        }
    }

    /**
     * Runs before onActivityCreated, so the profile-parent branch there can overwrite the flag
     * restored here.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            firstRequestDone = savedInstanceState.getBoolean("state:first_request_done", true);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    /**
     * Both values saved here are the ones onCreate and onActivityCreated read back.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("state:user_id", userId);
        outState.putBoolean("state:first_request_done", firstRequestDone);
    }

    /**
     * After the superclass refresh, this always asks for the latest actions, so swipe refreshes
     * and the first cursor both go through loadLatestActions.
     */
    @Override public void refreshContent(boolean clearOld) {
        super.refreshContent(clearOld);
        loadLatestActions();
    }

    /**
     * Adds three ids after the count slots. For example, count 1 gives a 4-slot array with latest,
     * footer and partial at indexes 1, 2 and 3.
     */
    @Override public int[] createLoaderIds(int count) {
        int[] loaderIds = new int[count + 3];
        loaderIds[count + 0] = R.id.loader_get_pepper_actions_latest;
        loaderIds[count + 1] = R.id.loader_get_pepper_actions_footer;
        loaderIds[count + 2] = R.id.loader_get_pepper_actions_partial;
        return loaderIds;
    }

    /**
     * Latest and footer share ActionsSyncTask and differ only by their args: the
     * partial_after/partial_not_after window versus a single after timestamp.
     */
    @Override public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_get_pepper_actions_partial:
                return new PartialActionsSyncTask(getContext(), args);
            case R.id.loader_get_pepper_actions_latest:
            case R.id.loader_get_pepper_actions_footer:
                return new ActionsSyncTask(getContext(), args);
            default:
                return super.createLoader(id, args);
        }
    }

    @Override public void onLoaderFinished(int id, BaseTask task, int resultCode, Bundle args) {
        switch (id) {
            case R.id.loader_get_pepper_actions_partial:
                PartialActionsSyncTask actionsSyncTask2 = (PartialActionsSyncTask) task;
                handlePartialResult(resultCode);
                break;
            case R.id.loader_get_pepper_actions_footer:
                ActionsSyncTask actionsSyncTask = (ActionsSyncTask) task;
                handleFooterResult(resultCode);
                break;
            case R.id.loader_get_pepper_actions_latest:
                actionsSyncTask = (ActionsSyncTask) task;
                handleLatestResult(resultCode, args);
                break;
            default:
                super.onLoaderFinished(id, task, resultCode, args);
        }
    }

    @Override public void onRetryClicked(View v, TextViewHolder holder) {
        loadFooterActions();
    }

    @Override public void onLoaderReset(int id, BaseTask task) {
        switch (id) {
            case R.id.loader_get_pepper_actions_partial:
                break;
            case R.id.loader_get_pepper_actions_latest:
            case R.id.loader_get_pepper_actions_footer:
                break;
            default:
                super.onLoaderReset(id, task);
        }
    }

    public final void handlePartialResult(int resultCode) {

    }

    /**
     * Codes 1 and 2 set tail type 2, and other codes set tail 1. The two user codes require the
     * host to be a UserProfileActivity, because the cast fails otherwise.
     */
    public final void handleFooterResult(int resultCode) {
        switch (resultCode) {
            case 1:
            case 2:
                pageAdapter.setTailType(2);
                break;
            case 61520:
                ((UserProfileActivity) getActivity()).showUserNotFound();
                break;
            case 61534:
                UserProfileActivity userProfileActivity = (UserProfileActivity) getActivity();
                userProfileActivity.showUserDeleted();
                break;
            default:
                pageAdapter.setTailType(1);
        }
    }

    /**
     * Code 1 leaves the list as is. The user-not-found and user-deleted codes notify the hosting
     * activity, clear the list and show an error state. Whatever the code, refreshing stops
     * afterwards.
     */
    public final void handleLatestResult(int resultCode, Bundle args) {
        switch (resultCode) {
            case 1:
                break;
            case 2:
                ErrorDisplay.showErrorState(this, resultCode, args, false);
                break;
            case 61520:
                ((UserProfileActivity) getActivity()).showUserNotFound();
                pageAdapter.swapCursor(null);
                ErrorDisplay.showErrorState(this, resultCode, args, false);
                break;
            case 61534:
                UserProfileActivity userProfileActivity = (UserProfileActivity) getActivity();
                userProfileActivity.showUserDeleted();
                pageAdapter.swapCursor(null);
                ErrorDisplay.showErrorState(this, resultCode, args, false);
                break;
            default:
                ErrorDisplay.handleFragmentError(this, resultCode, args, getDestination());
                break;
        }
        stopRefreshing();
    }
}
