/*
 * Abstract layer over BaseThreadHolder that adds the submitted-date and group text views.
 * ThreadHolder and ThreadOptionsHolder both extend it.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

public abstract class ThreadItemHolder extends BaseThreadHolder {
    public final TextView dateSubmitted;
    public final TextView groupName;

    public ThreadItemHolder(View itemView) {
        super(itemView);
        this.dateSubmitted = (TextView) itemView.findViewById(R.id.thread_date_submitted);
        this.groupName = (TextView) itemView.findViewById(R.id.discussion_thread_group);
    }
}
