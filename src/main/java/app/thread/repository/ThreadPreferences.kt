/*
 * Declares non-suspending reads of thread settings. Each read is wrapped in a Result, so it can
 * fail with an ApiError.
 */
package app.thread.repository

import app.error2.ApiError
import app.domain.threadlist.MainTabPosition
import app.result.Result

interface ThreadPreferences {
    fun getSortOrder(): Result<MainTabPosition, ApiError>
    fun isAutoRefresh(): Result<Boolean, ApiError>
    fun isNotifyEnabled(): Result<Boolean, ApiError>
    fun isShowImages(): Result<Boolean, ApiError>
    /**
     * A Success here may still carry null, which is distinct from a Failure.
     */
    fun getHiddenThreadIds(): Result<Set<String>?, ApiError>
}
