/*
 * Declares the Retrofit endpoints for switching the lorlaza subscription and paging its home feed.
 * Each endpoint returns a Call whose payload is wrapped in ApiSuccessRepresentation with Void as
 * the second type. Every endpoint sends the same Pepper-JSON-Format header value.
 */
package app.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

internal interface LorlazaRetrofitService {

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("lorlaza/enable")
    fun enable(): Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: message=with_code")
    @POST("lorlaza/disable")
    fun disable(): Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>

    /**
     * Paging forward uses the path without a trailing slash, leaves messages unread, and requests
     * no counter header.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @GET("lorlaza/home?mark_as_read=false")
    fun fetchHomeAfter(@Query("limit") limit: Int, @Query("after") after: Long): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: message=with_code", "Pepper-Include-Counters: unread_lorlaza_newsletters")
    @GET("lorlaza/home/?mark_as_read=true")
    fun fetchHomeBefore(@Query("limit") limit: Int, @Query("before") before: Long): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: message=with_code", "Pepper-Include-Counters: unread_lorlaza_newsletters")
    @GET("lorlaza/home/?mark_as_read=true")
    fun fetchHomeLatest(@Query("limit") limit: Int): Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>

}
