package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.Destination;

public abstract class TrackedViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each holder creates its own Destination, kept for its whole life.
     */
    public final Destination tracker = new Destination();

    public TrackedViewHolder(View itemView) {
        super(itemView);
    }
}
