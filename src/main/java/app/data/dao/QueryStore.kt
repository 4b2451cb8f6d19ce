/*
 * Declares a public interface named QueryStore that has no members.
 */
package app.data.dao

interface QueryStore
