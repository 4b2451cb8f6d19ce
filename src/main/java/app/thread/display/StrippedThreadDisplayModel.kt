/*
 * Builds the display model for one thread in a list from a ThreadListItem and a Clock.
 * createDisplayModel derives the fields in turn: an optional header, chosen by the kind of list
 * item and the thread's status; an optional time-validity badge from the expired flag and the
 * start or expiration date; a relative display date; a title that may carry a highlighted prefix
 * tag; and the user, comment count and tracking pixel fields. The data class only holds the
 * results.
 */
package app.thread.display

import android.content.Context
import android.text.format.DateUtils
import android.text.style.TextAppearanceSpan
import pepper.thread.ThreadType
import app.domain.threadlist.ThreadListItem
import app.model.MenuItem as ButtonDisplayModel
import app.model.MenuItem.IconDisplayModel
import app.model.MenuItem.List as ListMenuItem
import app.model.ColorAttribute
import app.model.DateDisplayModel
import app.model.DateFormat
import app.model.Icon as ImageDisplayModel
import app.model.ImageResource
import app.model.ImageTransformation
import app.model.ImageUrl
import app.model.SpannedString
import app.model.StringLiteral
import app.model.StringResource
import app.model.Text
import app.resource.AttrIds
import app.resource.DimenIds
import app.resource.DrawableIds
import app.resource.StringResources
import app.resource.StyleResources
import app.result.Clock
import app.result.Either
import app.span.BackgroundSpan
import app.thread.display.ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus
import java.util.Locale

