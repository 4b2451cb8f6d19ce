/*
 * Calls the section delegate's onViewHistoryClick each time the view-history button it is attached
 * to is clicked.
 */
package app.search.adapter.delegate

import android.view.View

class SectionViewHistoryClickListener(
    private val delegate: SectionDelegate
) : View.OnClickListener {
    override fun onClick(view: View) {
        delegate.onViewHistoryClick()
    }
}
