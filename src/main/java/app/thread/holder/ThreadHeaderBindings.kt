package app.thread.holder

import android.view.View
import app.binding.ImageBinder
import app.common.coroutine.bindButton
import app.common.coroutine.bindIcon
import app.common.coroutine.bindTextStyle
import app.thread.display.ThreadHeaderDisplayModel
import com.pelnono.app.common.bindText

/** The header of a thread card: its label in its colour and its buttons, or none where it has none. */
fun ThreadHeaderHolder.bind(header: ThreadHeaderDisplayModel?, imageLoader: ImageBinder) {
    headerText.bindText(header?.label?.value)
    headerText.visibility = if (header == null) View.GONE else View.VISIBLE
    header?.label?.color?.let { headerText.bindTextStyle(it) }
    headerButtonText.bindButton(header?.textButton)
    headerButtonIcon.bindIcon(header?.iconButton)
}
