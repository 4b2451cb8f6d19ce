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
  override fun trackImpression(activity: Activity, ocularContext: JsonPayload, threadId: Long, userId: Long, trackingUuid: String) {
    // Opens the thread at its comments; the tracking uuid is passed on unchanged.
    CommentNavigator.openThread(activity, ocularContext, threadId, userId, true, trackingUuid)
  }

  /**
   * Track link clicks
   *
   * @param activity Current activity
   * @param ocularContext Tracking context passed along
   * @param threadId Thread Id of the deal
   * @param userId Id of the user
   */
  override fun trackClick(activity: Activity, ocularContext: JsonPayload, threadId: Long, userId: Long, trackingUuid: String) {
    // Opens the thread; the tracking uuid is passed through.
    CommentNavigator.startThread(activity, ocularContext, threadId, userId, trackingUuid)
  }

  /**
   * Replaces the placeholders in the link and opens it; does nothing for an empty link.
   *
   * @param context Current context
   * @param visitUri Link to be followed
   */
  override fun openDeepLink(context: Context, visitUri: String) {
    if (!visitUri.isNullOrEmpty()) {
      // Placeholders are replaced before opening, so the URL that gets opened is the substituted
      // one, not the raw link.
      val appUrl = CoroutineUtils.replacePlaceholders(context, visitUri)
      CoroutineUtils.openUrl(context, appUrl)
    }
  }

}
