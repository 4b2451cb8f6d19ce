/*
 * Holds every view of the deal detail block: the title, the price group, the voucher code, the
 * temperature with its vote buttons and icon, the merchant, a divider and a loading get-deal
 * button. The constructor resolves all thirteen views once through findViewById, after
 * BaseKeywordHolder has run its own setup. The three time fields start at -1 so that binding code
 * can tell an unset value apart.
 */
package app.thread.viewholders;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnono.apps.android.widget.VoucherCodeTextView;
import com.pelnono.loadingbutton.LoadingButton;
import com.belnerex.pelando.R;

public class DealDetailViewHolder extends BaseKeywordHolder {
    public final TextView title;
    public final TextView price;
    public final TextView nextBestPrice;
    public final TextView priceDiscount;
    public final TextView shippingCosts;
    public final VoucherCodeTextView voucherCode;
    public final TextView temperature;
    public final ImageButton votePlusButton;
    public final ImageButton voteMinusButton;
    public final ImageView temperatureIcon;
    public final TextView merchant;
    public final View divider;
    public final LoadingButton getDealButton;

    /**
     * -1 stands for no value yet; binding code overwrites these.
     */
    public long startTime = -1;
    public long endTime = -1;
    public long lastUpdated = -1;

    public DealDetailViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.deal_thread_title);
        price = itemView.findViewById(R.id.deal_thread_price);
        nextBestPrice = itemView.findViewById(R.id.deal_thread_next_best_price);
        priceDiscount = itemView.findViewById(R.id.deal_thread_price_discount);
        shippingCosts = itemView.findViewById(R.id.deal_thread_shipping_costs);
        voucherCode = itemView.findViewById(R.id.deal_thread_voucher_code);
        temperature = itemView.findViewById(R.id.deal_thread_temperature);
        votePlusButton = itemView.findViewById(R.id.deal_thread_vote_plus);
        voteMinusButton = itemView.findViewById(R.id.deal_thread_vote_minus);
        temperatureIcon = itemView.findViewById(R.id.deal_thread_temperature_icon);
        merchant = itemView.findViewById(R.id.deal_thread_merchant);
        // The divider is found by a thread-detail id rather than a deal_thread one, so the layout
        // must define it under that name.
        divider = itemView.findViewById(R.id.thread_detail_divider_1);
        getDealButton = itemView.findViewById(R.id.deal_thread_get_deal);

        // setPaintFlags replaces the view's whole flag set with just anti-aliasing and
        // strike-through, so the next best price is always drawn crossed out and any other paint
        // flag set earlier is cleared. If the layout lacks this id, findViewById returns null and
        // this line throws.
        nextBestPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
