/*
 * Answers whether a user is authenticated by passing each call straight to the injected
 * repository's isAuthenticated, adding no logic of its own.
 */
package app.auth

import identification.LogOutUseCase as AuthenticatedUserRepository

class IsUserAuthenticatedUseCaseImpl(
    private val authenticatedUserRepository: AuthenticatedUserRepository
) : IsUserAuthenticatedUseCase {
    override suspend fun invoke(params: Unit) = authenticatedUserRepository.isAuthenticated()
}
