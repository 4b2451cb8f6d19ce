package com.pelnono.app.common

import android.widget.TextView
import app.binding.Formatter
import app.model.DateDisplayModel
import app.model.Text

/**
 * Shows [text] in this view; null empties it.
 */
fun TextView.bindText(text: Text?) {
    this.text = text?.toCharSequence(context)
}

/**
 * Shows [date] as [formatter] formats it; null empties the view.
 */
fun TextView.bindDate(formatter: Formatter, date: DateDisplayModel?) {
    text = date?.let { formatter.format(it) }
}
