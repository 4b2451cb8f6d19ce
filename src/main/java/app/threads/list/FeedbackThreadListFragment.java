/*
 * Shows the feedback thread list with a pinned-threads section above it, and fixes thread type 4
 * in every request bundle and default query. After each main-list update, updateThreads restarts a
 * separate cursor loader for pinned threads, keyed by the current listId. When that loader
 * finishes, updatePinnedThreads adds, refreshes or removes a PinnedThreadsDelegate section inside
 * the FeedbackThreadAdapter made by createPresenter. Loader callbacks for any other id go to the
 * superclass. Row callbacks open, save, hide or post a feedback thread.
 */
package app.threads.list;

import app.util.ScreenArgs;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.app.activity.PostFeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import adapters.FeedbackThreadAdapter;
import app.messaging.query.ThreadQueries;
import adapters.MixedCursorAdapter;
import app.feed.delegates.PinnedThreadsDelegate;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.post.thread.SavedThreadLoader;
import app.ui.activity.base.CommentNavigator;
import com.bumptech.glide.Glide;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class FeedbackThreadListFragment extends BaseThreadListFragment<MixedCursorAdapter> implements FeedbackThreadAdapter.FeedbackThreadCallbacks, PinnedThreadsDelegate.Listener {

    @Override
    public MixedCursorAdapter createPresenter() {
        return new FeedbackThreadAdapter(
            getContext(),
            null,
            this,
            Glide.with(this)
        );
    }

    /**
     * The pinned section now in pageAdapter, or null when there is none. updatePinnedThreads uses
     * null to decide whether to create a section or to update and possibly remove the current one.
     */
    public PinnedThreadsDelegate adapter;

    @Override
    public long getGroupId() {
        return -1L;
    }

    @Override
    public Bundle createRequestBundle(int b) {
        // The capacity is b plus the two entries put here. createPartialBundle and
        // createBaseBundle build the same two entries.
        Bundle bundle = new Bundle(b + 2);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", 4L);

        return bundle;
    }

    @Override
    public String[] getProjection() {
        return new String[]{
            "threads_id", "threads_title", "threads_type", "threads_visit_uri", "threads_deal_uri", "users_id", "users_username",
            "users_icon_list_url", "users_user_type_icon_url", "users_has_profile_user_type_banner", "threads_comment_count",
            "threads_expired", "threads_tracking_pixel_url", "threads_display_update_pending", "threads_status", "thread_lists_order",
            "union_type"
        };
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_FEEDBACK_THREADS;
    }

    @Override
    public Bundle createPartialBundle(int b) {
        Bundle bundle = new Bundle(b + 2);
        bundle.putInt("arg:order_by", super.orderBy);
        bundle.putLong("arg:thread_type_id", 4L);

        return bundle;
    }

    @Override
    public Bundle createBaseBundle(int b) {
        Bundle bundle = new Bundle(b + 2);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", 4L);

        return bundle;
    }

    @Override
    public JsonPayload.Builder getInformation() {
        // The payload always carries screen_name. order_by is added only when toOrderByParam gives
        // a non-empty string for the current orderBy.
        JsonPayload.Builder data = ScreenArgs.builder("screen_name", "feedbacks");
        String order = CoroutineUtils.toOrderByParam(this.orderBy);
        if (!TextUtils.isEmpty(order)) {
            data.put("order_by", order);
        }
        return data;
    }

    @Override
    public long getMainGroupId() {
        return 4L;
    }

    @Override
    public String generateListId() {
        // Built from the shared textBuilder, the current orderBy and feedback type 4.
        return ThreadQueries.buildOrderByKey(textBuilder, orderBy, 4L);
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_feedback_threads;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the pinned-threads id is built here. Every other loader id is built by the
        // superclass.
        if (id != R.id.loader_query_pinned_threads_feedback) {
            return super.onCreateLoader(id, args);
        }

        // updateThreads fills this from this.listId.
        String listId = args.getString("arg:list_id");

        // Picks pinned rows for this list with the NO_SEARCH_QUERY marker whose hidden flag is not
        // "1", ordered by pinned position. Aliasing threads_submitted as thread_lists_order gives
        // pinned rows the order column name used by the main projection.
        return new ContentCursorLoader(
            getContext(),
            ActivitiesUri.PINNED_THREADS,
            new String[]{
                "threads_id", "threads_type", "threads_title", "threads_visit_uri", "threads_deal_uri", "threads_user_id", "threads_comment_count",
                "threads_expired", "threads_saved", "threads_saved_at", "threads_submitted", "threads_expired", "threads_tracking_pixel_url",
                "threads_display_update_pending", "threads_status", "users_id", "users_username", "users_has_profile_user_type_banner",
                "users_icon_list_url", "users_user_type_icon_url", "pinned_threads_title", "pinned_threads_position", "pinned_threads_metadata_hidden",
                "threads_submitted AS thread_lists_order"
            },
            "pinned_threads_list_id = ? AND pinned_threads_query = ? AND pinned_threads_metadata_hidden != ?",
            new String[]{
                listId, "NO_SEARCH_QUERY", "1"
            },
            "pinned_threads_position ASC"
        );
    }

    @Override
    public void updateThreads(ContentCursorLoader loader, Cursor cursor) {
        super.updateThreads(loader, cursor);

        LoaderManager loaderManager = getLoaderManager();
        Bundle pinnedArgs = new Bundle(1);
        pinnedArgs.putString("arg:list_id", this.listId);
        // restartLoader, not initLoader, so the pinned query runs again with the current listId on
        // every main-list update, replacing the earlier result.
        loaderManager.restartLoader(R.id.loader_query_pinned_threads_feedback, pinnedArgs, this);
    }

    @Override
    public void onPostThreadClicked() {
        PostFeedbackThreadActivity.startNewFeedback(getActivity());
    }

    @Override
    public void onSaveClicked(View v, BaseThreadHolder holder) {
        // Made on the first save click and reused after that.
        if (threadSaveDelegate == null) {
            threadSaveDelegate = new SavedThreadLoader<>(this);
        }
        JsonPayload.Builder information = getInformation();
        information.put("action", "thread_saving");
        // Passing !holder.saved toggles the state: a saved thread is unsaved. The payload is the
        // screen information plus action thread_saving.
        threadSaveDelegate.saveThread(holder.threadId, holder.threadTypeId, !holder.saved, information.build());
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_FEEDBACK_THREADS;
    }

    @Override
    public void onThreadClick(View v, ThreadBaseHolder holder) {
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, false, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> pinnedThreadsLoader, Cursor cursor) {
        // Results from loaders other than the pinned one go to the superclass unchanged.
        if (pinnedThreadsLoader.getId() != R.id.loader_query_pinned_threads_feedback) {
            super.onLoadFinished(pinnedThreadsLoader, cursor);
            return;
        }
        ContentCursorLoader l = (ContentCursorLoader) pinnedThreadsLoader;
        updatePinnedThreads(cursor);
    }

    @Override
    public void onHideClicked(View v, ThreadBaseHolder holder) {
        hideThread(holder.threadId, true);
    }

    // Adds, refreshes or removes the pinned threads section depending on the cursor.
    public final void updatePinnedThreads(Cursor cursor) {
        // The cast relies on pageAdapter being the FeedbackThreadAdapter returned by
        // createPresenter.
        FeedbackThreadAdapter adapter = (FeedbackThreadAdapter) this.pageAdapter;
        if (this.adapter == null) {
            // A null or empty cursor with no section yet adds nothing, so no empty pinned header
            // appears.
            if (cursor != null && cursor.getCount() > 0) {
                this.adapter = new PinnedThreadsDelegate(getContext(), cursor, this, Glide.with(this), new StringBuilder());
                adapter.addSection(this.adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            // The current section is given the new cursor in place, with no new delegate.
            if (cursor != this.adapter.cursor) {
                this.adapter.cursor = cursor;
            }
            // Clearing the field after removal lets a later non-empty result build a fresh
            // section.
            if (cursor == null || cursor.getCount() == 0) {
                adapter.removeSection(this.adapter);
                this.adapter = null;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public QueryResult createQueryParams(Bundle args) {
        // Args without entries fall back to order 0 and type 4, with group -1 as in getGroupId.
        return CoroutineUtils.queryThreads(
            getContext(),
            textBuilder,
            args.getInt("arg:order_by", 0),
            args.getLong("arg:thread_type_id", 4L),
            -1L
        );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // A reset of the pinned loader is not sent to the superclass, which handles only its own
        // ids.
        if (loader.getId() != R.id.loader_query_pinned_threads_feedback) {
            super.onLoaderReset(loader);
        }
    }

    @Override
    public void onThreadLongClick(View v, ThreadBaseHolder holder) {
        // This differs from onThreadClick only by the analytics event and the true flag passed to
        // startThreadWithExtra.
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, holder);
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, true, null);
    }

}
