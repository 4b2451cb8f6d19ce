/*
 * Looks up a list-banner row's two images and hide button once, at construction. It also carries
 * the banner hash, analytics identifier and Destination that ListBannerAdapter refills on each
 * bind.
 */
package app.thread.viewholders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.Destination
import com.belnerex.pelando.R

class ListBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val foregroundImage: ImageView = view.findViewById(R.id.row_list_banner_foreground)
    val backgroundImage: ImageView = view.findViewById(R.id.row_list_banner_background)
    val hideButton: View = view.findViewById(R.id.row_list_banner_hide)
    var bannersHash: String? = null
    var analyticsIdentifier: String? = null
    val actionHelper = Destination()
}
