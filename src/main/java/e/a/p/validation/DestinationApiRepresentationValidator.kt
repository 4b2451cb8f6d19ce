/*
 * Checks that a destination payload has the fields its destinationType needs, answering with a
 * Boolean instead of throwing.
 */
package e.a.p.validation

import com.pelnono.network.apirepresentation.DestinationApiRepresentation

class DestinationApiRepresentationValidator {
    fun isValid(apiResponseRepresentation: DestinationApiRepresentation): Boolean = with(apiResponseRepresentation) {
        // Each known type requires its own fields; unknown types return false rather than
        // throwing, and lorlaza_home accepts any payload.
        when (destinationType) {
            "external_url" -> {
                // An empty url is rejected as well as a missing one.
                destinationInformation != null &&
                    destinationInformation.url != null &&
                    destinationInformation.url.isNotEmpty()
            }
            "exploration" -> {
                // Only whether explorationDefinition is present is checked here, not what it
                // contains.
                destinationInformation != null &&
                    destinationInformation.explorationDefinition != null
            }
            "user_profile" -> {
                // Both userId and username must be present; only their nullness is checked.
                destinationInformation != null && destinationInformation.userId != null && destinationInformation.username != null
            }
            "lorlaza_home" -> true
            else -> false
        }
    }
}
