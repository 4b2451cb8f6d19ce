package e.a.p.interceptors

import okhttp3.Interceptor
import okhttp3.Response

private const val HARDWARE_ID_HEADER_KEY = "Pepper-Hardware-Id"

/**
 * Injects the hardware ID in request header if it's not null or empty.
 *
 * @property hardwareId the hardware ID
 */
class HardwareIdInterceptor(private val hardwareId: String?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().let {
            if (!hardwareId.isNullOrEmpty())
                it.newBuilder().header(HARDWARE_ID_HEADER_KEY, hardwareId).build()
            else
                it
        })
    }
}
