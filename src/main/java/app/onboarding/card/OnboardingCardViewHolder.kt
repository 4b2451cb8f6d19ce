/*
 * Holds the views of one onboarding card item, all looked up once when the holder is built. The
 * image, the text and the positive and negative buttons are found by id in the item view. The card
 * is the nearest CardView among the item view's ancestors.
 */
package app.onboarding.card

import android.view.View
import android.view.ViewParent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.resource.IdRes

class OnboardingCardViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    /**
     * Null when no ancestor is a CardView, and also when the item view has no parent yet at
     * construction.
     */
    val cardView: CardView? =
        findAncestor()
    val imageView: ImageView =
        view.findViewById(IdRes.item_onboarding_card_image)
    val textView: TextView =
        view.findViewById(IdRes.item_onboarding_card_text)
    val positiveButton: Button =
        view.findViewById(IdRes.item_onboarding_card_button_positive)
    val negativeButton: Button =
        view.findViewById(IdRes.item_onboarding_card_button_negative)

    // Walks up the view ancestors of the item view while they are views
    private inline fun <reified T: View> findAncestor(): T? =
        generateSequence<ViewParent>(itemView.parent) { it.parent }
            .takeWhile { it is View }
            .filterIsInstance<T>()
            .firstOrNull()

}
