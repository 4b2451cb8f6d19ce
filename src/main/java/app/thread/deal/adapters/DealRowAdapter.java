/*
 * Extends the thread row adapter with deal fields. bind first lets ThreadRowAdapter bind the
 * shared thread fields, then fills whichever of price, temperature, submit date and image the
 * holder has. Finally it folds the deal's link, expiry and local flags into one state code that
 * picks the visit-deal icon. Subclasses choose the row layout, the icon per state code and how it
 * is shown, and the row's view type, span count and height.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * Deal rows: on top of the thread's title, its price, temperature, submit date, image, and the
 * visit-deal button, whose icon and state follow the deal's state code.
 */
public abstract class DealRowAdapter<L extends DealRowAdapter.DealListener, VH extends BaseDealThreadViewHolder> extends ThreadRowAdapter<L, VH> {
    public interface DealListener extends ThreadRowAdapter.RowListener {
        void onVisitDeal(View view, BaseDealThreadViewHolder holder);
    }

    /** State codes of a deal: active, then +1 when it has no link, +2 when expired, +4 when local. */
    public static final int STATE_ACTIVE = 48385;

    public final boolean rightPanel;
    public final boolean compact;
    /** Whether the row shows when the deal was posted. */
    public boolean showDate = true;

    public DealRowAdapter(Context context, L listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean rightPanel, boolean compact) {
        super(context, listener, requests, formatter, stringBuilder);
        this.rightPanel = rightPanel;
        this.compact = compact;
    }

    public abstract ThreadBaseHolder createRow(Context context, ViewGroup parent);

    public abstract void bindIcon(Context context, BaseDealThreadViewHolder holder, boolean enabled, Drawable icon);

    public abstract Drawable iconFor(int state);

    public abstract int getSecondaryVisibility(BaseDealThreadViewHolder holder);

    public abstract int getTertiaryVisibility(BaseDealThreadViewHolder holder);

    public abstract int getViewType();

    public abstract int getSpanCount();

    public abstract int getRowHeight();

    @Override
    public ThreadBaseHolder createRow(ViewGroup parent) {
        // Base row creation is routed to the subclass's createRow, given the parent view's
        // context.
        return createRow(parent.getContext(), parent);
    }

    /** The row with its click listener, before a subclass adds its buttons. */
    public ThreadBaseHolder buildViewHolder(ViewGroup parent) {
        return (ThreadBaseHolder) super.createViewHolder(parent);
    }

    @Override
    public void bind(Context context, VH holder, Cursor c) {
        super.bind(context, holder, c);
        // Only a value of exactly 1 counts as true for these flags; 0 or any other value counts as
        // false.
        boolean expired = c.getInt(c.getColumnIndex("threads_expired")) == 1;
        boolean local = c.getInt(c.getColumnIndex("threads_local")) == 1;
        holder.dealLink = c.getString(c.getColumnIndex("threads_deal_uri"));
        // The link is kept on the holder, and the visit-deal control is enabled only when it is
        // non-empty; a null link counts as empty.
        boolean enabled = !TextUtils.isEmpty(holder.dealLink);
        // Each view is checked because subclasses choose the layout, and a view missing from it is
        // simply skipped.
        if (holder.price != null) {
            holder.price.setText(c.getString(c.getColumnIndex("threads_price")));
        }
        if (holder.temperature != null) {
            holder.temperature.setText(c.getString(c.getColumnIndex("threads_temperature_rating")));
        }
        if (holder.dateSubmitted != null) {
            // Hiding the date changes only visibility; the text is still formatted into the shared
            // stringBuilder and set.
            holder.dateSubmitted.setVisibility(showDate ? View.VISIBLE : View.GONE);
            formatter.format(stringBuilder, c.getLong(c.getColumnIndex("threads_submitted")));
            holder.dateSubmitted.setText(stringBuilder.toString());
        }
        if (holder.image != null) {
            imageLoader.load(c.getString(c.getColumnIndex("threads_icon_list_url"))).into(holder.image);
        }
        // Each flag adds its own bit, so the eight combinations give distinct codes from
        // STATE_ACTIVE to STATE_ACTIVE + 7. For example, an expired, non-local deal with no link
        // gives STATE_ACTIVE + 1 + 2 = 48388.
        int state = STATE_ACTIVE + (enabled ? 0 : 1) + (expired ? 2 : 0) + (local ? 4 : 0);
        bindIcon(context, holder, enabled, iconFor(state));
    }
}
