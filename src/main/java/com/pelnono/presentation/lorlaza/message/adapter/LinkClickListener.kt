/*
 * Sends a URL clicked in a message's text to the adapter delegate's onLinkClicked, paired with
 * that message's analyticsId.
 */
package com.pelnono.presentation.lorlaza.message.adapter

import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import com.pelnono.presentation.lorlaza.message.model.MessageDisplayModel

class LinkClickListener(
    val adapter: MessageAdapterDelegate,
    val model: MessageDisplayModel,
    viewHolder: MessageAdapterDelegate.MessageViewHolder
) :
    InterceptedClickUrlSpan.ClickListener {
    override fun onUrlClicked(url: String) = adapter.onLinkClicked(url, model.analyticsId)
}
