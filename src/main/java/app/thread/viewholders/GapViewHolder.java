package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row that stands for a gap of not yet loaded items; gapId is the id of the row under it. */
public class GapViewHolder extends RecyclerView.ViewHolder {
    public long gapId = -1;

    public GapViewHolder(View itemView) {
        super(itemView);
    }
}
