/*
 * Declares MiscMarker, an empty interface that adds no members to the types that implement it.
 */
package app.data.dao

interface MiscMarker
