/*
 * Suggestion cards for a thread detail screen, driven by the thread_suggestions_display_type
 * column. The constructor builds four helpers that share the same minimum and maximum card widths
 * from dimension resources; three of them also share one SuggestionState. Each helper both creates
 * and binds the holders of its view type. getBaseItemViewType maps each row to a deal card, a
 * discussion-or-feedback card, a two-lines-and-an-image preview or a placeholder. While the cursor
 * is empty, the count and attach hooks keep a single placeholder shown with its placeholderManager
 * started.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.SuggestionDealHolder;
import app.thread.viewholders.SuggestionHolder;
import app.thread.viewholders.TwoLinesImageHolder;
import app.thread.deal.adapters.ContentPreviewHelper;
import app.thread.deal.adapters.DealSuggestionBinder;
import app.thread.deal.adapters.DealSuggestionHelper;
import app.thread.deal.adapters.FeedbackSuggestionBinder;
import app.thread.deal.adapters.FeedbackSuggestionHelper;
import app.thread.deal.adapters.PlaceholderHelper;
import app.thread.deal.adapters.SuggestionState;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class ThreadSuggestionAdapter extends CursorListAdapter<RecyclerView.ViewHolder> {

    public final PlaceholderHelper placeholderHelper;
    public final ContentPreviewHelper contentPreviewHelper;

    public final FeedbackSuggestionHelper feedbackSuggestionHelper;
    public final DealSuggestionHelper dealSuggestionHelper;

    public ThreadSuggestionAdapter(Context context, RequestManager imageLoader) {
        super(null);
        // Shared by the deal, feedback and preview helpers; the placeholder helper receives only
        // the widths.
        SuggestionState suggestionState = new SuggestionState();
        // Each suggestion binder gets its own new builders, so the two binders do not share text
        // buffers.
        DealSuggestionBinder dealBinder = new DealSuggestionBinder(context, imageLoader,
                new StringBuilder(), new SpannableStringBuilder(), true);
        FeedbackSuggestionBinder feedbackBinder = new FeedbackSuggestionBinder(context, imageLoader,
                new StringBuilder());

        Resources res = context.getResources();
        // Width bounds in pixels, handed to every card helper so all card kinds use the same
        // range.
        int minCardWidth = res.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_min_width);
        int maxCardWidth = res.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_max_width);

        dealSuggestionHelper = new DealSuggestionHelper(suggestionState, dealBinder, minCardWidth, maxCardWidth);
        feedbackSuggestionHelper = new FeedbackSuggestionHelper(suggestionState, feedbackBinder, minCardWidth, maxCardWidth);

        // Preview image options: center-crop, then rounded corners with the dimension's radius,
        // and a placeholder drawable shown while the image loads.
        RequestOptions previewLoadFails = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(context.getResources().getDimensionPixelSize(
                                R.dimen.content_preview_image_corner_radius))))
                .placeholder(R.drawable.placeholder_default_56dp);
        contentPreviewHelper = new ContentPreviewHelper(
                imageLoader,
                previewLoadFails,
                suggestionState,
                minCardWidth, maxCardWidth);

        placeholderHelper = new PlaceholderHelper(minCardWidth, maxCardWidth);
    }

    @Override
    public long getCursorItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            // Ids come from thread_suggestions_id, passed through the shared id cache under
            // cacheKey.
            return idCache.getId(cacheKey,
                cursor.getLong(cursor.getColumnIndex("thread_suggestions_id")));
        }
        return super.getCursorItemId(position);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Stays null when the cursor is null or the position cannot be reached, which leads to the
        // placeholder type below.
        String type = null;
        if (cursor != null && cursor.moveToPosition(position)) {
            type = cursor.getString(cursor.getColumnIndex("thread_suggestions_display_type"));
        }
        if ("thread".equals(type)) {
            boolean isFeedback = false;
            // The cursor is already on this row, because type is non-null only after a successful
            // moveToPosition.
            long dealType = cursor.getLong(cursor.getColumnIndex("threads_type"));
            // Discussion (3) and feedback (4) threads share one suggestion card
            if (dealType == 3L || dealType == 4L) {
                // Example: threads_type 3 or 4 gives the discussion-feedback card; any other value
                // gives the deal card.
                isFeedback = true;
            }
            return isFeedback
                    ? R.id.view_type_suggestion_discussion_feedback_thread
                    : R.id.view_type_suggestion_deal_thread;
        } else if ("two_lines_and_an_image".equals(type)) {
            return R.id.view_type_suggestion_two_lines_and_an_image;
        } else if (TextUtils.isEmpty(type)) {
            // Null or empty display types, including unreachable rows, become the placeholder.
            return R.id.view_type_suggestion_placeholder;
        }
        // Unknown non-empty display types fall back to the base view type.
        return getBaseViewType();
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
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
                    // Uses the same holder class as deal cards but binds through the feedback
                    // helper.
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
        int cursorCount = getCursorCount();
        // Example: with a cursor count of 0, one item is reported; it maps to the placeholder
        // because moveToPosition(0) fails or the cursor is null.
        return cursorCount == 0
                ? 1
                : cursorCount;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            // Paired with the stop in onViewDetachedFromWindow: the placeholder's manager is
            // started on attach and stopped on detach.
            case R.id.view_type_suggestion_placeholder:
                ((SuggestionHolder) holder).placeholderManager.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_suggestion_placeholder:
                ((SuggestionHolder) holder).placeholderManager.stop();
                break;
            default:
                break;
        }
    }
}
