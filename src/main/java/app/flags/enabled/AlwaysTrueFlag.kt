/*
 * AdsConfigurationStore whose isEnabled property always reads true.
 */
package app.flags.enabled

import ads.config.AdsConfigurationStore

class AlwaysTrueFlag : AdsConfigurationStore {

    override val isEnabled: Boolean
        get() = true
}
