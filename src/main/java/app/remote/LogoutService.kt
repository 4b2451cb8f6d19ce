/*
 * Retrofit endpoint that posts a logout and returns only the bodiless HTTP response.
 */
package app.remote

import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.POST

interface LogoutService {

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("user/logout")
    suspend fun logout(): Response<Unit>
}
