/*
 * Shows a loading card in a RecyclerView list for a slot where a sponsored thread will appear.
 * When a holder is created, its header icon gets a PlaceholderClickListener. On each bind, the
 * item's data holder goes into the view tag and is passed to the bind callback. The header is
 * filled from the model, and the other content views get placeholder styling through a fresh
 * PlaceholderManager. A header tap passes the tag set during the last bind to the information
 * callback.
 */
package app.thread.sponsored

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.adapter.delegate.AdapterDelegate
import app.binding.ImageBinder
import app.placeholder.PlaceholderBuilder
import app.placeholder.PlaceholderManager
import app.thread.holder.ThreadHeaderHolder
import app.thread.holder.bind
import app.adapter.model.DisplayModel

/** Told of each placeholder that the list binds, so that its sponsored thread is fetched. */
typealias OnBindPlaceholderSponsoredItem = (FeedItem.Placeholder.DataHolder) -> Unit

/** Told of a tap on the information button of a sponsored thread. */
typealias OnSponsoredThreadInfoClicked = (FeedItem.SponsoredData) -> Unit

/**
 * Adapter delegate for sponsored thread placeholder card.
 */
class SponsoredThreadPlaceholderDelegate(
    private val onBindSponsoredItem: OnBindPlaceholderSponsoredItem,
    val onSponsoredThreadInformationButtonClicked: OnSponsoredThreadInfoClicked,
    private val imageLoader: ImageBinder
) : AdapterDelegate<RecyclerView.ViewHolder, DisplayModel>(R.layout.item_sponsored_thread_placeholder_card) {

    override fun getViewType() = R.id.adapter_delegate_view_type_sponsored_thread_placeholder

    override fun createViewHolder(view: View) =
        SponsoredThreadPlaceholderViewHolder(view)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, displayModel: DisplayModel) {
        // Both casts are unchecked: a holder not built by createViewHolder, or a model that is not
        // a FeedItem.Placeholder, throws ClassCastException.
        viewHolder as SponsoredThreadPlaceholderViewHolder
        displayModel as FeedItem.Placeholder

        val context = viewHolder.itemView.context
        // The tag is set first on every bind, so a recycled holder always carries its current
        // item's data holder when PlaceholderClickListener reads it.
        viewHolder.itemView.tag = displayModel.dataHolder
        // This runs on every bind, including rebinds of the same item after scrolling, so the
        // callback hears about a placeholder each time it is shown.
        onBindSponsoredItem(displayModel.dataHolder)

        // Unlike the views below, which only get placeholder styling, the header is bound with
        // real data from the model.
        viewHolder.cardHelper.bind(displayModel.header, imageLoader)

        // Bind
        PlaceholderManager().apply {
            // Each view gets its own builder with the same two stable colours and rounding. Only
            // the image, the temperature box and the avatar set a corner radius.
            add(
                viewHolder.image,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                    cornerRadius(R.dimen.thread_image_corner_radius)
                }
            )
            add(
                viewHolder.temperatureBox,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                    cornerRadius(R.dimen.thread_image_corner_radius)
                }
            )
            add(
                viewHolder.titleText,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                }
            )
            add(
                viewHolder.merchantText,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                }
            )
            add(
                viewHolder.avatarImage,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                    // The avatar takes the rounded-button radius, while the image and temperature
                    // box use the thread image radius.
                    cornerRadius(R.dimen.round_cornered_button_corner_radius)
                }
            )
            add(
                viewHolder.usernameText,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                }
            )
            add(
                viewHolder.getDealButton,
                PlaceholderBuilder(context).apply {
                    color(R.color.placeholder_stable)
                    textColor(R.color.placeholder_variant_stable)
                    rounded = true
                }
            )
            // run is called once, after all seven views are added. The manager is built anew on
            // each bind and not kept.
            run()
        }
    }

    /**
     * The listener is attached once per holder, not on each bind. Because it reads the tag at
     * click time, a recycled holder reports whichever item it shows now.
     */
    override fun onViewHolderCreated(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as SponsoredThreadPlaceholderViewHolder

        // Set up the click listeners.
        viewHolder.cardHelper.headerButtonIcon.setOnClickListener(PlaceholderClickListener(this, viewHolder))
    }

    /**
     * Every view is looked up once, when the holder is created, so binds only set content.
     */
    class SponsoredThreadPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // Share card related views which are common to thread item and sponsored thread item.
        val cardHelper = ThreadHeaderHolder(view)

        // Views which are specific to sponsored thread item.
        val image: ImageView = view.findViewById(R.id.sponsored_thread_placeholder_image)
        /**
         * These are assigned to non-null types, so if the layout lacks one of these ids, creating
         * the holder throws NullPointerException.
         */
        val temperatureBox: ImageView = view.findViewById(R.id.sponsored_thread_placeholder_temperature_box)
        val titleText: TextView = view.findViewById(R.id.sponsored_thread_placeholder_text_title)
        val merchantText: TextView = view.findViewById(R.id.deal_sponsored_thread_placeholder_text_merchant)
        val avatarImage: ImageView = view.findViewById(R.id.sponsored_thread_placeholder_user_avatar)
        val usernameText: TextView = view.findViewById(R.id.sponsored_thread_placeholder_text_username)
        val getDealButton: TextView = view.findViewById(R.id.sponsored_thread_placeholder_button_get_deal)
    }

    /** Builds the delegate of a list's sponsored thread placeholders. */
    class Factory {
        /**
         * Each call builds a new delegate, and nothing is cached between calls.
         */
        fun create(
            onBindSponsoredItem: OnBindPlaceholderSponsoredItem,
            onSponsoredThreadInformationButtonClicked: OnSponsoredThreadInfoClicked,
            imageLoader: ImageBinder
        ) = SponsoredThreadPlaceholderDelegate(onBindSponsoredItem, onSponsoredThreadInformationButtonClicked, imageLoader)
    }
}
