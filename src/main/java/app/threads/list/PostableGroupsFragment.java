/*
 * Lets the user pick a group to post in and returns it to the calling activity. Two loaders work
 * together: the postable-groups cursor query reads the group list for the current thread type, and
 * a task loader under a second id runs a request with the same thread type. The first cursor to
 * arrive starts that request once, tracked by doFirstRequest, which is saved with the selected
 * group and thread type across restores. The request's status either shows the list or goes to the
 * shared error display, and tapping a group sets the result with its id and name and finishes the
 * activity.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.PepperSingleTypeAdapter;
import app.action.request.TwoModeAction;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ErrorDisplay;
import app.content.editor.MultiLoaderFragment;
import app.core.Refreshable;
import app.domain.model.JsonPayload;
import app.forum.tasks.GroupListTask;
import app.forum.tasks.base.BaseTask;
import app.thread.viewholders.GroupItem;

import com.bumptech.glide.Glide;

import androidx.loader.content.Loader;

/**
 * App screen allowing the selection of a group to which to post in.
 *
 * Returns the selected group as the activity result.
 */
public class PostableGroupsFragment extends MultiLoaderFragment<RecyclerView, PepperSingleTypeAdapter>
        implements PepperSingleTypeAdapter.Listener, Refreshable {

    /**
     * Handed to the adapter; comes from arguments on first creation and from saved state
     * afterwards.
     */
    public long selectedMainGroupId;
    public boolean doFirstRequest = true;
    /**
     * 1 is the fallback when arguments or saved state lack the key; 3 switches the screen name
     * used for analytics.
     */
    public long threadTypeId = 1L;

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {
        if (id == R.id.loader_query_postable_groups) {
            // GroupListTask serves as the cursor loader, and the arguments carry the thread type
            // set in onActivityCreated.
            return new GroupListTask(requireContext(), arguments);
        }
        return super.onCreateLoader(id, arguments);
    }

    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder information = new JsonPayload.Builder();
        String screenName;
        // Thread type 3 posts to discussion groups.
        if (threadTypeId == 3L) {
            screenName = "discussion_post_groups";
        } else {
            screenName = "deal_post_groups";
        }
        information.put("screen_name", screenName);
        return information;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's cursor when the groups query is reset; other ids go to the
        // superclass.
        if (loader.getId() == R.id.loader_query_postable_groups) {
            ((PepperSingleTypeAdapter) pageAdapter).swapCursor(null);
        } else {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes through the same request path as the first cursor.
        loadPostableGroups();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == R.id.loader_query_postable_groups) {
            GroupListTask groupListTask = (GroupListTask) loader;
            applyGroupCursor(cursor);
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored state takes priority over arguments, so a recreated screen keeps its group,
            // its thread type and whether the request was already started.
            selectedMainGroupId = savedInstanceState.getLong(
                    "state:selected_main_group_id");
            doFirstRequest = savedInstanceState.getBoolean("state:do_first_request", true);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 1L);
        } else {
            final Bundle args = getArguments();
            // Arguments are read without a null check, so callers must always supply them.
            selectedMainGroupId = args.getLong("arg:selected_main_group_id");
            threadTypeId = args.getLong("arg:thread_type_id", 1L);
        }
        pageAdapter = new PepperSingleTypeAdapter(
                requireContext(),
                null,
                this,
                Glide.with(this),
                selectedMainGroupId
        );
        setPageAdapter(pageAdapter);
        // The loading state is set before the loaders start, so the screen does not look empty
        // while waiting.
        emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
        final Bundle firstRequestArgs = new Bundle(1);
        firstRequestArgs.putLong("arg:thread_type_id", threadTypeId);
        // restartLoader discards any existing query loader and runs the query again on every
        // activity creation, unlike the initLoader call in loadPostableGroups.
        getLoaderManager().restartLoader(R.id.loader_query_postable_groups, firstRequestArgs, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_group_selection,
                container,
                false
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenNameResId;
        if (threadTypeId == 3L) {
            screenNameResId = "discussion_post_groups";
        } else {
            screenNameResId = "deal_post_groups";
        }
        Activity activity = requireActivity();
        AnalyticsEvents.logCurrentScreen(activity, screenNameResId);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        savedState.putBoolean("state:do_first_request", doFirstRequest);
        savedState.putLong("state:selected_main_group_id",
                selectedMainGroupId);
        savedState.putLong("state:thread_type_id", threadTypeId);
    }

    @Override
    public int[] getLoaderIds(final int ids) {
        // The array is one slot longer than ids, with this screen's task id in the last slot and
        // the others left at 0; for ids 2 the result is {0, 0, id}.
        final int[] loaderIds = new int[ids + 1];
        loaderIds[ids] = R.id.loader_get_postable_groups;
        return loaderIds;
    }

    /**
     * Paging is not used on this screen, so page events are ignored.
     */
    @Override
    public void onPageIndexChanged(RecyclerView recyclerView, int pageIndex, int totalPages) {

    }

    @Override
    public void onLoadNextPage(RecyclerView view) {

    }

    @Override
    public void onGroupClick(View view, GroupItem groupItem) {
        final Intent result = new Intent();
        // Both values come from the tapped item; the calling activity reads them under these extra
        // keys.
        result.putExtra("com.belnerex.pelando.extra:selected_main_group_id", groupItem.mainGroupId);
        result.putExtra("com.belnerex.pelando.extra:selected_main_group_name", groupItem.mainGroupName);
        final Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onLoaderFinished(int loaderId, BaseTask loader, int statusCode, Bundle resultData) {
        if (loaderId == R.id.loader_get_postable_groups) {
            TwoModeAction task = (TwoModeAction) loader;
            // Status 1 shows the list. Any other status goes to the shared fragment error
            // handling.
            handleLoaderError(statusCode, resultData);
        } else {
            super.onLoaderFinished(loaderId, loader, statusCode, resultData);
        }
    }

    @Override
    public void onLoaderReset(int loaderId, BaseTask loader) {
        // Nothing is released for the request loader.
        if (loaderId != R.id.loader_get_postable_groups) {
            super.onLoaderReset(loaderId, loader);
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id == R.id.loader_get_postable_groups) {
            return new TwoModeAction(requireContext(), args);
        }
        return super.createLoader(id, args);
    }


    /**
     * Handles every status: 1 shows the list, and any other is passed with the result data and the
     * screen's destination to the shared error handler.
     */
    public final void handleLoaderError(int statusCode, Bundle resultData) {
        if (statusCode == 1) {
            showList();
        } else {
            ErrorDisplay.handleFragmentError(
                    this,
                    statusCode,
                    resultData,
                    getDestination()
            );
        }
    }

    public final void applyGroupCursor(Cursor cursor) {
        ((PepperSingleTypeAdapter) pageAdapter).swapCursor(cursor);
        int count = 0;
        if (cursor != null) count = cursor.getCount();
        // The first cursor clears the flag and starts the request whatever its row count; later
        // null or empty cursors set EMPTY_NONE, and cursors with rows only update the adapter.
        if (doFirstRequest) {
            doFirstRequest = false;
            loadPostableGroups();
        } else if (cursor == null || cursor.getCount() == 0) {
            emptyView.setType(EmptyView.Type.EMPTY_NONE);
        }
    }

    public final void loadPostableGroups() {
        final Bundle firstRequestArgs = new Bundle(1);
        firstRequestArgs.putLong("arg:thread_type_id", threadTypeId);
        // The thread type goes with the request so it matches the argument used by the groups
        // query.
        getLoaderManager().initLoader(R.id.loader_get_postable_groups, firstRequestArgs, loaderCallbacks);
    }
}
