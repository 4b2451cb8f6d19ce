/*
 * Attaches paging parameters to a value of any type T, comparing both.
 */
package app.domain.model

data class PagingParametersWrapper<T>(
    val pagingParameters: PagingParameters,
    val wrappedValue: T
)
