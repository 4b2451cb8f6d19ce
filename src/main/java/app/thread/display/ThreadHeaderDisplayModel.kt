/*
 * Holds the display data for a thread header: a colored text label, plus an optional text button
 * and an optional icon button. The factory builds the usual header from a title string.
 */
package app.thread.display

import app.model.ColorAttribute
import app.model.ColorValue
import app.model.Icon
import app.model.ListItem
import app.model.MenuItem
import app.model.StringLiteral
import app.model.Text
import app.resource.AttrIds
import app.resource.DrawableIds

data class ThreadHeaderDisplayModel(
    val label: TextModel,
    val textButton: MenuItem? = null,
    val iconButton: ListItem? = null
) {
    companion object ThreadHeaderFactory {
        /**
         * Wraps the title as a literal in the secondary text color and adds an info icon button
         * tinted low-emphasis, while textButton stays null.
         */
        fun create(title: String) = ThreadHeaderDisplayModel(
            label = TextModel(
                StringLiteral(title),
                ColorAttribute(android.R.attr.textColorSecondary)
            ),
            iconButton = ListItem.List(
                DrawableIds.ic_info_24dp,
                ColorAttribute(AttrIds.colorLowEmphasis)
            )
        )
    }

    data class TextModel(
        val value: Text,
        val color: ColorValue,
        val icon: Icon? = null
    )
}
