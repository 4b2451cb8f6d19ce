/*
 * Lists discussion threads, using thread type 3, either across all groups or filtered to one
 * group, with an optional section of pinned threads above them. It supplies the projection,
 * request bundles, list key and query parameters used by BaseThreadListFragment to load the main
 * list. Each time the main list updates, it restarts a second cursor loader for pinned threads
 * keyed by the same list id. updatePinnedThreads adds, refreshes or removes a
 * PinnedThreadsDelegate section in the adapter. The group comes from a parent
 * DiscussionThreadsTabFragment, or else from arguments or saved state. setGroup clears the adapter
 * and reloads when it changes.
 */
package app.threads.list;

import app.util.ScreenArgs;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostDiscussionThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import adapters.ThreadsCursorAdapter;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.feed.delegates.PinnedThreadsDelegate;
import app.messaging.query.ThreadQueries;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.ui.activity.base.CommentNavigator;

public class GroupDiscussionFragment extends BaseThreadListFragment<MixedCursorAdapter>
        implements ThreadsCursorAdapter.ThreadsCallbacks,
        PinnedThreadsDelegate.Listener {

    /**
     * Non-null only while the last pinned-threads cursor had rows; updatePinnedThreads creates and
     * clears it.
     */
    public PinnedThreadsDelegate pinnedThreadsDelegate;

    /**
     * Null means the list is not filtered by a group.
     */
    public PepperGroup group = null;
    /** Set on a restore inside the tab fragment once the parent's group differs from the saved one. */
    public boolean groupChanged;

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS;
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS;
    }

    @Override
    public MixedCursorAdapter createPresenter() {
        return new ThreadsCursorAdapter(getContext(), null, this,
                com.bumptech.glide.Glide.with(this), group == null);
    }

    @Override
    public String[] getProjection() {
        // the group title is only needed when the list is not filtered by a group
        if (group == null) {
            return new String[]{"threads_id", "threads_title", "threads_type", "threads_visit_uri",
                    "threads_deal_uri", "users_id", "users_username", "users_icon_list_url",
                    "users_user_type_icon_url", "users_has_profile_user_type_banner", "threads_comment_count",
                    "thread_lists_order", "union_type", "threads_saved", "threads_saved_at", "threads_submitted",
                    "threads_expired", "groups_title", "threads_tracking_pixel_url",
                    "threads_display_update_pending", "threads_status"};
        } else {
            // Identical to the unfiltered projection except that groups_title is left out.
            return new String[]{"threads_id", "threads_title", "threads_type", "threads_visit_uri",
                    "threads_deal_uri", "users_id", "users_username", "users_icon_list_url",
                    "users_user_type_icon_url", "users_has_profile_user_type_banner", "threads_comment_count",
                    "thread_lists_order", "union_type", "threads_saved", "threads_saved_at", "threads_submitted",
                    "threads_expired", "threads_tracking_pixel_url", "threads_display_update_pending",
                    "threads_status"};
        }
    }

    @Override
    public Bundle createRequestBundle(int pageIndex) {
        // The constructor argument is only an initial capacity; the page index itself is not
        // stored, and the same three values are put in all three bundle builders below.
        final Bundle bundle = new Bundle(pageIndex + 3);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", 3L);
        bundle.putLong("arg:group_id", PepperGroup.idOf(group));
        return bundle;
    }

    @Override
    public Bundle createPartialBundle(int pageIndex) {
        final Bundle bundle = new Bundle(pageIndex + 3);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", 3L);
        bundle.putLong("arg:group_id", PepperGroup.idOf(group));
        return bundle;
    }

    @Override
    public Bundle createBaseBundle(int pageIndex) {
        final Bundle bundle = new Bundle(pageIndex + 3);
        bundle.putInt("arg:order_by", this.orderBy);
        bundle.putLong("arg:thread_type_id", 3L);
        bundle.putLong("arg:group_id", PepperGroup.idOf(group));
        return bundle;
    }

    @Override
    public String generateListId() {
        // The key combines order, thread type and group id, so each ordering and group gets its
        // own cached list.
        return ThreadQueries.buildGroupOrderKey(textBuilder, orderBy, 3L,
                PepperGroup.idOf(group));
    }

    @Override
    public QueryResult createQueryParams(Bundle arguments) {
        // Missing arguments fall back to order 0, thread type 3 and group id -1.
        return CoroutineUtils.createThreadListQuery(getContext(), textBuilder,
                arguments.getInt("arg:order_by", 0),
                arguments.getLong("arg:thread_type_id", 3L),
                arguments.getLong("arg:group_id", -1L));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loader_query_pinned_threads_discussion) {
            final String listId = args.getString("arg:list_id");

            String[] projection = {
                    "threads_id",
                    "threads_type",
                    "threads_title",
                    "threads_visit_uri",
                    "threads_deal_uri",
                    "threads_user_id",
                    "threads_comment_count",
                    "threads_expired",
                    "threads_saved",
                    "threads_saved_at",
                    "threads_submitted",
                    "threads_expired",
                    "threads_tracking_pixel_url",
                    "threads_display_update_pending",
                    "threads_status",
                    "users_id",
                    "users_username",
                    "users_has_profile_user_type_banner",
                    "users_icon_list_url",
                    "users_user_type_icon_url",
                    "pinned_threads_title",
                    "pinned_threads_position",
                    "pinned_threads_metadata_hidden",
                    "threads_submitted AS thread_lists_order" // order by submitted
            };

            // Limits rows to the current list, to entries with the query value NO_SEARCH_QUERY,
            // and to rows whose pinned_threads_metadata_hidden is not 1.
            String select = "pinned_threads_list_id = ? AND "
                    + "pinned_threads_query = ? AND " +
                    "pinned_threads_metadata_hidden != ?";
            String[] selectArgs = {listId, "NO_SEARCH_QUERY", "1"};

            // Aliasing threads_submitted as thread_lists_order gives the pinned rows the ordering
            // column the thread list projection also uses, while the rows themselves are sorted by
            // pinned position.
            return new ContentCursorLoader(getContext(),
                    ActivitiesUri.PINNED_THREADS,
                    projection,
                    select,
                    selectArgs,
                    "pinned_threads_position ASC");
        }

        return super.onCreateLoader(id, args);
    }

    @Override
    public void updateThreads(ContentCursorLoader cursorLoader, Cursor cursor) {
        super.updateThreads(cursorLoader, cursor);

        // when the page updates, reloads the pinned threads for that list
        final LoaderManager loader = getLoaderManager();
        final Bundle args = new Bundle(1);
        args.putString("arg:list_id", this.listId);
        // restartLoader is used rather than initLoader so the current list id takes effect even
        // when the pinned loader already exists.
        loader.restartLoader(R.id.loader_query_pinned_threads_discussion, args, this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == R.id.loader_query_pinned_threads_discussion) {
            updatePinnedThreads(cursor);
        } else {
            super.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_pinned_threads_discussion) {
            // The pinned loader is not passed to the superclass on reset, because it is handled
            // here rather than by the inherited thread loaders.
            super.onLoaderReset(loader);
        }
    }

    public final void updatePinnedThreads(Cursor cursor) {
        // With no section yet, one is created only for a non-empty cursor. With a section, the new
        // cursor is stored and the section is removed when the cursor is null or empty. For
        // example, 2 pinned rows add the section, and a later delivery of 0 rows removes it and
        // clears the field, so the next non-empty delivery builds a new delegate.
        if (pinnedThreadsDelegate == null) {
            if (cursor != null && cursor.getCount() > 0) {
                pinnedThreadsDelegate = new PinnedThreadsDelegate(getContext(), cursor, this,
                        com.bumptech.glide.Glide.with(this), new StringBuilder());
                ((ThreadsCursorAdapter) pageAdapter).addSection(pinnedThreadsDelegate);
                ((ThreadsCursorAdapter) pageAdapter).notifyDataSetChanged();
            }
        } else {
            if (cursor != pinnedThreadsDelegate.cursor) {
                pinnedThreadsDelegate.cursor = cursor;
            }
            if (cursor == null || cursor.getCount() == 0) {
                ((ThreadsCursorAdapter) pageAdapter).removeSection(pinnedThreadsDelegate);
                pinnedThreadsDelegate = null;
            }
            ((ThreadsCursorAdapter) pageAdapter).notifyDataSetChanged();
        }
    }

    @Override
    public long getGroupId() {
        return PepperGroup.idOf(group);
    }

    @Override
    public long getMainGroupId() {
        // The same value the request bundles send as the thread type id.
        return 3L;
    }

    @Override
    public int getMenuResId() {
        return R.menu.fragment_discussion_threads;
    }

    @Override
    public JsonPayload.Builder getInformation() {
        final JsonPayload.Builder builder = ScreenArgs.builder("screen_name", "discussions");
        String orderByString = CoroutineUtils.getOrderByName(orderBy);

        // The order name is added only when CoroutineUtils returns a non-empty one, and group_id
        // only when a group filter is set.
        if (!TextUtils.isEmpty(orderByString)) {
            builder.put("order_by", orderByString);
        }

        if (group != null) {
            builder.put("group_id", group.id);
        }

        return builder;
    }

    @Override
    public void onThreadClick(View view, ThreadBaseHolder holder) {
        // A plain click logs nothing and passes false for the flag that a long press sets to true.
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(),
                holder.threadId, holder.threadTypeId, false, null);
    }

    @Override
    public void onThreadLongClick(View view, ThreadBaseHolder holder) {
        // A long press differs from a click only in the logged event and the true flag passed to
        // startThreadWithExtra.
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, holder);
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(),
                holder.threadId, holder.threadTypeId, true, null);
    }

    @Override
    public void onHideClicked(View view, ThreadBaseHolder holder) {
        hideThread(holder.threadId, true);
    }

    @Override
    public void onSaveClicked(View view, BaseThreadHolder holder) {
        // Created on first use.
        if (threadSaveDelegate == null) {
            threadSaveDelegate = new SavedThreadLoader<>(this);
        }

        // The save request carries the screen information plus an action key, and the inverse of
        // holder.saved makes each click a toggle.
        final JsonPayload.Builder builder = getInformation();
        builder.put("action", "thread_saving");
        final JsonPayload info = builder.build();

        threadSaveDelegate.saveThread(holder.threadId, holder.threadTypeId, !holder.saved, info);
    }

    @Override
    public void onPostThreadClicked() {
        PostDiscussionThreadActivity.startForGroup(getActivity(), group);
    }

    public void setGroup(PepperGroup group) {
        // Nothing happens when the new group equals the current one according to
        // PepperGroup.areEqual.
        if (!PepperGroup.areEqual(this.group, group)) {
            this.group = group;
            if (pageAdapter != null) {
                // Before reloading, the empty view shows loading, both the outer adapter and its
                // inner thread adapter switch group display to match the new filter, and the old
                // cursor is dropped so threads from the previous group are not shown.
                emptyView.setType(EmptyView.Type.LOADING);
                ThreadsCursorAdapter adapter = (ThreadsCursorAdapter) pageAdapter;
                boolean showGroup = this.group == null;
                adapter.showGroup = showGroup;
                adapter.threadAdapter.showGroup = showGroup;
                ((ThreadsCursorAdapter) pageAdapter).swapCursor(null);
            }

            // Threads are reloaded only while the fragment is attached.
            if (isAdded()) {
                reloadThreads();
            } else {
                this.toString();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Fragment fragment = getParentFragment();
        if (fragment instanceof DiscussionThreadsTabFragment) {
            // Inside the tab fragment, the parent's current group takes precedence over any saved
            // one.
            this.group = ((DiscussionThreadsTabFragment) fragment).group;
            if (savedInstanceState != null) {
                if (!this.groupChanged) {
                    // Once groupChanged is true it is not recomputed, and firstRequestFinished is
                    // cleared when it is true, so a changed group is treated as not yet loaded.
                    this.groupChanged = !PepperGroup.areEqual(this.group,
                            (PepperGroup) savedInstanceState.getParcelable("state:group"));
                }

                this.firstRequestFinished = !this.groupChanged;
            }
        } else {
            if (savedInstanceState == null) {
                // A fresh start reads the group from the fragment arguments, so those arguments
                // must be set when the fragment is used outside the tab fragment.
                this.group = getArguments().getParcelable("arg:group");
            } else {
                this.group = savedInstanceState.getParcelable("state:group");
            }
        }

        // group and firstRequestFinished are assigned before this call, so any use of them during
        // the inherited setup reads the values chosen above.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onActivityCreated, where it is compared with the parent's group in the tab
        // case and restored directly otherwise.
        outState.putParcelable("state:group", this.group);
    }
}
