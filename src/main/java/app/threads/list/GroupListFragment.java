/*
 * Lists the groups of one thread, read through a cursor loader from the thread-groups content URI
 * and sorted by title. The thread id and type id come from the arguments in onCreate. The loader
 * query filters on the thread id, and each result cursor is swapped into a GroupsCursorAdapter.
 * Loading and paging are turned off, so the paging callbacks do nothing. Tapping a group logs an
 * analytics event with the group and thread ids and opens the group screen.
 */
package app.threads.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import adapters.GroupsCursorAdapter;
import app.thread.viewholders.GroupItem;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.notification.contract.Listing;
import app.database.ContentCursorLoader;
import app.domain.model.JsonPayload;
import app.ui.activity.base.GroupActivityBase;
import app.content.editor.CursorLoaderListFragment;
import app.util.ScreenArgs;
import androidx.loader.content.Loader;

public class GroupListFragment extends CursorLoaderListFragment implements
        GroupsCursorAdapter.Listener, Listing {

    /**
     * Both stay -1 when the arguments omit them; getExpiry and getMainGroupId return them for
     * analytics.
     */
    public long threadId = -1;
    public long threadTypeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off the parent's load and paging flags; this list comes from a single unpaged
        // query.
        loadEnabled = false;
        pagingEnabled = false;

        // getArguments must be non-null here, or reading the ids throws.
        Bundle args = getArguments();
        threadId = args.getLong("arg:thread_id", -1);
        threadTypeId = args.getLong("arg:thread_type_id", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview_with_margins, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts with no cursor; rows appear once the group query delivers one.
        pageAdapter = new GroupsCursorAdapter(getContext(), null, this,
                com.bumptech.glide.Glide.with(this));

        setPageAdapter(pageAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();

        Loader loader = loaderManager.getLoader(R.id.loader_query_groups);
        Bundle args = null;

        // Arguments are built only when no loader exists; initLoader then calls onCreateLoader
        // with them, while an existing loader is reused and the null args are never read.
        if (loader == null) {
            args = new Bundle(1);
            args.putLong("arg:thread_id", threadId);
        }

        loaderManager.initLoader(R.id.loader_query_groups, args, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_groups: {
                // args is non-null here because onCreateLoader runs only for a new loader, which
                // is exactly when args were built; a missing id becomes -1 in the selection.
                long threadId = args.getLong("arg:thread_id", -1);

                return new ContentCursorLoader(getContext(), ActivitiesUri.THREAD_GROUPS_URI,
                        new String[]{"groups_id", "groups_title", "groups_default",
                                "groups_section_deals", "groups_section_discussions",
                                "groups_thread_count", "groupsicon_list_url"},
                        "thread_groups_thread_id = ?",
                        new String[]{String.valueOf(threadId)},
                        "groups_title COLLATE UNICODE ASC");
            }

            default: {
                return super.onCreateLoader(id, args);
            }
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_groups: {
                ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
                bindCursor(cursor);
                break;
            }
            default: {
                super.onLoadFinished(loader, cursor);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case R.id.loader_query_groups: {
                break;
            }
            default: {
                super.onLoaderReset(loader);
                break;
            }
        }
    }

    @Override
    public void onLoadNextPage(RecyclerView view) {
    }

    @Override
    public void onPageIndexChanged(RecyclerView view, int currentPageIndex, int nextPageIndex) {
    }

    public final void bindCursor(Cursor cursor) {
        ((GroupsCursorAdapter) pageAdapter).swapCursor(cursor);
        // After the new cursor is in place, tells the parent's adapter observer that the data
        // changed.
        adapterObserver.onChanged();
    }

    @Override
    public void onGroupClick(View view, GroupItem groupItem) {
        Context context = getContext();

        Bundle eventDetails = new Bundle(4);
        AnalyticsEvents.putGroupId(eventDetails, groupItem.id);
        // getExpiry and getMainGroupId supply the thread id and type id here.
        AnalyticsEvents.putThreadIds(eventDetails, getExpiry(), getMainGroupId());
        AnalyticsEvents.logEvent(context, "open_group", eventDetails);

        // Builds a group from the tapped row's fields; the group screen opens only if creation
        // returns a group.
        PepperGroup group = PepperGroup.create(groupItem.id, groupItem.title,
                groupItem.isDefault, groupItem.sectionDeals, groupItem.sectionDiscussions);

        if (group != null) {
            GroupActivityBase.openGroup(getActivity(), group);
        }
    }

    @Override
    public JsonPayload.Builder getInformation() {
        // The screen info always names deal_groups and adds the thread id, whereas onResume picks
        // the name by thread type.
        JsonPayload.Builder builder = ScreenArgs.payload("screen_name", "deal_groups");
        builder.put("thread_id", threadId);
        return builder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A thread type id of 3 logs the screen as discussions_groups, and any other value logs it
        // as deal_groups.
        AnalyticsEvents.logCurrentScreen(requireActivity(),
                threadTypeId == 3L ? "discussions_groups" : "deal_groups");
    }

    @Override
    public long getExpiry() {
        return threadId;
    }

    @Override
    public long getMainGroupId() {
        return threadTypeId;
    }
}
