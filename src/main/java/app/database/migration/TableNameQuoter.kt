/*
 * Wraps a name in double quotes, so criteria becomes "criteria", for use as joinToString's
 * transform.
 */
package app.database.migration

object TableNameQuoter : (String) -> String {
    override fun invoke(value: String): String {
        return "\"$value\""
    }
}
