/*
 * Binds the deal part of an activity row on top of ThreadPreviewBinder. bindHolder first lets
 * bindPreview fill the shared preview fields. Then, only for rows that have a thread, it fills the
 * title, the image or its placeholder, the price, the shipping costs and the merchant from the
 * same cursor row.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.RequestManager;

import app.core.client.android.ui.lists.holders.adapters.cards.ThreadPreviewBinder;
import app.core.client.android.util.UiUtils;
import app.thread.viewholders.DealPreviewViewHolder;

/**
 * Fills the deal preview of an activity row: image, title, price, shipping costs and merchant. An
 * NSFW deal's image shows only while showNsfw is set.
 */
public class DealPreviewBinder extends ThreadPreviewBinder<DealPreviewViewHolder> {

    public final SpannableStringBuilder titleBuilder;
    public final boolean showNsfw;

    public DealPreviewBinder(Context context, RequestManager glide, StringBuilder builder, SpannableStringBuilder titleBuilder, boolean showNsfw) {
        super(context, glide, builder);
        this.titleBuilder = titleBuilder;
        this.showNsfw = showNsfw;
    }

    @Override
    public DealPreviewViewHolder wrapView(View itemView) {
        return new DealPreviewViewHolder(itemView);
    }

    @Override
    public void bindHolder(Context context, DealPreviewViewHolder holder, Cursor cursor, int position) {
        bindPreview(context, holder, cursor, position);
        // bindPreview leaves createdAt at -1 when the row has no thread.
        if (holder.createdAt == -1L) {
            return;
        }
        // titleBuilder is shared between rows, so it is cleared before each title is appended.
        titleBuilder.clear();
        titleBuilder.append(cursor.getString(cursor.getColumnIndex("threads_title")));
        holder.title.setText(titleBuilder);
        // One placeholder serves both branches: it shows while the image loads, or it stands in
        // for a hidden NSFW image.
        final int placeholder = UiUtils.getPlaceholderRes(56, holder.updatedAt);
        // The image loads unless the row is flagged and showNsfw is off. A flag of 1 with showNsfw
        // false takes the placeholder branch, while 0 or any other value loads the image.
        if (showNsfw || 1 != cursor.getInt(cursor.getColumnIndex("threads_is_nsfw"))) {
            glide.load(cursor.getString(cursor.getColumnIndex("threads_icon_list_url")))
                    .placeholder(placeholder)
                    .into(holder.image);
        } else {
            // Clearing first cancels any Glide request still pending for this view from an earlier
            // row, which would otherwise replace the placeholder when it finished.
            glide.clear(holder.image);
            holder.image.setImageResource(placeholder);
        }
        holder.price.setText(cursor.getString(cursor.getColumnIndex("threads_price")));
        holder.shippingCosts.setText(cursor.getString(cursor.getColumnIndex("threads_shipping_price")));
        final String merchant = cursor.getString(cursor.getColumnIndex("merchants_name"));
        holder.merchant.setText(merchant);
        // TextUtils.isEmpty treats null as empty, so a row with no merchant hides the divider as
        // well.
        holder.divider.setVisibility(TextUtils.isEmpty(merchant) ? View.GONE : View.VISIBLE);
    }
}
