package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.SmileyViewHolder;

/**
 * Hands a click on a smiley, whose tag is its holder, to the callbacks.
 */
public class SmileyClickListener implements View.OnClickListener {
    public final SmileyClickHelper helper;

    public SmileyClickListener(SmileyClickHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.callbacks.onSmileyClick(view, (SmileyViewHolder) view.getTag());
    }
}
