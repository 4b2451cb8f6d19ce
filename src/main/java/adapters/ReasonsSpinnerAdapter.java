/*
 * Spinner adapter for report reasons, with a hint row at position 0 followed by one row per
 * reason; subclasses supply the title and description arrays. Each reason position is shifted down
 * by one to index the arrays, so position 3 shows titles[2] and descriptions[2].
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.batch.android.R;

import app.list.cursor.InflatingAdapter;

public abstract class ReasonsSpinnerAdapter extends InflatingAdapter {
    public final String[] reasonTitles;
    public final String[] reasonDescriptions;

    public ReasonsSpinnerAdapter(Resources resources, LayoutInflater layoutInflater) {
        super(layoutInflater);
        // Both getters run inside this constructor, before any subclass field is set, so an
        // override may only use the resources passed in.
        reasonTitles = getTitles(resources);
        reasonDescriptions = getDescriptions(resources);
    }

    @Override
    public void bindView(View view, int position, boolean insideDialog) {
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(com.belnerex.pelando.R.id.description);
        Context context = view.getContext();
        // The hint row hides its description and uses a different title colour inside a dialog
        // than in the closed spinner.
        if (position == 0) {
            title.setText(com.belnerex.pelando.R.string.report_content_text_hint_initial);
            title.setTextColor(androidx.core.content.ContextCompat.getColorStateList(context, insideDialog
                    ? com.belnerex.pelando.R.color.report_thread_reasons_hint_text
                    : com.belnerex.pelando.R.color.report_thread_reasons_title_text));
            description.setVisibility(View.GONE);
        } else {
            title.setText(reasonTitles[position - 1]);
            // Descriptions are indexed over the title count, so the description array needs at
            // least as many entries as the titles.
            description.setText(reasonDescriptions[position - 1]);
            title.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.belnerex.pelando.R.color.report_thread_reasons_title_text));
            description.setTextColor(context.getColor(com.belnerex.pelando.R.color.report_thread_reasons_description_text));
            description.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        // One extra row for the hint.
        return reasonTitles.length + 1;
    }

    @Override
    public Object getItem(int position) {
        // The hint row has no item, so it returns null.
        return position == 0 ? null : reasonTitles[position - 1];
    }

    @Override
    public int getDropDownLayoutId() {
        return com.belnerex.pelando.R.layout.report_content_reasons_spinner_item;
    }

    @Override
    public int getLayoutId() {
        return com.belnerex.pelando.R.layout.report_content_reasons_spinner_item;
    }

    public abstract String[] getDescriptions(Resources resources);

    public abstract String[] getTitles(Resources resources);
}
