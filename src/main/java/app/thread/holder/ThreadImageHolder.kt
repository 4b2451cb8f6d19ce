/*
 * Finds and keeps the thread image view of a row.
 */
package app.thread.holder

import android.view.View
import android.widget.ImageView
import app.resource.IdRes

class ThreadImageHolder(view: View) {

    val imageView: ImageView = view.findViewById(IdRes.thread_image)
}
