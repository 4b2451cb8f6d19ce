/*
 * Turns a message into a display model whose text carries clickable URL spans. The plain text is
 * copied into a Spannable, each URL span from the message is attached to it, and an id is obtained
 * from the injected StableIdSource.
 */
package app.presentation.mapper

import android.text.Spannable
import android.text.SpannableString
import app.domain.model.UrlSpanInfo
import app.navigation.adapter.StableIdSource
import app.lorlaza.message.model.Message2
import com.pelnono.presentation.lorlaza.InterceptedClickUrlSpan
import com.pelnono.presentation.lorlaza.message.model.MessageDisplayModel

class SpannableArticleMapper(private val uniqueIdProvider: StableIdSource) : ArticleMapper {
    override fun apply(input: Message2): MessageDisplayModel {

        val sparkSpannable: Spannable = SpannableString.valueOf(input.content.text)

        // Only UrlSpanInfo spans are applied, and any other span kind is skipped. With
        // INCLUSIVE_EXCLUSIVE, a span over start 0 and end 5 covers the first five characters.
        // Text typed at position 0 joins the span, but text typed at 5 does not. If start or end
        // falls outside the text, setSpan throws.
        input.content
                .spans
                .forEach { span ->
                    when (span) {
                        is UrlSpanInfo -> sparkSpannable.setSpan(
                                InterceptedClickUrlSpan(span.url),
                                span.start,
                                span.end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }

        // The uid is requested for the pair of messageId and this mapper's class.
        return MessageDisplayModel(
                uid = uniqueIdProvider.stableIdFor(input.messageId, SpannableArticleMapper::class.java),
                messageId = input.messageId,
                timestampMillis = input.displayDateMillis,
                content = sparkSpannable
        )
    }
}
