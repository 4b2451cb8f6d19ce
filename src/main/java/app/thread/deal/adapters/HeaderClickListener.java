package app.thread.deal.adapters;

import android.view.View;

/**
 * Hands a click on a header row to the header's listener.
 */
public class HeaderClickListener implements View.OnClickListener {
    public final HeaderBinder header;

    public HeaderClickListener(HeaderBinder header) {
        this.header = header;
    }

    @Override
    public void onClick(View view) {
        header.listener.onHeaderClick(view);
    }
}
