package app.binding

import android.content.res.Resources
import app.model.DateDisplayModel

interface Formatter {
    /**
     * Turns date into display text according to its own format setting.
     */
    fun format(date: DateDisplayModel): String

    /** Builds the date formatter of a screen, with its resources. */
    class Factory {
        fun create(resources: Resources): Formatter = DateFormatter(resources)
    }
}
