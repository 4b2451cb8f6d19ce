package app.model

import app.common.extensions.shouldShowTemperature
import pepper.thread.PepperThread as ThreadModel
import pepper.thread.ThreadTemperature as ThreadTemperatureLevel
import app.result.Clock as TimeProvider

/**
 * The transformation to apply to an image thumbnail.
 */
sealed class ImageTransformation {

  object CropCircle : ImageTransformation()

  data class CropSquircle(val radius: Int) : ImageTransformation()

  /**
   * color is mutable and drives both equals and hashCode. Setting it after the instance is placed
   * in a hash-based collection changes its hash.
   */
  class ColorFilter : ImageTransformation() {
    var color: ColorValue? = null

    override fun equals(other: Any?): Boolean =
        this === other || other is ColorFilter && color == other.color

    override fun hashCode(): Int = color?.hashCode() ?: 0

    override fun toString(): String = "ColorFilter(color=$color)"
  }

  object Grayscale : ImageTransformation()

  /**
   * Applies an icon overlay to a thread image as specified by the params.
   *
   * @property isThreadExpired Indicates whether the thread has expired
   * @property isThreadNotSafeForWork Indicates whether the thread is not safe for work
   */
  data class ThreadImageInLists(
      val isThreadExpired: Boolean,
      val isThreadNotSafeForWork: Boolean,
      val iconOverlay: IconOverlay
  ) : ImageTransformation() {

    companion object {
      /**
       * Trending wins over everything. Otherwise there is no overlay when temperature should not
       * be shown. Otherwise the overlay follows the temperature level, and unlisted levels give
       * NONE.
       */
      fun create(thread: ThreadModel, timeProvider: TimeProvider): ThreadImageInLists {
        val iconOverlay = when {
          thread.isTrending -> IconOverlay.SUPER_HOT_FLAME
          thread.shouldShowTemperature(timeProvider).not() -> IconOverlay.NONE
          else -> when (thread.temperatureLevel) {
            ThreadTemperatureLevel.COLD_1, ThreadTemperatureLevel.COLD_2, ThreadTemperatureLevel.COLD_3 -> IconOverlay.SNOWFLAKE
            ThreadTemperatureLevel.HOT_3 -> IconOverlay.SUPER_HOT_FLAME
            else -> IconOverlay.NONE
          }
        }
        // Arguments are positional: expired first, then isNsfw.
        return ThreadImageInLists(thread.expired, thread.isNsfw, iconOverlay)
      }
    }

    enum class IconOverlay {
      SUPER_HOT_FLAME, SNOWFLAKE, NONE
    }
  }

  /**
   * Transforms a user's avatar.
   *
   * @property shouldImageBeGrayedOut Determines whether the avatar is shown grayed out
   */
  data class UserAvatar(val shouldImageBeGrayedOut: Boolean) : ImageTransformation()
}
