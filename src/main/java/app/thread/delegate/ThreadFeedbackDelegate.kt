/*
 * Binds thread feedback cards in an adapter, in an active and an expired variant that share all
 * binding and differ only in view type and, for the expired one, a themed context. Click listeners
 * are attached once per holder and find their thread in the item view's tag when clicked.
 * bindViewHolder sets that tag before it binds the header. Factory picks the variant from a
 * ThreadFeedbackState.
 */
package app.thread.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.adapter.delegate.AdapterDelegate
import app.binding.Formatter
import app.binding.ImageBinder
import app.common.coroutine.bindHeader
import app.resource.IdRes
import app.resource.LayoutIds
import app.resource.StyleResources
import app.thread.display.ThreadItem
import app.thread.holder.ThreadHolder

/**
 * The three click callbacks are public properties, while the image binder and date formatter are
 * used only for header binding.
 */
sealed class ThreadFeedbackDelegate(
    val onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
    val onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
    val onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
    private val imageLoader: ImageBinder,
    private val dateFormatter: Formatter,
) : AdapterDelegate<ThreadHolder, ThreadItem.MinimalThreadItem>(LayoutIds.item_feedback_thread_card) {

    override fun createViewHolder(view: View): ThreadHolder {
        return ThreadHolder(view)
    }

    /**
     * Runs once per created holder, so no listener captures a display model. Each reads the tag at
     * click time, so a recycled holder reports whatever was bound last. If the tag is not a
     * ThreadInfo, the as? cast yields null and the click is ignored.
     */
    override fun onViewHolderCreated(viewHolder: ThreadHolder) {
        // The bound thread is kept as the item view's tag
        viewHolder.itemView.setOnClickListener {
            (viewHolder.itemView.tag as? ThreadItem.ThreadInfo)?.let(onThreadClicked)
        }
        viewHolder.content.commentCountButton.setOnClickListener {
            (viewHolder.itemView.tag as? ThreadItem.ThreadInfo)?.let(onCommentCountClicked)
        }
        viewHolder.content.header.headerButtonText.setOnClickListener {
            (viewHolder.itemView.tag as? ThreadItem.ThreadInfo)?.let(onHidePinnedThreadButtonClicked)
        }
    }

    override fun bindViewHolder(
        viewHolder: ThreadHolder,
        displayModel: ThreadItem.MinimalThreadItem
    ) {
        // Set before the header is bound, so the listeners from onViewHolderCreated read this
        // item's value rather than a previous one.
        viewHolder.itemView.tag = displayModel.threadUtm

        viewHolder.content.bindHeader(
            threadInfo = displayModel.threadType,
            imageLoader = imageLoader,
            dateFormatter = dateFormatter
        )
    }

    class ActiveThreadDelegate(
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
        imageLoader: ImageBinder,
        dateFormatter: Formatter,
    ) : ThreadFeedbackDelegate(
        onThreadClicked,
        onCommentCountClicked,
        onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    ) {
        override fun getViewType(): Int {
            return IdRes.adapter_delegate_view_type_thread_feedback
        }
    }

    class ExpiredThreadDelegate(
        onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
        onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
        onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
        imageLoader: ImageBinder,
        dateFormatter: Formatter,
    ) : ThreadFeedbackDelegate(
        onThreadClicked,
        onCommentCountClicked,
        onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    ) {
        override fun getViewType(): Int {
            return IdRes.adapter_delegate_view_type_thread_feedback_expired
        }

        /**
         * Wraps the parent's context in a ContextThemeWrapper with the expired theme overlay, so
         * theme attributes resolved through the returned context take the overlay's values. The
         * parent context itself is not changed.
         */
        override fun getContext(parent: ViewGroup): Context {
            val currentContext = parent.context
            val themeResId = StyleResources.ThemeOverlay_Pepper_Expired

            return ContextThemeWrapper(currentContext, themeResId)
        }
    }

    class Factory {
        fun create(
            state: ThreadFeedbackState,
            onThreadClicked: (ThreadItem.ThreadInfo) -> Unit,
            onCommentCountClicked: (ThreadItem.ThreadInfo) -> Unit,
            onHidePinnedThreadButtonClicked: (ThreadItem.ThreadInfo) -> Unit,
            imageLoader: ImageBinder,
            dateFormatter: Formatter,
        ): ThreadFeedbackDelegate {
            // Used as an expression with no else, this when must cover every enum value, so a new
            // ThreadFeedbackState will not compile until it gets a delegate here; all arguments
            // pass through unchanged.
            return when (state) {
                ThreadFeedbackState.ACTIVE -> ActiveThreadDelegate(
                    onThreadClicked,
                    onCommentCountClicked,
                    onHidePinnedThreadButtonClicked,
                    imageLoader,
                    dateFormatter
                )
                ThreadFeedbackState.EXPIRED -> ExpiredThreadDelegate(
                    onThreadClicked,
                    onCommentCountClicked,
                    onHidePinnedThreadButtonClicked,
                    imageLoader,
                    dateFormatter
                )
            }
        }
    }
}
