/*
 * Supplies the report-thread reasons to the shared reasons spinner from string-array resources and
 * maps each spinner position to a fixed item id.
 */
package adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.belnerex.pelando.R;

public class ThreadReasonsSpinnerAdapter extends ReasonsSpinnerAdapter {
    public ThreadReasonsSpinnerAdapter(Resources resources, LayoutInflater inflater) {
        super(resources, inflater);
    }

    @Override
    public String[] getDescriptions(Resources resources) {
        return resources.getStringArray(R.array.report_thread_reason_descriptions);
    }

    @Override
    public String[] getTitles(Resources resources) {
        return resources.getStringArray(R.array.report_thread_reason_titles);
    }

    @Override
    public long getItemId(int position) {
        // Positions 1 to 3 each get their own id; the hint row at 0 and any other position share
        // the default id.
        switch (position) {
            case 1:
                return 57348L;
            case 2:
                return 57346L;
            case 3:
                return 57347L;
            default:
                return 57345L;
        }
    }
}
