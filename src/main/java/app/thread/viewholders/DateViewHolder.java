/*
 * Finds the three date text views of a thread's date row (submitted, updated and resubmitted) and
 * keeps the last bound id.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class DateViewHolder extends RecyclerView.ViewHolder {

    public final TextView dateSubmitted;
    public final TextView updated;
    public final TextView dateResubmitted;

    /**
     * Stays -1 until binding code stores a first id.
     */
    public long lastId = -1;

    public DateViewHolder(View itemView) {
        super(itemView);

        dateSubmitted = itemView.findViewById(R.id.thread_date_submitted);
        updated = itemView.findViewById(R.id.thread_updated);
        dateResubmitted = itemView.findViewById(R.id.thread_date_resubmitted);
    }
}
