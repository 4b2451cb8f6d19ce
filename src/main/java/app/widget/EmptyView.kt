package app.widget

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.R

/**
 * The views of an empty state row (item_empty_view): its image, title, description and button.
 */
class EmptyView(rootView: View) {
    val image: ImageView = rootView.findViewById(R.id.empty_view_image)
    val title: TextView = rootView.findViewById(R.id.empty_view_title)
    val description: TextView = rootView.findViewById(R.id.empty_view_description)
    val button: Button = rootView.findViewById(R.id.empty_view_button)
}
