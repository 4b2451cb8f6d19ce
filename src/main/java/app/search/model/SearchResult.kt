/*
 * Models the error payload that a search fetch can carry; Failure is its sole subclass and holds a
 * message.
 */
package app.search.model

sealed class SearchResult {

    class Failure(val message: String) : SearchResult()
}
