/*
 * Dispatches clicks on a sponsored discussion card to DiscussionThreadCardDelegate. Each click
 * first reports the sponsored reply's DataHolder. Then clickType 0 to 3 selects the thread,
 * comment-count, bookmark or information-button callback. Payloads are read from two keyed tags on
 * itemView at click time, so they follow the holder's latest binding.
 */
package unnamed

import android.view.View
import app.R
import app.thread.display.ThreadItem
import app.thread.holder.DiscussionThreadHolder
import app.thread.sponsored.DiscussionThreadCardDelegate
import app.thread.sponsored.FeedItem

class SponsoredThreadClickListener(
    val clickType: Int,
    val viewHolder: DiscussionThreadHolder,
    val presenter: DiscussionThreadCardDelegate,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val sponsoredData = viewHolder.itemView.getTag(R.id.view_tag_sponsored_data_holder) as FeedItem.ReplyItem.DataHolder
        presenter.onSponsoredThreadClicked.invoke(sponsoredData)
        when (clickType) {
            0 -> {
                val data = viewHolder.itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.ThreadInfo
                presenter.onThreadClicked.invoke(data)
            }

            1 -> {
                val data = viewHolder.itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.ThreadInfo
                presenter.onCommentCountClicked.invoke(data)
            }

            2 -> {
                // Types 0, 1 and 2 read the same thread tag, but this one casts it to
                // GroupThreadItem.Base.DataHolder, so bookmark clicks succeed only when that tag
                // holds that type.
                val data = viewHolder.itemView.getTag(R.id.view_tag_thread_data_holder) as ThreadItem.GroupThreadItem.Base.DataHolder
                presenter.onBookmarkButtonClicked.invoke(data)
            }

            3 -> {
                val data = viewHolder.itemView.getTag(R.id.view_tag_sponsored_data_holder) as FeedItem.ReplyItem.DataHolder
                presenter.onSponsoredThreadInformationButtonClicked.invoke(data)
            }

            else -> throw NullPointerException()
        }
    }
}
