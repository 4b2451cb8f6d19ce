/*
 * Declares showing a text message within a given activity.
 */
package app.share.api

import android.app.Activity

interface MessageDisplayer {

    fun showMessage(activity: Activity, message: String)
}
