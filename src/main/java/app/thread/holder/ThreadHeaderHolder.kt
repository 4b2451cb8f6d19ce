/*
 * Keeps a thread row's header views: one text and two header buttons, one text button and one
 * image button.
 */
package app.thread.holder

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.resource.IdRes

class ThreadHeaderHolder(view: View) {

    val headerText: TextView = view.findViewById(IdRes.thread_header_text)
    val headerButtonText: Button = view.findViewById(IdRes.thread_header_button_text)
    val headerButtonIcon: ImageButton = view.findViewById(IdRes.thread_header_button_icon)
}
