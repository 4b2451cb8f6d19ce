package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.CursorListAdapter;
import app.shared.mobile.core.ui.adapters.viewholders.SuggestionDealHolder;
import app.thread.viewholders.SuggestionHolder;
import app.thread.viewholders.TwoLinesImageHolder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.ContentPreviewHelper;
import app.shared.mobile.core.ui.adapters.viewholders.binders.DealSuggestionBinder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.DealSuggestionHelper;
import app.shared.mobile.core.ui.adapters.viewholders.binders.FeedbackSuggestionBinder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.FeedbackSuggestionHelper;
import app.shared.mobile.core.ui.adapters.viewholders.binders.PlaceholderHelper;
import app.shared.mobile.core.ui.adapters.viewholders.binders.SuggestionState;
import app.shared.mobile.core.util.image.transform.RoundedCornersTransform;
import com.bumptech.glide.RequestManager;
import e.d.a.n.w.c.i;
import e.d.a.r.g;

/**
 * Suggestion cards read from a cursor. With no rows, or no cursor, a single placeholder card is
 * shown.
 */
public class ThreadSuggestionAdapter extends CursorListAdapter<RecyclerView.ViewHolder> {

    public final PlaceholderHelper placeholderHelper;
    public final ContentPreviewHelper contentPreviewHelper;

    public final FeedbackSuggestionHelper feedbackSuggestionHelper;
    public final DealSuggestionHelper dealSuggestionHelper;

    public ThreadSuggestionAdapter(Context context, RequestManager imageLoader) {
        super(null);
        // One SuggestionState is shared by the deal, feedback and preview helpers.
        SuggestionState suggestionState = new SuggestionState();
        DealSuggestionBinder dealBinder = new DealSuggestionBinder(context, imageLoader,
                new StringBuilder(), new SpannableStringBuilder(), true);
        FeedbackSuggestionBinder feedbackBinder = new FeedbackSuggestionBinder(context, imageLoader,
                new StringBuilder());

        Resources res = context.getResources();
        // Every card helper gets the same minimum and maximum width.
        int minCardWidth = res.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_min_width);
        int maxCardWidth = res.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_max_width);

        dealSuggestionHelper = new DealSuggestionHelper(suggestionState, dealBinder, minCardWidth, maxCardWidth);
        feedbackSuggestionHelper = new FeedbackSuggestionHelper(suggestionState, feedbackBinder, minCardWidth, maxCardWidth);

        // Image options for preview images: a rounded-corner transform using the content preview
        // radius, plus the default 56dp drawable.
        g previewLoadFails = new g()
                .I(new e.d.a.n.m<>(new i(),
                        new RoundedCornersTransform(context.getResources().getDimensionPixelSize(
                                R.dimen.content_preview_image_corner_radius))), true)
                .z(R.drawable.placeholder_default_56dp);
        contentPreviewHelper = new ContentPreviewHelper(
                imageLoader,
                previewLoadFails,
                suggestionState,
                minCardWidth, maxCardWidth);

        placeholderHelper = new PlaceholderHelper(minCardWidth, maxCardWidth);
    }

    @Override
    public long getCursorItemId(int position) {
        // Ids come from thread_suggestions_id and are mapped through idCache under cacheKey. A
        // null cursor or an unreachable position falls back to the base id.
        if (cursor != null && cursor.moveToPosition(position)) {
            return idCache.getId(cacheKey,
                cursor.getLong(cursor.getColumnIndex("thread_suggestions_id")));
        }
        return super.getCursorItemId(position);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // type stays null when there is no cursor or the position cannot be reached.
        // TextUtils.isEmpty then maps that to the placeholder.
        String type = null;
        if (cursor != null && cursor.moveToPosition(position)) {
            type = cursor.getString(cursor.getColumnIndex("thread_suggestions_display_type"));
        }
        if ("thread".equals(type)) {
            boolean isFeedback = false;
            // type is non-null only after moveToPosition succeeded, so the cursor is already on
            // this row.
            long dealType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // Discussion (3) and feedback (4) threads share one suggestion card
            if (dealType == 3L || dealType == 4L) {
                isFeedback = true;
            }
            return isFeedback
                    ? R.id.view_type_suggestion_discussion_feedback_thread
                    : R.id.view_type_suggestion_deal_thread;
        } else if ("two_lines_and_an_image".equals(type)) {
            return R.id.view_type_suggestion_two_lines_and_an_image;
        } else if (TextUtils.isEmpty(type)) {
            return R.id.view_type_suggestion_placeholder;
        }
        // Any other non-empty display type falls back to the base view type.
        return getBaseViewType();
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            // Placeholders have no data to bind.
            case R.id.view_type_suggestion_placeholder:
                break;
            case R.id.view_type_suggestion_two_lines_and_an_image:
                if (cursor != null) {
                    contentPreviewHelper.bind((TwoLinesImageHolder) holder, cursor, position);
                }
                break;
            case R.id.view_type_suggestion_deal_thread:
                if (cursor != null) {
                    dealSuggestionHelper.bind((SuggestionDealHolder) holder, cursor, position);
                }
                break;
            case R.id.view_type_suggestion_discussion_feedback_thread:
                if (cursor != null) {
                    feedbackSuggestionHelper.bind((SuggestionDealHolder) holder, cursor, position);
                }
                break;
            default:
                super.bindViewHolderForType(holder, position);
                break;
        }
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default:
                return super.createBaseViewHolder(parent, viewType);
            case R.id.view_type_suggestion_placeholder:
                return placeholderHelper.createViewHolder(parent);
            case R.id.view_type_suggestion_two_lines_and_an_image:
                return contentPreviewHelper.createViewHolder(parent);
            case R.id.view_type_suggestion_deal_thread:
                return dealSuggestionHelper.createViewHolder(parent);
            case R.id.view_type_suggestion_discussion_feedback_thread:
                return feedbackSuggestionHelper.createViewHolder(parent);
        }
    }

    @Override
    public int getBaseItemCount() {
        // An empty or missing cursor still yields one row, the placeholder. For example, 0 rows
        // give 1 item and 5 rows give 5.
        int cursorCount = getCursorCount();
        return cursorCount == 0
                ? 1
                : cursorCount;
    }

    @Override
    public void q(RecyclerView.ViewHolder holder) {
        // Only placeholder holders carry shimmerLayout. Other types are left alone.
        switch (holder.getItemViewType()) {
            case R.id.view_type_suggestion_placeholder:
                ((SuggestionHolder) holder).shimmerLayout.b();
                break;
            default:
                break;
        }
    }

    @Override
    public void r(RecyclerView.ViewHolder holder) {
        // Same rule as above: only placeholder holders are touched.
        switch (holder.getItemViewType()) {
            case R.id.view_type_suggestion_placeholder:
                ((SuggestionHolder) holder).shimmerLayout.c();
                break;
            default:
                break;
        }
    }
}
