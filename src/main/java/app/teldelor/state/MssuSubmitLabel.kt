/*
 * Holds submit label text, icon and visibility, with null text and View.GONE as defaults.
 */
package app.teldelor.state

import android.view.View

import app.R

data class MssuSubmitLabel(
    val text: String? = null,
    val icon: Int = R.drawable.transparent_square_24dp,
    val visibility: Int = View.GONE
)
