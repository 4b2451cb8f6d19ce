/*
 * Vote directions, each carrying a lowercase label string, "hot" or "cold".
 */
package app.thread.vote

enum class VoteType(val label: String) {
    HOT("hot"), COLD("cold")
}
