/*
 * Declares opening a URL and sharing a title, text and image URL.
 */
package app.share.api

import android.app.Activity
import android.content.Context

interface ExternalLinkHandler {

  fun openUrl(context: Context, url: String)

  fun shareContent(activity: Activity, title: String, text: String, imageUrl: String)
}
