/*
 * Discussion-thread search list. It supplies the parent's search query, projection and content
 * URI, and uses FeedbackThreadAdapter with this fragment as its callbacks. Clicks open the thread
 * normally, while long clicks open it with the true flag and are logged as jump_last_comment.
 * Saving is delegated to a SavedThreadLoader created on first use. The filter menu item opens
 * SearchFiltersActivity with the current showExpired value.
 */
package app.threads.list;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.SearchFiltersActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import adapters.FeedbackThreadAdapter;
import app.list.cursor.TailCursorAdapter;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.domain.model.JsonPayload;
import app.messaging.query.ThreadQueries;
import app.post.thread.SavedThreadLoader;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.GapViewHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.ui.activity.base.CommentNavigator;
import com.bumptech.glide.Glide;

public class SearchDiscussionsFragment extends ThreadListBaseFragment implements FeedbackThreadAdapter.FeedbackThreadCallbacks {

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_DISCUSSION_THREADS_SEARCH;
    }

    @Override
    public void onMenuClick(ThreadBaseHolder holder) {
    }

    /**
     * Vote and menu callbacks have no effect in this list.
     */
    @Override
    public void onUpVote(View button, GapViewHolder holder) {
    }

    @Override
    public void onDownVote(View button, GapViewHolder holder) {
    }

    /**
     * The overflow opens the author's profile from the holder's lastUpdateId and banner flag, not
     * a thread menu.
     */
    @Override
    public void onThreadOverflow(View button, ThreadBaseHolder holder) {
        UserProfileActivity.startWithBanner(getActivity(), holder.lastUpdateId, holder.hasProfileUserTypeBanner);
    }

    @Override
    public String buildSearchQuery(Bundle args) {
        return ThreadQueries.buildMerchantOrderKey(
                queryBuilder,
                args.getInt("arg:order_by", 0),
                threadTypeId,
                PepperGroup.getGroupId(null),
                -1L,
                args.getBoolean("arg:show_expired", true),
                true
        );
    }

    @Override
    public String[] getSearchProjection() {
        return new String[]{
                "threads_id AS threads_id",
                "threads_title AS threads_title",
                "threads_type AS threads_type",
                "threads_saved AS threads_saved",
                "threads_saved_at AS threads_saved_at",
                "threads_comment_count AS threads_comment_count",
                "threads_submitted AS thread_lists_order",
                "threads_submitted AS threads_submitted",
                "threads_expired AS threads_expired",
                "threads_tracking_pixel_url AS threads_tracking_pixel_url",
                "threads_display_update_pending AS threads_display_update_pending",
                "threads_status AS threads_status",
                "threads_deal_uri AS threads_deal_uri",
                "users_id AS users_id",
                "users_username AS users_username",
                "users_icon_list_url AS users_icon_list_url",
                "users_has_profile_user_type_banner AS users_has_profile_user_type_banner",
                "users_user_type_icon_url AS users_user_type_icon_url",
                "groups_title AS groups_title",
                "threads_group_display_summary AS threads_group_display_summary",
                "\"1\" AS union_type"
        };
    }

    @Override
    public Uri getSearchContentUri() {
        return ActivitiesUri.THREADS_CONTENT_URI.buildUpon().appendQueryParameter("group_by", "threads_id").build();
    }

    @Override
    public void onThreadOpen(BaseDealThreadViewHolder holder) {
        AnalyticsEvents.logListingThreadRefEvent(getContext(), "visit_uri", this, holder);
    }

    /**
     * Logs the open before navigating; the false flag is the one difference from a long click.
     */
    @Override
    public void onThreadClick(View view, ThreadBaseHolder holder) {
        AnalyticsEvents.logOpenDeal(requireContext(), this, holder);
        CommentNavigator.openThread(
                getActivity(),
                getDestination(),
                holder.threadId,
                holder.threadTypeId,
                false,
                null
        );
    }

    @Override
    public void onSaveClicked(View view, BaseThreadHolder holder) {
        if (savableThreadSaveDelegate == null) {
            savableThreadSaveDelegate = new SavedThreadLoader<>(this);
        }
        // The payload is the screen's analytics info plus action=thread_saving.
        JsonPayload.Builder builder = getInformation();
        builder.put("action", "thread_saving");
        JsonPayload payload = builder.build();
        savableThreadSaveDelegate.saveThread(
                holder.threadId,
                holder.threadTypeId,
                !holder.saved,
                payload
        );
    }

    @Override
    public void onThreadLongClick(View view, ThreadBaseHolder holder) {
        AnalyticsEvents.logListingThreadRefEvent(
                getContext(),
                "jump_last_comment",
                this,
                holder
        );
        CommentNavigator.openThread(
                getActivity(),
                getDestination(),
                holder.threadId,
                holder.threadTypeId,
                true,
                null
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the filter item after launching the filters screen with the current
        // showExpired; other items go to the parent.
        if (item.getItemId() == R.id.menu_filter_results) {
            SearchFiltersActivity.start(
                    this,
                    1L,
                    5L,
                    -1L,
                    -1L,
                    0,
                    showExpired,
                    false,
                    false,
                    61442
            );
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public TailCursorAdapter createAdapter() {
        return new FeedbackThreadAdapter(
                getContext(),
                null,
                this,
                Glide.with(this)
        );
    }
}
