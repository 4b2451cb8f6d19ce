/*
 * Binds list-banner rows from a cursor into ListBannerViewHolder. Each bind moves the cursor to
 * the row and copies the hash and analytics identifier into the holder. It then shows the hide
 * button only for hideable rows, loads the destination, and loads images through the manager's
 * Glide RequestManager. The manager's useTabletImages flag picks tablet or smartphone URLs.
 * onCreateViewHolder inflates the row and gives the row and its hide button separate click
 * listeners built on the same manager. Every position reports the one view type, and
 * isViewTypeOwned accepts only that type.
 */
package app.feed.delegates

import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.thread.deal.adapters.ListBannerViewHolderManager
import app.thread.viewholders.ListBannerViewHolder
import app.threads.adapter.base.CursorSectionAdapter
import com.belnerex.pelando.R

class ListBannerAdapter(cursor: Cursor, private val viewHolderManager: ListBannerViewHolderManager) : CursorSectionAdapter<RecyclerView.ViewHolder>(cursor) {

    override fun getViewTypeCount(): Int = -1

    override fun getItemViewType(i: Int): Int {
        return R.id.view_type_regular_list_banner
    }

    /**
     * Reads the pinned slot from the list_banners_position column of the given row; with no cursor
     * it returns -1.
     */
    override fun getPinnedPosition(position: Int): Int {
        val cursor = cursor
        return if (cursor != null) {
            cursor.moveToPosition(position)
            cursor.getInt(cursor.getColumnIndex("list_banners_position"))
        } else -1
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listBannerViewHolder = holder as ListBannerViewHolder
        val cursor = cursor
        // Nothing is bound when the cursor is absent or the position is out of range, so the
        // holder keeps its previous values.
        if (cursor != null && cursor.moveToPosition(position)) {
            listBannerViewHolder.bannersHash = cursor.getString(cursor.getColumnIndex("banners_hash"))
            listBannerViewHolder.analyticsIdentifier = cursor.getString(cursor.getColumnIndex("list_banners_analytics_identifier"))
            // Only a stored 1 shows the button; any other value uses GONE, which also frees the
            // button's space.
            val listBannersCanBeHidden = cursor.getInt(cursor.getColumnIndex("list_banners_can_be_hidden")) == 1
            listBannerViewHolder.hideButton.visibility = if (listBannersCanBeHidden) View.VISIBLE else View.GONE

            listBannerViewHolder.actionHelper.loadFromCursor(cursor, cursor.getString(cursor.getColumnIndex("banners_destination_hash")))
            var backgroundURL = cursor.getString(cursor.getColumnIndex("banners_background_image_tablet_url"))
            val smartphoneBackgroundURL = cursor.getString(cursor.getColumnIndex("banners_background_image_smartphone_url"))
            // The tablet URL is kept only when tablet images are on and it is non-null. For
            // example, with useTabletImages true and a null tablet URL, the smartphone URL is
            // used.
            if (!viewHolderManager.useTabletImages || backgroundURL == null) {
                backgroundURL = smartphoneBackgroundURL
            }
            val backgroundColor = cursor.getInt(cursor.getColumnIndex("banners_background_color"))
            // The solid colour is applied only when neither background URL is present.
            if (backgroundURL == null) {
                listBannerViewHolder.backgroundImage.setBackgroundColor(backgroundColor)
            } else {
                viewHolderManager.requestManager
                        .load(backgroundURL)
                        .into(listBannerViewHolder.backgroundImage)
            }

            var foregroundURL = cursor.getString(cursor.getColumnIndex("banners_foreground_image_tablet_url"))
            val smartphoneForegroundURL = cursor.getString(cursor.getColumnIndex("banners_foreground_image_smartphone_url"))
            // The foreground image follows the same tablet-or-smartphone choice as the background,
            // but has no colour fallback.
            if (!viewHolderManager.useTabletImages || foregroundURL == null) {
                foregroundURL = smartphoneForegroundURL
            }
            viewHolderManager.requestManager
                    .load(foregroundURL)
                    .into(listBannerViewHolder.foregroundImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = viewHolderManager.layoutInflater.inflate(R.layout.row_list_banner, parent, false)

        val viewHolder = ListBannerViewHolder(view)
        // Both the row view and the hide button carry the holder as their tag, so each click
        // listener can reach the holder through the clicked view.
        view.tag = viewHolder
        viewHolder.itemView.setOnClickListener(ListBannerClickListener(0, viewHolderManager))

        viewHolder.hideButton.tag = viewHolder
        viewHolder.hideButton.setOnClickListener(ListBannerClickListener(1, viewHolderManager))
        return viewHolder
    }

    /**
     * Matches getItemViewType, which returns this id for every position.
     */
    override fun isViewTypeOwned(viewType: Int): Boolean {
        return viewType == R.id.view_type_regular_list_banner
    }
}
