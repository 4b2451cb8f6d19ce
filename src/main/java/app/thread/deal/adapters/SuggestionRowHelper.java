package app.thread.deal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates one kind of suggestion card, as wide as cardWidth within the minimum and maximum card
 * widths. A click on a thread's card goes to the listener.
 */
public abstract class SuggestionRowHelper {
    public final int minCardWidth;
    public final int maxCardWidth;
    public int cardWidth;
    public ThreadRowAdapter.RowListener listener;

    public SuggestionRowHelper(int minCardWidth, int maxCardWidth) {
        this.minCardWidth = minCardWidth;
        this.maxCardWidth = maxCardWidth;
    }

    /** Inflates the card and gives it its width. */
    public View inflateCard(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.width = Math.max(minCardWidth, Math.min(maxCardWidth, cardWidth));
        view.setLayoutParams(params);
        return view;
    }
}
