package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.Destination2;

public abstract class TrackedViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each holder creates its own Destination2, kept for its whole life.
     */
    public final Destination2 tracker = new Destination2();

    public TrackedViewHolder(View itemView) {
        super(itemView);
    }
}
