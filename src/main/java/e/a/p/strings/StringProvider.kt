/*
 * Declares a suspending source of a single string, fetched on demand.
 */
package e.a.p.strings

interface StringProvider {
    suspend fun fetchString(): String
}
