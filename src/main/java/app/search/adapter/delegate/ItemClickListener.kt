/*
 * Passes a click on a suggestion row to the delegate's onItemClick, using the DataHolder stored in
 * the clicked view's tag.
 */
package app.search.adapter.delegate

import android.view.View
import app.search.adapter.model.SectionItemDisplayModel

class ItemClickListener(
    private val delegate: ItemDelegate
) : View.OnClickListener {
    override fun onClick(view: View) {
        delegate.onItemClick(view.tag as SectionItemDisplayModel.DataHolder)
    }
}
