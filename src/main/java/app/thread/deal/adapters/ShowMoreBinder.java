/*
 * Inflates show-more rows, each carrying a kind chosen by the caller, and forwards their clicks
 * with the holder so the callback can tell which kind was clicked.
 */
package app.thread.deal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.ShowMoreHolder;

/**
 * Creates the show-more rows; a click on one goes to Callbacks.onShowMoreClick.
 */
public class ShowMoreBinder {
    public interface Callbacks {
        void onShowMoreClick(View view, ShowMoreHolder holder);
    }

    public final Callbacks callbacks;

    public ShowMoreBinder(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public ShowMoreHolder createHolder(ViewGroup parent, int kind) {
        // kind is stored in the holder unchanged; this class does not check it.
        ShowMoreHolder holder = new ShowMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_show_more, parent, false), kind);
        // The item view holds its own holder as its tag, which lets the click listener recover it
        // even after the view is recycled.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onShowMoreClick(v, (ShowMoreHolder) v.getTag());
            }
        });
        return holder;
    }
}
