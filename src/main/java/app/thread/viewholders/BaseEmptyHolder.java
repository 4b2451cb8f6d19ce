package app.thread.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a thread's detail that a click opens from; threadId is the thread it was bound to. */
public class BaseEmptyHolder extends RecyclerView.ViewHolder {
    public long threadId = -1;

    public BaseEmptyHolder(View itemView) {
        super(itemView);
    }
}
