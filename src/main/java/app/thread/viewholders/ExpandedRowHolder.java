package app.thread.viewholders;

import android.view.View;

/**
 * Shows both optional views from construction on.
 */
public class ExpandedRowHolder extends ActivityThreeLineViewHolder {

    public ExpandedRowHolder(View itemView) {
        super(itemView);
        firstLine.setVisibility(View.VISIBLE);
        thirdLine.setVisibility(View.VISIBLE);
    }
}
