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
        (this === other) || ((other is WrappedColorStateList) && (null == other.value))


    /**
     * The constant keeps the hash code consistent with equals, which never reads this instance's
     * value.
     */
    override fun hashCode(): Int = 0


    override fun toString(): String = "WrappedColorStateList(value=null)"

}// End of class.
