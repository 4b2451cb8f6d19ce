package app.navigation2

import android.content.Context
import app.di.providers.AppUtils
import app.domain.model.JsonPayload
import app.feed.model.ThreadType
import app.feed.model.Destination.DestinationType
import app.feed.model.Destination.ListTab
import app.feed.model.Destination.NavSection
import app.feed.model.Destination.SettingsScope
import app.feed.model.Destination.UserPreference
import app.share.api.NavigationHandler
import com.pelnono.presentation.model.Destination
import org.json.JSONObject

/**
 * Implementation of the [NavigationHandler] interface.
 */
class DestinationNavigator : NavigationHandler {

    /**
     * Passes the [Destination] and its information on to [AppUtils.startActivityFromDestination],
     * together with a payload holding the screen name and the destination source.
     *
     * @param context Current context
     * @param destination The destination where this request is taking the user to
     * @param screenName The screen the user is coming from
     * @param destinationSource Extra information on the source of the destination
     * @return The result of [AppUtils.startActivityFromDestination]
     */
    override fun handleNavigation(
        context: Context,
        useSingleTop: Boolean,
        reorderToFront: Boolean,
        destination: Destination,
        screenName: String,
        destinationSource: String,
        isUserInitiated: Boolean
    ): Boolean {
        // The destination information is nullable and read once. Every field taken from it below
        // falls back to a default when it is absent.
        val destinationInformation = destination.destinationInformation
        // The screen name and source are serialized into one JSON string under fixed keys.
        // Renaming "screen_name" or "destination_source" changes what readers of the payload find.
        val screenParams = JSONObject()
            .put("screen_name", screenName)
            .put("destination_source", destinationSource)
            .toString()
        // Arguments are positional and many share the Long type, so reordering them compiles but
        // mixes up ids. Missing values become UNKNOWN for the enums, -1 for ids, false for the
        // debug flag and null for text. For example, a destination with no information passes
        // ListTab.UNKNOWN and a threadId of -1.
        return AppUtils.startActivityFromDestination(
            context,
            JsonPayload(screenParams, null),
            useSingleTop,
            reorderToFront,
            destination.canonicalUrl,
            DestinationType.fromKey(destination.destinationType),
            destinationInformation?.tab?.let { ListTab.fromKey(it) } ?: ListTab.UNKNOWN,
            destinationInformation?.section?.let { NavSection.fromKey(it) } ?: NavSection.UNKNOWN,
            destinationInformation?.fieldType?.let { SettingsScope.fromKey(it) } ?: SettingsScope.UNKNOWN,
            destinationInformation?.fieldName?.let { UserPreference.fromKey(it) } ?: UserPreference.UNKNOWN,
            destinationInformation?.groupId ?: -1,
            destinationInformation?.groupName,
            destinationInformation?.merchantId ?: -1,
            destinationInformation?.eventId ?: -1,
            destinationInformation?.query,
            destinationInformation?.threadId ?: -1,
            destinationInformation?.commentId ?: -1,
            destinationInformation?.additionalInfoId ?: -1,
            destinationInformation?.threadUpdateId ?: -1,
            destinationInformation?.userId ?: -1,
            destinationInformation?.username,
            destinationInformation?.threadTypeId?.let { ThreadType.fromId(it) } ?: ThreadType.UNKNOWN,
            destinationInformation?.hashCode,
            destinationInformation?.url,
            destination.bririniaCampaignId,
            destination.bririniaCampaignUrl,
            destinationInformation?.recipient,
            destinationInformation?.subject,
            destinationInformation?.body,
            destinationInformation?.appendDebugInfoToBody ?: false,
            destinationInformation?.explorationDefinition
        )
    }

}
