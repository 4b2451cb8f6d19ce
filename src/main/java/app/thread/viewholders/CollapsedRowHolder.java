/*
 * Three-line activity row whose constructor hides the first line and shows the third; the second
 * line is left unchanged.
 */
package app.thread.viewholders;

import android.view.View;

public class CollapsedRowHolder extends ActivityThreeLineViewHolder {

    public CollapsedRowHolder(View itemView) {
        super(itemView);
        firstLine.setVisibility(View.GONE);
        thirdLine.setVisibility(View.VISIBLE);
    }
}
