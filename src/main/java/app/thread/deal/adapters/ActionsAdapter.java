/*
 * Base adapter for rows that carry a "more options" button. It builds each holder through the
 * parent class, wires the button to the listener's menu callback, sets the vertical-dots icon and
 * limits the title to two lines. Subclasses supply the row layout and fix the listener type
 * through L.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadMoreOptionsHolder;
import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public abstract class ActionsAdapter<L extends ActionsAdapter.MenuListener, VH extends ThreadMoreOptionsHolder>
        extends ActionRowAdapter<L, VH> {

    public ActionsAdapter(Context context, L listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, requests, formatter, stringBuilder);
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        VH holder = super.createViewHolder(parent);

        // The holder is stored as the button's tag so that one click handler can recover which row
        // was tapped, even after the view is recycled for another row.
        holder.moreOptions.setTag(holder);
        holder.moreOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, not when the holder is created, so the
                // callback always goes to whichever listener the adapter currently holds.
                L l = listener;
                ThreadBaseHolder holder = (ThreadBaseHolder) v.getTag();
                l.onMenuClick(holder);
            }
        });

        Drawable drawable = CoroutineUtils.getDrawable(parent.getContext(), R.drawable.ic_more_vertical_32dp);
        holder.moreOptions.setImageDrawable(drawable);

        // Every row built here gets a two-line title cap, whatever layout the subclass inflates.
        holder.titleText.setMaxLines(2);
        return holder;
    }

    public interface MenuListener extends ActionListener {
        void onMenuClick(ThreadBaseHolder holder);
    }

}
