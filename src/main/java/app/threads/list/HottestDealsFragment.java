/*
 * Shows threads ranked by temperature within a chosen time frame of days, optionally limited to
 * one group. onCreate settles the chosen menu position and day count from in-memory overrides,
 * saved state, fragment arguments or resource defaults. Those values then feed the request
 * bundles, the list id and the adapter's label. Pages are fetched through PostsSyncTask under the
 * latest and footer loader ids. The visible rows come from a local query filtered by group and
 * ordered by temperature, then submission time. reloadThreads drops every page loader and restarts
 * the query loader under a new list id.
 */
package app.threads.list;

import app.util.ScreenArgs;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import adapters.MixedCursorAdapter;
import adapters.TimeFrameAdapter;
import app.action.request.PostsSyncTask;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.messaging.query.ThreadQueries;
import app.threads.menu.TimeFrameSheet;
import android.view.View;
import app.thread.viewholders.TimeFrameHolder;
import app.sheet.menu.DaysMenuAdapter;
import com.bumptech.glide.Glide;

public class HottestDealsFragment extends BaseListFragment implements TimeFrameAdapter.Listener,
        TimeFrameSheet.Listener {

    /**
     * Menu position of the time frame; onCreate changes it only when there is no saved state.
     */
    public int timeFramePosition;
    /**
     * Number of days sent as arg:days and folded into the list id, so changing it changes which
     * stored list is shown.
     */
    public int selectedDays;
    /**
     * Labels from the hottest_deals_days array, loaded in onCreate; createPresenter indexes it, so
     * the presenter must be built after onCreate.
     */
    public String[] dayOptions;
    public int selectedPosition;
    /**
     * In-memory overrides for the selection; onCreate prefers them over the saved bundle only when
     * both are non-null, and onSaveInstanceState clears them.
     */
    public Integer savedDays = null;
    public Integer savedPosition2 = null;

    /**
     * Defaults of position 3 and 30 days match the fallbacks used when reading saved state.
     */
    public HottestDealsFragment() {
        this.timeFramePosition = 3;
        this.selectedDays = 30;
        this.selectedPosition = 3;
    }

    @Override
    public String[] getProjection() {
        return new String[]{
                "threads_id",
                "threads_title",
                "merchants_name",
                "threads_type",
                "threads_expired",
                "threads_temperature_rating",
                "threads_temperature_level",
                "threads_is_hot",
                "threads_saved",
                "threads_saved_at",
                "threads_submitted",
                "threads_updated",
                "threads_icon_list_url",
                "threads_is_nsfw",
                "threads_price",
                "threads_price_off",
                "threads_percentage_off",
                "threads_next_best_price",
                "threads_price_discount",
                "threads_is_shipping_free",
                "threads_is_free_shipping_voucher",
                "threads_shipping_price",
                "threads_show_bumped_status",
                "threads_comment_count",
                "threads_visit_uri",
                "threads_deal_uri",
                "threads_local",
                "threads_can_vote",
                "threads_previous_vote",
                "users_id",
                "users_username",
                "users_icon_list_url",
                "users_flags",
                "users_has_profile_user_type_banner",
                "users_user_type_icon_url",
                "threads_start_date",
                "threads_expiration_date",
                "threads_is_trending",
                "threads_is_super_hot",
                "threads_tracking_pixel_url",
                "threads_display_price_as_free",
                "threads_display_update_pending",
                "threads_status",
                "threads_hot_date AS thread_lists_order",
                "union_type"
        };
    }

    /**
     * The adapter gets the label for the current position, so selectedPosition must be a valid
     * index into dayOptions.
     */
    @Override
    public MixedCursorAdapter createPresenter() {
        return new TimeFrameAdapter(
                getContext(),
                null,
                this,
                Glide.with(this),
                dayOptions[selectedPosition]
        );
    }

    /**
     * The bundle's initial capacity only sizes the map; only days and group id are stored here.
     */
    @Override
    public Bundle createRequestBundle(int page) {
        Bundle bundle = new Bundle(page + 2);
        bundle.putInt("arg:days", selectedDays);
        bundle.putLong("arg:group_id", PepperGroup.getGroupId(group));
        return bundle;
    }

    @Override
    public BaseTask createThreadsLoader(Bundle args) {
        return new PostsSyncTask(getContext(), args);
    }

    @Override
    public void loadLatestThreads() {
        // Always requests page 1 with counters; initLoader reuses a running loader with the same
        // id instead of restarting it.
        Bundle args = new Bundle(4);
        args.putInt("arg:days", selectedDays);
        args.putLong("arg:group_id", PepperGroup.getGroupId(group));
        args.putBoolean("arg:include_counters", true);
        args.putInt("arg:page", 1);
        getLoaderManager().initLoader(R.id.loader_get_threads_latest, args, loaderCallbacks);
    }

    @Override
    public void loadFooterThreads() {
        // Loads the next page after those already shown: with 60 items the page is 1 + 60 / 25 =
        // 3.
        Bundle args = new Bundle(4);
        args.putInt("arg:days", selectedDays);
        args.putLong("arg:group_id", PepperGroup.getGroupId(group));
        args.putBoolean("arg:include_counters", true);
        // pages hold 25 threads each
        int itemCount = ((TimeFrameAdapter) pageAdapter).getItemCount();
        args.putInt("arg:page", 1 + (itemCount / 25));
        getLoaderManager().initLoader(R.id.loader_get_threads_footer, args, loaderCallbacks);
        ((TimeFrameAdapter) pageAdapter).setTailType(0);
    }

    /**
     * Builds the analytics payload; order_by, thread_type_id and group_id are added only when the
     * order name is non-empty, the type is positive and a group is set.
     */
    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder builder = ScreenArgs.builder("screen_name", "main_list");
        String orderByName = CoroutineUtils.getOrderByName(orderBy);
        if (!TextUtils.isEmpty(orderByName)) {
            builder.put("order_by", orderByName);
        }
        long threadType = threadTypeId;
        if (threadType > 0) {
            builder.put("thread_type_id", threadType);
        }
        PepperGroup pepperGroup = group;
        if (pepperGroup != null) {
            builder.put("group_id", pepperGroup.id);
        }
        return builder;
    }

    /**
     * Resets the first-request flags and takes a new list id before loading, so the query loader
     * reads the list for the current days and group.
     */
    @Override
    public void reloadThreads() {
        doFirstRequest = true;
        firstRequestFinished = false;
        listId = generateListId();
        Bundle args = createBaseBundle(1);
        args.putString("arg:list_id", listId);
        androidx.loader.app.LoaderManager loaderManager = getLoaderManager();
        // All five page loaders are destroyed, so a later initLoader under these ids starts a
        // fresh request instead of handing back results for the old time frame.
        loaderManager.destroyLoader(R.id.loader_get_threads_latest);
        loaderManager.destroyLoader(R.id.loader_get_threads_before);
        loaderManager.destroyLoader(R.id.loader_get_threads_after);
        loaderManager.destroyLoader(R.id.loader_get_threads_footer);
        loaderManager.destroyLoader(R.id.loader_get_threads_partial);
        // restartLoader, unlike initLoader, always reruns the query with the new args.
        loaderManager.restartLoader(R.id.loader_query_threads, args, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int selection = 0;
        // Integer.MIN_VALUE is the sentinel for a missing arg:time_frame argument.
        int argsTimeFrame = Integer.MIN_VALUE;
        doFirstRequest = false;
        Resources resources = getResources();
        dayOptions = resources.getStringArray(R.array.hottest_deals_days);

        if (savedInstanceState != null) {
            // Overrides win only when both are set; otherwise the bundle is read with the defaults
            // of position 3 and 30 days.
            if (savedDays != null && savedPosition2 != null) {
                selectedPosition = savedPosition2;
                selectedDays = savedDays;
            } else {
                selectedPosition = savedInstanceState.getInt("state:selected_time_frame_position", 3);
                selectedDays = savedInstanceState.getInt("state:selected_time_frame", 30);
            }
        } else {
            Bundle args = getArguments();
            if (args != null) {
                argsTimeFrame = args.getInt("arg:time_frame", Integer.MIN_VALUE);
            }
            // Without the argument, the default position comes from resources and its day count
            // from DaysMenuAdapter.daysForOption.
            if (argsTimeFrame == Integer.MIN_VALUE) {
                selection = resources.getInteger(R.integer.selected_time_frame_position_default);
                timeFramePosition = selection;
                selectedPosition = selection;
                selectedDays = DaysMenuAdapter.daysForOption(selection);
            } else {
                // map the requested number of days to its menu position
                switch (argsTimeFrame) {
                    // Only 0, 1 and 7 days have their own positions; any other value lands on
                    // position 3 but keeps its raw day count, so 14 gives position 3 with 14 days.
                    case 0:
                        selection = 0;
                        break;
                    case 1:
                        selection = 1;
                        break;
                    case 7:
                        selection = 2;
                        break;
                    default:
                        selection = 3;
                        break;
                }
                timeFramePosition = selection;
                selectedPosition = selection;
                selectedDays = argsTimeFrame;
            }
        }
    }

    /** The header's time frame opens the sheet of time frames; the choice comes back through selectionListener. */
    @Override
    public void onTimeFrameClick(View view, TimeFrameHolder holder) {
        TimeFrameSheet sheet = TimeFrameSheet.createAndShow(getChildFragmentManager(), selectedPosition);
        sheet.selectionListener = this;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state:selected_time_frame_position", selectedPosition);
        outState.putInt("state:selected_time_frame", selectedDays);
        savedPosition2 = null;
        savedDays = null;
    }

    /**
     * Built from the shared textBuilder, the day count and the group id, so it must match the list
     * the page loaders store into.
     */
    @Override
    public String generateListId() {
        return ThreadQueries.buildHottestKey(textBuilder, selectedDays, PepperGroup.getGroupId(group));
    }

    @Override
    public QueryResult createQueryParams(Bundle args) {
        StringBuilder builder = textBuilder;
        long id = args.getLong("arg:group_id", -1);
        // textBuilder is shared. Resetting it prevents appending to a previous selection.
        builder.setLength(0);
        String[] selectionArgs;

        if (id > -1) {
            builder.append("thread_groups_group_id");
            builder.append(" = ?");
            selectionArgs = new String[]{String.valueOf(id)};
        } else {
            selectionArgs = null;
        }
        return new QueryResult(builder.toString(), selectionArgs);
    }

    /**
     * Hottest first; threads with equal temperature show the newest submission first.
     */
    @Override
    public String getSortOrder() {
        return "threads_temperature_rating DESC, threads_submitted DESC";
    }
}
