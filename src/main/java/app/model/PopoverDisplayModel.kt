/*
 * Describes popover content as either an info or an error variant, each giving an icon, title,
 * message and color-resource tint. Every property has a default except the message, and the info
 * title.
 */
package app.model

import androidx.annotation.ColorRes
import app.R

sealed class PopoverDisplayModel {
  abstract val icon: Icon
  abstract val title: Text
  abstract val message: Text
  @get:ColorRes
  abstract val tintResId: Int

  class InfoPopover(
      override val title: Text,
      override val message: Text,
      override val icon: Icon = ImageResource(R.drawable.ic_mascot_thumbs_up_48dp),
      override val tintResId: Int = R.color.success_stable
  ) : PopoverDisplayModel()

  class ErrorPopover(
      override val title: Text = StringResource(R.string.popover_error),
      override val message: Text,
      override val icon: Icon = ImageResource(R.drawable.ic_mascot_oops_48dp),
      override val tintResId: Int = R.color.error
  ) : PopoverDisplayModel()

  /**
   * Equality needs the same concrete class and equal title, message and icon. tintResId is not
   * compared, so popovers that differ only in tint are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PopoverDisplayModel

    if (title != other.title) return false
    if (message != other.message) return false
    if (icon != other.icon) return false

    return true
  }

  /**
   * Hashes the same three fields that equals compares, which keeps the two consistent.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + message.hashCode()
    result = 31 * result + icon.hashCode()
    return result
  }
}
