package app.notification.contract

import app.domain.model.JsonPayload

/**
 * Supplies a banner's display information as a builder and its destination as a payload.
 */
interface BannerContract {

    fun getInformation(): JsonPayload.Builder

    fun getDestination(): JsonPayload
}
