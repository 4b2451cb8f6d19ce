package com.pelnono.presentation.lorlaza

import android.text.style.URLSpan
import android.view.View

/**
 * A link whose click goes to [listener] when one is set, and opens the URL as URLSpan does
 * otherwise.
 */
class InterceptedClickUrlSpan(url: String) : URLSpan(url) {

    var listener: ClickListener? = null

    override fun onClick(widget: View) {
        listener?.onUrlClicked(url) ?: super.onClick(widget)
    }

    interface ClickListener {
        fun onUrlClicked(url: String)
    }
}
