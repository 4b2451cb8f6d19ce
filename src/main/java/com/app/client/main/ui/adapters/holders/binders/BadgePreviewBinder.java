package com.app.client.main.ui.adapters.holders.binders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.CardViewHolder;
import app.thread.viewholders.BadgePreviewHolder;

/**
 * Fills the badge preview of a badge activity: the badge's image, name and description.
 */
public class BadgePreviewBinder extends CardViewHolder<BadgePreviewHolder> {

    public BadgePreviewBinder(RequestManager glide, StringBuilder builder) {
        super(glide, builder);
    }

    @Override
    public BadgePreviewHolder wrapView(View itemView) {
        return new BadgePreviewHolder(itemView);
    }

    @Override
    public void bindHolder(Context context, BadgePreviewHolder holder, Cursor cursor, int position) {
        // The activity tells of a badge the user has earned, so its image shows in colour.
        app.thread.deal.adapters.BadgeBinder.loadImage(glide, holder.badgeImage,
                cursor.getLong(cursor.getColumnIndex("badges_id")), true, cursor);
        holder.badgeTitle.setText(cursor.getString(cursor.getColumnIndex("badges_name")));
        holder.badgeDescription.setText(cursor.getString(cursor.getColumnIndex("badges_description")));
    }
}
