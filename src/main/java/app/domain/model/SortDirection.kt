/*
 * Names the two sort directions, END and START, that paging parameters use.
 */
package app.domain.model

enum class SortDirection {
    END, START
}
