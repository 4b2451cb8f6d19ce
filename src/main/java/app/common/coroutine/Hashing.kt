package app.common.coroutine

/** The hash that the data models are keyed and compared by. */
fun hashOf(text: String): String = CoroutineUtils.hashString(text)
