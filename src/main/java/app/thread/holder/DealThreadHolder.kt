/*
 * Holds every view of a deal thread row so binding code can reach them without repeated lookups.
 * The shared parts (body, bookmark and image) come from the same small holders the discussion row
 * uses, each searching this same item view. The remaining fields are deal-only views such as
 * votes, temperature, prices, merchant and the get-deal button.
 */
package app.thread.holder

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.IdRes

class DealThreadHolder(
        view: View
): RecyclerView.ViewHolder(view) {

    val content: ThreadBodyHolder = ThreadBodyHolder(view)
    val bookmark: BookmarkHolder = BookmarkHolder(view)
    val image: ThreadImageHolder = ThreadImageHolder(view)
    val votePositiveButton: ImageButton = view.findViewById(IdRes.deal_thread_button_vote_positive)
    val voteNegativeButton: ImageButton = view.findViewById(IdRes.deal_thread_button_vote_negative)
    val temperatureText: TextView = view.findViewById(IdRes.deal_thread_text_temperature)
    val temperatureIcon: ImageView = view.findViewById(IdRes.deal_thread_icon_temperature_box)
    val updateStatusImage: ImageView = view.findViewById(IdRes.deal_thread_image_update_status)
    val priceText: TextView = view.findViewById(IdRes.deal_thread_text_price)
    val priceDiscountText: TextView = view.findViewById(IdRes.deal_thread_text_price_discount)
    /**
     * Assigning paintFlags replaces the view's existing flags, so only strike-through and
     * anti-aliasing stay set on this text.
     */
    val nextBestPriceText: TextView = view.findViewById<TextView>(IdRes.deal_thread_text_next_best_price)
            .apply { paintFlags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG }
    val shippingCostsText: TextView = view.findViewById(IdRes.deal_thread_text_shipping_costs)
    val merchantText: TextView = view.findViewById(IdRes.deal_thread_text_merchant)
    val getDealButton: Button = view.findViewById(IdRes.deal_thread_button_get_deal)
}
