/*
 * Shows a user's activity feed from a cursor and picks a row layout for each row from the
 * activities_display_type text. For thread layouts it also checks whether threads_type marks a
 * discussion or feedback. getBaseItemViewType maps each row to a view type, createBaseViewHolder
 * asks the matching binder for a holder, and bindViewHolderForType casts the holder back and lets
 * that same binder fill it from the cursor. Eleven binders are built once in the constructor. All
 * of them share one Glide manager and one date buffer, all but baseBinder share one formatter, and
 * the four deal binders also share a spannable buffer and the NSFW flag. Rows with no known
 * layout, and positions past the cursor, are left to the superclass.
 */
package com.app.client.main.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.feed.model.LayoutType;
import app.preferences.SettingsPreferences;
import app.list.cursor.TailCursorAdapter;
import app.list.cursor.TailCursorAdapter.TailCallbacks;
import com.app.client.main.ui.adapters.holders.BaseRowHolder;
import app.thread.viewholders.CollapsedRowHolder;
import app.thread.viewholders.ExpandedRowHolder;
import app.thread.viewholders.HiddenDetailHolder;
import app.thread.viewholders.MinimalHolder;
import com.app.client.main.ui.adapters.holders.OneLineThreadHolder;
import com.app.client.main.ui.adapters.holders.TwoLinesHolder;
import com.app.client.main.ui.adapters.holders.binders.BadgeBinder;
import com.app.client.main.ui.adapters.holders.binders.BaseBinder;
import app.thread.deal.adapters.FeedbackPreviewAdapter;
import com.app.client.main.ui.adapters.holders.binders.OneLineDealBinder;
import com.app.client.main.ui.adapters.holders.binders.OneLineDiscussionBinder;
import app.thread.deal.adapters.PreviewAdapter;
import app.thread.deal.adapters.TailEndViewHolder;
import com.app.client.main.ui.adapters.holders.binders.TwoLinesBinder;
import com.app.client.main.ui.adapters.holders.binders.TwoLinesDeal1Binder;
import com.app.client.main.ui.adapters.holders.binders.TwoLinesDeal2Binder;
import com.app.client.main.ui.adapters.holders.binders.TwoLinesDiscussion1Binder;
import com.app.client.main.ui.adapters.holders.binders.TwoLinesDiscussion2Binder;
import app.core.client.android.ui.lists.holders.adapters.cards.ActivityCardAdapter.ActivityCallbacks;
import app.main.format.RelativeTimeFormatter;
import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;
import com.bumptech.glide.RequestManager;

public class UserActivitiesAdapter extends TailCursorAdapter {
    /**
     * Assigned before any binder is built, because each binder is passed this field.
     */
    public final RequestManager requestManager;
    public final BaseBinder baseBinder;
    public final BadgeBinder badgeBinder;
    public final OneLineDealBinder oneLineDealBinder;
    public final TwoLinesDeal1Binder twoLinesDeal1Binder;
    public final TwoLinesDeal2Binder twoLinesDeal2Binder;
    public final PreviewAdapter threeLinesDealBinder;
    public final OneLineDiscussionBinder oneLineDiscussionBinder;
    public final TwoLinesBinder twoLinesBinder;
    public final TwoLinesDiscussion1Binder twoLinesDiscussion1Binder;
    public final TwoLinesDiscussion2Binder twoLinesDiscussion2Binder;
    /**
     * The three-line deal and discussion rows use the preview adapters as their binders; like the
     * others, each is created once and kept for the adapter's lifetime.
     */
    public final FeedbackPreviewAdapter threeLinesDiscussionBinder;

