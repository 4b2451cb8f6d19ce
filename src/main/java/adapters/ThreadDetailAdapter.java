/*
 * Lays out one thread as a RecyclerView list. A run of header rows comes first: the thread row, an
 * optional user-type banner, updates, the description or its placeholder, metadata, show-more
 * toggles, additional info, keyword and card suggestions, event banners, top comments and a
 * comment header. After them come the comment rows that the GapCursorAdapter superclass pages and
 * fills across gaps. updateItemCounts turns the sizes of the section cursors and a few flags into
 * boundary positions, and the view-type, id, bind and lookup methods read those boundaries to map
 * a position to its section and cursor row. Positions at or past threadOffset belong to the
 * comment cursor and are shifted back by threadOffset before they reach the superclass, so every
 * change to a section cursor or a show-more state must rerun updateItemCounts before the list
 * refreshes.
 */
package adapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.belnerex.pelando.R;

import app.richtext.span.RichContentRenderer;
import app.richtext.span.SmileyResolver;
import app.text.link.RichContentLinkMovementMethod;
import app.feed.delegates.AdBannerThreadAdapter;
import app.thread.viewholders.CommentHolder;
import app.thread.viewholders.EventHolder;
import app.thread.viewholders.KeywordSuggestionsViewHolder;
import app.thread.viewholders.PlaceholderViewHolder;
import app.thread.viewholders.SectionHeaderHolder;
import app.thread.viewholders.ShowMoreHolder;
import app.thread.viewholders.SuggestionsViewHolder;
import app.thread.viewholders.ThreadDescriptionViewHolder;
import app.thread.viewholders.ThreadUpdateDividerHolder;
import app.thread.viewholders.UserAdditionalInfoViewHolder;
import app.thread.viewholders.UserTypeBannerViewHolder;
import app.thread.deal.adapters.AdditionalInfoBinder;
import app.thread.deal.adapters.AdditionalInfoLikeClickListener;
import app.thread.deal.adapters.AdditionalInfoLikeCountClickListener;
import app.thread.deal.adapters.AdditionalInfoMoreClickListener;
import app.thread.deal.adapters.AdditionalInfoUserClickListener;
import app.thread.deal.adapters.CommentBinder;
import app.thread.deal.adapters.CommentHeaderCounter;
import app.thread.deal.adapters.CommentLikeClickListener;
import app.thread.deal.adapters.CommentLikeCountClickListener;
import app.thread.deal.adapters.CommentMoreClickListener;
import app.thread.deal.adapters.CommentQuoteClickListener;
import app.thread.deal.adapters.CommentUserClickListener;
import app.thread.deal.adapters.CommentsGapHelper;
import app.thread.deal.adapters.DescriptionPlaceholderBinder;
import app.thread.deal.adapters.EventBannerBinder;
import app.thread.deal.adapters.GapHelper;
import app.thread.deal.adapters.KeywordSuggestionsBinder;
import app.thread.deal.adapters.PlaceholderRetryClickListener;
import app.thread.deal.adapters.SectionHeaderBinder;
import app.thread.deal.adapters.ShowMoreBinder;
import app.thread.deal.adapters.SuggestionsBinder;
import app.thread.deal.adapters.TailEndViewHolder;
import app.thread.deal.adapters.ThreadActionsBinder;
import app.thread.deal.adapters.ThreadRowAdapter;
import app.thread.deal.adapters.TopCommentBinder;
import app.thread.deal.adapters.TopCommentLikeClickListener;
import app.thread.deal.adapters.TopCommentLikeCountClickListener;
import app.thread.deal.adapters.TopCommentMoreClickListener;
import app.thread.deal.adapters.TopCommentQuoteClickListener;
import app.thread.deal.adapters.TopCommentUserClickListener;
import app.thread.deal.adapters.UpdateBinder;
import app.thread.deal.adapters.UserTypeBannerHolder;
import app.thread.deal.adapters.VoteAdapter;
import app.core.client.android.ui.lists.holders.adapters.cards.TextCardAdapter;
import app.list.cursor.GapCursorAdapter;
import app.list.cursor.TailCursorAdapter;
import app.common.coroutine.CoroutineUtils;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.main.format.AbsoluteTimeFormatter;
import app.main.format.RelativeTimeFormatter;
import app.main.format.TimeFormatter;
import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;
import app.util.ScreenArgs;
import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.ThreadUpdateBasicHolder;

/**
 * HVH and TMVH are the holders a subclass creates and binds for the thread row and the metadata
 * row. DVHM is the description binder it returns from createDescriptionBinder. Implementing
 * ShowMoreBinder.Callbacks lets both show-more rows call back into onShowMoreClick, which is why
 * the constructor passes this adapter to ShowMoreBinder.
 */
