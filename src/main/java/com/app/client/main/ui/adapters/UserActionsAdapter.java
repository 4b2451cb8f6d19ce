/*
 * Shows a user's actions from a cursor in a RecyclerView using two row layouts: a generic row,
 * chosen when the actions_force_generic_display column is 1, and a detailed thread row.
 * getBaseItemViewType picks the view type and leaves any type other than generic to the
 * superclass. createBaseViewHolder and newBaseViewHolder inflate the holders, and
 * bindViewHolderForType and bindBaseViewHolder move the cursor to the position and copy its
 * columns into them. Both binders are built once in the constructor and share one relative time
 * formatter and one date buffer, so each row's date is formatted and read before the next row is
 * handled.
 */
package com.app.client.main.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.preferences.SettingsPreferences;
import app.di.providers.AppUtils;
import app.list.cursor.TailCursorAdapter;
import app.list.cursor.TailCursorAdapter.TailCallbacks;
import app.main.client.core.thread.list.rows.ActionItemHolder;
import com.app.client.main.ui.adapters.holders.GenericActionViewHolder;
import app.thread.deal.adapters.ThreadTagClickListener;
import app.thread.deal.adapters.ActionThreadAdapter;
import com.app.client.main.ui.adapters.holders.binders.GenericActionClickListener;
import app.thread.deal.adapters.SimpleThreadAdapter;
import app.thread.deal.adapters.TailEndViewHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies;
import app.core.client.android.ui.lists.holders.adapters.cards.CardDependencies.CardCallbacks;
import app.core.client.android.util.UiUtils;
import app.common.coroutine.CoroutineUtils;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.main.format.RelativeTimeFormatter;
import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;
import com.bumptech.glide.RequestManager;

public class UserActionsAdapter extends TailCursorAdapter {
    /**
     * Binds the detailed thread rows and also holds the title buffer, image options and NSFW flag
     * that bindBaseViewHolder reads from it.
     */
    public final ActionThreadAdapter actionBinder;
    /**
     * Binds the generic rows; bindViewHolderForType reads it through its CardDependencies fields
     * glide, formatter and builder.
     */
    public final SimpleThreadAdapter genericActionBinder;

    public UserActionsAdapter(Context context, Cursor cursor, Listener listener, RequestManager glide) {
        super(cursor, listener);

        // Read once here, so a later change to the setting is not seen by the binders this adapter
        // has already built.
        boolean showNSFW = new SettingsPreferences(context).showNsfwImages(context);
        SpannableStringBuilder leftStringBuilder = new SpannableStringBuilder();
        
        Resources resources = context.getResources();
        Clock clock = new Clock();
        FormatOptions options = new FormatOptions(true, false, true);
        RelativeTimeFormatter formatter = new RelativeTimeFormatter(resources, clock, options, 2);
        // One buffer shared by both binders. format writes into it, so its text must be read
        // straight after each call, before another row is formatted.
        StringBuilder dateBuilder = new StringBuilder();
        actionBinder = new ActionThreadAdapter(context, listener, leftStringBuilder, glide, formatter, dateBuilder, showNSFW);
        genericActionBinder = new SimpleThreadAdapter(listener, glide, formatter, dateBuilder);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // The count check keeps positions at or past the end of the cursor away from
        // moveToPosition; those positions, and all non-generic rows, fall through to the
        // superclass.
        if (position < cursor.getCount() && cursor.moveToPosition(position)) {
            final int genericDisplayTypeIndex = cursor.getColumnIndex("actions_force_generic_display");

            // Only the exact value 1 selects the generic layout; 0, 2 or any other value leaves
            // the choice to the superclass.
            if (1 == cursor.getInt(genericDisplayTypeIndex)) {
                return R.id.view_type_pepper_action_generic;
            }
        }

        return super.getBaseItemViewType(position);
    }

