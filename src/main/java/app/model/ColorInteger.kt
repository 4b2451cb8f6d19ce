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
        (this === other) || ((other is ColorInteger) && (value == other.value))


    /**
     * The constant keeps the hash code consistent with equals.
     */
    override fun hashCode(): Int = 0


    override fun toString(): String = "ColorInteger(value=$value)"

}// End of class.
