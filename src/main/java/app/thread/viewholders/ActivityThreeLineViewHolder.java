/*
 * Extends the preview holder with a first and a third text line. The second line is found by
 * BaseActivityViewHolder, so the three rows are looked up across two constructors.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

public abstract class ActivityThreeLineViewHolder extends ActivityPreviewViewHolder {

    public final TextView firstLine;
    public final TextView thirdLine;

    public ActivityThreeLineViewHolder(View itemView) {
        super(itemView);

        firstLine = itemView.findViewById(R.id.pepper_activity_first_line);
        thirdLine = itemView.findViewById(R.id.pepper_activity_third_line);
    }
}
