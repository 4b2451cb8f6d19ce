package app.model

import android.content.res.ColorStateList

/**
 * Wrapper around a [ColorStateList].
 */
internal class WrappedColorStateList : ColorValue() {


    /* PROPERTIES */
    /* ---------- */

    /** Value wrapped by that instance. */
    var value: ColorStateList? = null


    /* OBJECT */
    /* ------ */

    override fun equals(other: Any?): Boolean =
        (this === other) || ((other is WrappedColorStateList) && (value == other.value))


    /**
     * The constant keeps the hash code consistent with equals.
     */
    override fun hashCode(): Int = 0


    override fun toString(): String = "WrappedColorStateList(value=$value)"

}// End of class.
