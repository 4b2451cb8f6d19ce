package app.common.coroutine

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.binding.Formatter
import app.binding.ImageBinder
import app.model.ColorValue
import app.model.ListItem
import app.model.MenuItem
import app.model.Text
import app.thread.display.DisplayModelProvider
import app.thread.display.StrippedThreadDisplayModel
import app.thread.display.ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus
import app.thread.holder.ThreadBodyHolder
import app.thread.holder.ThreadImageHolder
import com.pelnono.app.common.bindDate
import com.pelnono.app.common.bindText

/*
 * The binders of the thread cards of the lists: each shows its display model in the card's views,
 * and clears what the model leaves out, since the cards' holders are recycled.
 */

/** The text, or the view gone where there is none. */
fun TextView.bindTextOrGone(text: Text?) {
    bindText(text)
    visibility = if (text == null) View.GONE else View.VISIBLE
}

/** The colour of the text. */
fun TextView.bindTextStyle(color: ColorValue) {
    setTextColor(color.resolveColorStateList(context))
}

/** The button's icon, tint, enabled and checked state, or the button gone where there is none. */
fun ImageButton.bindIcon(item: ListItem?) {
    val icon = item as? ListItem.List
    visibility = if (icon == null) View.GONE else View.VISIBLE
    if (icon == null) return
    setImageResource(icon.resId)
    imageTintList = icon.tint?.resolveColorStateList(context)
    isEnabled = icon.isEnabled
    isActivated = icon.isChecked
}

/** The button's label and state, or the button gone where there is none. */
fun Button.bindButton(item: MenuItem?) {
    visibility = if (item == null) View.GONE else View.VISIBLE
    if (item == null) return
    bindText(item.label)
    isEnabled = item.isEnabled
}

/** The header, title, author, date, validity and comment count of a thread card. */
fun ThreadBodyHolder.bindHeader(
    threadInfo: StrippedThreadDisplayModel,
    imageLoader: ImageBinder,
    dateFormatter: Formatter
) {
    val headerModel = threadInfo.headerDisplayModel
    header.headerText.bindTextOrGone(headerModel?.label?.value)
    header.headerButtonText.bindButton(headerModel?.textButton)
    header.headerButtonIcon.bindIcon(headerModel?.iconButton)

    val status = threadInfo.timeValidityStatus?.status
    validityStatusText.bindTextOrGone((status as? ThreadTimeValidityStatus.Text)?.value)
    status?.let { validityStatusText.bindTextStyle(it.color) }

    dateText.bindDate(dateFormatter, threadInfo.date)
    titleText.bindText(threadInfo.title)
    usernameText.bindText(threadInfo.username)
    imageLoader.bindImage(avatarImage, threadInfo.userAvatar)
    commentCountButton.bindButton(threadInfo.commentCountButtonDisplayModel)
}

/** The image of a thread card, shown as [visibility] says where the model has one. */
fun ThreadImageHolder.bindImage(model: DisplayModelProvider, imageLoader: ImageBinder, visibility: Int) {
    val image = model.getModel()
    imageLoader.bindImage(imageView, image)
    imageView.visibility = if (image == null) View.GONE else visibility
}
