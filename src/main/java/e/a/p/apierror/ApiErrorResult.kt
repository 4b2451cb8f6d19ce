package e.a.p.apierror

import app.error.HttpErrorCode
import com.pelnono.network.apirepresentation.ApiErrorRepresentation

internal class ApiErrorResult<T>(
    val httpErrorStatusCode: HttpErrorCode,
    apiErrorRepresentation: ApiErrorRepresentation<out T>
) {
    /**
     * The unchecked cast only drops the out projection; erasure means nothing is checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val apiErrorRepresentation: ApiErrorRepresentation<T> = apiErrorRepresentation as ApiErrorRepresentation<T>
}
