/*
 * Sets Batch's user identifier to the installation ID on the first activity start, while super
 * keeps Batch's normal lifecycle handling.
 */
package app.core

import android.app.Activity

import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper

class InstallationIdSetter : BatchActivityLifecycleHelper() {
    var identifierSet = false

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (!identifierSet) {
            Batch.User.editor().setIdentifier(Batch.User.getInstallationID()).save()
            identifierSet = true
        }
    }
}
