package app.url

import android.util.Patterns
import app.domain.model.RichText

/**
 * Finds the web addresses in a raw text and links each, as a [UrlSpanInfo] made by
 * [UrlMatchMapper], to the text it covers.
 */
class LinkResolverImpl : LinkResolver {

    override fun apply(input: String): RichText =
        RichText(input, Patterns.WEB_URL.toRegex().findAll(input).map(UrlMatchMapper(this)).toList())
}