    @Override
    public void bindViewHolderForType(RecyclerView.ViewHolder holder, int position) {
        // Holders of the generic type were built in createBaseViewHolder, so the cast below
        // matches them; every other type is bound by the superclass.
        switch (holder.getItemViewType()) {
            case R.id.view_type_pepper_action_generic:
                GenericActionViewHolder actionViewHolder = (GenericActionViewHolder)holder;
                CardDependencies binder = genericActionBinder;
                // If the cursor cannot move to the position, the recycled holder keeps the values
                // of the row it showed before.
                if (cursor.moveToPosition(position)) {
                    // The thread id, thread type and comment id go into the same holder fields as
                    // in bindBaseViewHolder, so holders of both types carry them in the same way.
                    actionViewHolder.updatedAt = cursor.getLong(cursor.getColumnIndex("actions_thread_id"));
                    actionViewHolder.expiresAt = cursor.getLong(cursor.getColumnIndex("threads_type"));
                    actionViewHolder.createdAt = cursor.getLong(cursor.getColumnIndex("actions_comment_id"));
                    String imageUri = cursor.getString(cursor.getColumnIndex("actions_image_uri"));
                    binder.glide.load(imageUri).into(actionViewHolder.image);
                    long updated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
                    binder.formatter.format(binder.builder, updated);
                    actionViewHolder.date.setText(binder.builder.toString());
                    actionViewHolder.text.setText(cursor.getString(cursor.getColumnIndex("actions_text")));
                    // The tracking pixel URL is passed on every bind, so a row that scrolls back
                    // into view passes it again.
                    UiUtils.trackPixel(binder.glide, cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url")));
                }
                break;
            default:
                super.bindViewHolderForType(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        ActionThreadAdapter binder = actionBinder;
        RecyclerView.ViewHolder viewHolder = new ActionItemHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pepper_action, parent, false));
        // The tag and click listener are set once per holder here rather than in
        // bindBaseViewHolder, so recycling a holder never stacks extra listeners.
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(new ThreadTagClickListener(binder));
        return viewHolder;
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionItemHolder viewHolder = (ActionItemHolder)holder;
        ActionThreadAdapter binder = actionBinder;
        // If the cursor cannot reach the position, nothing on the recycled holder is updated.
        if (cursor.moveToPosition(position)) {
            Context context = viewHolder.itemView.getContext();
            viewHolder.updatedAt = cursor.getLong(cursor.getColumnIndex("actions_thread_id"));
            viewHolder.createdAt = cursor.getLong(cursor.getColumnIndex("actions_comment_id"));
            viewHolder.expiresAt = cursor.getLong(cursor.getColumnIndex("threads_type"));
            String iconUrl = cursor.getString(cursor.getColumnIndex("threads_icon_list_url"));
            // These flags are true only for the value 1, while previouslyVoted below counts any
            // nonzero value; a stored 2 therefore reads as not expired but as previously voted.
            boolean expired = 1 == cursor.getInt(cursor.getColumnIndex("threads_expired"));
            boolean nsfw = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"));
            boolean trending = 1 == cursor.getInt(cursor.getColumnIndex("threads_is_trending"));
            boolean userFlagged = 1 == cursor.getInt(cursor.getColumnIndex("users_flags"));
            boolean previouslyVoted = cursor.getInt(cursor.getColumnIndex("threads_previous_vote")) != 0;
            long submitted = cursor.getLong(cursor.getColumnIndex("threads_submitted"));
            String temperatureLevel = cursor.getString(cursor.getColumnIndex("threads_temperature_level"));
            // bumped is worked out from the row's flags and submit time and is passed with them to
            // getImage to choose the image options. The placeholder and the error image are the
            // same resource, chosen from 64 and the thread type held in expiresAt.
            boolean bumped = AppUtils.isRefreshDue(trending, userFlagged, expired, previouslyVoted,
                    1 == cursor.getInt(cursor.getColumnIndex("threads_show_bumped_status")), submitted);
            // blurred when the thread is NSFW and NSFW images are not shown
            binder.glide.load(iconUrl)
                    .apply(binder.spanFormatter.getImage(context, temperatureLevel, expired, nsfw && !binder.showNsfw, trending, bumped)
                            .placeholder(UiUtils.getPlaceholderRes(64, viewHolder.expiresAt))
                            .error(UiUtils.getPlaceholderRes(64, viewHolder.expiresAt)))
                    .into(viewHolder.threadImage);

            String username = cursor.getString(cursor.getColumnIndex("users_username"));
            String userTypeIconUrl = cursor.getString(cursor.getColumnIndex("users_user_type_icon_url"));
            viewHolder.username.setText(username);
            // A recycled holder may still carry an earlier user's icon, so the else branch clears
            // all compound drawables whenever this row has no icon URL.
            if (!TextUtils.isEmpty(userTypeIconUrl)) {
                int iconSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.pepper_action_user_type_icon_size);
                // The icon is loaded at a square size read from dimens into a target that puts it
                // on the username TextView itself, so no separate image view is needed.
                binder.glide.load(userTypeIconUrl).apply(binder.usernameStyle)
                        .into(new TextViewDrawableTarget(viewHolder.username, iconSize, iconSize));
            } else {
                viewHolder.username.setCompoundDrawablesRelative(null, null, null, null);
            }

            long actionType = cursor.getLong(cursor.getColumnIndex("actions_type_id"));
            if (actionType == 1L) {
                // expiresAt holds threads_type, set above. For example, type 2 picks the voucher
                // string, and any type other than 1, 2 or 3 falls through to the feedback string.
                long threadType = viewHolder.expiresAt;
                int actionText = threadType == 1L ? R.string.pepper_action_deal_posted
                        : threadType == 2L ? R.string.pepper_action_voucher_posted
                        : threadType == 3L ? R.string.pepper_action_discussion_posted : R.string.pepper_action_feedback_posted;
                viewHolder.action.setText(actionText);
                // The icon for a posted thread goes on the date view, next to the time that is
                // formatted below.
                CoroutineUtils.setCompoundDrawables(context, viewHolder.date, 0, 0, R.drawable.ic_pepper_activity_action_add_16dp, 0);
            } else if (actionType == 2L) {
                long threadType = viewHolder.expiresAt;
                int actionText = threadType == 1L ? R.string.pepper_action_commented_on_deal
                        : threadType == 2L ? R.string.pepper_action_commented_on_voucher
                        : threadType == 3L ? R.string.pepper_action_commented_on_discussion
                        : R.string.pepper_action_commented_on_feedback;
                viewHolder.action.setText(actionText);
                CoroutineUtils.setCompoundDrawables(context, viewHolder.date, 0, 0, R.drawable.ic_pepper_activity_action_comment_16dp, 0);
            }

            long updated = cursor.getLong(cursor.getColumnIndex("actions_updated"));
            binder.formatter.format(binder.builder, updated);
            viewHolder.date.setText(binder.builder.toString());

            String title = cursor.getString(cursor.getColumnIndex("threads_title"));
            String merchantName = cursor.getString(cursor.getColumnIndex("merchants_name"));
            // An empty or null merchant name skips the buffer and shows the title exactly as
            // stored.
            if (!TextUtils.isEmpty(merchantName)) {
                // title is reused across rows, so it must be cleared first or titles would
                // pile up.
                binder.title.clear();
                // The non-breaking space keeps the @ on the same line as the merchant name; for
                // example, title Phone and merchant Shop give Phone @ Shop.
                binder.title.append(title).append(" @\u00a0").append(merchantName);
                viewHolder.title.setText(binder.title.toString());
            } else {
                viewHolder.title.setText(title);
            }
            UiUtils.trackPixel(binder.glide, cursor.getString(cursor.getColumnIndex("threads_tracking_pixel_url")));
        }
    }

    @Override
    public RecyclerView.ViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // Only the generic type is built here, with its tag and click listener set once at
        // creation; every other type is built by the superclass.
        switch (viewType) {
            case R.id.view_type_pepper_action_generic:
                SimpleThreadAdapter binder = genericActionBinder;
                RecyclerView.ViewHolder viewHolder = new GenericActionViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pepper_action_generic, parent, false));
                viewHolder.itemView.setTag(viewHolder);
                viewHolder.itemView.setOnClickListener(new GenericActionClickListener(binder));
                return viewHolder;
            default:
                return super.createBaseViewHolder(parent, viewType);
        }
    }

    @Override
    public TailEndViewHolder createTailState(TailCallbacks listener) {
        // Tail row for this list, using the actions-specific text resource.
        return new TailEndViewHolder(listener, R.string.tail_end_pepper_actions, true);
    }

    /**
     * One listener serves both the superclass, which receives it as TailCallbacks, and the
     * binders, which use the card callbacks.
     */
    public interface Listener extends TailCallbacks, CardCallbacks {
    }
}
