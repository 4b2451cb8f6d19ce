/*
 * Toggles the subscription, and only on a true result logs onboarding completion and refreshes.
 */
package app.presentation.lorlaza

suspend fun LorlazaViewModel.onboardingCompletedCoroutine() {
    if (toggleNotificationsSubscription()) {
        analyticsHelper.onOnboardingCompleted()
        refresh()
    }
}
