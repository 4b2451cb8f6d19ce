/*
 * Declares Retrofit endpoints that post analytics events as form-encoded bodies to the
 * analytics-event-report path. The three typed calls fix the event kind in the query string. Each
 * returns Response, so callers check the status themselves rather than having Retrofit throw on
 * non-2xx codes.
 */
package app.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AnalyticsEventReportRetrofitService {

    @FormUrlEncoded
    @POST("analytics-event-report?event=thread_visit")
    suspend fun postThreadVisit(
        @Field("ocular_context") ocularContext: String?,
        @Field("time") time: Long,
        @Field("thread_id") threadId: Long
    ): Response<ApiSuccessRepresentation<Void?, Void?>>

    @FormUrlEncoded
    @POST("analytics-event-report?event=thread_share")
    suspend fun postThreadShare(
        @Field("ocular_context") ocularContext: String?,
        @Field("time") time: Long,
        @Field("thread_id") threadId: Long,
        @Field("application_id") applicationId: String?
    ): Response<ApiSuccessRepresentation<Void?, Void?>>

    /**
     * This endpoint has no fixed event query parameter, so the event kind and every field must
     * come from params. Each map entry becomes one form field.
     */
    @FormUrlEncoded
    @POST("analytics-event-report")
    suspend fun postEventReport(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Response<ApiSuccessRepresentation<Void?, Void?>>

    @FormUrlEncoded
    @POST("analytics-event-report?event=mobile_push_notification_click")
    suspend fun postPressedNotification(
        @Field("push_payload") pushPayload: String?,
        @Field("time") time: Long
    ): Response<ApiSuccessRepresentation<Void?, Void?>>
}
