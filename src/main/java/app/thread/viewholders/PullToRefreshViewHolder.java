/*
 * Holds the views of a pull-to-refresh row: a text view plus a top and a bottom indicator. Each
 * indicator is made of a container, a label and an arrow image, and all seven views are found once
 * in the constructor.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.batch.android.R;

/**
 * A pull to refresh view holder with two indicators - one on the top and one on the bottom.
 */
public class PullToRefreshViewHolder extends GapViewHolder {

    public final TextView text;

    public final View topRefreshContainer;
    public final TextView topRefreshText;
    public final ImageView topRefreshArrow;

    public final View bottomRefreshContainer;
    public final TextView bottomRefreshText;
    public final ImageView bottomRefreshArrow;

    public PullToRefreshViewHolder(View itemView) {
        super(itemView);

        // R.id.text resolves through the R class imported at the top. The six indicator ids are
        // written with the app's fully qualified R, so the two sets of ids come from different
        // resource classes.
        text = itemView.findViewById(R.id.text);
        topRefreshContainer = itemView.findViewById(com.belnerex.pelando.R.id.top_refresh_container);
        topRefreshText = itemView.findViewById(com.belnerex.pelando.R.id.top_refresh_text);
        topRefreshArrow = itemView.findViewById(com.belnerex.pelando.R.id.top_refresh_arrow);
        bottomRefreshContainer = itemView.findViewById(com.belnerex.pelando.R.id.bottom_refresh_container);
        bottomRefreshText = itemView.findViewById(com.belnerex.pelando.R.id.bottom_refresh_text);
        bottomRefreshArrow = itemView.findViewById(com.belnerex.pelando.R.id.bottom_refresh_arrow);
    }

}
