/*
 * Declares the single form-encoded sign-up-or-login endpoint, whose Pepper-JSON-Format header sets
 * the message, user and badge formats.
 */
package app.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface MssuRetrofitService {

    @FormUrlEncoded
    @POST("sign-up-or-login")
    @Headers("Pepper-JSON-Format: message=with_code,user=full_private,badge=user")
    fun signUpOrLogin(
        @Field("current_screen") currentScreen: String?,
        @Field("email") email: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("apple_auth_code") appleAuthenticationCode: String?,
        @Field("facebook_token") facebookToken: String?,
        @Field("google_token") googleToken: String?,
        @Field("accept_regulation") acceptRulesAndRegulations: Boolean?,
        @Field("firebase_instance_id") firebaseInstanceId: String,
        @Field("ocular_context") jsonEncodedOcularContext: String,
        @Field("batch_id") batchId: String?
    ): Call<ApiSuccessRepresentation<MssuApiRepresentation, Void>>
}
