/*
 * Main deal feed that lists threads by a sort order, an optional thread type and an optional
 * group. The three bundle builders, generateListId and createQueryParams all map a thread type of
 * 0 to -1, so requests, list keys and the local query agree on "all types". createLoader adds
 * arg:with_bririnia to every page request before passing it to the parent loader. getInformation
 * derives the analytics screen name from the thread type. The options menu has an action to post a
 * thread of the current type.
 */
package app.threads.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import adapters.ThreadsAdapter;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import com.bumptech.glide.Glide;

public class MainDealThreadsFragment extends FeedCardsFragment implements ThreadsAdapter.Listener {

    @Override
    public MixedCursorAdapter createPresenter() {
        return new ThreadsAdapter(requireContext(), null, this,
                Glide.with(this));
    }

    /**
     * The page number only sizes the bundle; the request carries order, type and group.
     */
    @Override
    public Bundle createRequestBundle(int page) {
        Bundle bundle = new Bundle(page + 3);
        bundle.putInt("arg:order_by", orderBy);
        long threadType = threadTypeId;
        // A type of 0 is sent as -1.
        bundle.putLong("arg:thread_type_id", threadType == 0 ? -1 : threadType);
        bundle.putLong("arg:group_id", PepperGroup.getGroupId(group));
        return bundle;
    }

    @Override
    public Bundle createPartialBundle(int capacity) {
        Bundle bundle = new Bundle(capacity + 3);
        bundle.putInt("arg:order_by", orderBy);
        long threadType = threadTypeId;
        bundle.putLong("arg:thread_type_id", threadType == 0 ? -1 : threadType);
        bundle.putLong("arg:group_id", PepperGroup.getGroupId(group));
        return bundle;
    }

    @Override
    public Bundle createBaseBundle(int capacity) {
        Bundle bundle = new Bundle(capacity + 3);
        bundle.putInt("arg:order_by", orderBy);
        long threadType = threadTypeId;
        bundle.putLong("arg:thread_type_id", threadType == 0 ? -1 : threadType);
        bundle.putLong("arg:group_id", PepperGroup.getGroupId(group));
        return bundle;
    }

    /**
     * Type 2 is tagged vouchers_only, type 1 deals_only, and any other value main_list;
     * thread_type_id is added only for positive types.
     */
    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        long threadType = threadTypeId;
        String string;
        if (threadType == 2L) {
            string = "vouchers_only";
        } else {
            if (threadType == 1L) {
                string = "deals_only";
            } else {
                string = "main_list";
            }
        }
        builder.put("screen_name", string);
        String orderByName = CoroutineUtils.getOrderByName(orderBy);
        if (!TextUtils.isEmpty(orderByName)) {
            builder.put("order_by", orderByName);
        }
        if (threadType > 0L) {
            builder.put("thread_type_id", threadType);
        }
        PepperGroup pepperGroup = group;
        if (pepperGroup != null) {
            builder.put("group_id", pepperGroup.id);
        }
        return builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without setHasOptionsMenu(true), onCreateOptionsMenu and onOptionsItemSelected are not
        // called for this fragment.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_main_deal_threads, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Starts posting a thread of the list's current type and returns true to consume the
        // event; other items go to the parent.
        if (menuItem.getItemId() == R.id.menu_post_thread) {
            PostDealThreadActivity.startFromFragment(this, threadTypeId);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        if (id != R.id.loader_get_threads_after) {
            if (id != R.id.loader_get_threads_before) {
                if (id != R.id.loader_get_threads_footer) {
                    if (id == R.id.loader_get_threads_latest) {
                        args.putBoolean("arg:with_bririnia", true);
                    }
                } else {
                    args.putBoolean("arg:with_bririnia", true);
                }
            } else {
                args.putBoolean("arg:with_bririnia", true);
            }
        } else {
            args.putBoolean("arg:with_bririnia", true);
        }
        return super.createLoader(id, args);
    }

    /**
     * Uses the same 0-to--1 type mapping as the bundles, so the key matches the list the loaders
     * fill.
     */
    @Override
    public String generateListId() {
        StringBuilder builder = textBuilder;
        int order = orderBy;
        long threadType = threadTypeId;
        return ThreadQueries.buildGroupOrderKey(
                builder,
                order,
                threadType == 0 ? -1 : threadType,
                PepperGroup.getGroupId(group)
        );
    }

    @Override
    public QueryResult createQueryParams(Bundle args) {
        return CoroutineUtils.buildThreadsQuery(
                requireContext(),
                textBuilder,
                args.getInt("arg:order_by", 0),
                args.getLong("arg:thread_type_id", threadTypeId),
                args.getLong("arg:group_id", -1)
        );
    }
}
