/*
 * FeatureFlag whose isEnabled() returns false on every call.
 */
package app.flags.disabled

import app.toggle.FeatureFlag

class AlwaysFalseFlag : FeatureFlag {

    override fun isEnabled(): Boolean = false
}
