/*
 * Retrofit definition of the form-encoded POST to the relative device endpoint, with one form
 * field per parameter.
 */
package app.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.DeviceApiRepresentation
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PostDeviceRemoteService {
    @POST("device")
    @FormUrlEncoded
    suspend fun postDevice(
        @Field("hardware_id") hardwareId: String,
        @Field("platform") platform: String,
        @Field("token") token: String,
        @Field("firebase_token") firebaseToken: String,
        @Field("app_first_installed_at") installTime: String,
        @Field("adjust_adid") adId: String,
        @Field("batch_id") batchId: String,
        @Field("allow_pii_in_analytics") allowPii: Boolean,
        @Field("allow_personalization") allowPersonalization: Boolean
    ): Response<ApiSuccessRepresentation<DeviceApiRepresentation, Void>>
}
