/*
 * Builds the compact discussion cards for a list whose shared row setup comes from
 * ActionRowAdapter, and wires each card's more-options button. createRow supplies the card layout,
 * and createViewHolder takes the holder built by the superclass and hooks its button. A tap then
 * reaches the listener together with the holder of the card that was tapped.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadOptionsHolder;

/**
 * Discussion threads as compact cards with a more-options button; menu clicks go to
 * ActionsAdapter.MenuListener.onMenuClick.
 */
public class DiscussionCardAdapter extends ActionRowAdapter<DiscussionCardAdapter.Listener, ThreadOptionsHolder> {
    public interface Listener extends ActionsAdapter.MenuListener {
    }

    /** Whether the card leaves out the poster's avatar. */
    public final boolean compact;

    public DiscussionCardAdapter(Context context, Listener listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder, boolean compact) {
        super(context, listener, requests, formatter, stringBuilder);
        this.compact = compact;
    }

    @Override
    public ThreadBaseHolder createRow(Context context, ViewGroup parent) {
        return new ThreadOptionsHolder(LayoutInflater.from(context).inflate(R.layout.row_discussion_thread_card, parent, false));
    }

    @Override
    public ThreadOptionsHolder createViewHolder(ViewGroup parent) {
        ThreadOptionsHolder holder = super.createViewHolder(parent);
        // The holder is kept as the button's tag so that one listener, set once when the holder is
        // made, still reports the right card after the holder is recycled and bound to another
        // thread.
        holder.moreOptions.setTag(holder);
        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on the tag set just above, so the listener always gets this
                // card's holder.
                listener.onMenuClick((ThreadBaseHolder) v.getTag());
            }
        });
        return holder;
    }
}
