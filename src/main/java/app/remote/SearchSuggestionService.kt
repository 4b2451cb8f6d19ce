/*
 * Retrofit definition of the search suggestions GET call, returned as a Call that the caller has
 * to execute itself.
 */
package app.remote

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation
import com.pelnono.network.retrofit.AsJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface SearchSuggestionService {

    /**
     * Retrofit skips null query values, so a null criteria sends the request without a criteria
     * parameter.
     */
    @Headers("Pepper-JSON-Format: message=with_code")
    @GET("search/suggestions")
    fun search(@Query("criteria") @AsJson criteria: SearchCriteriaApiRepresentation?): Call<ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>>
}
