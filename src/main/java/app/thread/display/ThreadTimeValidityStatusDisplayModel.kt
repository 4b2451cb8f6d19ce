/*
 * Models a thread's time validity as either text or a date, each with its own color, plus an
 * optional start icon and a clock-based date check.
 */
package app.thread.display

import app.common.coroutine.CoroutineUtils
import app.model.ColorValue
import app.model.DateDisplayModel
import app.model.Icon
import app.model.StringResource
import app.resource.StringResources
import app.result.Clock

data class ThreadTimeValidityStatusDisplayModel(
    val status: ThreadTimeValidityStatus,
    val startIcon: Icon? = null
) {
    sealed class ThreadTimeValidityStatus {
        abstract val color: ColorValue

        data class Text(val value: app.model.Text, override val color: ColorValue) :
            ThreadTimeValidityStatus()

        data class Date(
            val value: DateDisplayModel,
            override val color: ColorValue
        ) : ThreadTimeValidityStatus()

        companion object ThreadTimeValidityStatusFactory {
            val separator = StringResource(StringResources.thread_time_validity_status_separator)
        }
    }

    companion object ThreadTimeValidityFactory {
        /**
         * Subtracts the current time from dateMillis, so the result is true only for dates from
         * now up to 14 days ahead, inclusive; one day ahead gives 86400000 and true, while any
         * past date gives a negative difference and false.
         */
        fun isWithinLastTwoWeeks(dateMillis: Long, clock: Clock): Boolean {
            val timeDifferenceMillis = dateMillis - CoroutineUtils.nowMillis(clock)
            // 14 days in milliseconds
            return 0 <= timeDifferenceMillis && 1209600000L >= timeDifferenceMillis
        }
    }
}
