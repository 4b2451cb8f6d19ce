/*
 * Binds deal thread items into a card layout for a delegate-based list adapter, with two concrete
 * variants that a factory picks from a feedback state. ActiveDealDelegate and ExpiredDealDelegate
 * share all listener wiring and binding from the base class. They differ only in view type and,
 * for expired threads, a themed context. Each holder gets its click listeners once in
 * onViewHolderCreated. bindViewHolder then stores the item's thread object in the item view's tag,
 * and every listener reads that tag when clicked to hand the current thread to its callback. A
 * click that came before the first bind would find no tag.
 */
package app.thread.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapter.delegate.AdapterDelegate
import app.binding.Formatter
import app.binding.ImageBinder
import app.common.coroutine.bindButton
import app.common.coroutine.bindHeader
import app.common.coroutine.bindIcon
import app.common.coroutine.bindImage
import com.pelnono.app.common.bindText
import app.common.coroutine.bindTextOrGone
import app.common.coroutine.bindTextStyle
import app.thread.display.ThreadItem
import app.thread.holder.DealThreadHolder

/**
 * The seven callbacks are held as given and invoked only from the click listeners, while
 * imageLoader and dateFormatter are used only while binding.
 */
abstract class DealThreadDelegate(
  private val onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
  private val onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
  private val onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
  private val onGetDealButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
  private val onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
  private val onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
  private val onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
  private val imageLoader: ImageBinder,
  private val dateFormatter: Formatter
) : AdapterDelegate<DealThreadHolder, ThreadItem.DealThreadItem>(
  R.layout.item_deal_thread_card
) {

  override fun createViewHolder(view: View): DealThreadHolder = DealThreadHolder(view)

  /**
   * Listeners are set once per holder. Each one reads the thread that bindViewHolder keeps as the
   * item view's tag when clicked rather than capturing an item, so a recycled holder reports the
   * deal it now shows.
   */
  override fun onViewHolderCreated(viewHolder: DealThreadHolder) {
    // Each listener casts the tag to the type its callback takes, either ThreadInfo or DataHolder.
    // The object bindViewHolder stores must therefore pass both casts, or the click throws
    // ClassCastException.
    viewHolder.apply {
      itemView.setOnClickListener {
        onThreadClicked((itemView.tag as ThreadItem.ThreadInfo))
      }

      content.commentCountButton.setOnClickListener {
        onCommentCountClicked((itemView.tag as ThreadItem.ThreadInfo))
      }

      getDealButton.setOnClickListener {
        onGetDealButtonClicked((itemView.tag as ThreadItem.DealThreadItem.Base.DataHolder))
      }

      // This header button goes to the hide-pinned-thread callback, while the rest of the header
      // is filled by bindHeader during binding.
      content.header.headerButtonText.setOnClickListener {
        onHidePinnedThreadButtonClicked((itemView.tag as ThreadItem.ThreadInfo))
      }

      voteNegativeButton.setOnClickListener {
        onNegativeVoteButtonClicked((itemView.tag as ThreadItem.DealThreadItem.Base.DataHolder))
      }

      votePositiveButton.setOnClickListener {
        onPositiveVoteButtonClicked((itemView.tag as ThreadItem.DealThreadItem.Base.DataHolder))
      }

      bookmark.bookmarkButton.setOnClickListener {
        onBookmarkButtonClicked((itemView.tag as ThreadItem.DealThreadItem.Base.DataHolder))
      }
    }
  }

  override fun bindViewHolder(viewHolder: DealThreadHolder, displayModel: ThreadItem.DealThreadItem) {
    // Set first so the tag matches the item now bound, since the listeners from
    // onViewHolderCreated read it only at click time.
    viewHolder.itemView.tag = displayModel.threadUtm

    viewHolder.content.bindHeader(
      threadInfo = displayModel.threadType,
      imageLoader = imageLoader,
      dateFormatter = dateFormatter
    )

    // The third argument here is View.VISIBLE, where the discussion delegate passes View.GONE to
    // the same helper.
    viewHolder.image.bindImage(displayModel.isSaved, imageLoader, View.VISIBLE)

    // When the temperature box is null this block is skipped, and the temperature and vote views
    // are hidden instead.
    displayModel.isSaved.temperatureBox?.run {
      viewHolder.temperatureText.visibility = View.VISIBLE
      viewHolder.temperatureText.bindText(temperature.text)
      viewHolder.temperatureText.bindTextStyle(temperature.color)

      // Icons are bound only when vote buttons exist. When they are null, the old icons stay on
      // the views, which the next lines then hide.
      voteButtonsDisplayModel?.let { buttons ->
        viewHolder.voteNegativeButton.bindIcon(buttons.negativeButton)
        viewHolder.votePositiveButton.bindIcon(buttons.positiveButton)
      }

      // Visibility is decided apart from the icon binding. For example, a temperature box without
      // vote buttons leaves the temperature text visible but sets both vote buttons to GONE, so a
      // holder recycled from a deal that showed votes does not keep them.
      val voteVisibility = if (voteButtonsDisplayModel != null) View.VISIBLE else View.GONE
      viewHolder.voteNegativeButton.visibility = voteVisibility
      viewHolder.votePositiveButton.visibility = voteVisibility

      // The image call receives the icon even when it is null, and visibility then follows the
      // same null test.
      imageLoader.bindImage(viewHolder.temperatureIcon, icon)
      viewHolder.temperatureIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
    } ?: run {
      viewHolder.temperatureText.visibility = View.GONE
      viewHolder.temperatureIcon.visibility = View.GONE
      viewHolder.voteNegativeButton.visibility = View.GONE
      viewHolder.votePositiveButton.visibility = View.GONE
    }

    // Bound unconditionally from the saved data, with no visibility change made here.
    imageLoader.bindImage(viewHolder.updateStatusImage, displayModel.isSaved.updateStatus)

    viewHolder.merchantText.bindText(displayModel.isSaved.merchantName)

    // Missing price row parts are still bound, with null, so recycled views get cleared
    val priceRowDisplayModel = displayModel.isSaved.priceRowDisplayModel

    val priceField = priceRowDisplayModel?.priceFieldDisplayModel
    viewHolder.priceText.bindTextOrGone(priceField?.priceFieldText)
    imageLoader.bindCompoundDrawables(viewHolder.priceText, priceField?.priceFieldIcon, null)

    // Both discount texts come from the same optional price row, so a missing row or missing
    // discount fields blanks both through null.
    val dealDiscountFields = priceRowDisplayModel?.dealDiscountFieldsDisplayModel
    viewHolder.nextBestPriceText.bindText(dealDiscountFields?.nextBestPriceFieldText)
    viewHolder.priceDiscountText.bindText(dealDiscountFields?.discountFieldText)

    val shippingCostsField = priceRowDisplayModel?.shippingCostsFieldDisplayModel
    viewHolder.shippingCostsText.bindText(shippingCostsField?.shippingCostsFieldText)
    imageLoader.bindCompoundDrawables(viewHolder.shippingCostsText, shippingCostsField?.shippingCostsFieldIcon, null)

    viewHolder.bookmark.bookmarkButton.bindIcon(displayModel.isSaved.bookmarkButtonDisplayModel)

    // This is the last bind step. The button's click is already wired to onGetDealButtonClicked
    // and reads the tag set at the top of this method.
    viewHolder.getDealButton.bindButton(displayModel.isSaved.getDealButtonDisplayModel)
  }

  class Factory {
    fun create(
      state: ThreadFeedbackState,
      onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
      onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
      onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
      onGetDealButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
      onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
      onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
      onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
      imageLoader: ImageBinder,
      dateFormatter: Formatter
    ): DealThreadDelegate {
      // The when is an expression with no else branch, so it compiles only while these two
      // branches cover every ThreadFeedbackState. A new state needs a branch here and in
      // DiscussionThreadDelegate.Factory.
      return when (state) {
        ThreadFeedbackState.ACTIVE -> ActiveDealDelegate(
          onThreadClicked,
          onCommentCountClicked,
          onBookmarkButtonClicked,
          onGetDealButtonClicked,
          onNegativeVoteButtonClicked,
          onPositiveVoteButtonClicked,
          onHidePinnedThreadButtonClicked,
          imageLoader,
          dateFormatter
        )

        // The expired delegate takes the positive vote callback before the negative one
        ThreadFeedbackState.EXPIRED -> ExpiredDealDelegate(
          onThreadClicked,
          onCommentCountClicked,
          onBookmarkButtonClicked,
          onGetDealButtonClicked,
          onPositiveVoteButtonClicked,
          onNegativeVoteButtonClicked,
          onHidePinnedThreadButtonClicked,
          imageLoader,
          dateFormatter
        )
      }
    }
  }

  class ActiveDealDelegate(
    onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onGetDealClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
    imageLoader: ImageBinder,
    dateFormatter: Formatter
  ) : DealThreadDelegate(
    onThreadClicked,
    onCommentCountClicked,
    onBookmarkButtonClicked,
    onGetDealClicked,
    onNegativeVoteButtonClicked,
    onPositiveVoteButtonClicked,
    onHidePinnedThreadButtonClicked,
    imageLoader,
    dateFormatter
  ) {
    /**
     * Distinct from the expired delegate's id even though both inflate item_deal_thread_card.
     */
    override fun getViewType(): Int = R.id.adapter_delegate_view_type_thread_deal
  }

  /**
   * The constructor forwards callbacks to the base by parameter name, so despite the swapped
   * parameter order each vote callback still reaches the button it is named for.
   */
  class ExpiredDealDelegate(
    onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    onBookmarkButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onGetDealClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onPositiveVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onNegativeVoteButtonClicked: (ThreadItem.DealThreadItem.Base.DataHolder) -> Unit,
    onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
    imageLoader: ImageBinder,
    dateFormatter: Formatter
  ) : DealThreadDelegate(
    onThreadClicked,
    onCommentCountClicked,
    onBookmarkButtonClicked,
    onGetDealClicked,
    onNegativeVoteButtonClicked,
    onPositiveVoteButtonClicked,
    onHidePinnedThreadButtonClicked,
    imageLoader,
    dateFormatter
  ) {
    override fun getViewType(): Int = R.id.adapter_delegate_view_type_thread_deal_expired
    /**
     * Wraps the parent's context in the expired theme overlay. Views inflated with this context
     * resolve theme attributes through the overlay while the layout stays the same.
     */
    override fun getContext(parent: ViewGroup): Context =
      ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
  }
}
