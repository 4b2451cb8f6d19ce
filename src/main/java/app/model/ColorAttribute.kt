package app.model

import androidx.annotation.AttrRes

/**
 * Reference to a color found in the current theme, using its [AttrRes] resource id.
 */
internal class ColorAttribute(@AttrRes val attrResId: Int) : ColorValue() {


    /* OBJECT */
    /* ------ */

    override fun equals(other: Any?): Boolean =
        (this === other) || ((other is ColorAttribute) && (attrResId == other.attrResId))


    /**
     * The hash code uses the only field that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = attrResId


    override fun toString(): String = "ColorAttribute(attrResId=$attrResId)"

}// End of class.
