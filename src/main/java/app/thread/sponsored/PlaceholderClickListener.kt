package app.thread.sponsored

import android.view.View

/**
 * Passes the data holder stored in the item's tag to the information button callback.
 */
internal class PlaceholderClickListener(
    private val delegate: SponsoredThreadPlaceholderDelegate,
    private val viewHolder: SponsoredThreadPlaceholderDelegate.SponsoredThreadPlaceholderViewHolder
) : View.OnClickListener {

    /**
     * The cast throws if the view is clicked before bindViewHolder has set the tag, or if the tag
     * holds another type.
     */
    override fun onClick(view: View) = with(delegate) {
        with(viewHolder) {
            onSponsoredThreadInformationButtonClicked(
                itemView.tag as FeedItem.Placeholder.DataHolder
            )
        }
    }
}
