package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.FeelingsHolder;

/**
 * The card that asks the reader whether the app pleases: state 0 asks, 1 follows a yes (an offer
 * to rate the app), 2 follows a no (an offer to say what to improve). selectedFeeling is the
 * answer just given.
 */
public class FeelingsPresenter {
    public interface Listener {
    }

    public final Listener listener;
    public int state;
    public int selectedFeeling;

    public FeelingsPresenter(Listener listener) {
        this.listener = listener;
    }

    /** Moves the card on to the panel of the answer given. */
    public void onFeeling(View view, FeelingsHolder holder, View answer) {
        state = selectedFeeling;
        holder.requestLayout.setVisibility(View.INVISIBLE);
        holder.positiveLayout.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.negativeLayout.setVisibility(state == 2 ? View.VISIBLE : View.INVISIBLE);
    }
}
