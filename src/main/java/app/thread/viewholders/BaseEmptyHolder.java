package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/** A row of a thread's detail that a click opens from; threadId is the thread it was bound to. */
public class BaseEmptyHolder extends RecyclerView.ViewHolder {
    public long threadId = -1;
    /** The thread's group count, where the row shows one. */
    public final TextView countText;

    public BaseEmptyHolder(View itemView) {
        super(itemView);
        countText = itemView.findViewById(R.id.thread_group_count);
    }
}
