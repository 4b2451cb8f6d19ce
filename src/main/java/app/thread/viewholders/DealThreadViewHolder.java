/*
 * Full deal row for thread lists. On top of the shared deal views it finds the merchant, the price
 * extras, the expiry text, the get-deal and comment-count buttons, the save-for-later button and
 * the poster's name and image. All ten are looked up once in the constructor, after the superclass
 * has found its own views in the same item view.
 */
package app.thread.viewholders;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class DealThreadViewHolder extends BaseDealThreadViewHolder {
    public final TextView merchant;
    public final TextView nextBestPrice;
    public final TextView priceDiscount;
    public final TextView shippingCosts;

    public final ImageButton saveForLaterButton;
    public final Button commentCountButton;
    public final TextView expiredText;
    public final Button getDealButton;
    public final TextView username;
    public final ImageView userImage;

    public DealThreadViewHolder(View itemView) {
        super(itemView);

        expiredText = itemView.findViewById(R.id.thread_expired);
        getDealButton = itemView.findViewById(R.id.deal_thread_get_deal);
        username = itemView.findViewById(R.id.thread_username);
        userImage = itemView.findViewById(R.id.thread_user_image);
        merchant = itemView.findViewById(R.id.deal_thread_merchant);
        nextBestPrice = itemView.findViewById(R.id.deal_thread_next_best_price);
        priceDiscount = itemView.findViewById(R.id.deal_thread_price_discount);
        shippingCosts = itemView.findViewById(R.id.deal_thread_shipping_costs);
        saveForLaterButton = itemView.findViewById(R.id.thread_save_for_later);
        commentCountButton = itemView.findViewById(R.id.thread_comment_count);

        // Replaces the paint flags with anti-aliasing plus strike-through, so the next best price
        // shows crossed out beside the current price. Flags set before this call are dropped.
        nextBestPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
