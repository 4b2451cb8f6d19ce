/*
 * Retrofit definitions for thread endpoints: voting, saving, unsaving, fetching one thread and
 * listing threads. Every method sends the same Pepper-JSON-Format header, which asks for the same
 * response shape on each call. They return Call objects rather than suspending, so callers pick
 * the thread to execute on, as SearchSuggestionRemoteDataStoreImpl does for its own Call.
 */
package app.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadVoteApiRepresentation
import com.pelnono.network.retrofit.AsJson
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ThreadService {

    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @POST("thread/{thread_id}/vote")
    fun voteThread(
        @Path("thread_id") threadId: Long,
        @Query("ocular_context") ocularContext: String,
        @Query("temperature") temperature: String
    ): Call<ApiSuccessRepresentation<ThreadVoteApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @POST("thread/{thread_id}/saved")
    fun saveThread(
        @Path("thread_id") threadId: Long,
        @Query("ocular_context") ocularContext: String
    ): Call<ApiSuccessRepresentation<ThreadApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @DELETE("thread/{thread_id}/saved")
    fun unsaveThread(
        @Path("thread_id") threadId: Long,
        @Query("ocular_context") ocularContext: String
    ): Call<ApiSuccessRepresentation<ThreadApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @GET("thread/{thread_id}")
    fun getThread(
        @Path("thread_id") threadId: Long
    ): Call<ApiSuccessRepresentation<ThreadApiRepresentation, Void>>

    @Headers("Pepper-JSON-Format: thread=list,group=ids,type=light,event=light,user=list,formatted_text=html,message=with_code")
    @GET("thread")
    fun listThreads(
        @Query("criteria") @AsJson criteria: CriteriaApiRepresentation,
        @Query("history_item_needed") historyItemNeeded: Boolean,
        @Query("limit") pageSize: Int,
        @Query("after") after: String?,
        @Query("before") before: String?,
        @Query("request_id") requestId: String?,
    ): Call<ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>>
}
