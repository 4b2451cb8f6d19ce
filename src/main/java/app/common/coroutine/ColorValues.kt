package app.common.coroutine

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import app.model.ColorAttribute
import app.model.ColorInteger
import app.model.ColorResource
import app.model.ColorValue
import app.model.WrappedColorStateList

/**
 * The colour a [ColorValue] stands for in this context: a theme attribute is looked up in the
 * context's theme, a resource read through the context, a state list gives its default colour.
 */
fun ColorValue.resolve(context: Context): Int = when (this) {
    is ColorAttribute -> TypedValue().let {
        context.theme.resolveAttribute(attrResId, it, true)
        if (it.resourceId != 0) ContextCompat.getColor(context, it.resourceId) else it.data
    }
    is ColorResource -> ContextCompat.getColor(context, resId)
    is ColorInteger -> value
    is WrappedColorStateList -> value?.defaultColor ?: 0
}

/**
 * The colour that the theme of this context gives the attribute [attr].
 */
fun Context.getThemeColor(@AttrRes attr: Int): Int = ColorAttribute(attr).resolve(this)
