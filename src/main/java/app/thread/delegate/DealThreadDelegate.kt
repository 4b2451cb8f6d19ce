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
import app.common.coroutine.bindCompoundDrawables
import app.common.coroutine.bindHeader
import app.common.coroutine.bindIcon
import app.common.coroutine.bindImage
import app.common.coroutine.bindText
import app.common.coroutine.bindTextOrGone
import app.common.coroutine.bindTextStyle
import app.thread.display.ThreadItem
import app.thread.holder.DealThreadHolder

/**
 * This is the base for deal cards. The two subclasses share inflation, click wiring and binding,
 * and differ only in view type and, for expired cards, the themed context.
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
   * Listeners are set once per holder. Each one looks up the item by the holder's adapter position
   * when clicked rather than capturing an item, so a recycled holder reports the deal it now
   * shows.
   */
  override fun bindClickListeners(viewHolder: RecyclerView.ViewHolder) {
    viewHolder as DealThreadHolder
    viewHolder.apply {
      itemView.setOnClickListener {
        onThreadClicked(getItem(bindingAdapterPosition).threadInfo)
      }

      content.commentCount.setOnClickListener {
        onCommentCountClicked(getItem(bindingAdapterPosition).threadInfo)
      }

      getDealButton.setOnClickListener {
        onGetDealButtonClicked(getItem(bindingAdapterPosition).model.threadDataHolder)
      }

      content.header.hidePinnedThreadButton.setOnClickListener {
        onHidePinnedThreadButtonClicked(getItem(bindingAdapterPosition).threadInfo)
      }

      voteNegativeButton.setOnClickListener {
        onNegativeVoteButtonClicked(getItem(bindingAdapterPosition).model.threadDataHolder)
      }

      votePositiveButton.setOnClickListener {
        onPositiveVoteButtonClicked(getItem(bindingAdapterPosition).model.threadDataHolder)
      }

      bookmark.bookmarkButton.setOnClickListener {
        onBookmarkButtonClicked(getItem(bindingAdapterPosition).model.threadDataHolder)
      }
    }
  }

  /**
   * Holders are recycled between threads, so this runs again for each item it shows.
   */
  override fun bind(viewHolder: DealThreadHolder, displayModel: ThreadItem.DealThreadItem) {
    viewHolder.itemView.tag = displayModel.threadUtm

    viewHolder.content.bindHeader(
      threadInfo = displayModel.threadInfo,
      imageLoader = imageLoader,
      dateFormatter = dateFormatter
    )

    // Deal cards pass VISIBLE here where discussion cards pass GONE.
    viewHolder.image.bindImage(displayModel.model, imageLoader, View.VISIBLE)

    // When the temperature box is null this whole block is skipped, and none of the temperature or
    // vote views are touched.
    displayModel.model.temperatureBox?.run {
      viewHolder.temperatureText.bindText(temperature.text)
      viewHolder.temperatureText.bindTextStyle(temperature.style)

      voteButtons?.let { buttons ->
        viewHolder.voteNegativeButton.bindIcon(buttons.negativeButton)
        viewHolder.votePositiveButton.bindIcon(buttons.positiveButton)
      }

      // Icons are bound only when buttons exist, but visibility is set either way, so a card
      // without vote buttons hides both.
      val voteVisibility = if (voteButtons != null) View.VISIBLE else View.GONE
      viewHolder.voteNegativeButton.visibility = voteVisibility
      viewHolder.votePositiveButton.visibility = voteVisibility

      // The source is bound even when the icon is null, and visibility then follows whether an
      // icon exists.
      imageLoader.bindSource(viewHolder.temperatureIcon, icon)
      viewHolder.temperatureIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
    }

    // The update status is passed as is, null included, with no visibility change here.
    imageLoader.bindSource(viewHolder.updateStatusImage, displayModel.model.updateStatus)

    viewHolder.merchantText.bindText(displayModel.model.merchantName)

    // Missing price row parts are still bound, with null, so recycled views get cleared
    val priceRowDisplayModel = displayModel.model.priceRowDisplayModel

    val priceField = priceRowDisplayModel?.priceField
    viewHolder.priceText.bindTextOrGone(priceField?.priceFieldText)
    imageLoader.bindCompoundDrawables(viewHolder.priceText, priceField?.priceFieldIcon)

    val dealDiscountFields = priceRowDisplayModel?.dealDiscountFields
    viewHolder.nextBestPriceText.bindText(dealDiscountFields?.nextBestPriceFieldText)
    viewHolder.priceDiscountText.bindText(dealDiscountFields?.discountFieldText)

    val shippingCostsField = priceRowDisplayModel?.shippingCostsField
    viewHolder.shippingCostsText.bindText(shippingCostsField?.shippingCostsFieldText)
    imageLoader.bindCompoundDrawables(viewHolder.shippingCostsText, shippingCostsField?.shippingCostsFieldIcon)

    viewHolder.bookmark.bookmarkButton.bindIcon(displayModel.model.bookmarkButtonDisplayModel)

    viewHolder.getDealButton.bindButton(displayModel.model.getDealButtonDisplayModel)
  }

  class DealDelegateFactory {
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
      // This when is an expression with no else branch, so it covers every ThreadFeedbackState. A
      // new state will not compile until it has a branch here.
      return when (state) {
        ThreadFeedbackState.Active -> ActiveDealDelegate(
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
        ThreadFeedbackState.Expired -> ExpiredDealDelegate(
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
     * Each state has its own view type, so RecyclerView never reuses a holder inflated under one
     * theme for a card of the other state.
     */
    override val viewType: Int = R.id.adapter_delegate_view_type_thread_deal
  }

  /**
   * Its parameters list the positive vote callback before the negative one, but it hands them to
   * the base in the base's order. Called as the factory calls it, each vote button still gets its
   * matching callback.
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
    override val viewType: Int = R.id.adapter_delegate_view_type_thread_deal_expired
    /**
     * The context returned here layers the expired theme overlay over the parent's theme. The
     * active delegate keeps the base default.
     */
    override fun composeContext(parent: ViewGroup): Context =
      ContextThemeWrapper(parent.context, R.style.ThemeOverlay_Pepper_Expired)
  }
}
