/*
 * Supplies the report-comment reasons to the shared reasons spinner. It loads the titles and
 * descriptions from string-array resources and maps each spinner position to a fixed item id.
 */
package adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.belnerex.pelando.R;

public class CommentReasonsSpinnerAdapter extends ReasonsSpinnerAdapter {
    public CommentReasonsSpinnerAdapter(Resources resources, LayoutInflater inflater) {
        super(resources, inflater);
    }

    @Override
    public String[] getDescriptions(Resources resources) {
        return resources.getStringArray(R.array.report_comment_reason_descriptions);
    }

    @Override
    public String[] getTitles(Resources resources) {
        return resources.getStringArray(R.array.report_comment_reason_titles);
    }

    /**
     * Positions 1 and 2 each get their own id; the hint row at 0 and any other position share the
     * default id.
     */
    @Override
    public long getItemId(int position) {
        switch (position) {
            case 1:
                return 57348L;
            case 2:
                return 57347L;
            default:
                return 57345L;
        }
    }
}
