/*
 * Describes one price row of a thread, where each of its three field groups (price, deal discount
 * and shipping costs) is optional and left null when absent.
 */
package app.thread.display

import app.model.FormattedString
import app.model.Icon
import app.model.Text

data class ThreadPriceRowDisplayModel(
    val priceFieldDisplayModel: PriceFieldDisplayModel? = null,
    val dealDiscountFieldsDisplayModel: DealDiscountFieldsDisplayModel? = null,
    val shippingCostsFieldDisplayModel: ThreadShippingCostsFieldDisplayModel? = null
) {
    companion object ThreadPriceRowFactory {
        /**
         * Returns null for an empty label, so an empty string yields no field; label "5" with
         * iconId 7 gives FormattedString(7, "5").
         */
        fun createLabeledIcon(label: String, iconId: Int) =
            if (label.isNotEmpty()) FormattedString(iconId, label) else null
    }

    data class PriceFieldDisplayModel(
        val priceFieldText: Text,
        val priceFieldIcon: Icon? = null
    )

    data class DealDiscountFieldsDisplayModel(
        val nextBestPriceFieldText: Text,
        val discountFieldText: Text?
    )

    data class ThreadShippingCostsFieldDisplayModel(
        val shippingCostsFieldText: Text,
        val shippingCostsFieldIcon: Icon
    )
}