public abstract class ThreadDetailAdapter<HVH extends RecyclerView.ViewHolder, TMVH extends RecyclerView.ViewHolder, L extends ThreadDetailAdapter.ThreadDetailCallbacks, DVHM extends TextCardAdapter>
        extends GapCursorAdapter implements ShowMoreBinder.Callbacks {

    /**
     * Wraps the keyword list adapter. swapSuggestionCursor sets its hasSuggestions flag, and
     * keyword-suggestion rows copy that flag when they are bound.
     */
    public final KeywordSuggestionsBinder suggestionBinder;
    public final UserTypeBannerHolder userTypeBannerBinder;
    /**
     * Wraps the horizontal suggestion adapter together with the width to trim from each card.
     * createBaseViewHolder subtracts that width from the parent's width and gives the result to
     * every card helper.
     */
    public final SuggestionsBinder keywordSuggestionBinder;
    public final AdditionalInfoBinder additionalInfoBinder;
    public final UpdateBinder updateBinder;
    /**
     * One StringBuilder is handed to several binders, so text built in it stays valid only until
     * the next row is bound.
     */
    public final StringBuilder reusableBuilder;
    public final CommentBinder commentBinder;
    public final TopCommentBinder topCommentBinder;
    /**
     * Shared the same way as reusableBuilder: every binder that renders rich text receives this
     * one SpannableStringBuilder, so its contents belong to whichever row is being bound at the
     * moment.
     */
    public final SpannableStringBuilder spannableBuilder;
    public final TimeFormatter additionalIconSource;
    /**
     * Absolute-time formatter that the constructor passes to updateBinder for the update rows.
     */
    public final TimeFormatter commentIconSource;
    public final TimeFormatter topCommentIconSource;
    public final DVHM descriptionBinder;
    /**
     * Holds the count shown in the comment header. While commentCount is -1, the next header bind
     * reads it from the thread row. After that it only grows, to match the number of comments
     * loaded.
     */
    public final CommentHeaderCounter headerState;
    public final SectionHeaderBinder headerBinder;
    public final ShowMoreBinder showMoreBinder;
    public final EventBannerBinder eventBannerBinder;
    /**
     * Glide request manager shared by every binder for avatars, badges, user-type icons and
     * rich-content images.
     */
    public final RequestManager imageLoader;
    public final DescriptionPlaceholderBinder placeholderBinder;
    /**
     * Each section gets its own base from idCache.generate, and getCursorItemId pairs a base with
     * a key from that section. As a result, a comment, an update and an additional-info row with
     * the same database id are looked up under different bases. threadIdBase also serves the
     * single-row sections, each under its own fixed key.
     */
    public final int threadIdBase = idCache.generate();
    public final int placeholderIdBase = idCache.generate();
    public final int updateIdBase = idCache.generate();
    public final int additionalInfoIdBase = idCache.generate();
    public final int commentIdBase = idCache.generate();

    /**
     * The boundaries below are positions in base coordinates, counted from the thread row, and
     * updateItemCounts computes them. Each end is exclusive, so a section is empty when its start
     * equals its end. getBaseItemViewType tests them in list order, so a section's rows are the
     * positions between the previous boundary and its own.
     */
    public int commentTopEnd = 0;
    public int commentTopStart = 0;
    public int suggestionsStart = 0;
    public int keywordStart = 0;
    public int threadStart = 0;
    public int updatesEnd = 0;
    public int suggestionsEnd = 0;
    public int additionalInfoStart = 0;
    public int additionalInfoEnd = 0;
    public int threadEnd = 0;
    /**
     * When true, updateItemCounts reserves one keyword-suggestions row after the additional-info
     * rows. hasSuggestions likewise reserves one card-suggestions row right after that.
     */
    public boolean hasKeywordSuggestions;
    /**
     * Number of rows ahead of the first comment: every header row, the comment header and any
     * event banners. Base positions at or past it map to comment cursor index position -
     * threadOffset.
     */
    public int threadOffset = 0;
    public boolean hasSuggestions;
    public boolean hasHeaderPadding = false;
    /**
     * Set by swapThreadCursor when the thread row has rich content. It picks the description over
     * its placeholder, and in updateItemCounts it adds the thread show-more row plus a metadata
     * row when the description binder asks for one.
     */
    public boolean hasDescription;
    /**
     * Chooses the error look of the description placeholder over the loading look: error image,
     * error text and a visible retry button.
     */
    public boolean descriptionError;
    public int descriptionEnd = 0;
    public int metadataEnd = 0;
    public int eventEnd = 0;
    public int eventStart = 0;
    /**
     * Expected to hold the thread as its first row. With no open, non-empty thread cursor,
     * getBaseItemCount reports no rows at all, headers included.
     */
    public Cursor threadCursor;
    /**
     * Top comments form their own section between the event banners and the comment header, apart
     * from the paged comment cursor that the superclass holds.
     */
    public Cursor topCommentCursor;
    public Cursor updateCursor;
    public Cursor additionalInfoCursor;
    public Cursor eventCursor;

    /**
     * Builds every binder once and hands the same listener, image loader and shared builders to
     * all of them, so all row types render with common state. The comment cursor goes to the
     * superclass; the thread, update, top-comment, additional-info and event cursors are set later
     * through their public fields or swap methods.
     */
    public ThreadDetailAdapter(Context context, Cursor cursor, L listener, RequestManager imageLoader, SmileyResolver smileyResolver) {
        super(cursor, listener);

        this.imageLoader = imageLoader;

        reusableBuilder = new StringBuilder();
        spannableBuilder = new SpannableStringBuilder();
        Resources resources = context.getResources();
        Clock timeCache = new Clock();
        // Comment rows use a relative formatter with its own Clock. Additional info gets a second
        // relative formatter with a separate Clock instance and different options.
        RelativeTimeFormatter commentTimeFormatter = new RelativeTimeFormatter(resources, timeCache, new FormatOptions(true, false, true), 3);
        Clock timeCache1 = new Clock();
        RelativeTimeFormatter additionalInfoTimeFormatter = new RelativeTimeFormatter(resources, timeCache1, new FormatOptions(false, false, true), 3);
        commentIconSource = new AbsoluteTimeFormatter(resources, new FormatOptions(false, false, true));
        additionalIconSource = new AbsoluteTimeFormatter(resources, new FormatOptions(true, true, true));
        topCommentIconSource = new AbsoluteTimeFormatter(resources, new FormatOptions(true, true, true));
        additionalInfoBinder = new AdditionalInfoBinder(listener, spannableBuilder, smileyResolver,
                imageLoader,
                additionalInfoTimeFormatter,
                reusableBuilder,
                context);
        this.userTypeBannerBinder = new UserTypeBannerHolder(listener);
        updateBinder = new UpdateBinder(context, listener, spannableBuilder, smileyResolver, imageLoader, commentIconSource, reusableBuilder);
        // commentBinder and topCommentBinder share commentTimeFormatter, so paged and top comments
        // format their posted times alike.
        commentBinder = new CommentBinder(context, resources, listener, spannableBuilder, smileyResolver, imageLoader,
                commentTimeFormatter,
                reusableBuilder);
        topCommentBinder = new TopCommentBinder(context, listener, spannableBuilder, smileyResolver,
                imageLoader,
                commentTimeFormatter,
                reusableBuilder);
        // createDescriptionBinder is abstract and is called from this constructor, before the
        // subclass's own field initializers have run. An implementation must therefore build its
        // binder only from the arguments given here.
        descriptionBinder = createDescriptionBinder(context, smileyResolver, listener);
        headerState = new CommentHeaderCounter();
        headerBinder = new SectionHeaderBinder();
        // Passing this adapter makes onShowMoreClick the handler for both show-more rows.
        showMoreBinder = new ShowMoreBinder(this);

        FormatOptions eventFormatFlags = new FormatOptions(false, false, true);
        AbsoluteTimeFormatter eventDateSource = new AbsoluteTimeFormatter(resources, eventFormatFlags);
        // The last argument comes from a boolean resource, so whether event banners use tablet
        // logo images follows the device configuration.
        eventBannerBinder = new EventBannerBinder(eventDateSource, listener, this.imageLoader, false,
                resources.getBoolean(R.bool.event_use_tablet_logo_images));

        placeholderBinder = new DescriptionPlaceholderBinder(listener);

        // The three card helpers get the same listener, so deal, feedback and preview cards report
        // clicks through the adapter's callbacks. Their card widths are set later, in
        // createBaseViewHolder, once a parent width is known.
        ThreadSuggestionAdapter suggestionAdapter = new ThreadSuggestionAdapter(context, imageLoader);
        suggestionAdapter.dealSuggestionHelper.listener = listener;
        suggestionAdapter.feedbackSuggestionHelper.listener = listener;
        suggestionAdapter.contentPreviewHelper.listener = listener;
        // The keyword list adapter starts with no cursor; swapSuggestionCursor fills it later.
        suggestionBinder = new KeywordSuggestionsBinder(
                new KeywordListAdapter(context, null, listener));
        // Width trimmed from the parent to size each suggestion card. For example, a 1080-pixel
        // parent with 200 pixels trimmed gives 880-pixel cards.
        int cardTrimmedWidth = resources.getDimensionPixelSize(R.dimen.thread_detail_suggestion_card_remaining_space);
        keywordSuggestionBinder = new SuggestionsBinder(suggestionAdapter, cardTrimmedWidth);
    }

    @Override
    public int getBaseItemCount() {
        // Until the thread row exists nothing is shown, not even header rows, so the list stays
        // empty while the thread loads.
        if (threadCursor == null || threadCursor.isClosed() || threadCursor.getCount() == 0) {
            return 0;
        }
        int superItemCount = super.getBaseItemCount();
        // With no comments the superclass count is raised to one, so one row past threadOffset is
        // still reported.
        if (superItemCount == 0) {
            superItemCount += 1;
        }
        // Example: with threadOffset 17, no comments gives 18 rows and 10 comments gives 27.
        return superItemCount + threadOffset;
    }

    @Override
    public int getBasePosition(int position) {
        // Converts a superclass (comment) index into this adapter's base coordinates; toStableId
        // does the reverse.
        return position + threadOffset;
    }

    /**
     * Gives each row an id from its section. Cursor-backed rows use that row's database id under
     * the section's base. Single rows use threadIdBase with a fixed key. Anything past
     * threadOffset goes to the superclass. The method returns -1 when a section cursor cannot
     * reach the row.
     */
    @Override
    public long getCursorItemId(int position) {
        // Events are tested first because their range lies past suggestionsStart and below
        // eventEnd, where the chain below would otherwise give them the additional-info show-more
        // key.
        if (position >= eventStart && position < eventEnd) {
            if (eventCursor.moveToPosition(position - eventStart)) {
                return eventCursor.getLong(eventCursor.getColumnIndex("events_id"));
            }
            return -1;
        }

        // Before threadStart there is only the thread row; threadStart is 1 when the thread cursor
        // has a row and 0 otherwise.
        if (position < threadStart) {
            return idCache.getId(threadIdBase, 0);
        } else if (position < threadEnd) {
            // The user-type banner row, of which there is at most one.
            return idCache.getId(placeholderIdBase, 6);
        } else if (position < updatesEnd) {
            // Update rows start at threadEnd, so position threadEnd reads update 0.
            if (updateCursor.moveToPosition(position - threadEnd)) {
                return idCache.getId(updateIdBase, updateCursor.getLong(updateCursor.getColumnIndex("updates_id")));
            }
            return -1;
        } else if (position < descriptionEnd) {
            return idCache.getId(threadIdBase, 2);
        } else if (position < metadataEnd) {
            return idCache.getId(threadIdBase, 3);
        } else if (position < suggestionsEnd) {
            return idCache.getId(threadIdBase, 4);
        } else if (position < additionalInfoStart) {
            return idCache.getId(threadIdBase, 1);
        } else if (position < additionalInfoEnd) {
            if (additionalInfoCursor != null && additionalInfoCursor.moveToPosition(position - additionalInfoStart)) {
                return idCache.getId(additionalInfoIdBase, additionalInfoCursor.getLong(additionalInfoCursor.getColumnIndex("additional_info_id")));
            }
            return -1;
        } else if (position < keywordStart) {
            return idCache.getId(threadIdBase, 7);
        } else if (position < suggestionsStart) {
            return idCache.getId(threadIdBase, 8);
        } else if (position < eventEnd) {
            return idCache.getId(threadIdBase, 5);
        } else if (position < commentTopStart) {
            return idCache.getId(threadIdBase, 9);
        } else if (position < commentTopEnd) {
            if (topCommentCursor != null && topCommentCursor.moveToPosition(position - commentTopStart)) {
                return idCache.getId(commentIdBase, topCommentCursor.getLong(topCommentCursor.getColumnIndex("comments_id")));
            }
            return -1;
        } else if (position < threadOffset) {
            return idCache.getId(threadIdBase, -6666);
        }
        // Comment, gap and tail rows keep the ids the superclass assigns for their comment index.
        return super.getCursorItemId(position - threadOffset);
    }

    /**
     * Follows the same section order as getCursorItemId, so the holder type and the id of a
     * position always come from the same section.
     */
    @Override
    public int getBaseItemViewType(int position) {
        if (position >= eventStart && position < eventEnd) {
            return R.id.view_type_event_banner;
        }

        if (position < threadStart) {
            return R.id.view_type_thread;
        } else if (position < threadEnd) {
            return R.id.view_type_user_type_banner;
        } else if (position < updatesEnd) {
            return R.id.view_type_update;
        } else if (position < descriptionEnd) {
            // The description row shows the placeholder until swapThreadCursor finds rich content
            // in the thread row.
            return hasDescription ? R.id.view_type_description : R.id.view_type_description_placeholder;
        } else if (position < metadataEnd) {
            return R.id.view_type_metadata;
        } else if (position < suggestionsEnd) {
            return R.id.view_type_thread_show_more;
        } else if (position < additionalInfoStart) {
            return R.id.view_type_additional_info_header;
        } else if (position < additionalInfoEnd) {
            return R.id.view_type_additional_info;
        } else if (position < keywordStart) {
            return R.id.view_type_thread_keyword_suggestions;
        } else if (position < suggestionsStart) {
            return R.id.view_type_suggestions;
        } else if (position < eventEnd) {
            return R.id.view_type_additional_info_show_more;
        } else if (position < commentTopStart) {
            return R.id.view_type_comment_top_header;
        } else if (position < commentTopEnd) {
            return R.id.view_type_comment_top;
        } else if (position < threadOffset) {
            return R.id.view_type_comment_header;
        }
        // Past all header rows the superclass decides. For comment rows it gives
        // view_type_cursor_item, the type the lookup helpers below test for.
        return super.getBaseItemViewType(position - threadOffset);
    }

    @Override
    public int toStableId(int position) {
        // Inverse of getBasePosition: a base position becomes a comment index.
        return position - threadOffset;
    }

    /**
     * Binds one paged comment, and position here is already a comment cursor index. Each visual
     * state is set on both sides of every branch, because holders are recycled across rows with
     * different status, ignore and like states.
     */
    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentHolder holder = (CommentHolder) viewHolder;
        CommentBinder binder = this.commentBinder;
        Cursor commentCursor = this.cursor;
        if (commentCursor.moveToPosition(position)) {
            Context context = holder.itemView.getContext();
            holder.commentId = commentCursor.getLong(commentCursor.getColumnIndex("comments_id"));
            holder.userIgnored = 1 == commentCursor.getInt(commentCursor.getColumnIndex("users_ignored"));
            // highlightPosition is cleared before animating, so the fade plays once and not again
            // each time the same row is rebound.
            if (position == binder.highlightPosition) {
                binder.highlightPosition = -1;
                View itemView = holder.itemView;
                // fade the highlight color out to transparent
                int[] colors = new int[2];
                colors[0] = binder.highlightColor;
                colors[1] = Color.argb(0, Color.red(colors[0]), Color.green(binder.highlightColor), Color.blue(binder.highlightColor));
                ObjectAnimator animator = ObjectAnimator.ofInt(itemView, "backgroundColor", colors);
                // ArgbEvaluator interpolates each channel separately. ofInt alone would
                // interpolate the packed colour as a single number and pass through unrelated
                // colours.
                animator.setEvaluator(new ArgbEvaluator());
                animator.setDuration(1000L);
                animator.setInterpolator(binder.interpolator);
                animator.start();
            }
            // userId and hasUserTypeBanner are stored on the holder for the click listeners, which
            // reach the holder through the view tags set in newBaseViewHolder.
            holder.userId = commentCursor.getLong(commentCursor.getColumnIndex("users_id"));
            holder.hasUserTypeBanner = 1 == commentCursor.getInt(commentCursor.getColumnIndex("users_has_profile_user_type_banner"));
            ScreenArgs.loadColumn(commentCursor, "users_icon_list_url", binder.imageLoader).apply(binder.avatarOptions).into(holder.userImage);
            // An empty or null badge URL clears the image, so a recycled holder does not keep
            // another user's badge.
            String badgeUrl = commentCursor.getString(commentCursor.getColumnIndex("badges_uri_large_small"));
            if (!TextUtils.isEmpty(badgeUrl)) {
                binder.imageLoader.load(badgeUrl).apply(binder.badgeOptions).into(holder.userBestBadge);
            } else {
                holder.userBestBadge.setImageDrawable(null);
            }
            String username = commentCursor.getString(commentCursor.getColumnIndex("users_username"));
            String userTypeIconUrl = commentCursor.getString(commentCursor.getColumnIndex("users_user_type_icon_url"));
            holder.userName.setText(username);
            // The user-type icon is drawn as a square compound drawable on the name, sized from a
            // dimension. Without one the drawables are cleared, for the same recycling reason.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = holder.itemView.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.row_comment_user_title_icon_size);
                binder.imageLoader.load(userTypeIconUrl).apply(binder.userTypeIconOptions)
                        .into(new TextViewDrawableTarget(holder.userName, iconSize, iconSize));
            } else {
                holder.userName.setCompoundDrawablesRelative(null, null, null, null);
            }
            // Ignored authors get placeholder text. The content view is re-tagged with the holder
            // and given ignoredClickListener, and its movement method is removed so links from
            // earlier content do not stay active.
            if (holder.userIgnored) {
                holder.contentText.setText(R.string.comment_ignored_user);
                holder.contentText.setTextAppearance(R.style.Widget_Ignored_TextAppearance);
                holder.itemView.setClickable(true);
                holder.contentText.setTag(holder);
                holder.contentText.setMovementMethod(null);
                holder.contentText.setOnClickListener(binder.ignoredClickListener);
                holder.showsContent = false;
            } else {
                holder.contentText.setOnClickListener(null);
                holder.contentText.setTextAppearance(com.batch.android.R.style.TextAppearance_AppCompat_Body1);
                boolean clickable = RichContentRenderer.render(holder.contentText, binder.imageLoader, binder.spannableBuilder,
                        commentCursor, binder.smileyResolver, RichContentLinkMovementMethod.getInstance());
                holder.itemView.setClickable(clickable);
                holder.showsContent = true;
            }
            // formatColumn writes the formatted posted time into binder.timeBuilder, which the
            // next line reads straight back.
            ScreenArgs.formatColumn(commentCursor, "comments_posted", binder.timeFormatter, binder.timeBuilder);
            holder.postedText.setText(binder.timeBuilder.toString());
            String status = commentCursor.getString(commentCursor.getColumnIndex("comments_status"));
            // Status drives the status strip. moderation and deleted each get their own text,
            // colour and icon; active hides the strip; any other value is shown verbatim with a
            // generic icon. Every non-active status disables the like-count and overflow buttons.
            boolean moderated = "moderation".equals(status);
            boolean deleted = "deleted".equals(status);
            boolean active = "active".equals(status);
            if (moderated) {
                holder.statusText.setText(R.string.comment_moderated);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.thread_detail_comment_moderated));
                CoroutineUtils.setCompoundDrawables(context, holder.statusText, R.drawable.ic_moderated_16dp, 0, 0, 0);
                holder.likeCountButton.setEnabled(false);
                holder.overflowButton.setEnabled(false);
                holder.statusGroup.setVisibility(View.VISIBLE);
            } else if (deleted) {
                holder.statusText.setText(R.string.comment_deleted);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.thread_detail_comment_deleted));
                CoroutineUtils.setCompoundDrawables(context, holder.statusText, R.drawable.ic_deleted_16dp, 0, 0, 0);
                holder.likeCountButton.setEnabled(false);
                holder.overflowButton.setEnabled(false);
                holder.statusGroup.setVisibility(View.VISIBLE);
            } else if (active) {
                holder.statusText.setCompoundDrawables(null, null, null, null);
                holder.statusText.setText(null);
                holder.likeCountButton.setEnabled(true);
                holder.overflowButton.setEnabled(true);
                holder.statusGroup.setVisibility(View.GONE);
            } else {
                holder.statusText.setText(status);
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.thread_detail_comment_generic_status));
                CoroutineUtils.setCompoundDrawables(context, holder.statusText, R.drawable.ic_generic_status_16dp, 0, 0, 0);
                holder.likeCountButton.setEnabled(false);
                holder.overflowButton.setEnabled(false);
                holder.statusGroup.setVisibility(View.VISIBLE);
            }
            // The like count is hidden when there are no likes, so a 0 never appears.
            long likes = commentCursor.getLong(commentCursor.getColumnIndex("comments_likes"));
            if (likes > 0L) {
                holder.likeCountButton.setVisibility(View.VISIBLE);
                holder.likeCountButton.setVisibility(View.VISIBLE);
                holder.likeCountButton.setText(String.valueOf(likes));
            } else {
                holder.likeCountButton.setVisibility(View.GONE);
            }
            boolean liked = 1 == commentCursor.getInt(commentCursor.getColumnIndex("comments_liked"));
            // Icons and colours choose between three states: disabled when the comment is not
            // active, highlighted when the current user liked it, and normal otherwise.
            holder.overflowButton.setImageResource(!active ? R.drawable.ic_more_vertical_disabled_24dp
                    : R.drawable.ic_more_vertical_24dp);
            CoroutineUtils.setCompoundDrawables(context, holder.likeCountButton, 0, 0,
                    !active ? R.drawable.ic_liker_count_disable_16dp
                    : liked ? R.drawable.ic_liker_count_highlighted_16dp
                    : R.drawable.ic_liker_count_normal_16dp, 0);
            holder.likeCountButton.setTextColor(!active ? binder.disabledColor : liked ? binder.highlightedColor : binder.normalColor);
            // The like and quote actions also require that the author is not ignored. The like
            // count and overflow depend on status alone.
            CoroutineUtils.setCompoundDrawables(context, holder.likeButton,
                    !holder.userIgnored && active
                    ? liked ? R.drawable.ic_like_highlighted_12dp
                    : R.drawable.ic_like_normal_12dp
                    : R.drawable.ic_like_disabled_12dp, 0, 0, 0);
            holder.likeButton.setText(liked ? R.string.comment_unlike_action : R.string.comment_like_action);
            holder.likeButton.setTextColor(active && !holder.userIgnored ? liked ? binder.highlightedColor : binder.normalColor : binder.disabledColor);
            holder.likeButton.setEnabled(active && !holder.userIgnored);
            holder.quoteButton.setEnabled(active && !holder.userIgnored);
            holder.quoteButton.setTextColor(active && !holder.userIgnored ? binder.normalColor : binder.disabledColor);
            CoroutineUtils.setCompoundDrawables(context, holder.quoteButton,
                    !holder.userIgnored && active ? R.drawable.ic_quote_row_comment_width_18dp
                    : R.drawable.ic_quote_disabled_row_comment_width_18dp, 0, 0, 0);
            // A phone icon is drawn after the posted time for posts whose origin is not web (see
            // isMobileOrigin).
            boolean mobileOrigin = isMobileOrigin(commentCursor.getString(commentCursor.getColumnIndex("comments_origin")));
            CoroutineUtils.setCompoundDrawables(context, holder.postedText, 0, 0, mobileOrigin ? R.drawable.ic_mobile_time_12dp : 0, 0);
        }
    }

    /**
     * Binds the header-section rows. position is in base coordinates, and each case subtracts its
     * section start to get a cursor index. Types not handled here go to the superclass with
     * threadOffset removed.
     */
    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case R.id.view_type_additional_info: {
                UserAdditionalInfoViewHolder valueHolder = (UserAdditionalInfoViewHolder) holder;
                // Index within the additional-info cursor. additionalInfoStart already skips the
                // header row, so the first info row reads index 0.
                int cursorPosition = position - additionalInfoStart;
                AdditionalInfoBinder binder = this.additionalInfoBinder;
                Cursor infoCursor = additionalInfoCursor;
                if (infoCursor.moveToPosition(cursorPosition)) {
                    Context context = valueHolder.itemView.getContext();
                    valueHolder.additionalInfoId = infoCursor.getLong(infoCursor.getColumnIndex("additional_info_id"));
                    valueHolder.userIgnored = 1 == infoCursor.getInt(infoCursor.getColumnIndex("users_ignored"));
                    ScreenArgs.loadColumn(infoCursor, "users_icon_list_url", binder.imageLoader).apply(binder.avatarOptions).into(valueHolder.userImage);
                    String badgeUrl = infoCursor.getString(infoCursor.getColumnIndex("badges_uri_large_small"));
                    if (!TextUtils.isEmpty(badgeUrl)) {
                        binder.imageLoader.load(badgeUrl).apply(binder.badgeOptions).into(valueHolder.userBestBadge);
                    } else {
                        valueHolder.userBestBadge.setImageDrawable(null);
                    }
                    String username = infoCursor.getString(infoCursor.getColumnIndex("users_username"));
                    String userTypeIconUrl = infoCursor.getString(infoCursor.getColumnIndex("users_user_type_icon_url"));
                    valueHolder.userName.setText(username);
                    if (!TextUtils.isEmpty(userTypeIconUrl)) {
                        int iconSize = valueHolder.itemView.getContext().getResources()
                                .getDimensionPixelSize(R.dimen.row_comment_user_title_icon_size);
                        binder.imageLoader.load(userTypeIconUrl).apply(binder.userTypeIconOptions)
                                .into(new TextViewDrawableTarget(valueHolder.userName, iconSize, iconSize));
                    } else {
                        valueHolder.userName.setCompoundDrawablesRelative(null, null, null, null);
                    }
                    boolean contentClickable;
                    // Unlike paged comments, an ignored author here makes the content count as
                    // clickable, and no click listener is added to the content view.
                    if (valueHolder.userIgnored) {
                        valueHolder.content.setText(R.string.comment_ignored_user);
                        valueHolder.content.setTextAppearance(R.style.Widget_Ignored_TextAppearance);
                        valueHolder.showsContent = false;
                        contentClickable = true;
                    } else {
                        valueHolder.showsContent = true;
                        valueHolder.content.setTextAppearance(com.batch.android.R.style.TextAppearance_AppCompat_Body1);
                        contentClickable = RichContentRenderer.render(valueHolder.content, binder.imageLoader, binder.spannableBuilder,
                                infoCursor, binder.smileyResolver, RichContentLinkMovementMethod.getInstance());
                    }
                    int likes = infoCursor.getInt(infoCursor.getColumnIndex("additional_info_likes"));
                    if (likes > 0) {
                        valueHolder.likeCountButton.setVisibility(View.VISIBLE);
                        valueHolder.likeCountButton.setText(String.valueOf(likes));
                    } else {
                        valueHolder.likeCountButton.setVisibility(View.GONE);
                    }
                    boolean liked = 1 == infoCursor.getInt(infoCursor.getColumnIndex("additional_info_liked"));
                    CoroutineUtils.setCompoundDrawables(context, valueHolder.likeCountButton, 0, 0,
                            liked ? R.drawable.ic_liker_count_highlighted_16dp
                            : R.drawable.ic_liker_count_normal_16dp, 0);
                    CoroutineUtils.setCompoundDrawables(context, valueHolder.likeActionButton,
                            liked ? R.drawable.ic_like_highlighted_12dp
                            : R.drawable.ic_like_normal_12dp, 0, 0, 0);
                    valueHolder.likeActionButton.setText(liked ? R.string.comment_unlike_action : R.string.comment_like_action);
                    valueHolder.likeActionButton.setTextColor(liked ? binder.highlightedColor : binder.normalColor);
                    // The row is clickable only if its content is, and then only when there is
                    // something to act on. && binds tighter than ||, so the test reads (editable
                    // and can_edit) or likes > 0 or can_like > 0 or liked > 0. For example, an
                    // entry that cannot be edited but has 2 likes is clickable.
                    if (contentClickable) {
                        valueHolder.itemView.setClickable(binder.editable
                                && 1 == infoCursor.getInt(infoCursor.getColumnIndex("additional_info_can_edit"))
                                || infoCursor.getInt(infoCursor.getColumnIndex("additional_info_likes")) > 0
                                || infoCursor.getInt(infoCursor.getColumnIndex("additional_info_can_like")) > 0
                                || infoCursor.getInt(infoCursor.getColumnIndex("additional_info_liked")) > 0);
                    } else {
                        valueHolder.itemView.setClickable(false);
                    }
                    ScreenArgs.formatColumn(infoCursor, "additional_info_created", binder.timeFormatter, binder.timeBuilder);
                    valueHolder.created.setText(binder.timeBuilder.toString());
                    // The user id for clicks comes from additional_info_user_id, not from users_id
                    // as it does for comments.
                    valueHolder.userId = infoCursor.getLong(infoCursor.getColumnIndex("additional_info_user_id"));
                    valueHolder.hasUserTypeBanner = 1 == infoCursor.getInt(infoCursor.getColumnIndex("users_has_profile_user_type_banner"));
                }
                break;
            }
            case R.id.view_type_additional_info_header: {
                SectionHeaderHolder valueHolder = (SectionHeaderHolder) holder;
                // The same SectionHeaderBinder holder type serves the additional-info header and
                // the top-comment header; only the title and icon differ.
                valueHolder.title.setText(R.string.header_additional_info);
                valueHolder.icon.setImageResource(R.drawable.ic_additional_info_24dp);
                break;
            }
            case R.id.view_type_additional_info_show_more: {
                ShowMoreHolder showMoreHolder = (ShowMoreHolder) holder;
                // The label follows the holder's own expanded flag, which onShowMoreClick flips.
                showMoreHolder.text.setText(showMoreHolder.expanded ? R.string.show_less : R.string.show_more);
                break;
            }
            case R.id.view_type_comment_header: {
                SectionHeaderHolder valueHolder = (SectionHeaderHolder) holder;
                CommentHeaderCounter state = this.headerState;
                Cursor commentCursor = this.cursor;
                Cursor thread = threadCursor;
                if (commentCursor != null && thread != null) {
                    // The thread's stored comment count is read only once. The thread cursor must
                    // already be on its row, and swapThreadCursor and updateItemCounts leave it
                    // there through moveToFirst.
                    if (state.commentCount == -1) {
                        state.commentCount = thread.getInt(thread.getColumnIndex("threads_comment_count"));
                    }
                    // The shown count never falls below the number of comments loaded. For
                    // example, a stored 40 with 45 loaded shows 45, and the larger value is kept
                    // for later binds.
                    state.commentCount = Math.max(state.commentCount, commentCursor.getCount());
                }
                Context context = valueHolder.itemView.getContext();
                TextView title = valueHolder.title;
                Resources resources = context.getResources();
                int commentCount = state.commentCount;
                title.setText(resources.getQuantityString(R.plurals.header_comment, commentCount, commentCount));
                // With no comments the header uses a different bottom padding. Both branches set
                // the padding, so a recycled header never keeps the other look.
                if (state.commentCount == 0) {
                    int paddingTop = context.getResources()
                            .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_top);
                    int paddingBottom = context.getResources()
                            .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_bottom_without_comment);
                    valueHolder.itemView.setPadding(0, paddingTop, 0, paddingBottom);
                    break;
                }
                int paddingTop = context.getResources()
                        .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_top);
                int paddingBottom = context.getResources()
                        .getDimensionPixelSize(R.dimen.thread_detail_comment_subheader_padding_bottom_with_comment);
                valueHolder.itemView.setPadding(0, paddingTop, 0, paddingBottom);
                break;
            }
            case R.id.view_type_comment_top: {
                CommentHolder commentHolder = (CommentHolder) holder;
                // Index within the top-comment cursor, counted from commentTopStart, which already
                // skips the top-comment header.
                int cursorPosition = position - commentTopStart;
                TopCommentBinder binder = topCommentBinder;
                Cursor topCursor = topCommentCursor;
                if (topCursor.moveToPosition(cursorPosition)) {
                    Context context = commentHolder.itemView.getContext();
                    // Top comments always hide the status strip. Their quote action checks only
                    // the ignore flag, not the comment status, and their like button was hidden
                    // when the holder was created.
                    commentHolder.statusGroup.setVisibility(View.GONE);
                    commentHolder.commentId = topCursor.getLong(topCursor.getColumnIndex("comments_id"));
                    commentHolder.userIgnored = 1 == topCursor.getInt(topCursor.getColumnIndex("users_ignored"));
                    commentHolder.userId = topCursor.getLong(topCursor.getColumnIndex("users_id"));
                    String username = topCursor.getString(topCursor.getColumnIndex("users_username"));
                    String userTypeIconUrl = topCursor.getString(topCursor.getColumnIndex("users_user_type_icon_url"));
                    commentHolder.userName.setText(username);
                    if (!TextUtils.isEmpty(userTypeIconUrl)) {
                        int iconSize = commentHolder.itemView.getContext().getResources()
                                .getDimensionPixelSize(R.dimen.row_comment_user_title_icon_size);
                        binder.imageLoader.load(userTypeIconUrl).apply(binder.userTypeIconOptions)
                                .into(new TextViewDrawableTarget(commentHolder.userName, iconSize, iconSize));
                    } else {
                        commentHolder.userName.setCompoundDrawablesRelative(null, null, null, null);
                    }
                    if (commentHolder.userIgnored) {
                        commentHolder.contentText.setText(R.string.comment_ignored_user);
                        commentHolder.contentText.setTextAppearance(R.style.Widget_Ignored_TextAppearance);
                        commentHolder.itemView.setClickable(true);
                        commentHolder.showsContent = false;
                    } else {
                        commentHolder.contentText.setOnClickListener(null);
                        commentHolder.contentText.setTextAppearance(com.batch.android.R.style.TextAppearance_AppCompat_Body1);
                        boolean clickable = RichContentRenderer.render(commentHolder.contentText, binder.imageLoader, binder.spannableBuilder,
                                topCursor, binder.smileyResolver, RichContentLinkMovementMethod.getInstance());
                        commentHolder.itemView.setClickable(clickable);
                        commentHolder.showsContent = true;
                    }
                    ScreenArgs.formatColumn(topCursor, "comments_posted", binder.timeFormatter, binder.timeBuilder);
                    commentHolder.postedText.setText(binder.timeBuilder.toString());
                    long likes = topCursor.getLong(topCursor.getColumnIndex("comments_likes"));
                    if (likes > 0L) {
                        commentHolder.likeCountButton.setVisibility(View.VISIBLE);
                        commentHolder.likeCountButton.setVisibility(View.VISIBLE);
                        commentHolder.likeCountButton.setText(String.valueOf(likes));
                    } else {
                        commentHolder.likeCountButton.setVisibility(View.GONE);
                    }
                    boolean liked = 1 == topCursor.getInt(topCursor.getColumnIndex("comments_liked"));
                    CoroutineUtils.setCompoundDrawables(context, commentHolder.likeCountButton, 0, 0,
                            liked ? R.drawable.ic_liker_count_highlighted_16dp
                            : R.drawable.ic_liker_count_normal_16dp, 0);
                    commentHolder.likeCountButton.setTextColor(liked ? binder.highlightedColor : binder.normalColor);
                    // Quoting is disabled only for ignored authors; the colour and icon follow the
                    // same flag.
                    commentHolder.quoteButton.setEnabled(!commentHolder.userIgnored);
                    commentHolder.quoteButton.setTextColor(commentHolder.userIgnored ? binder.disabledColor : binder.normalColor);
                    CoroutineUtils.setCompoundDrawables(context, commentHolder.quoteButton,
                            commentHolder.userIgnored ? R.drawable.ic_quote_disabled_row_comment_width_18dp
                            : R.drawable.ic_quote_row_comment_width_18dp, 0, 0, 0);
                    ScreenArgs.loadColumn(topCursor, "users_icon_list_url", binder.imageLoader).apply(binder.avatarOptions).into(commentHolder.userImage);
                    if (!TextUtils.isEmpty(topCursor.getString(topCursor.getColumnIndex("badges_uri_large_small")))) {
                        ScreenArgs.loadColumn(topCursor, "badges_uri_large_small", binder.imageLoader).apply(binder.badgeOptions).into(commentHolder.userBestBadge);
                    } else {
                        commentHolder.userBestBadge.setImageDrawable(null);
                    }
                    boolean mobileOrigin = isMobileOrigin(topCursor.getString(topCursor.getColumnIndex("comments_origin")));
                    CoroutineUtils.setCompoundDrawables(context, commentHolder.postedText, 0, 0,
                            mobileOrigin ? R.drawable.ic_mobile_time_12dp : 0, 0);
                }
                break;
            }
            case R.id.view_type_comment_top_header: {
                SectionHeaderHolder valueHolder = (SectionHeaderHolder) holder;
                valueHolder.title.setText(R.string.header_comment_top);
                valueHolder.icon.setImageResource(R.drawable.ic_top_comment_24dp);
                break;
            }
            case R.id.view_type_description: {
                ThreadDescriptionViewHolder descriptionViewHolder = (ThreadDescriptionViewHolder) holder;
                // position - updatesEnd is 0 for the single description row.
                descriptionBinder.bindText(descriptionViewHolder, threadCursor, position - updatesEnd);
                break;
            }
            case R.id.view_type_description_placeholder: {
                PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;
                // The placeholder's look depends only on descriptionError, which this class reads
                // but does not set.
                boolean error = descriptionError;
                Context context = viewHolder.itemView.getContext();
                int imageRes;
                int textRes;
                int textColor;
                if (error) {
                    imageRes = R.drawable.ic_embarrassed_56dp;
                    textRes = R.string.thread_description_placeholder_error;
                    textColor = ContextCompat.getColor(context,
                            R.color.thread_detail_description_placeholder_text_error_text);
                } else {
                    imageRes = 2131231156;
                    textRes = R.string.thread_description_placeholder_loading;
                    textColor = ContextCompat.getColor(context,
                            R.color.thread_detail_description_placeholder_text_text);
                }
                viewHolder.image.setImageResource(imageRes);
                viewHolder.text.setText(textRes);
                viewHolder.text.setTextColor(textColor);
                // The retry button appears only in the error state. Its click goes to the
                // PlaceholderRetryClickListener attached at creation.
                viewHolder.button.setVisibility(error ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.view_type_event_banner: {
                EventHolder eventHolder = (EventHolder) holder;
                // position - eventStart is the event cursor index. updateItemCounts sizes this
                // range from eventCursor.
                eventBannerBinder.bind(eventHolder, eventCursor, position - eventStart);
                break;
            }
            case R.id.view_type_metadata:
                // The subclass binds the metadata row with its index counted from descriptionEnd,
                // which is 0 for the first metadata row.
                bindMetadataHolder((TMVH) holder, position - descriptionEnd);
                break;
            // Nothing is bound here. The holder received the shared suggestion adapter at
            // creation, and that adapter holds the cards.
            case R.id.view_type_suggestions: {
                SuggestionsViewHolder suggestionsViewHolder = (SuggestionsViewHolder) holder;
                break;
            }
            case R.id.view_type_thread:
                bindThreadHolder((HVH) holder, position);
                break;
            case R.id.view_type_thread_keyword_suggestions: {
                KeywordSuggestionsViewHolder keywordSuggestionsViewHolder = (KeywordSuggestionsViewHolder) holder;
                // Copies the flag that swapSuggestionCursor last set, so the row can reflect
                // whether any keywords are loaded.
                boolean hasKeywords = suggestionBinder.hasSuggestions;
                keywordSuggestionsViewHolder.hasSuggestions = hasKeywords;
                break;
            }
            case R.id.view_type_thread_show_more: {
                ShowMoreHolder showMoreHolder = (ShowMoreHolder) holder;
                showMoreHolder.text.setText(showMoreHolder.expanded ? R.string.show_less : R.string.show_more);
                break;
            }
            case R.id.view_type_update: {
                ThreadUpdateDividerHolder updateHolder = (ThreadUpdateDividerHolder) holder;
                // position - threadEnd is the update cursor index.
                updateBinder.bind(updateHolder, updateCursor, position - threadEnd);
                break;
            }
            case R.id.view_type_user_type_banner: {
                UserTypeBannerViewHolder bannerViewHolder = (UserTypeBannerViewHolder) holder;
                // The banner view reads its data straight from the thread cursor.
                bannerViewHolder.bannerView.bindCursor(threadCursor);
                break;
            }
            default: {
                // Any other type is a superclass row, so threadOffset is removed first.
                super.bindViewHolderForType(holder, position - threadOffset);
                break;
            }
        }
    }

    /**
     * Binds the thread row; it is called for base position 0, the only position before
     * threadStart.
     */
    public abstract void bindThreadHolder(HVH holder, int position);

    /**
     * Binds the metadata row; its position is counted from descriptionEnd.
     */
    public abstract void bindMetadataHolder(TMVH holder, int position);

    /**
     * Creates a paged comment row. Each button is tagged with the holder, so its listener can read
     * commentId, userId and the other bound values without a position lookup.
     */
    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        CommentBinder binder = this.commentBinder;
        View rowView = ScreenArgs.inflate(parent,
                R.layout.row_comment, parent,
                false);
        CommentHolder holder = new CommentHolder(rowView);
        holder.contentText.setTag(holder);

        // Images inside rich content are limited to the row's inner width, which is kept under a
        // keyed tag. For example, a 1080-pixel parent with 48 pixels of padding on each side gives
        // 984. The width is taken once, from the parent's width at creation time.
        int imageSpanWidth = parent.getWidth() - binder.contentPaddingStart - binder.contentPaddingEnd;
        holder.contentText.setTag(R.id.text_view_image_span_width, imageSpanWidth);
        holder.overflowButton.setTag(holder);
        holder.overflowButton.setOnClickListener(new CommentMoreClickListener(binder));
        holder.userImage.setTag(holder);
        holder.userImage.setOnClickListener(new CommentUserClickListener(binder));
        holder.likeCountButton.setTag(holder);
        holder.likeCountButton.setOnClickListener(new CommentLikeCountClickListener(binder));
        holder.likeButton.setTag(holder);
        holder.likeButton.setOnClickListener(new CommentLikeClickListener(binder));
        holder.quoteButton.setTag(holder);
        holder.quoteButton.setOnClickListener(new CommentQuoteClickListener(binder));

        return holder;
    }

    /**
     * Creates holders for the header-section types and leaves comment, gap and tail rows to the
     * superclass. Listeners are attached here, once per holder, so binding only updates content.
     */
    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_additional_info: {
                AdditionalInfoBinder binder = this.additionalInfoBinder;
                View view = ScreenArgs.inflate(parent, R.layout.row_additional_info, parent, false);
                UserAdditionalInfoViewHolder holder = new UserAdditionalInfoViewHolder(view);
                int imageSpanWidth = parent.getWidth() - binder.contentPaddingStart - binder.contentPaddingEnd;
                holder.content.setTag(R.id.text_view_image_span_width, imageSpanWidth);
                holder.userImage.setTag(holder);
                holder.userImage.setOnClickListener(new AdditionalInfoUserClickListener(binder));
                holder.likeCountButton.setTag(holder);
                holder.likeCountButton.setOnClickListener(new AdditionalInfoLikeCountClickListener(binder));
                holder.overflowAction.setTag(holder);
                holder.overflowAction.setOnClickListener(new AdditionalInfoMoreClickListener(binder));
                holder.likeActionButton.setTag(holder);
                holder.likeActionButton.setOnClickListener(new AdditionalInfoLikeClickListener(binder));
                return holder;
            }
            case R.id.view_type_additional_info_header:
                return headerBinder.createHolder(parent);
            case R.id.view_type_additional_info_show_more: {
                // The kind passed here is the value onShowMoreClick compares against. 21249
                // toggles additional info; any other kind, such as the 21248 used for the thread
                // row, toggles the description.
                return showMoreBinder.createHolder(parent, 21249);
            }
            case R.id.view_type_comment_header: {
                View view = ScreenArgs.inflate(parent, R.layout.row_header_comment, parent, false);
                return new SectionHeaderHolder(view);
            }
            case R.id.view_type_comment_top: {
                TopCommentBinder binder = topCommentBinder;
                View view = ScreenArgs.inflate(parent, R.layout.row_comment, parent, false);
                CommentHolder holder = new CommentHolder(view);
                holder.contentText.setTag(holder);
                int imageSpanWidth = parent.getWidth() - binder.contentPaddingStart - binder.contentPaddingEnd;
                holder.contentText.setTag(R.id.text_view_image_span_width, imageSpanWidth);
                holder.overflowButton.setTag(holder);
                holder.overflowButton.setOnClickListener(new TopCommentMoreClickListener(binder));
                holder.userImage.setTag(holder);
                holder.userImage.setOnClickListener(new TopCommentUserClickListener(binder));
                holder.likeCountButton.setTag(holder);
                holder.likeCountButton.setOnClickListener(new TopCommentLikeCountClickListener(binder));
                holder.likeButton.setTag(holder);
                holder.likeButton.setOnClickListener(new TopCommentLikeClickListener(binder));
                holder.quoteButton.setTag(holder);
                holder.quoteButton.setOnClickListener(new TopCommentQuoteClickListener(binder));
                // Top comments hide the like button. Their other actions match a paged comment but
                // go to the top-comment listeners.
                holder.likeButton.setVisibility(View.GONE);
                return holder;
            }
            case R.id.view_type_comment_top_header:
                return headerBinder.createHolder(parent);
            case R.id.view_type_description: {
                return descriptionBinder.createHolder(parent);
            }
            case R.id.view_type_description_placeholder: {
                DescriptionPlaceholderBinder binder = this.placeholderBinder;
                View view = ScreenArgs.inflate(parent,
                        R.layout.row_thread_description_placeholder, parent, false);
                PlaceholderViewHolder holder = new PlaceholderViewHolder(view);
                holder.button.setOnClickListener(new PlaceholderRetryClickListener(binder));
                return holder;
            }
            case R.id.view_type_event_banner:
                return eventBannerBinder.createHolder(parent);
            case R.id.view_type_metadata:
                return createMetadataHolder(parent);
            case R.id.view_type_suggestions: {
                SuggestionsBinder binder = this.keywordSuggestionBinder;
                View view = ScreenArgs.inflate(parent, R.layout.row_suggestions, parent, false);
                ThreadSuggestionAdapter adapter = binder.adapter;
                // Every card helper of the shared suggestion adapter gets the same width, taken
                // from this parent at creation. For example, a 1080-pixel parent with 200 pixels
                // of remaining space gives 880-pixel cards.
                int cardWidth = parent.getWidth() - binder.remainingSpace;
                adapter.dealSuggestionHelper.cardWidth = cardWidth;
                adapter.feedbackSuggestionHelper.cardWidth = cardWidth;
                adapter.contentPreviewHelper.cardWidth = cardWidth;
                adapter.placeholderHelper.cardWidth = cardWidth;
                return new SuggestionsViewHolder(view, binder.adapter);
            }
            case R.id.view_type_thread:
                return createThreadHolder(parent);
            case R.id.view_type_thread_keyword_suggestions: {
                KeywordSuggestionsBinder binder = suggestionBinder;
                View view = ScreenArgs.inflate(parent, R.layout.row_thread_keyword_suggestions,
                        parent, false);
                return new KeywordSuggestionsViewHolder(view, binder.adapter);
            }
            case R.id.view_type_thread_show_more: {
                return showMoreBinder.createHolder(parent, 21248);
            }
            case R.id.view_type_update: {
                // updateBinder's holder is cast to the divider holder type that the update case in
                // bindViewHolderForType expects.
                return (ThreadUpdateDividerHolder) updateBinder.createHolder(parent);
            }
            case R.id.view_type_user_type_banner: {
                UserTypeBannerHolder binder = userTypeBannerBinder;
                View view = ScreenArgs.inflate(parent, R.layout.row_thread_user_type_banner,
                        parent, false);
                UserTypeBannerViewHolder holder = new UserTypeBannerViewHolder(view);
                // The banner's rightmost button reports to the listener given to
                // UserTypeBannerHolder in the constructor.
                holder.bannerView.setOnUserTypeBannerRightmostButton(binder.listener);
                return holder;
            }
            default:
                return super.createBaseViewHolder(parent, viewType);
        }
    }

    /**
     * Creates the subclass's metadata row holder, which bindMetadataHolder later binds.
     */
    public abstract TMVH createMetadataHolder(ViewGroup parent);

    /**
     * Creates the subclass's thread row holder, which bindThreadHolder later binds.
     */
    public abstract HVH createThreadHolder(ViewGroup parent);


    @Override
    public TailEndViewHolder createTailState(TailCursorAdapter.TailCallbacks tailCallbacks) {
        // Footer shown at the end of the comment list, with the thread-comments tail text.
        return new TailEndViewHolder(tailCallbacks, R.layout.row_comment_footer,
                R.string.tail_end_thread_comments, true);
    }

    @Override
    public GapHelper createGapHelper(GapCursorAdapter.GapCallbacks callbacks) {
        // The gap callbacks must also implement ThreadDetailCallbacks, or this cast throws
        // ClassCastException.
        ThreadDetailCallbacks listener = (ThreadDetailCallbacks) callbacks;
        // Gap loading for comments is keyed on the comments_posted column.
        return new CommentsGapHelper(listener, "comments_posted");
    }

    @Override
    public boolean isGapPosition(int position) {
        // Returns false when there is no comment cursor or the index lies outside it.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }
        // A row whose union_type is the string 2 marks a gap in the comment list.
        return "2".equals(cursor.getString(cursor.getColumnIndex("union_type")));
    }

    @Override
    public void clearGapType(int baseAdapterPosition) {
        // Shifts the adapter position back to the comment cursor index that gapStates is
        // keyed by.
        int position = baseAdapterPosition - threadOffset;
        gapHelper.gapStates.delete(position);
    }

    @Override
    public void setGapTypeOne(int baseAdapterPosition) {
        // Shifts the base position back to a comment index by threadOffset, the same way
        // clearGapType does.
        super.setGapTypeOne(baseAdapterPosition - threadOffset);
    }

    @Override
    public void setGapTypeTwo(int baseAdapterPosition) {
        // Same shift as setGapTypeOne.
        super.setGapTypeTwo(baseAdapterPosition - threadOffset);
    }

    /**
     * Only additional-info rows produce a name here. Every other row, comments included, gives
     * null; getUsernameForPosition covers comments.
     */
    public final String getUsernameAt(int adapterPosition) {
        int cursorIndex = toCursorPosition(adapterPosition);

        int baseViewType = getBaseItemViewType(cursorIndex);
        if (baseViewType == R.id.view_type_additional_info) {
            if (additionalInfoCursor != null && additionalInfoCursor.moveToPosition(cursorIndex - additionalInfoStart)) {
                return additionalInfoCursor.getString(additionalInfoCursor.getColumnIndex("users_username"));
            }
        }

        return null;
    }

    // Walks forward or backward to the nearest comment row and reads the column from it.
    public final long findLongAt(int adapterPosition, String longColumn, boolean forward) {
        // toCursorPosition gives a base position. Walking forward stops with 0 at the last row,
        // and walking back stops with 0 once at or before threadOffset. For example, with
        // threadOffset 17, a comment header at 16 walking forward reaches 17 and reads comment
        // index 0.
        int cursorIndex = toCursorPosition(adapterPosition);
        while (getBaseItemViewType(cursorIndex) != R.id.view_type_cursor_item) {
            if (forward) {
                if (cursorIndex == getItemCount() - 1) {
                    return 0L;
                }
                cursorIndex++;
            } else {
                if (cursorIndex <= threadOffset) {
                    return 0L;
                }
                cursorIndex--;
            }
        }

        return super.getCursorLong(cursorIndex - threadOffset, longColumn);
    }

    /**
     * Names come from paged comments and top comments only; every other row gives null.
     */
    public final String getUsernameForPosition(int adapterPosition) {
        int cursorPosition = toCursorPosition(adapterPosition);
        final int viewType = getBaseItemViewType(cursorPosition);
        if (viewType == R.id.view_type_cursor_item) {
            // Comment rows are shifted by threadOffset to reach their cursor index.
            if (cursor != null && cursor.moveToPosition(cursorPosition - threadOffset)) {
                return cursor.getString(cursor.getColumnIndex("users_username"));
            }
        } else if (viewType == R.id.view_type_comment_top) {
            // Top comment rows are counted from commentTopStart.
            if (topCommentCursor != null && topCommentCursor.moveToPosition(cursorPosition - commentTopStart)) {
                return topCommentCursor.getString(topCommentCursor.getColumnIndex("users_username"));
            }
        }
        return null;
    }

    /**
     * Builds the key from whichever cursor backs the row, after moving that cursor onto the row.
     * Rows of other types, or rows whose cursor is missing, give null.
     */
    public final RichContentKey getRichContentKeyAt(int adapterPosition) {
        int cursorPosition = toCursorPosition(adapterPosition);
        final int viewType = getBaseItemViewType(cursorPosition);
        if (viewType == R.id.view_type_cursor_item) {
            if (cursor != null && cursor.moveToPosition(cursorPosition - threadOffset)) {
                return new RichContentKey(cursor);
            }
        } else if (viewType == R.id.view_type_comment_top) {
            if (topCommentCursor != null && topCommentCursor.moveToPosition(cursorPosition - commentTopStart)) {
                return new RichContentKey(topCommentCursor);
            }
        } else if (viewType == R.id.view_type_update) {
            if (updateCursor != null && updateCursor.moveToPosition(cursorPosition - threadEnd)) {
                return new RichContentKey(updateCursor);
            }
        } else if (viewType == R.id.view_type_additional_info) {
            if (additionalInfoCursor != null && additionalInfoCursor.moveToPosition(cursorPosition - additionalInfoStart)) {
                return new RichContentKey(additionalInfoCursor);
            }
        }
        return null;
    }

    /**
     * True only for an additional-info row whose additional_info_liked column is 1. Any other row,
     * or a missing cursor, gives false.
     */
    public final boolean isAdditionalInfoLiked(int adapterPosition) {
        int cursorIndex = toCursorPosition(adapterPosition);
        int baseViewType = getBaseItemViewType(cursorIndex);
        if (baseViewType == R.id.view_type_additional_info) {
            if (additionalInfoCursor != null && additionalInfoCursor.moveToPosition(cursorIndex - additionalInfoStart)) {
                return 1 == additionalInfoCursor.getInt(additionalInfoCursor.getColumnIndex("additional_info_liked"));
            }
        }
        return false;
    }

    /**
     * Checks paged and top comments, each read from its own cursor. Any other row gives false.
     */
    public final boolean isCommentLiked(int adapterPosition) {
        int cursorIndex = toCursorPosition(adapterPosition);
        int baseViewType = getBaseItemViewType(cursorIndex);
        if (baseViewType == R.id.view_type_cursor_item) {
            if (cursor != null && cursor.moveToPosition(cursorIndex - threadOffset)) {
                return 1 == cursor.getInt(cursor.getColumnIndex("comments_liked"));
            }
        } else if (baseViewType == R.id.view_type_comment_top) {
            if (topCommentCursor != null && topCommentCursor.moveToPosition(cursorIndex - commentTopStart)) {
                return 1 == topCommentCursor.getInt(topCommentCursor.getColumnIndex("comments_liked"));
            }
        }
        return false;
    }

    /**
     * Takes a base position. Top comments are answered from topCommentCursor; every other row goes
     * to the superclass after threadOffset is removed. A top comment that cannot be reached gives
     * 0.
     */
    @Override
    public long getCursorLong(int position, String longColumn) {
        if (getBaseItemViewType(position) == R.id.view_type_comment_top) {
            if (topCommentCursor == null || !topCommentCursor.moveToPosition(position - commentTopStart)) {
                return 0;
            }
            return topCommentCursor.getLong(topCommentCursor.getColumnIndex(longColumn));
        }
        return super.getCursorLong(position - threadOffset, longColumn);
    }

    /**
     * Reads the newest loaded comment row that is not a gap. It returns 0 when there is no cursor,
     * the cursor is empty, or every row is a gap.
     */
    @Override
    public long getLastCursorLong(String longColumn) {
        if (cursor == null || !cursor.moveToLast()) {
            return 0;
        }

        // skip trailing gap rows
        while (2 == cursor.getInt(cursor.getColumnIndex("comments_flags"))) {
            if (!cursor.moveToPrevious()) {
                return 0;
            }
        }
        return cursor.getLong(cursor.getColumnIndex(longColumn));
    }

    /**
     * A show-more row toggles its section: the additional info list between its first three rows
     * and all of them, or the description between its first lines and all of it.
     */
    @Override
    public void onShowMoreClick(View view, ShowMoreHolder holder) {
        // The holder keeps its own expanded flag and copies it into the binder that owns the
        // section.
        holder.expanded = !holder.expanded;
        if (holder.kind == 21249) {
            additionalInfoBinder.showAll = holder.expanded;
            // Only additional info changes the row count, from 3 rows to all of them, so only this
            // branch recomputes the boundaries. The description redraws its single row.
            updateItemCounts();
        } else {
            descriptionBinder.expanded = holder.expanded;
        }
        // A full refresh, because rows after an expanded or collapsed section change position.
        notifyDataSetChanged();
    }

    /** A post written in the app rather than on the web site. */
    public static boolean isMobileOrigin(String origin) {
        // A null or empty origin does not count as mobile, and neither does web. Any other value
        // does.
        return !TextUtils.isEmpty(origin) && !"web".equals(origin);
    }

    /** Shows the thread's row, which the header sections read; the comment rows come with swapCursor. */
    public void swapThreadCursor(Cursor threadCursor) {
        // The thread row is stored before the boundaries are recomputed, since updateItemCounts
        // reads it.
        this.threadCursor = threadCursor;
        // The description row replaces its placeholder once the thread's rich content is stored.
        int content = threadCursor == null ? -1 : threadCursor.getColumnIndex("rich_content_content");
        // moveToFirst here also leaves the cursor on the thread row that the header binds read. A
        // missing column, an empty cursor or a null value keeps the placeholder.
        hasDescription = content != -1 && threadCursor.moveToFirst() && !threadCursor.isNull(content);
        updateItemCounts();
        notifyDataSetChanged();
    }

    public void swapUpdateCursor(Cursor updateCursor) {
        // Update rows sit between the banner and the description, so every later boundary moves
        // with the update count.
        this.updateCursor = updateCursor;
        updateItemCounts();
        notifyDataSetChanged();
    }

    public void swapSuggestionCursor(Cursor cursor) {
        KeywordSuggestionsBinder binder = suggestionBinder;
        // The flag is set before the swap, so any bind that follows sees whether keywords exist.
        binder.hasSuggestions = cursor != null && cursor.getCount() > 0;
        Cursor oldCursor = binder.adapter.swapCursor(cursor);
        // A full refresh is needed only when the keyword list changes between empty and non-empty.
        // Swapping one non-empty cursor for another leaves the outer list unchanged.
        if ((oldCursor == null || oldCursor.getCount() == 0) && cursor != null && cursor.getCount() > 0
                || oldCursor != null && oldCursor.getCount() > 0 && (cursor == null || cursor.getCount() == 0)) {
            notifyDataSetChanged();
        }
    }

    public void clearCursors() {
        // The fields are nulled first, so the updateItemCounts runs inside the swap calls already
        // see empty sections. swapSuggestionCursor(null) also empties the keyword adapter.
        threadCursor = null;
        cursor = null;
        topCommentCursor = null;
        updateCursor = null;
        additionalInfoCursor = null;
        eventCursor = null;
        swapUpdateCursor(null);
        swapSuggestionCursor(null);
        updateItemCounts();
        notifyDataSetChanged();
    }

    // Recomputes the position where each section of the list ends.
    public final void updateItemCounts() {
        // Example: a thread with a banner, 2 updates, a description with an extra row, 5 collapsed
        // info rows, no suggestion rows, 2 top comments and 1 event gives threadStart 1, threadEnd
        // 2, updatesEnd 4, descriptionEnd 5, metadataEnd 6, suggestionsEnd 7, additionalInfoStart
        // 8, additionalInfoEnd 11, eventStart 12, eventEnd 13, commentTopStart 14, commentTopEnd
        // 16 and threadOffset 17. Position 0 is the thread, 11 the info show-more, 12 the event,
        // 16 the comment header and 17 the first comment.
        int threadCount = threadCursor != null && !threadCursor.isClosed() && threadCursor.moveToFirst() ? 1 : 0;
        // The banner row exists only when the thread row's banner display type column is not null.
        boolean isBanner = threadCount > 0 && !threadCursor.isNull(threadCursor.getColumnIndex("user_type_banners_banner_display_type"));
        int threadBannerCount = isBanner ? 1 : 0;
        // Closed cursors count as empty, the same as null ones.
        int updateCount = updateCursor != null && !updateCursor.isClosed() ? updateCursor.getCount() : 0;

        int additionalInfoCount;
        if (additionalInfoCursor == null || additionalInfoCursor.isClosed()) {
            additionalInfoCount = 0;
        } else {
            if (additionalInfoBinder.showAll) {
                additionalInfoCount = additionalInfoCursor.getCount();
            } else {
                // While collapsed, at most three info rows show; for example, 5 rows show 3 until
                // showAll is set.
                additionalInfoCount = Math.min(3, additionalInfoCursor.getCount());
            }
        }

        int topCommentCount = topCommentCursor != null && !topCommentCursor.isClosed() ? topCommentCursor.getCount() : 0;
        // The additional-info show-more row exists whenever there are more than three info rows,
        // expanded or collapsed, so the list can be collapsed again.
        int showMoreCount = (additionalInfoCursor == null || additionalInfoCursor.isClosed() || additionalInfoCursor.getCount() <= 3) ? 0 : 1;

        threadStart = threadCount;
        threadEnd = threadStart + threadBannerCount;
        updatesEnd = threadEnd + updateCount;
        // The description or its placeholder always takes one row, so descriptionEnd is updatesEnd
        // + 1.
        int position = updatesEnd + 1;
        descriptionEnd = position;

        if (hasDescription) {
            // With a description, the binder's hasExtraRow adds a metadata row and the thread
            // show-more row always follows. Without a description, both ranges are empty.
            if (descriptionBinder.hasExtraRow) {
                position++;
            }
            metadataEnd = position;
            suggestionsEnd = position + 1;
        } else {
            suggestionsEnd = position;
            metadataEnd = position;
        }

        position = suggestionsEnd;
        // Adds the additional-info header row, which is present only when info rows will show.
        if (additionalInfoCount > 0) {
            position++;
        }
        additionalInfoStart = position;

        position += additionalInfoCount;
        additionalInfoEnd = position;
        if (hasKeywordSuggestions) {
            position++;
        }
        keywordStart = position;

        if (hasSuggestions) {
            position++;
        }
        suggestionsStart = position;

        if (showMoreCount != 0) {
            position++;
        }
        eventEnd = position;

        // Adds the top-comment header row, which is present only when there are top comments.
        if (topCommentCount > 0) {
            position++;
        }
        commentTopStart = position;

        commentTopEnd = position + topCommentCount;

        // This method requires the adapter to be a BaseThreadsAdapter and its listener an
        // AdBannerThreadAdapter; otherwise these casts throw ClassCastException.
        BaseThreadsAdapter ads = (BaseThreadsAdapter) this;
        BaseThreadsAdapter.Listener listener = ads.listener;
        int adMaxPosition = ads.commentTopEnd;

        AdBannerThreadAdapter adsTopComment = (AdBannerThreadAdapter) listener;
        // The listener's fixedPosition receives commentTopEnd before any event rows are added
        // below.
        adsTopComment.fixedPosition = adMaxPosition;

        // The extra one is the comment header row.
        threadOffset = commentTopEnd + 1;
        // Event rows are inserted right after the additional-info show-more row. Every later
        // boundary shifts by eventCount; for example, 1 event moves the top comments and the first
        // comment down by one.
        eventStart = eventEnd;
        int eventCount = eventCursor != null && !eventCursor.isClosed() ? eventCursor.getCount() : 0;
        if (eventCount > 0) {
            eventEnd += eventCount;
            commentTopStart += eventCount;
            commentTopEnd += eventCount;
            threadOffset += eventCount;
        }
    }

    /**
     * Builds the description binder. The constructor calls it, so it runs before the subclass is
     * fully initialised.
     */
    public abstract DVHM createDescriptionBinder(Context context, SmileyResolver smileyResolver,
                                                 L listener);

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // setTag(null) clears only the untagged slot, which holds the holder reference. The keyed
        // image-width tag set at creation stays in place.
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).contentText.setTag(null);
        } else if (holder instanceof UserAdditionalInfoViewHolder) {
            ((UserAdditionalInfoViewHolder) holder).content.setTag(null);
        } else if (holder instanceof ThreadDescriptionViewHolder) {
            ((ThreadDescriptionViewHolder) holder).description.setTag(null);
        } else if (holder instanceof ThreadUpdateDividerHolder) {
            ((ThreadUpdateDividerHolder) holder).divider.setTag(null);
        }
    }

    /**
     * Gathers every listener interface the binders need into one type, so a single callbacks
     * object can be handed to all of them in the constructor.
     */
    public interface ThreadDetailCallbacks extends GapCursorAdapter.GapCallbacks, VoteAdapter.VoteListener, ThreadRowAdapter.RowListener,
            UpdateBinder.Listener, AdditionalInfoBinder.Listener, TopCommentBinder.Listener, CommentBinder.Listener,
            EventBannerBinder.Listener, DescriptionPlaceholderBinder.Listener, ThreadActionsBinder.Listener,
            KeywordListAdapter.KeywordCallbacks, UserTypeBannerHolder.Listener {
    }

    /**
     * The thread updates list (ThreadUpdatesFragment): a single-type list where every row is
     * created and bound by ThreadDetailHelper.
     */
    public static class UpdatesAdapter extends CursorListAdapter {

        /**
         * A narrower callbacks type with the same simple name as the outer one; only the update
         * listener is needed here.
         */
        public interface ThreadDetailCallbacks extends UpdateBinder.Listener {}

        /**
         * Creates and binds every row of this list.
         */
        public final UpdateBinder detailHelper;

        public UpdatesAdapter(Context context, Cursor cursor,
                              ThreadDetailCallbacks callbacks,
                              SmileyResolver smileyProvider,
                              RequestManager imageLoader,
                              StringBuilder reusableBuilder) {
            super(null);
            Resources res = context.getResources();
            // This list has its own formatter, Clock and SpannableStringBuilder, so it shares none
            // of that state with a ThreadDetailAdapter. Only reusableBuilder comes from the
            // caller.
            RelativeTimeFormatter richTextFormatter = new RelativeTimeFormatter(res,
                    new Clock(), new FormatOptions(true, false, true), 3);
            detailHelper = new UpdateBinder(context, callbacks,
                    new SpannableStringBuilder(), smileyProvider, imageLoader, richTextFormatter,
                    reusableBuilder);
        }

        @Override
        public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThreadUpdateBasicHolder baseHolder = (ThreadUpdateBasicHolder) holder;
            // position is the update cursor index, since every row in this list is an update.
            detailHelper.bind(baseHolder, cursor, position);
        }

        @Override
        public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
            // Each holder comes from the update binder, the same one that binds it.
            return detailHelper.createViewHolder(parent);
        }
    }
}
