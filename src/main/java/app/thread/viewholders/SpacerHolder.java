/*
 * Holder with no views or fields of its own; the inflated item view alone makes up the row.
 */
package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacerHolder extends RecyclerView.ViewHolder {
    public SpacerHolder(View itemView) {
        super(itemView);
    }
}
