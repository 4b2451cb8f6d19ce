/*
 * Lists deal threads that match a search and builds their query from the filter arguments, the
 * threads content URI and an aliased column projection. Taps on a row open the thread, long taps
 * open it with the jump flag set, and the save button toggles the thread's saved state through a
 * lazily created SavedThreadLoader. Each of these actions first logs an analytics event, except
 * saving, which sends an analytics payload with its request. The filter menu item hands the
 * current filter fields to SearchFiltersActivity, and up and down votes are left without effect in
 * this list.
 */
package app.threads.list;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.SearchFiltersActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.domain.model.JsonPayload;
import app.list.cursor.TailCursorAdapter;
import app.messaging.query.ThreadQueries;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.GapViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.threads.menu.ThreadContextMenuSheet;
import app.ui.activity.base.CommentNavigator;
import adapters.DealThreadAdapter;
import com.bumptech.glide.Glide;

/**
 * SearchThread list
 */
public class SearchThreadsFragment extends ThreadListBaseFragment implements DealThreadAdapter.DealThreadCallbacks {

    @Override
    public String buildSearchQuery(Bundle args) {
        // queryBuilder is a shared builder and is passed through to the key builder rather than
        // copied.
        StringBuilder builder = queryBuilder;
        // Missing filters fall back to defaults: order 0, thread type 0, group and merchant -1,
        // and both the expired and local flags true.
        int order = args.getInt("arg:order_by", 0);
        long typeId = args.getLong("arg:thread_type_id", 0L);
        long filterGroupId = args.getLong("arg:group_id", -1L);
        long filterMerchantId = args.getLong("arg:merchant_id", -1L);
        boolean expired = args.getBoolean("arg:show_expired", true);
        boolean local = args.getBoolean("arg:show_local", true);
        args.getBoolean("arg:show_clearance", true);
        return ThreadQueries.buildMerchantOrderKey(builder, order, typeId, filterGroupId, filterMerchantId, expired, local);
    }

    @Override
    public String[] getSearchProjection() {
        // Each column is aliased to its own name, with two exceptions: threads_submitted also
        // fills thread_lists_order, and union_type is the constant 1. This gives the same 45 names
        // that ThreadVoteBaseFragment.getProjection lists.
        return new String[]{"threads_id AS threads_id", "threads_title AS threads_title",
                "merchants_name AS merchants_name", "threads_type AS threads_type",
                "threads_expired AS threads_expired", "threads_is_nsfw AS threads_is_nsfw",
                "threads_temperature_rating AS threads_temperature_rating",
                "threads_temperature_level AS threads_temperature_level", "threads_is_hot AS threads_is_hot",
                "threads_saved AS threads_saved", "threads_saved_at AS threads_saved_at",
                "threads_submitted AS threads_submitted", "threads_updated AS threads_updated",
                "threads_icon_list_url AS threads_icon_list_url", "threads_price AS threads_price",
                "threads_price_off AS threads_price_off", "threads_percentage_off AS threads_percentage_off",
                "threads_is_shipping_free AS threads_is_shipping_free",
                "threads_shipping_price AS threads_shipping_price",
                "threads_show_bumped_status AS threads_show_bumped_status",
                "threads_is_free_shipping_voucher AS threads_is_free_shipping_voucher",
                "threads_next_best_price AS threads_next_best_price",
                "threads_price_discount AS threads_price_discount", "threads_comment_count AS threads_comment_count",
                "threads_visit_uri AS threads_visit_uri", "threads_deal_uri AS threads_deal_uri",
                "threads_local AS threads_local", "threads_can_vote AS threads_can_vote",
                "threads_previous_vote AS threads_previous_vote", "threads_start_date AS threads_start_date",
                "threads_expiration_date AS threads_expiration_date", "threads_is_trending AS threads_is_trending",
                "threads_is_super_hot AS threads_is_super_hot",
                "threads_display_price_as_free AS threads_display_price_as_free",
                "threads_display_update_pending AS threads_display_update_pending",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url", "threads_status AS threads_status",
                "threads_submitted AS thread_lists_order", "users_id AS users_id", "users_username AS users_username",
                "users_icon_list_url AS users_icon_list_url", "users_flags AS users_flags",
                "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url", "\"1\" AS union_type"};
    }

    @Override
    public Uri getSearchContentUri() {
        return ActivitiesUri.THREADS_URI;
    }

    @Override
    public TailCursorAdapter createAdapter() {
        // The adapter starts with no cursor, and this fragment handles its row callbacks.
        return new DealThreadAdapter(getContext(), null, this, Glide.with(this));
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DEAL_THREADS_SEARCH;
    }

    @Override
    public void onUpVote(View v, GapViewHolder holder) {
    }

    @Override
    public void onDownVote(View v, GapViewHolder holder) {
    }

    @Override
    public void onThreadOpen(BaseDealThreadViewHolder holder) {
        // Only logs the visit; nothing is opened from here.
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "visit_uri", this, holder);
    }

    @Override
    public void onThreadClick(View v, ThreadBaseHolder holder) {
        // Passes false to startThreadWithExtra, while the long-click path passes true to
        // openThread.
        AnalyticsEvents.logOpenDeal(requireContext(), this, holder);
        CommentNavigator.startThreadWithExtra(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, false, null);
    }

    @Override
    public void onThreadOverflow(View v, ThreadBaseHolder holder) {
        // Opens the user profile using the holder's lastUpdateId and its banner flag.
        UserProfileActivity.startWithBanner(getActivity(), holder.lastUpdateId, holder.hasProfileUserTypeBanner);
    }

    @Override
    public void onSaveThread(View v, final BaseThreadHolder holder) {
        // The save delegate is created on first use and then reused for later saves.
        if (savableThreadSaveDelegate == null) {
            savableThreadSaveDelegate = new SavedThreadLoader<>(this);
        }

        JsonPayload.Builder bundle = getInformation();
        bundle.put("action", "thread_saving");
        // The request asks for the opposite of the row's current saved state, so each tap toggles
        // it.
        savableThreadSaveDelegate.saveThread(holder.threadId, holder.threadTypeId, !holder.saved, bundle.build());
    }

    @Override
    public void onThreadLongClick(View v, final ThreadBaseHolder holder) {
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "jump_last_comment", this, holder);
        CommentNavigator.openThread(getActivity(), getDestination(), holder.threadId, holder.threadTypeId, true, null);
    }

    @Override
    public void onMenuClick(final ThreadBaseHolder holder) {
        ThreadContextMenuSheet.createAndShow(getChildFragmentManager(), getDestination(), holder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_swipe_refresh_layout, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_filter_results) {
            // Sends every current filter to the filter screen, with 0 as the first id and request
            // code 61441.
            SearchFiltersActivity.start(this, 0l, threadTypeId, PepperGroup.getId(group), merchantId, orderBy, showExpired, showLocal,
                    showClearance, 61441);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
