/*
 * Holds the views of a discussion thread row: the shared body, bookmark and image parts plus the
 * group label.
 */
package app.thread.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.IdRes

class DiscussionThreadHolder(
        view: View
): RecyclerView.ViewHolder(view) {

    val content: ThreadBodyHolder = ThreadBodyHolder(view)
    val bookmark: BookmarkHolder = BookmarkHolder(view)
    val image: ThreadImageHolder = ThreadImageHolder(view)
    val groupText: TextView = itemView.findViewById(IdRes.discussion_thread_group)
}
