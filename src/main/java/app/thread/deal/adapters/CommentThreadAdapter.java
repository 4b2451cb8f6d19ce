/*
 * Binds the user part of a thread row from a cursor: the username and its colour, an optional
 * user-type icon drawn beside the username, the comment-count button and the avatar image. Each of
 * these switches to an expired look when holder.expired is set. The parent bind runs first, and
 * holder.expired and holder.avatarUrl are read afterwards; neither is set in this class. Image
 * request options are built once in the constructor and picked per row. createViewHolder wires
 * avatar and comment-count taps to the listener, which finds the tapped row through the view tag.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.main.format.TimeFormatter;
import app.thread.viewholders.ThreadUserHolder;
import com.bumptech.glide.RequestManager;
import e.d.a.r.g;

public abstract class CommentThreadAdapter<L extends CommentThreadAdapter.CommentThreadListener, VH extends ThreadUserHolder> extends ActionRowAdapter<L, VH> {

    /**
     * Four option sets in two pairs, avatar and user-type icon, each with a normal and an expired
     * variant. They are built once here and chosen in bind by holder.expired, so rows share them
     * instead of building them on every bind.
     */
    public final g avatarOptions;
    public final g avatarOptionsExpired;
    public final g userTypeIconOptions;
    public final g userTypeIconExpiredOptions;
    public final int commentCountColor;
    public final int usernameColor;
    public final boolean compact;
    /**
     * Starts true and is read only inside createViewHolder. Changing it affects holders created
     * later, not ones that already exist.
     */
    public boolean clickable;

    public CommentThreadAdapter(Context context, L listener, RequestManager requestManager, TimeFormatter timeFormatter, StringBuilder sb, boolean compact) {
        super(context, listener, requestManager, timeFormatter, sb);
        this.clickable = true;
        this.compact = compact;
        commentCountColor = context.getColor(R.color.thread_comment_count_text);
        usernameColor = context.getColor(R.color.thread_username_text);

        // Request Options
        avatarOptions = g.O().z(R.drawable.placeholder_user_image_24dp).m(R.drawable.placeholder_user_image_24dp);
        avatarOptionsExpired = new g().I(CoroutineUtils.userImageTransformation(context, true), true).z(R.drawable.placeholder_user_image_24dp).m(R.drawable.placeholder_user_image_24dp);
        userTypeIconOptions = new g().I(CoroutineUtils.tintTransformation(context, R.color.thread_user_type_icon), true);
        userTypeIconExpiredOptions = new g().I(CoroutineUtils.tintTransformation(context, R.color.thread_user_type_icon_expired), true);
    }

    @Override
    public void bind(Context context, VH holder, Cursor c) {
        super.bind(context, holder, c);

        final String username = c.getString(c.getColumnIndex("users_username"));
        holder.username.setText(username);
        holder.username.setTextColor(holder.expired ? expiredTextColor : usernameColor);

        // Only a column value of exactly 1 sets the banner flag; every other value clears it.
        holder.hasUserTypeBanner = 1 == c.getInt(c.getColumnIndex("users_has_profile_user_type_banner"));
        final String userTypeIconUrl = c.getString(c.getColumnIndex("users_user_type_icon_url"));

        // With a null or empty URL all compound drawables are removed, so a recycled holder does
        // not keep the previous row's icon.
        if (!TextUtils.isEmpty(userTypeIconUrl)) {
            final Resources res = context.getResources();
            final int resId = R.dimen.thread_user_type_icon_size;
            // The same pixel size is passed as both width and height of the drawable target, so
            // the icon is square.
            final int size = res.getDimensionPixelSize(resId);
            imageLoader.s(userTypeIconUrl).N_2(holder.expired ? userTypeIconExpiredOptions : userTypeIconOptions)
                    .Q(new TextViewDrawableTarget(holder.username, size, size));
        } else {
            holder.username.setCompoundDrawablesRelative(null, null, null, null);
        }
        holder.username.setTextColor(holder.expired ? expiredTextColor : usernameColor);

        final int iconResource = holder.expired ? R.drawable.ic_comment_count_expired_24dp : R.drawable.ic_comment_count_light_gray_24dp;
        CoroutineUtils.setCompoundDrawablesRelative(context, holder.commentCountButton, iconResource, 0, 0, 0);

        // The count is read as a string and shown as stored, with no number formatting.
        holder.commentCountButton.setText(c.getString(c.getColumnIndex("threads_comment_count")));
        holder.commentCountButton.setTextColor(holder.expired ? expiredTextColor : commentCountColor);

        // Avatar
        final g options = holder.expired ? avatarOptionsExpired : avatarOptions;
        imageLoader.s(holder.avatarUrl).N_2(options).S(holder.userImage);
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        final ThreadUserHolder holder = (ThreadUserHolder) super.createViewHolder(parent);

        if (clickable) {
            // The holder is stored as the view's tag, so one listener instance can recover the
            // tapped row's holder when the click happens.
            holder.userImage.setTag(holder);
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CommentThreadListener) listener).onUserImageClicked(v, (ThreadUserHolder) v.getTag());
                }
            });
        }
        // The comment-count button is wired whatever the value of clickable; only the avatar tap
        // depends on it.
        holder.commentCountButton.setTag(holder);
        holder.commentCountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommentThreadListener) listener).onCommentCountClicked(view, (ThreadUserHolder) view.getTag());
            }
        });

        return (VH) holder;
    }

    /**
     * Adds no methods of its own. The casts in the click handlers above rely on the listener
     * having this type.
     */
    public interface CommentThreadListener extends ActionRowAdapter.ActionListener {
    }
}
