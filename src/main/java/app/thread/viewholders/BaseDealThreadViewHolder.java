/*
 * Collects the views shared by deal rows: the image, temperature, price, submission date and the
 * plus and minus vote buttons. Each is found once by id in the row layout and kept in a final
 * field for binding code.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public abstract class BaseDealThreadViewHolder extends BaseThreadHolder {
    public final TextView temperature;
    public final TextView price;
    public final TextView dateSubmitted;

    public final ImageView image;

    public final ImageButton votePlusButton;
    public final ImageButton voteMinusButton;

    /**
     * Stays null until binding code stores a link for the deal shown.
     */
    public String dealLink = null;

    public BaseDealThreadViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.deal_thread_image);
        temperature = itemView.findViewById(R.id.deal_thread_temperature);
        price = itemView.findViewById(R.id.deal_thread_price);
        dateSubmitted = itemView.findViewById(R.id.thread_date_submitted);
        voteMinusButton = itemView.findViewById(R.id.deal_thread_vote_minus);
        votePlusButton = itemView.findViewById(R.id.deal_thread_vote_plus);
    }
}