data class StrippedThreadDisplayModel(
    val headerDisplayModel: ThreadHeaderDisplayModel?,
    val timeValidityStatus: ThreadTimeValidityStatusDisplayModel?,
    val date: DateDisplayModel,
    val title: Text,
    val username: Text,
    val userAvatar: ImageDisplayModel,
    val userTypeIcon: ImageDisplayModel?,
    val commentCountButtonDisplayModel: ButtonDisplayModel,
    val trackingPixel: ImageUrl?,
) {
    companion object FACTORY {

        fun createDisplayModel(
            threadInList: ThreadListItem,
            timeProvider: Clock
        ): StrippedThreadDisplayModel {

            val thread = threadInList.thread
            val headerDisplayModelFactory = ThreadHeaderDisplayModel.ThreadHeaderFactory

            // Used as an expression without else, this when must cover every ThreadListItem
            // subtype, so a new subtype needs a branch here.
            val headerDisplayModel: ThreadHeaderDisplayModel? = when (threadInList) {
                is ThreadListItem.SponsoredThread -> {
                    headerDisplayModelFactory.create(threadInList.title)
                }

                is ThreadListItem.PinnedThread -> {
                    // The pinned label uses the item's title in the secondary text colour, and
                    // takeIf drops the pin icon for DEAL and VOUCHER threads, so a pinned deal
                    // shows its label with no icon.
                    val label = ThreadHeaderDisplayModel.TextModel(
                        value = StringLiteral(threadInList.title),
                        color = ColorAttribute(android.R.attr.textColorSecondary),
                        icon = ImageResource(
                            resId = DrawableIds.ic_pin_16dp
                        ).takeIf {
                            thread.type != ThreadType.DEAL && thread.type != ThreadType.VOUCHER
                        }
                    )

                    val hideThreadButtonDisplayModel = ListMenuItem(
                        label = StringResource(resId = StringResources.thread_hide_pinned),
                    )

                    ThreadHeaderDisplayModel(label, hideThreadButtonDisplayModel)
                }

                is ThreadListItem.SortedThread -> {
                    val sortedThread = threadInList.thread
                    // An activated thread with no pending update gets no header, and any other
                    // combination gets exactly one label. A pending update outranks the status, so
                    // a deactivated thread with an update pending shows the update-pending label,
                    // not the deleted one.
                    if (sortedThread.displayUpdatePending.not() && sortedThread.status == "activated") {
                        null
                    } else {
                        val label = if (sortedThread.displayUpdatePending) {
                            val labelColor = ColorAttribute(attrResId = AttrIds.colorSecondary)
                            ThreadHeaderDisplayModel.TextModel(
                                value = StringResource(resId = StringResources.thread_update_pending),
                                color = labelColor,
                                icon = ImageResource(
                                    resId = DrawableIds.ic_edit_16dp,
                                    tint = labelColor
                                )
                            )
                        } else {
                            // Known statuses map to fixed strings, and moderated and unknown
                            // statuses share one colour attribute. Any other status is shown as
                            // its raw string with a warning icon, so a status of "archived"
                            // becomes the label "archived".
                            when (sortedThread.status) {
                                "deactivated" -> {
                                    val labelColor = ColorAttribute(attrResId = AttrIds.colorError)
                                    ThreadHeaderDisplayModel.TextModel(
                                        value = StringResource(resId = StringResources.thread_deleted),
                                        color = labelColor,
                                        icon = ImageResource(
                                            resId = DrawableIds.ic_trash_bin_16dp,
                                            tint = labelColor
                                        )
                                    )
                                }

                                "moderated" -> {
                                    val labelColor =
                                        ColorAttribute(attrResId = AttrIds.textColorThreadHeaderModerated)
                                    ThreadHeaderDisplayModel.TextModel(
                                        value = StringResource(resId = StringResources.thread_moderated),
                                        color = labelColor,
                                        icon = ImageResource(
                                            resId = DrawableIds.ic_flag_16dp,
                                            tint = labelColor
                                        )
                                    )
                                }

                                else -> {
                                    val labelColor =
                                        ColorAttribute(attrResId = AttrIds.textColorThreadHeaderModerated)
                                    ThreadHeaderDisplayModel.TextModel(
                                        value = StringLiteral(value = sortedThread.status),
                                        color = labelColor,
                                        icon = ImageResource(
                                            resId = DrawableIds.ic_warning_16dp,
                                            tint = labelColor
                                        )
                                    )
                                }
                            }
                        }
                        ThreadHeaderDisplayModel(label)
                    }
                }
            }

            val timeValidityStatusFactory = ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityFactory

            // Expired threads always get the expired text and no date is examined; otherwise the
            // badge depends on which date passes isWithinLastTwoWeeks.
            val timeValidityStatus: ThreadTimeValidityStatusDisplayModel? = if (thread.expired) {
                val text = ThreadTimeValidityStatus.Text(
                    value = StringResource(resId = StringResources.thread_expired),
                    color = ColorAttribute(attrResId = android.R.attr.textColorPrimary)
                )
                ThreadTimeValidityStatusDisplayModel(status = text)
            } else {
                val startDateInMilliseconds =
                    thread.startDateInMilliseconds?.takeIf {
                        timeValidityStatusFactory.isWithinLastTwoWeeks(it, timeProvider)
                    }

                // The expiration date is only used when there is no valid start date
                val expirationDateInMilliseconds =
                    thread.expirationDateInMilliseconds?.takeIf {
                        startDateInMilliseconds == null && timeValidityStatusFactory.isWithinLastTwoWeeks(
                            it,
                            timeProvider
                        )
                    }

                // Left marks a start date and Right an expiration date. The expiration value is
                // only kept when the start is null, so at most one of the two is non-null here.
                // When neither survives, the thread gets no badge.
                val eitherDate = startDateInMilliseconds?.let { Either.Left(it) }
                    ?: expirationDateInMilliseconds?.let { Either.Right(it) }

                if (eitherDate == null) {
                    null
                } else {
                    // This can only be true on the expiration branch, so isValidityStart and
                    // expiresToday never hold together. DateUtils.isToday checks against the
                    // device's current day, not the injected Clock.
                    val expiresToday = expirationDateInMilliseconds != null &&
                            DateUtils.isToday(expirationDateInMilliseconds)

                    val isValidityStart = eitherDate is Either.Left<*>

                    // Worked cases: a start date that passes the check gives colorValidityStart, a
                    // timer icon and an absolute date. An expiration after today gives
                    // colorControlNormal, an hourglass and the date. An expiration today gives
                    // colorValidityEnd, an hourglass and the today string.
                    val colorAttribute = if (isValidityStart) {
                        AttrIds.colorValidityStart
                    } else if (expiresToday) {
                        AttrIds.colorValidityEnd
                    } else {
                        AttrIds.colorControlNormal
                    }

                    val color = ColorAttribute(attrResId = colorAttribute)

                    val textStatus = if (expiresToday) {
                        ThreadTimeValidityStatus.Text(
                            value = StringResource(resId = StringResources.time_today),
                            color = ColorAttribute(attrResId = AttrIds.colorValidityEnd)
                        )
                    } else {
                        val dateFormat =
                            DateFormat.Absolute(DateFormat.AbsoluteFormatOptions(true, false, false))
                        // Both branches yield the same Long, so the date shown is whichever one
                        // was selected, start or expiration.
                        val date = when (eitherDate) {
                            is Either.Left<Long> -> {
                                eitherDate.value
                            }

                            is Either.Right<Long> -> {
                                eitherDate.value
                            }
                        }
                        ThreadTimeValidityStatus.Date(
                            value = DateDisplayModel(
                                millisSinceEpoch = date,
                                format = dateFormat
                            ),
                            color = color
                        )
                    }

                    val iconDrawable = if (isValidityStart) {
                        DrawableIds.ic_timer_16dp
                    } else {
                        DrawableIds.ic_hourglass_empty_16dp
                    }

                    // The icon is tinted with the colour chosen above. The today text carries its
                    // own colorValidityEnd, which in that case is the same colour.
                    ThreadTimeValidityStatusDisplayModel(
                        status = textStatus,
                        startIcon = ImageResource(
                            resId = iconDrawable,
                            tint = color
                        )
                    )
                }
            }

            // The card date comes from the list item rather than from the thread and is shown only
            // in relative form.
            val date = DateDisplayModel(
                millisSinceEpoch = threadInList.displayDateInMilliseconds,
                format = DateFormat.RelativeOnly
            )

            // Uppercasing uses the device's default locale, so the result can differ between
            // locales, as with the Turkish dotted and dotless i.
            val upcasedPrefixTag = thread.titlePrefixTag?.toUpperCase(Locale.getDefault())

            // With a prefix tag, the title is the tag, a space, then the thread title, and both
            // spans cover one range starting at 0; tag "new" gives "NEW Some title" with range
            // 0..3. The spans are given as functions of a Context because this factory receives
            // none. Without a tag, the plain title is used.
            val title = upcasedPrefixTag?.let {
                val labelRange = 0..it.length
                SpannedString(
                    "$upcasedPrefixTag ${thread.title}",
                    labelRange to { context: Context ->
                        BackgroundSpan(
                            context = context,
                            backgroundColor = ColorAttribute(attrResId = AttrIds.exclusiveLabelBackground)
                        )
                    },
                    labelRange to { context: Context ->
                        TextAppearanceSpan(context, StyleResources.TextAppearance_Pepper_ExclusiveLabel)
                    }
                )
            } ?: StringLiteral(value = thread.title)

            return StrippedThreadDisplayModel(
                headerDisplayModel = headerDisplayModel,
                timeValidityStatus = timeValidityStatus,
                date = date,
                title = title,
                username = StringLiteral(value = thread.user.username),
                userAvatar = ImageUrl(
                    url = thread.user.iconListUrl,
                    transformation = ImageTransformation.UserAvatar(thread.expired),
                    placeholder = DrawableIds.placeholder_user_circle
                ),
                userTypeIcon = thread.user.userTypeIconUrl?.takeIf { it.isNotEmpty() }?.let {
                    ImageUrl(
                        url = it,
                        size = DimenIds.thread_user_type_icon_size
                    )
                },
                commentCountButtonDisplayModel = ListMenuItem(
                    label = StringLiteral(
                        value = thread.commentCount.toString()
                    ),
                    icon = IconDisplayModel(
                        resId = DrawableIds.ic_chat_bubble_24dp
                    )
                ),
                trackingPixel = ImageUrl(url = thread.trackingPixelUrl)
            )
        }
    }
}
