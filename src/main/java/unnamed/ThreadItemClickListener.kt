/*
 * Forwards a thread row click to ThreadFeedbackDelegate. clickType 0, 1 or 2 selects the thread,
 * comment-count or hide-pinned-thread callback, and each one gets the ThreadInfo stored as the row
 * view's plain tag.
 */
package unnamed

import android.view.View
import app.thread.delegate.ThreadFeedbackDelegate
import app.thread.display.ThreadItem
import app.thread.holder.ThreadHolder

class ThreadItemClickListener(
    val clickType: Int,
    val viewHolder: ThreadHolder,
    val presenter: ThreadFeedbackDelegate,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Values other than 0 to 2 throw NullPointerException when clicked.
        when (clickType) {
            0 -> {
                val data = viewHolder.itemView!!.tag as ThreadItem.ThreadInfo
                presenter.onThreadClicked.invoke(data)
            }

            1 -> {
                val data = viewHolder.itemView!!.tag as ThreadItem.ThreadInfo
                presenter.onCommentCountClicked.invoke(data)
            }

            2 -> {
                val data = viewHolder.itemView!!.tag as ThreadItem.ThreadInfo
                presenter.onHidePinnedThreadButtonClicked.invoke(data)
            }

            else -> throw NullPointerException()
        }
    }
}
