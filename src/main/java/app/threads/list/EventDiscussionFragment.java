/*
 * Shows the threads of one event, identified by eventId, in a pinned-threads list. The id comes
 * from a parent EventDealThreadsFragment when there is one, otherwise from the fragment arguments.
 * It can later change through onIdSelected, which clears the list and reloads it. The same id,
 * together with order, thread type and group, feeds the request bundles, the list id, the query
 * parameters and the screen information payload, so all of them describe the same event.
 */
package app.threads.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.widget.EmptyView;

import adapters.DealThreadAdapter;
import adapters.MixedCursorAdapter;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.content.editor.IdCallback;
import app.domain.model.JsonPayload;
import app.feed.delegates.PinnedThreadsAdapter;
import app.messaging.query.ThreadQueries;
import app.threads.adapter.base.CursorSectionAdapter;
import app.util.ScreenArgs;
import com.bumptech.glide.Glide;

public class EventDiscussionFragment extends PinnedThreadsFragment implements IdCallback {
    /**
     * -1 means no event has been chosen yet. It is also the default that createQueryParams reads
     * back when the bundle lacks "arg:event_id".
     */
    public long eventId = -1L;

    @Override
    public CursorSectionAdapter createAdapter(Cursor cursor) {
        return new PinnedThreadsAdapter(
                getContext(),
                cursor,
                this,
                Glide.with(this),
                false
        );
    }

    @Override
    public MixedCursorAdapter createPresenter() {
        return new DealThreadAdapter(
                getContext(),
                null,
                this,
                Glide.with(this));

    }

    // region Task Parameters

    @Override
    public Bundle createRequestBundle(int baseIndex) {
        // The capacity of baseIndex + 5 matches the five entries written when baseIndex is 0.
        // createPartialBundle builds an identical bundle.
        Bundle bundle = new Bundle(baseIndex + 5);
        bundle.putInt("arg:order_by", orderBy);
        bundle.putLong("arg:thread_type_id", threadTypeId);
        bundle.putLong("arg:group_id", PepperGroup.idOf(group));
        bundle.putLong("arg:event_id", eventId);
        bundle.putBoolean("arg:with_bririnia", true);

        return bundle;
    }

    @Override
    public Bundle createPartialBundle(int baseIndex) {
        Bundle bundle = new Bundle(baseIndex + 5);
        bundle.putInt("arg:order_by", orderBy);
        bundle.putLong("arg:thread_type_id", threadTypeId);
        bundle.putLong("arg:group_id", PepperGroup.idOf(group));
        bundle.putLong("arg:event_id", eventId);
        bundle.putBoolean("arg:with_bririnia", true);

        return bundle;
    }

    @Override
    public Bundle createBaseBundle(int baseIndex) {
        // Holds the same keys as the request bundles minus the "arg:with_bririnia" flag, hence one
        // slot fewer.
        Bundle bundle = new Bundle(baseIndex + 4);
        bundle.putInt("arg:order_by", orderBy);
        bundle.putLong("arg:thread_type_id", threadTypeId);
        bundle.putLong("arg:group_id", PepperGroup.idOf(group));
        bundle.putLong("arg:event_id", eventId);

        return bundle;
    }

    // endregion

    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder obj = ScreenArgs.create("screen_name", "event");

        String orderKey = CoroutineUtils.orderByKey(orderBy);
        // An order with no key is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(orderKey)) {
            obj.put("order_by", orderKey);
        }

        obj.put("event_id", eventId);

        return obj;
    }


    @Override
    public String generateListId() {
        // The two -1L arguments sit in the same positions as in createQueryParams, so the list id
        // and the query are built from matching parameters.
        return ThreadQueries.buildEventOrderKey(textBuilder, orderBy, threadTypeId, PepperGroup.idOf(group), -1L, -1L, eventId);
    }

    @Override
    public QueryResult createQueryParams(Bundle args) {
        Context context = getContext();
        // The defaults cover absent keys: order 0, thread type 0, and -1 for both group and event.
        int orderBy = args.getInt("arg:order_by", 0);
        long threadTypeId = args.getLong("arg:thread_type_id", 0);
        long groupId = args.getLong("arg:group_id", -1);
        long eventId = args.getLong("arg:event_id", -1);

        return CoroutineUtils.createThreadQuery(context, textBuilder, orderBy, threadTypeId, groupId, -1L, -1L, eventId);
    }

    @Override
    public long getDealId() {
        return eventId;
    }

    // region Lifecycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Fragment parent = getParentFragment();
        // Inside this parent, the event id always follows the parent's value. On restore, a first
        // request is forced when the saved id differs from the parent's, and firstRequestFinished
        // is set to the opposite of doFirstRequest. For example, a saved id of 7 under a parent
        // holding 9 forces a reload, while matching ids keep the restored list.
        if (parent instanceof EventDealThreadsFragment) {
            EventDealThreadsFragment dealFragment = (EventDealThreadsFragment) parent;
            eventId = dealFragment.eventId;
            if (savedInstanceState != null) {
                if (!doFirstRequest) {
                    doFirstRequest = eventId != savedInstanceState.getLong("state:event_id", -1L);
                }
                firstRequestFinished = !doFirstRequest;
            }
        } else if (savedInstanceState == null) {
            // The arguments are read only on a fresh start. eventId is resolved before
            // super.onActivityCreated, so any use of it there sees the final value.
            eventId = getArguments().getLong("arg:event_id", -1L);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a restored child of EventDealThreadsFragment can tell whether the parent's
        // event has changed.
        outState.putLong("state:event_id", eventId);
    }

    // endregion

    @Override
    public void onIdSelected(long newEventId) {
        // Selecting the current id again does nothing. Otherwise the old rows are dropped and the
        // empty view shows loading, and the reload only runs while the fragment is added.
        if (eventId != newEventId) {
            eventId = newEventId;

            if (pageAdapter != null) {
                emptyView.setType(EmptyView.Type.LOADING);
                ((MixedCursorAdapter) pageAdapter).swapCursor(null);
            }

            if (isAdded()) {
                reloadThreads();
            } else {
                toString();
            }
        }
    }
}
