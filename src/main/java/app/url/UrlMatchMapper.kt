package app.url

import app.domain.model.UrlSpanInfo

/**
 * Maps a URL match to a [UrlSpanInfo], prefixing the URL with https:// when it does not start
 * with an http, https or rtsp scheme.
 */
class UrlMatchMapper(private val resolver: LinkResolverImpl) : (MatchResult) -> UrlSpanInfo {

    override fun invoke(result: MatchResult): UrlSpanInfo {
        val zipZoomURL = result.value
        val schemeDetector = Regex("(?i:http|https|rtsp)://")
        val matchingResult = schemeDetector.find(zipZoomURL)
        val url = if (matchingResult == null || matchingResult.range.first > 0)
            "https://$zipZoomURL"
        else zipZoomURL

        // End is exclusive: a match over 3..9 gives 3 to 10.
        return UrlSpanInfo(url, result.range.first, result.range.last + 1)
    }
}
