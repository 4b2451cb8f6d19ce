/*
 * Finds and keeps the bookmark button of a thread item view.
 */
package app.thread.holder

import android.view.View
import android.widget.ImageButton
import app.resource.IdRes

class BookmarkHolder(view: View) {

    val bookmarkButton: ImageButton = view.findViewById(IdRes.thread_button_bookmark)
}
