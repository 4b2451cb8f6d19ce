package app.model

import androidx.annotation.ColorRes

/**
 * Lazy reference to a color, using its [ColorRes] resource id.
 */
internal class ColorResource(@ColorRes val resId: Int) : ColorValue() {


    /* OBJECT */
    /* ------ */

    override fun equals(other: Any?): Boolean =
        (this === other) || ((other is ColorResource) && (resId == other.resId))


    /**
     * The hash code uses the only field that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = resId


    override fun toString(): String = "ColorResource(resId=$resId)"

}// End of class.
