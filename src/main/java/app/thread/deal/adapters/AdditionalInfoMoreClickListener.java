package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.UserAdditionalInfoViewHolder;

/**
 * Hands a click on an additional information row's control, whose tag is the row's holder, to the
 * listener.
 */
public class AdditionalInfoMoreClickListener implements View.OnClickListener {
    public final AdditionalInfoBinder binder;

    public AdditionalInfoMoreClickListener(AdditionalInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        binder.listener.onAdditionalInfoMoreClick(view, (UserAdditionalInfoViewHolder) view.getTag());
    }
}
