package e.a.p.counters

/**
 * Counters that can be read from the responses headers.
 */
class Counters {

    /**
     * Keys used to retrieve counters in responses headers.
     *
     * @property headerName the name of the field in the HTTP header.
     */
    enum class CounterKey(key: String, val headerName: String) {

        UNREAD_LORLAZA_NEWSLETTERS("unread_lorlaza_newsletters", "Pepper-Unread-Lorlaza-Newsletter-Count")
    }

    /** The counter that the response's headers carry under the key's header name, or null where they carry none. */
    fun readCount(key: CounterKey, headers: okhttp3.Headers): Int? = headers[key.headerName]?.toIntOrNull()

    companion object
}
