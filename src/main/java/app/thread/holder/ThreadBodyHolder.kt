/*
 * Gathers the body views common to thread rows, plus a nested header holder built from the same
 * view. Each lookup searches the whole item view and is stored in a non-null property, so a layout
 * missing one of these ids fails when the holder is built.
 */
package app.thread.holder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.resource.IdRes

class ThreadBodyHolder(view: View) {

    val header: ThreadHeaderHolder = ThreadHeaderHolder(view)
    val validityStatusText: TextView = view.findViewById(IdRes.thread_text_time_validity_status)
    val dateText: TextView = view.findViewById(IdRes.thread_text_date)
    val titleText: TextView = view.findViewById(IdRes.thread_text_title)
    val avatarImage: ImageView = view.findViewById(IdRes.thread_user_avatar)
    val usernameText: TextView = view.findViewById(IdRes.thread_text_username)
    val commentCountButton: Button = view.findViewById(IdRes.thread_button_comment_count)
}
