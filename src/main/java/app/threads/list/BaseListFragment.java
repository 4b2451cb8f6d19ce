/*
 * Thread list configured by an order, a thread type id and a group, which it turns into request
 * bundles, a list key and thread queries. onActivityCreated takes the group and type from a parent
 * pager fragment, from arguments on a fresh start, or from saved state. It decides whether a first
 * request is needed before the superclass runs. onSaveInstanceState stores both values so a later
 * restore can compare them, and orderBy, read from arguments in onCreate, also serves as the list
 * kind.
 */
package app.threads.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import adapters.MixedCursorAdapter;
import app.action.request.ThreadListTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

public abstract class BaseListFragment<A extends MixedCursorAdapter> extends ThreadVoteBaseFragment<A> {
    public int orderBy = 0;
    public long threadTypeId = 0L;

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    @Override
    public Bundle createRequestBundle(int tid) {
        // The three bundle builders write the same three keys; tid + 3 is only the initial
        // capacity, e.g. tid 2 reserves room for 5 entries.
        Bundle outState = new Bundle(tid + 3);

        outState.putInt("arg:order_by", orderBy);
        outState.putLong("arg:thread_type_id", threadTypeId);
        outState.putLong("arg:group_id", PepperGroup.getId(group));

        return outState;
    }

    @Override
    public BaseTask createThreadsLoader(Bundle loaderBundle) {
        return new ThreadListTask(getContext(), loaderBundle);
    }

    @Override
    public Bundle createPartialBundle(int tid) {
        Bundle outBundle = new Bundle(tid + 3);

        outBundle.putInt("arg:order_by", orderBy);
        outBundle.putLong("arg:thread_type_id", threadTypeId);
        outBundle.putLong("arg:group_id", PepperGroup.getId(group));

        return outBundle;
    }

    @Override
    public Bundle createBaseBundle(int tid) {
        Bundle outState = new Bundle(tid + 3);

        outState.putInt("arg:order_by", orderBy);
        outState.putLong("arg:thread_type_id", threadTypeId);
        outState.putLong("arg:group_id", PepperGroup.getId(group));

        return outState;
    }

    @Override
    public long getMainGroupId() {
        // The thread type id, not the group's id, is reported as the main group id.
        return threadTypeId;
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Fragment parent = getParentFragment();
        // Inside a pager the pager's current group and type are used even on restore; the saved
        // values only decide whether a reload is needed.
        if (parent instanceof ThreadsPagerFragment || parent instanceof GroupDealThreadsFragment) {
            GroupPagerFragment pager = (GroupPagerFragment) parent;

            group = pager.group;
            threadTypeId = pager.threadTypeId;

            // A restored page reloads when its saved type or group differs from the pager's, e.g.
            // saved type 3 with pager type 5 sets doFirstRequest; a missing saved type reads as
            // -1, so it counts as changed for any other id.
            if (savedInstanceState != null && !doFirstRequest) {
                long oldValue = savedInstanceState.getLong("state:thread_type_id", -1L);
                boolean idChanged = pager.threadTypeId != oldValue;
                PepperGroup saved = savedInstanceState.getParcelable("state:group");
                boolean groupChanged = !PepperGroup.isSameGroup(group, saved);

                doFirstRequest = idChanged || groupChanged;
            }

            if (savedInstanceState != null) {
                // On every restore firstRequestFinished becomes the inverse of doFirstRequest, so
                // a page that must reload is not treated as already loaded.
                firstRequestFinished = !doFirstRequest;
            }
        } else if (savedInstanceState == null) {
            Bundle args = getArguments();
            group = args.getParcelable("arg:group");
            threadTypeId = args.getLong("arg:thread_type_id", 0L);
        } else {
            group = savedInstanceState.getParcelable("state:group");
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", 0L);
        }

        // The superclass runs last, so it sees the resolved group and type.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present here; with none, getArguments returns null and this line
        // throws.
        orderBy = getArguments().getInt("arg:order_by", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state:group", group);
        outState.putLong("state:thread_type_id", threadTypeId);
    }

    @Override
    public int getKind() {
        return orderBy;
    }

    @Override
    public String generateListId() {
        return ThreadQueries.buildGroupOrderKey(textBuilder, orderBy, threadTypeId, PepperGroup.getId(group));
    }

    @Override
    public QueryResult createQueryParams(Bundle params) {
        // Missing keys fall back to order 0, type 0 and group id -1.
        return CoroutineUtils.queryThreads(getContext(), textBuilder,
                params.getInt("arg:order_by", 0),
                params.getLong("arg:thread_type_id", 0L),
                params.getLong("arg:group_id", -1L));
    }
}
