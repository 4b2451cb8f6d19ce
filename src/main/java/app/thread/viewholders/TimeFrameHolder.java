/*
 * Holds the single text view of a time-frame row. The view is looked up once by the
 * fragment_hottest_threads_time_frame id.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class TimeFrameHolder extends RecyclerView.ViewHolder {
    public final TextView timeFrameText;

    public TimeFrameHolder(View itemView) {
        super(itemView);
        this.timeFrameText = (TextView) itemView.findViewById(R.id.fragment_hottest_threads_time_frame);
    }
}
