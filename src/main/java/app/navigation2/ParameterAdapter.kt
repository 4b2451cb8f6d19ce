package app.navigation2

import app.domain.model.ThreadListAnalyticsEventParameters
import app.notification.contract.DealItem

/**
 * Implementation of the DealItem interface.
 *
 * @property parameters The parameters associated with that Deal Item
 */
class ParameterAdapter(
        private val parameters: ThreadListAnalyticsEventParameters
) : DealItem {

    /**
     * Every absent parameter in this adapter is reported as -1 rather than null.
     */
    override fun getDealId(): Long = parameters.eventId ?: -1

    override fun getGroupId(): Long = parameters.groupId ?: -1

    override fun getTitleId(): Long = parameters.userId ?: -1

    /**
     * Backed by the thread type id, not a group id.
     */
    override fun getMainGroupId(): Long = parameters.threadTypeId ?: -1

    /**
     * Backed by the merchant id.
     */
    override fun getPrice(): Long = parameters.merchantId ?: -1

    // Maps the tab's position in its enum to a kind; no tab gives 0
    override fun getKind(): Int {
        // This depends on the declaration order of the tab enum. Inserting or reordering its
        // constants silently changes the kind; for example, ordinal 9 gives 4.
        return when (parameters.tab?.ordinal) {
            1 -> 2
            3 -> 3
            7 -> 1
            8, 9, 10, 11, 14 -> 4
            13 -> 5
            else -> 0
        }
    }

}
