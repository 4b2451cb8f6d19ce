package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.SmileyViewHolder;

/**
 * Who hears a click on a smiley of the smiley panel.
 */
public class SmileyClickHelper {
    public interface Callbacks {
        void onSmileyClick(View view, SmileyViewHolder holder);
    }

    public final Callbacks callbacks;

    public SmileyClickHelper(Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
