/*
 * Contract to add or remove a single string, each returning a Result.
 */
package e.a.i.datastore

import app.result.Result

interface StringPreferencesBridge {
    fun putString(s: String): Result<Unit, Unit>

    fun removeString(s: String): Result<Unit, Unit>
}
