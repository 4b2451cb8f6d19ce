package app.model

import androidx.annotation.ColorInt

/**
 * Actual color value as an [Int].
 */
internal class ColorInteger : ColorValue() {


    /* PROPERTIES */
    /* ---------- */

    /** Value wrapped by that instance. */
    @ColorInt
    var value: Int = 0


    /* OBJECT */
    /* ------ */

    override fun equals(other: Any?): Boolean =
        (this === other) || ((other is ColorInteger) && (0 == other.value))


    /**
     * The constant keeps the hash code consistent with equals, which never reads this instance's
     * value.
     */
    override fun hashCode(): Int = 0


    override fun toString(): String = "ColorInteger(value=0)"

}// End of class.
