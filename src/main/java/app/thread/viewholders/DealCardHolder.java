package app.thread.viewholders;

import android.view.View;
import android.widget.ImageButton;

import com.belnerex.pelando.R;

/**
 * A deal shown as a compact card: the deal row's views with a visit-deal and a more-options button.
 */
public class DealCardHolder extends BaseDealThreadViewHolder {
    public final ImageButton visitDealButton;
    public final ImageButton moreButton;

    public DealCardHolder(View itemView) {
        super(itemView);
        visitDealButton = itemView.findViewById(R.id.deal_thread_visit_deal);
        moreButton = itemView.findViewById(R.id.thread_more_options);
    }
}
