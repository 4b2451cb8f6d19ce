/*
 * Abstract base that finds the thread_description text view once, so subclasses get it as a final
 * field without a lookup of their own.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public abstract class ThreadDescriptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView description;

    public ThreadDescriptionViewHolder(View itemView) {
        super(itemView);
        description = itemView.findViewById(R.id.thread_description);
    }
}
