package e.a.p.interceptors

import okhttp3.Interceptor
import okhttp3.Response

private const val USER_AGENT_HEADER_NAME = "User-Agent"

/**
 * Builds the user-agent and injects it in requests header.
 *
 * @property applicationId the ID of this app (String)
 * @property versionName the current version name (String)
 * @property versionCode the current version code (Int)
 * @property model the device model
 * @property density the screen density (Float)
 */
class UserAgentInterceptor(
    private val applicationId: String,
    private val versionName: String,
    private val versionCode: Int,
    private val model: String,
    private val density: Float
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "$applicationId ANDROID [v$versionName] [$versionCode | $model] [@${density}x]"
        // Characters not allowed in a header value are replaced by '?'
        val sanitizedUserAgent = StringBuilder(userAgent.length).apply {
            for (char in userAgent) {
                append(if (char <= '\u001f' && char != '\t' || char >= '\u007f') '?' else char)
            }
        }.toString()
        return chain.proceed(
            chain.request().newBuilder()
                .header(USER_AGENT_HEADER_NAME, sanitizedUserAgent)
                .build()
        )
    }
}
