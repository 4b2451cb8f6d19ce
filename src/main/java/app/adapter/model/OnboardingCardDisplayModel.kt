package app.adapter.model

import app.model.ColorValue
import app.model.Icon
import app.model.MenuItem
import app.model.Text

/**
 * Value holder for onboarding card data
 *
 * @param id to differentiate cards with different contents
 * @param backgroundColor of the card
 * @param image shown on the card
 * @param text shown on the card
 * @param positiveButton [MenuItem] for the positive option
 * @param negativeButton [MenuItem] for the negative option
 */
data class OnboardingCardDisplayModel(
    override val id: Long,
    val backgroundColor: ColorValue,
    val image: Icon,
    val text: Text,
    val positiveButton: MenuItem,
    val negativeButton: MenuItem
) : DisplayModel {

    /**
     * Data-class equality compares all six properties, so two cards with the same id but different
     * content are unequal.
     */
    override fun isEqualTo(other: Any?): Boolean = this == other

    /**
     * An empty companion lets extension functions be declared on
     * OnboardingCardDisplayModel.Companion.
     */
    companion object
}
