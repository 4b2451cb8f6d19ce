/*
 * Looks up the four views of an empty-state item, its image, title, subtitle and action button,
 * once from a root view. Construction fails at once with a NullPointerException naming the missing
 * id if any of them is absent, so every field is non-null once an instance exists.
 */
package e.a.a.emptyview

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.R

class EmptyViewHolder(rootView: View) {

  /**
   * The fields are filled in declaration order, so the first missing id is the one reported.
   */
  val imageView: ImageView = rootView.findViewById<ImageView>(R.id.item_empty_view_image)
      ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_image")
  val titleView: TextView = rootView.findViewById<TextView>(R.id.item_empty_view_title)
      ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_title")
  val subtitleView: TextView = rootView.findViewById<TextView>(R.id.item_empty_view_subtitle)
      ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_subtitle")
  val actionButton: Button = rootView.findViewById<Button>(R.id.item_empty_view_button_action)
      ?: throw NullPointerException("Missing required view with ID: " + "item_empty_view_button_action")
}
