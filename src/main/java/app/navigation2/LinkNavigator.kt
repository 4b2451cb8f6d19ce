package app.navigation2

import android.app.Activity
import android.content.Context
import app.common.coroutine.CoroutineUtils
import app.domain.model.JsonPayload
import app.share.api.TrackingHandler
import app.ui.activity.base.CommentNavigator

/**
 * Implementation of the [TrackingHandler] interface used to handle tracking and links.
 */
class LinkNavigator : TrackingHandler {

  /**
   * Track link impression
   *
   * @param activity Current activity
   * @param ocularContext Tracking context passed along
   * @param threadId Thread Id of the deal
   * @param userId Id of the user
   */
  override fun trackImpression(activity: Activity, ocularContext: JsonPayload, threadId: Long, userId: Long, trackingUuid: String?) {
    // Delegates to navigateToComments with the flag set to true. The tracking uuid may be null and
    // is passed on unchanged.
    CommentNavigator.navigateToComments(activity, ocularContext, threadId, userId, true, trackingUuid)
  }

  /**
   * Track link clicks
   *
   * @param activity Current activity
   * @param ocularContext Tracking context passed along
   * @param threadId Thread Id of the deal
   * @param userId Id of the user
   */
  override fun trackClick(activity: Activity, ocularContext: JsonPayload, threadId: Long, userId: Long, trackingUuid: String?) {
    // Delegates to navigateToComment. The tracking uuid may be null and is passed through.
    CommentNavigator.navigateToComment(activity, ocularContext, threadId, userId, trackingUuid)
  }

  /**
   * Replaces the placeholders in the link and opens it; does nothing for a null or empty link.
   *
   * @param context Current context
   * @param visitUri Link to be followed
   */
  override fun openDeepLink(context: Context, visitUri: String?) {
    // isNullOrEmpty also smart-casts visitUri to non-null, which is what allows passing it below
    // without a check.
    if (!visitUri.isNullOrEmpty()) {
      // Placeholders are replaced before opening, so the URL that gets opened is the substituted
      // one, not the raw link.
      val appUrl = CoroutineUtils.replacePlaceholders(context, visitUri)
      CoroutineUtils.openUrl(context, appUrl)
    }
  }

}
