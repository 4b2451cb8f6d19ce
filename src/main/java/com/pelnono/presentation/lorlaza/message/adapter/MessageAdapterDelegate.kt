/*
 * Binds lorlaza message rows for a delegate-based RecyclerView adapter. Each view holder looks up
 * its three views once. Each bind does four things: it loads the same avatar drawable through
 * Glide, formats the date, points every intercepted URL span at a listener for this row's model,
 * and hands the text to the view as a precomputed-text future.
 */
package com.pelnono.presentation.lorlaza.message.adapter

import android.view.View
import android.widget.ImageView
import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.delegate.AdapterDelegate
import app.resource.DrawableIds
import app.resource.IdRes
import app.resource.LayoutIds
import app.main.format.TimeFormatter
import com.bumptech.glide.RequestManager
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import com.pelnono.presentation.lorlaza.message.model.MessageDisplayModel

/**
 * Binds one lorlaza message: the avatar, the formatted date and text with clickable links.
 */
class MessageAdapterDelegate(
    val glide: RequestManager,
    val datePrinter: TimeFormatter,
    val onLinkClicked: (String, String) -> Unit
) : AdapterDelegate<MessageAdapterDelegate.MessageViewHolder, MessageDisplayModel>(LayoutIds.item_lorlaza_message) {
    override fun getViewType() = IdRes.adapter_delegate_view_type_lorlaza_message

    override fun createViewHolder(view: View) = MessageViewHolder(view)

    override fun bindViewHolder(
        viewHolder: MessageViewHolder,
        displayModel: MessageDisplayModel
    ) {
        glide.load(DrawableIds.avatar_lorlaza_40dp).circleCrop().into(viewHolder.avatarView)
        // datePrinter writes into dateBuilder, a single buffer that every bind of this delegate
        // reuses. Its text is copied into the view on the next line.
        datePrinter.format(dateBuilder, displayModel.dateInMillis)
        viewHolder.dateView.text = dateBuilder.toString()
        val text = displayModel.text
        // Replaces the listener on each InterceptedClickUrlSpan in this Spanned, so clicks report
        // the bound model's analyticsId. A text without such spans is left as it is.
        text.getSpans(0, text.length, InterceptedClickUrlSpan::class.java).forEach {
            it.listener = LinkClickListener(this, displayModel, viewHolder)
        }
        // The future is built from the view's current text metrics params. A null executor leaves
        // the choice of executor to PrecomputedTextCompat.
        viewHolder.textView.setTextFuture(
            PrecomputedTextCompat.getTextFuture(
                text,
                TextViewCompat.getTextMetricsParams(viewHolder.textView),
                null
            )
        )
    }

    override fun onViewHolderBound(
        viewHolder: MessageViewHolder,
        displayModel: MessageDisplayModel?
    ) {}

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: AppCompatTextView = view.findViewById(IdRes.item_lorlaza_message_date)
        val avatarView: ImageView =
            view.findViewById(IdRes.item_lorlaza_message_image)
        val textView: AppCompatTextView = view.findViewById<AppCompatTextView>(
            IdRes.item_lorlaza_message_text
        ).apply {
            // Without LinkMovementMethod, taps on the text's clickable spans would not reach them.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class DatePrinterHolder(val printer: TimeFormatter)

    val dateBuilder = StringBuilder()
}
