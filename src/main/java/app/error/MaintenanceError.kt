/*
 * Stateless ApiError case kept as one instance; its Nothing type fits any ApiError.
 */
package app.error

object MaintenanceError : ApiError<Nothing>()
