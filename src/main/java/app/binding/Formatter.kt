package app.binding

import app.model.DateDisplayModel

interface Formatter {
    /**
     * Turns date into display text according to its own format setting.
     */
    fun format(date: DateDisplayModel): String
}
