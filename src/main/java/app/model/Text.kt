package app.model

import android.content.Context
import android.text.SpannableString
import android.text.Spanned

/**
 * Represents text in the presentation layer as described by the subclasses.
 */
sealed class Text {

    /**
     * The text to show in this context: a literal as it is, a resource (with its format
     * arguments) read through the context, a spanned string with each span over its range.
     */
    fun toCharSequence(context: Context): CharSequence = when (this) {
        is StringLiteral -> value
        is StringResource -> context.getString(resId)
        is FormattedString -> context.getString(resId, *formatArgs)
        is SpannedString -> SpannableString(rawString).apply {
            spanCreators.forEach { (range, create) ->
                setSpan(create(context), range.first, minOf(range.last, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
