package app.thread.viewholders;

import android.view.View;

/**
 * Shows the first optional view; the second is GONE and takes no layout space.
 */
public class HiddenDetailHolder extends ActivityThreeLineViewHolder {

    public HiddenDetailHolder(View itemView) {
        super(itemView);
        firstLine.setVisibility(View.VISIBLE);
        thirdLine.setVisibility(View.GONE);
    }
}
