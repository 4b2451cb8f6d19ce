/*
 * Turns a date display model into text by picking a time formatter for its DateFormat, building
 * one on first use and keeping at most two in an LRU cache keyed by that format. Every formatter
 * writes into one StringBuilder owned by this instance, and the text is read out with toString
 * right after the write.
 */
package app.binding

import android.content.res.Resources
import android.util.LruCache
import app.main.format.AbsoluteTimeFormatter
import app.main.format.RelativeTimeFormatter
import app.main.format.TimeFormatter
import app.main.format.config.Clock
import app.main.format.config.FormatOptions
import app.model.DateDisplayModel
import app.model.DateFormat

class DateFormatter(private val resources: Resources) : Formatter {
    /**
     * With room for two entries, a third distinct DateFormat evicts the least recently used
     * formatter, which is then rebuilt the next time its format comes up.
     */
    private val cache = LruCache<DateFormat, TimeFormatter>(CACHE_SIZE)
    /**
     * Reused across calls instead of allocating a builder per date.
     */
    private val builder = StringBuilder()

    override fun format(date: DateDisplayModel): String {
        // On a cache miss the formatter is built from the format's options and stored under that
        // same format before use.
        val formatter = cache[date.format] ?: when (date.format) {
            // Passes Int.MAX_VALUE where RelativeThenAbsolute passes 1 or 30.
            DateFormat.RelativeOnly ->
                RelativeTimeFormatter(resources, Clock(), FormatOptions(true, false, false), Int.MAX_VALUE)
            is DateFormat.Absolute ->
                (date.format as DateFormat.Absolute).options.let {
                    AbsoluteTimeFormatter(
                        resources,
                        FormatOptions(it.shouldUseShortMonthForm, it.shouldShowCurrentYear, it.shouldShowTime)
                    )
                }
            is DateFormat.RelativeThenAbsolute -> (date.format as DateFormat.RelativeThenAbsolute).let {
                // The last argument maps the switch threshold: ONE_DAY gives 1, and any other
                // SwitchThreshold value gives 30.
                RelativeTimeFormatter(
                    resources, Clock(),
                    FormatOptions(it.options.shouldUseShortMonthForm, it.options.shouldShowCurrentYear, it.options.shouldShowTime),
                    if (it.switchThreshold == DateFormat.RelativeThenAbsolute.SwitchThreshold.ONE_DAY) 1 else 30
                )
            }
            // A placeholder date shows no text.
            DateFormat.Placeholder -> TimeFormatter { builder, _ -> builder.setLength(0) }
        }.also { cache.put(date.format, it) }
        // The string is copied out of the shared builder before returning, so the next call can
        // write over it.
        formatter.format(builder, date.millisSinceEpoch)
        return builder.toString()
    }

    companion object {
        private const val CACHE_SIZE = 2
    }
}
