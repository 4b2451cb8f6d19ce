package app.placeholder

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * How a view looks while its content is not there yet: a block of one colour, rounded or not,
 * with its text (where it is a TextView) in another colour.
 */
class PlaceholderBuilder(private val context: Context) {
    internal var color: Int = 0
    internal var textColor: Int = 0
    internal var cornerRadius: Float = 0f
    var rounded: Boolean = false

    fun color(@ColorRes resId: Int) {
        color = ContextCompat.getColor(context, resId)
    }

    fun textColor(@ColorRes resId: Int) {
        textColor = ContextCompat.getColor(context, resId)
    }

    fun cornerRadius(@DimenRes resId: Int) {
        cornerRadius = context.resources.getDimension(resId)
    }

    internal fun applyTo(view: View) {
        view.background = GradientDrawable().apply {
            setColor(color)
            if (rounded) setCornerRadius(if (cornerRadius > 0f) cornerRadius else view.resources.displayMetrics.density * 4)
        }
        (view as? TextView)?.setTextColor(textColor)
    }
}

/** The views of a card shown as placeholders: each gets its look when [run] is called. */
class PlaceholderManager {
    private val placeholders = mutableListOf<Pair<View, PlaceholderBuilder>>()

    fun add(view: View, builder: PlaceholderBuilder) {
        placeholders.add(view to builder)
    }

    fun run() {
        placeholders.forEach { (view, builder) -> builder.applyTo(view) }
    }
}
