/*
 * A plain thread row holder exposing only the shared body views.
 */
package app.thread.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ThreadHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val content: ThreadBodyHolder = ThreadBodyHolder(view)
}
