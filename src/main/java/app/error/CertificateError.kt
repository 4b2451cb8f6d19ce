/*
 * Singleton ApiError case with no data; being ApiError<Nothing>, it fits any error type.
 */
package app.error

object CertificateError : ApiError<Nothing>()
