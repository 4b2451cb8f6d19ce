/*
 * Names four scopes a list can cover: user, merchant, thread group and history.
 */
package app.domain.model

enum class ListScope {
    USER, MERCHANT, THREAD_GROUP, HISTORY
}
