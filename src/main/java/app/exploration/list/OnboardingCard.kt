/*
 * Carries the kind of onboarding card shown among exploration list entries.
 */
package app.exploration.list

data class OnboardingCard(val type: CardType) {

    enum class CardType {
        APP_RATING
    }
}
