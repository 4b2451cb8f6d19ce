/*
 * Binds deal threads through DealRowAdapter and adds the get-deal button. createRow gives the row
 * layout, and createViewHolder wires the button to the listener's onVisitDeal. DealRowAdapter's
 * icon step then only turns the button on or off, because iconFor gives no drawable. The view
 * type, span count, row height and visibilities are fixed values for every row.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseDealThreadViewHolder;
import app.thread.viewholders.DealThreadViewHolder;
import app.thread.viewholders.ThreadBaseHolder;

/**
 * Deal threads as plain rows, with a get-deal button that is enabled only when the deal has a link.
 */
public class SimpleDealAdapter extends DealRowAdapter<SimpleDealAdapter.Listener, DealThreadViewHolder> {
    public interface Listener extends DealRowAdapter.DealListener {
    }

    public SimpleDealAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean rightPanel, boolean compact) {
        super(context, listener, requests, formatter, stringBuilder, rightPanel, compact);
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        return new DealThreadViewHolder(LayoutInflater.from(context).inflate(R.layout.row_deal_thread, parent, false));
    }

    @Override
    public DealThreadViewHolder createViewHolder(ViewGroup parent) {
        // The cast only holds if buildViewHolder returns the row made by createRow, a
        // DealThreadViewHolder.
        DealThreadViewHolder holder = (DealThreadViewHolder) buildViewHolder(parent);
        // The button carries its holder as its tag, so the click can report which deal to visit.
        holder.getDealButton.setTag(holder);
        holder.getDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVisitDeal(v, (BaseDealThreadViewHolder) v.getTag());
            }
        });
        return holder;
    }

    /**
     * Ignores the context and icon; the enabled flag alone sets the button's state.
     */
    @Override
    public void bindIcon(Context context, BaseDealThreadViewHolder holder, boolean enabled, Drawable icon) {
        ((DealThreadViewHolder) holder).getDealButton.setEnabled(enabled);
    }

    /** The button shows text, no icon. */
    @Override
    public Drawable iconFor(int state) {
        return null;
    }

    @Override
    public int getSecondaryVisibility(BaseDealThreadViewHolder holder) {
        return View.VISIBLE;
    }

    @Override
    public int getTertiaryVisibility(BaseDealThreadViewHolder holder) {
        return View.VISIBLE;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public int getRowHeight() {
        return 72;
    }
}
