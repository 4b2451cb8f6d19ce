/*
 * Root of a sealed error hierarchy; out ErrorT lets Nothing-typed cases fit any ApiError.
 */
package app.error

sealed class ApiError<out ErrorT>
