/*
 * Adds the deal-specific rows of an activity preview: price, shipping costs, a divider and the
 * merchant. They are found by id after the superclass has found the image and title, and like
 * PreviewViewHolder this is a plain wrapper around a view.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class DealPreviewViewHolder extends PreviewViewHolder {

    public final TextView price;
    public final TextView shippingCosts;
    public final View divider;
    public final TextView merchant;

    public DealPreviewViewHolder(View itemView) {
        super(itemView);

        price = itemView.findViewById(R.id.pepper_activity_deal_preview_price);
        shippingCosts = itemView.findViewById(R.id.pepper_activity_deal_preview_shipping_costs);
        divider = itemView.findViewById(R.id.pepper_activity_deal_preview_divider);
        merchant = itemView.findViewById(R.id.pepper_activity_deal_preview_merchant);
    }
}
