/*
 * Thread update row that also shows a divider and a container holding the other-updates label and
 * the update count.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class ThreadUpdateDividerHolder extends ThreadUpdateHolder {
    public final View divider;
    public final View updateCountContainer;
    public TextView otherUpdatesText;
    public final TextView updateCountText;

    public ThreadUpdateDividerHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.thread_update_divider);
        updateCountContainer = itemView.findViewById(R.id.thread_update_update_count_container);
        // Both labels are searched for inside updateCountContainer, not the whole row. If that
        // container is missing, this line throws NullPointerException. otherUpdatesText is not
        // final, unlike the other views.
        otherUpdatesText = (TextView) this.updateCountContainer.findViewById(R.id.thread_update_other_updates);
        this.updateCountText = (TextView) this.updateCountContainer.findViewById(R.id.thread_update_update_count);
    }
}
