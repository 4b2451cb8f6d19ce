package app.thread.viewholders;

import android.view.View;

/**
 * Hides the first optional view with GONE, which takes no space; shows the second.
 */
public class CollapsedRowHolder extends ActivityThreeLineViewHolder {

    public CollapsedRowHolder(View itemView) {
        super(itemView);
        firstOptionalView.setVisibility(View.GONE);
        secondOptionalView.setVisibility(View.VISIBLE);
    }
}
