package app.binding

import android.content.res.Resources
import android.util.LruCache
import app.datetime.AbsoluteFormatter
import app.datetime.PlaceholderFormatter
import app.datetime.RelativeOnlyFormatter
import app.datetime.TimeFormatter
import app.datetime.options.AbsoluteOptions
import app.datetime.options.PlaceholderOptions
import app.datetime.options.RelativeOnlyOptions
import app.model.DateDisplayModel
import app.model.DateFormat

class DateFormatter(private val resources: Resources) : Formatter {
    /**
     * Formatters are keyed by DateFormat, and only the two most recently used are kept.
     */
    private val cache = LruCache<DateFormat, TimeFormatter>(CACHE_SIZE)
    /**
     * One builder is shared by every call, so calls must not run concurrently.
     */
    private val builder = StringBuilder()

    override fun format(date: DateDisplayModel): String {
        // On a cache miss, build a formatter for this format and store it for the next call.
        val formatter = cache[date.format] ?: when (date.format) {
            DateFormat.RelativeOnly ->
                RelativeOnlyFormatter(resources, RelativeOnlyOptions())
            is DateFormat.Absolute ->
                date.format.options.let {
                    AbsoluteFormatter(
                        resources,
                        AbsoluteOptions(it.showDate, it.showTime, it.showYear)
                    )
                }
            is DateFormat.RelativeThenAbsolute -> {
                throw NullPointerException()
            }
            is DateFormat.Placeholder ->
                PlaceholderFormatter(resources, PlaceholderOptions())
        }.also { cache.put(date.format, it) }
        // The formatter writes into builder, and the text is then copied out as a String.
        formatter.format(builder, date.millisSinceEpoch)
        return builder.toString()
    }

    companion object {
        private const val CACHE_SIZE = 2
    }
}
