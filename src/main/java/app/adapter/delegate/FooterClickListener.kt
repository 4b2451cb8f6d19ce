package app.adapter.delegate

import android.view.View

/**
 * Click listener for footers
 *
 * @param footerDelegate footer delegate to respond to clicks
 */
class FooterClickListener(
    private val footerDelegate: FooterDelegate
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The view argument is ignored. The action is read from the delegate each time a click
        // happens.
        footerDelegate.onRetryClick.invoke()
    }
}
