/*
 * Base holder for thread update rows. It holds the header, created and content text views, and a
 * timeMillis set to -1 in the constructor before any bind. ThreadUpdateBasicHolder and
 * ThreadUpdateDividerHolder extend it.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class ThreadUpdateHolder extends RecyclerView.ViewHolder {
    public long timeMillis;
    public final TextView header;
    public final TextView created;
    public final TextView content;

    public ThreadUpdateHolder(View itemView) {
        super(itemView);
        timeMillis = -1;
        this.header = (TextView) itemView.findViewById(R.id.thread_update_header);
        this.created = (TextView) itemView.findViewById(R.id.thread_update_created);
        this.content = (TextView) itemView.findViewById(R.id.thread_update_content);
    }
}
