/*
 * Forwards a row click to the delegate's onBannerClicked with the DataHolder read from the bound
 * view's tag.
 */
package presentation.listbanner

import android.view.View

internal class IconAndTitleClickListener(private val view: View, private val delegate: IconAndTitleBannerDelegate) : View.OnClickListener {

    override fun onClick(v: View) {
        val dataHolder = view.tag as ListBannerDisplayModel.DataHolder
        delegate.onBannerClicked(dataHolder)
    }
}
