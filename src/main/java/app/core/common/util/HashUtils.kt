package app.core.common.util

import app.common.coroutine.CoroutineUtils

/** The hash that the domain models are keyed and compared by. */
object HashUtils {
    @JvmStatic
    fun hashOf(text: String): String = CoroutineUtils.hashString(text)
}