    public UserActivitiesAdapter(Context context, Cursor cursor, Listener listener, RequestManager glide) {
        super(cursor, listener);

        this.requestManager = glide;

        // Read once; the four deal binders get this value at construction and do not see later
        // changes to the setting.
        boolean showNSFW = new SettingsPreferences(context).showNsfwImages(context);
        // Shared by the four deal binders only; the discussion, badge, two-line and base binders
        // are not given it.
        SpannableStringBuilder leftStringBuilder = new SpannableStringBuilder();
        StringBuilder dateBuilder = new StringBuilder();
        
        Resources resources = context.getResources();
        Clock clock = new Clock();
        FormatOptions options = new FormatOptions(true, false, true);
        // One formatter serves every binder except baseBinder, which is built without one.
        RelativeTimeFormatter formatter = new RelativeTimeFormatter(resources, clock, options, 2);

        // baseBinder builds and binds the fallback rows used by newBaseViewHolder and
        // bindBaseViewHolder.
        baseBinder = new BaseBinder(context, listener, requestManager, dateBuilder);
        badgeBinder = new BadgeBinder(context, listener, requestManager, formatter, dateBuilder);
        oneLineDealBinder = new OneLineDealBinder(context, listener, requestManager, formatter, dateBuilder, leftStringBuilder, showNSFW);
        twoLinesDeal1Binder = new TwoLinesDeal1Binder(context, listener, requestManager, formatter, dateBuilder, leftStringBuilder, showNSFW);
        twoLinesDeal2Binder = new TwoLinesDeal2Binder(context, listener, requestManager, formatter, dateBuilder, leftStringBuilder, showNSFW);
        threeLinesDealBinder = new PreviewAdapter(context, listener, requestManager, formatter, dateBuilder, leftStringBuilder, showNSFW);
        oneLineDiscussionBinder = new OneLineDiscussionBinder(context, listener, requestManager, formatter, dateBuilder);
        twoLinesBinder = new TwoLinesBinder(context, listener, requestManager, formatter, dateBuilder);
        twoLinesDiscussion1Binder = new TwoLinesDiscussion1Binder(context, listener, requestManager, formatter, dateBuilder);
        twoLinesDiscussion2Binder = new TwoLinesDiscussion2Binder(context, listener, requestManager, formatter, dateBuilder);
        threeLinesDiscussionBinder = new FeedbackPreviewAdapter(context, listener, requestManager, formatter, dateBuilder);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // -1 means no layout matched, and the return at the end then falls back to the superclass.
        int viewTypeId = -1;

        LayoutType oneLineAndABadge = LayoutType.ONE_LINE_AND_A_BADGE;
        LayoutType oneLineAndAThread = LayoutType.ONE_LINE_AND_A_THREAD;
        LayoutType threeLinesAndAThread = LayoutType.THREE_LINES_AND_A_THREAD;
        LayoutType Type_2Lines = LayoutType.TWO_LINES;
        LayoutType twoLinesAndAThreadVariant1 = LayoutType.TWO_LINES_AND_A_THREAD_VARIANT_1;
        LayoutType twoLinesAndAThreadVariant2 = LayoutType.TWO_LINES_AND_A_THREAD_VARIANT_2;

        // Positions at or past the cursor's count, or ones the cursor cannot move to, keep -1.
        if (position < cursor.getCount() && cursor.moveToPosition(position)) {
            String layoutTypeString = cursor.getString(cursor.getColumnIndex("activities_display_type"));
            boolean isDiscussion = false;
            LayoutType layoutType = LayoutType.UNKNOWN;

            // A null or empty display type leaves the layout as UNKNOWN.
            if (TextUtils.isEmpty(layoutTypeString)) {
                // the result is not used
                new Throwable().getStackTrace()[1].toString();
            } else {
                // Matching is exact and case-sensitive, so an unlisted string such as 3_lines also
                // stays UNKNOWN.
                switch (layoutTypeString) {
                    case "one_line_and_a_badge":
                        layoutType = oneLineAndABadge;
                        break;
                    case "one_line_and_a_thread":
                        layoutType = oneLineAndAThread;
                        break;
                    case "3_lines_and_a_thread":
                        layoutType = threeLinesAndAThread;
                        break;
                    case "2_lines":
                        layoutType = Type_2Lines;
                        break;
                    case "2_lines_and_a_thread_variant_1":
                        layoutType = twoLinesAndAThreadVariant1;
                        break;
                    case "2_lines_and_a_thread_variant_2":
                        layoutType = twoLinesAndAThreadVariant2;
                        break;
                    default:
                        break;
                }
            }

            // Badge rows never read threads_type; every other layout, UNKNOWN included, reads it
            // even when no thread layout follows.
            if (layoutType.equals(oneLineAndABadge)) {
                viewTypeId = R.id.view_type_pepper_activity_one_line_and_a_badge;
            } else {
                final int threadTypeIndex = cursor.getColumnIndex("threads_type");
                long threadTypeId = cursor.getLong(threadTypeIndex);

                // Types 3 and 4 count as discussion or feedback, while 1, 2 and any other value
                // count as deals. For example, one_line_and_a_thread with type 4 gives the
                // one-line discussion-feedback type, and with type 1 the one-line deal type.
                if(threadTypeId == 3 || threadTypeId == 4) {
                    isDiscussion = true;
                }

                if (layoutType.equals(oneLineAndAThread)) {
                    if (isDiscussion) {
                        viewTypeId = R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread;
                    } else {
                        viewTypeId = R.id.view_type_pepper_activity_one_line_and_a_deal_thread;
                    }
                } else if (layoutType.equals(twoLinesAndAThreadVariant1)) {
                    if (isDiscussion) {
                        viewTypeId = R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1;
                    } else {
                        viewTypeId = R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1;
                    }
                } else if (layoutType.equals(twoLinesAndAThreadVariant2)) {
                    if (isDiscussion) {
                        viewTypeId = R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2;
                    } else {
                        viewTypeId = R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2;
                    }
                } else if (layoutType.equals(Type_2Lines)) {
                    // 2_lines maps to a single view type whatever threads_type holds.
                    viewTypeId = R.id.view_type_pepper_activity_two_lines;
                } else if (layoutType.equals(threeLinesAndAThread)) {
                    if (isDiscussion) {
                        viewTypeId = R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread;
                    } else {
                        viewTypeId = R.id.view_type_pepper_activity_three_lines_and_a_deal_thread;
                    }
                }
            }
        }

        // For example, a row whose display type is four_lines stays UNKNOWN, keeps -1 here and
        // takes the superclass's type.
        return viewTypeId == -1 ? super.getBaseItemViewType(position) : viewTypeId;
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Base rows are built by baseBinder.createViewHolder in newBaseViewHolder, so this cast matches
        // them.
        baseBinder.bindRow((BaseRowHolder)holder, cursor, position);
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        // Each case must cast to the holder class that the same binder's createViewHolder returns in
        // createBaseViewHolder; otherwise binding fails with ClassCastException. A new layout
        // needs a case here, in createBaseViewHolder and in getBaseItemViewType.
        switch (holder.getItemViewType()) {
            case R.id.view_type_pepper_activity_one_line_and_a_badge:
                badgeBinder.bindRow((MinimalHolder)holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_one_line_and_a_deal_thread:
                // Deal and discussion layouts of the same shape share a holder class
                // (OneLineThreadHolder, HiddenDetailHolder, CollapsedRowHolder, ExpandedRowHolder)
                // and differ only in the binder that the view type selects.
                oneLineDealBinder.bindRow((OneLineThreadHolder)holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1:
                twoLinesDeal1Binder.bindRow((HiddenDetailHolder)holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2:
                twoLinesDeal2Binder.bindRow((CollapsedRowHolder)holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_three_lines_and_a_deal_thread:
                threeLinesDealBinder.bindRow((ExpandedRowHolder) holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread:
                oneLineDiscussionBinder.bindRow((OneLineThreadHolder) holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_two_lines:
                twoLinesBinder.bindRow((TwoLinesHolder) holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1:
                twoLinesDiscussion1Binder.bindRow((HiddenDetailHolder)holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2:
                twoLinesDiscussion2Binder.bindRow((CollapsedRowHolder)holder, cursor, position);
                break;
            case R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread:
                threeLinesDiscussionBinder.bindRow((ExpandedRowHolder) holder, cursor, position);
                break;
            default:
                // View types this adapter does not create itself are bound by the superclass.
                super.bindViewHolderForType(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        BaseRowHolder baseRowHolder = baseBinder.createViewHolder(parent);
        return baseRowHolder;
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Only the ten layout types that getBaseItemViewType can return are built here, each by
        // the binder that later binds it; any other type, including the superclass's own, is
        // passed up.
        switch (viewType) {
            case R.id.view_type_pepper_activity_one_line_and_a_badge:
                return badgeBinder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_one_line_and_a_deal_thread:
                return oneLineDealBinder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_1:
                return twoLinesDeal1Binder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_two_lines_and_a_deal_thread_variant_2:
                return twoLinesDeal2Binder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_three_lines_and_a_deal_thread:
                return threeLinesDealBinder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_one_line_and_a_discussion_feedback_thread:
                return oneLineDiscussionBinder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_two_lines:
                return twoLinesBinder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_1:
                return twoLinesDiscussion1Binder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_two_lines_and_a_discussion_feedback_thread_variant_2:
                return twoLinesDiscussion2Binder.createViewHolder(parent);
            case R.id.view_type_pepper_activity_three_lines_and_a_discussion_feedback_thread:
                return threeLinesDiscussionBinder.createViewHolder(parent);
            default:
                return super.createBaseViewHolder(parent, viewType);
        }
    }

    @Override
    public TailEndViewHolder createTailState(TailCallbacks listener) {
        // Tail row for the activities list, using its own text resource.
        return new TailEndViewHolder(listener, R.string.tail_end_pepper_activities, true);
    }

    /**
     * Combines the tail callbacks the superclass needs with the activity callbacks the binders
     * take, so a single listener object can be passed to both.
     */
    public interface Listener extends TailCallbacks, ActivityCallbacks {
    }
}
