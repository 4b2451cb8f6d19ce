/*
 * Holds the detail info block of a thread: shipping origin, start and end dates, a hot date, a
 * money message and the about-us and FAQ buttons. All are found once by id.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnerex.pelando.R;

/**
 * Built on BaseEmptyHolder, whose own setup runs first inside super(itemView).
 */
public class ThreadDetailInfoViewHolder extends BaseEmptyHolder {

    public final TextView shippingFrom;
    public final TextView dateStarts;
    public final TextView dateEnds;
    public final TextView hotDate;
    public final TextView moneyMessage;
    public final Button aboutUsButton;
    public final Button faqButton;

    public ThreadDetailInfoViewHolder(View itemView) {
        super(itemView);

        shippingFrom = itemView.findViewById(R.id.thread_shipping_from);
        dateStarts = itemView.findViewById(R.id.thread_date_starts);
        dateEnds = itemView.findViewById(R.id.thread_date_ends);
        hotDate = itemView.findViewById(R.id.thread_hot_date);
        moneyMessage = itemView.findViewById(R.id.money_message);
        aboutUsButton = itemView.findViewById(R.id.go_to_about_us);
        faqButton = itemView.findViewById(R.id.go_to_faq);
    }
}
