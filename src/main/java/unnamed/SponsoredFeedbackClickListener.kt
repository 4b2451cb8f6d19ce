/*
 * Handles clicks on a sponsored thread card for FeedbackThreadCardDelegate. Every click first
 * reports the sponsored post, then clickType picks the thread, comment-count or information-button
 * callback. Both payloads come from keyed tags on the card's root view, so both tags must be set
 * before any click, or the cast fails.
 */
package unnamed

import android.view.View
import app.R
import app.thread.display.ThreadItem
import app.thread.holder.ThreadHolder
import app.thread.sponsored.FeedItem
import app.thread.sponsored.FeedbackThreadCardDelegate

class SponsoredFeedbackClickListener(
    val clickType: Int,
    val viewHolder: ThreadHolder,
    val presenter: FeedbackThreadCardDelegate,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The sponsored callback fires before the when, so it still runs when clickType is unknown
        // and the listener then throws.
        val sponsoredData = viewHolder.itemView!!.getTag(R.id.view_tag_sponsored_data_holder) as FeedItem.PostItem.DataHolder
        presenter.onSponsoredThreadClicked.invoke(sponsoredData)
        when (clickType) {
            0 -> {
                val data = viewHolder.itemView!!.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.ThreadInfo
                presenter.onThreadClicked.invoke(data)
            }

            1 -> {
                val data = viewHolder.itemView!!.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.ThreadInfo
                presenter.onCommentCountClicked.invoke(data)
            }

            2 -> {
                val data = viewHolder.itemView!!.getTag(R.id.view_tag_sponsored_data_holder) as FeedItem.PostItem.DataHolder
                presenter.onSponsoredThreadInformationButtonClicked.invoke(data)
            }

            else -> throw NullPointerException()
        }
    }
}
