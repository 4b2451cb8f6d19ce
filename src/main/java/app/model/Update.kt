package app.model

import com.pelnono.presentation.thread.hottest.TimeFrame

/**
 * All updates triggering a shift or a refresh of the displayed data.
 */
sealed class Update {

    /**
     * Update when the time frame is changed.
     *
     * @param timeFrame Newly selected time frame.
     */
    data class UpdateTimeFrame(val timeFrame: TimeFrame) : Update()


    /**
     * Update when a group is selected.
     *
     * @param groupId Unique ID of the group selected.
     */
    data class UpdateGroup(val groupId: Long?) : Update()


    /**
     * Update when a merchant is selected.
     *
     * @param merchantId Unique ID of the merchant selected.
     */
    data class UpdateMerchant(val merchantId: Long?) : Update()

}// End of class.
