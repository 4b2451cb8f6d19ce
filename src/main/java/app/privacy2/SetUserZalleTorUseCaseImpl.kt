/*
 * Passes the params straight to the repository's saveUserZalleTor and returns its result
 * unchanged.
 */
package app.privacy2

class SetUserZalleTorUseCaseImpl(
    private val userZalleTorRepository: UserZalleTorRepository
) : SetUserZalleTorUseCase {

    override suspend operator fun invoke(params: Iterable<UserPrivacyChoiceParams>) =
        userZalleTorRepository.saveUserZalleTor(params)
}
