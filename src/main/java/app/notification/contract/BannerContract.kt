package app.notification.contract

import app.domain.model.JsonPayload

/**
 * Supplies a banner's display information as a builder and its destination as a payload.
 */
interface BannerContract {

    fun getInformation(): JsonPayload.Builder

    fun getDestination(): JsonPayload

    companion object {
        /** Whether the main screen's navigation drawer covers the screen, as MainActivity reports it. */
        var isDrawerShown: Boolean = false
            private set

        @JvmStatic
        fun drawerShown() {
            isDrawerShown = true
        }

        @JvmStatic
        fun drawerHidden() {
            isDrawerShown = false
        }
    }
}
