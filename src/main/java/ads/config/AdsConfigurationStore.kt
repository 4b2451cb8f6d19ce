package ads.config

/**
 * This global switch is checked before any privacy choice is read.
 */
interface AdsConfigurationStore {
    /**
     * If false, the ads will never be displayed
     */
    val isEnabled: Boolean
}
