/*
 * Contract for reading and writing single stored values, each returned as a Result whose error
 * type is Unit. Only clearAll and removeItem suspend; the rest are plain calls.
 */
package e.a.i.datastore

import app.result.Result

interface SharedPreferencesBridge {
    suspend fun clearAll(): Result<Unit, Unit>

    fun getCounter(): Result<Int, Unit>

    fun getIndex(): Result<Int, Unit>

    fun getKeyName(): Result<String, Unit>

    fun getLongValue(): Result<Long, Unit>

    fun getPageCount(): Result<Int, Unit>

    fun getSizeValue(): Result<Int, Unit>

    fun getStringValue(): Result<String, Unit>

    fun putStringWithTimestamp(s: String, l: Long): Result<Unit, Unit>

    fun removeValue(i: Int): Result<Unit, Unit>

    /**
     * removeValue also takes an Int but is not suspending; ActivityPreferencesRepository uses that
     * one.
     */
    suspend fun removeItem(i: Int): Result<Unit, Unit>

    fun setCounter(i: Int): Result<Unit, Unit>

    fun setFlagValue(i: Int): Result<Unit, Unit>

    fun setIntValue(i: Int): Result<Unit, Unit>

    fun setLongValue(l: Long): Result<Unit, Unit>

    fun setPageValue(i: Int): Result<Unit, Unit>

    fun setTimestamp(l: Long): Result<Unit, Unit>

    fun getIntCount(): Result<Int, Unit>
}
