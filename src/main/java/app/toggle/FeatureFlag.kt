/*
 * Contract for a switch that reports whether it is enabled right now.
 */
package app.toggle

interface FeatureFlag {
    fun isEnabled(): Boolean
}
