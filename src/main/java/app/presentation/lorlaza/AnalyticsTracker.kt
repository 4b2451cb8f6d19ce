/*
 * Declares the screen lifecycle, onboarding and newsletter link-click analytics hooks for the
 * lorlaza screen.
 */
package app.presentation.lorlaza

interface AnalyticsTracker {
    fun onScreenStart()
    fun onScreenResume()
    fun onScreenStop()
    fun onOnboardingCompleted()
    suspend fun sendLorlazaEvent(url: String, newsletterId: String)
}
