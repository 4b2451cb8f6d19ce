/*
 * Turns text carrying markup into a RichContentEntity via RichContentParser and records a
 * ContentResult on the shared session's contentResults list. Callers set postId and timestamp,
 * then call parseAndStore. parseContent reuses the parser's buffers, so one parser instance cannot
 * serve two parses at once. On failure an error result holding the raw content is stored and the
 * exception reported, so each call with non-empty content adds exactly one result.
 */
package app.banner;

import android.text.TextUtils;

import app.di.providers.AppUtils;
import app.richtext.span.RichContentParser;
import app.richtext.span.SpanRange;
import app.richtext.span.SpanUtils;
import app.search.suggestion.model.ContentResult;
import com.pelnono.apps.android.api.content.RichContentEntity;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.api.exception.RichContentParseException;

import java.util.ArrayList;

public class ContentParseTask {
    public final BookIndex contentSource;
    public final RichContentParser parser;
    /**
     * Passed to span extraction, used as the key type of the parsed entity, and used as the kind
     * of an error result.
     */
    public final int position;
    public RichContentEntity entity;
    public ContentResult submitResult;
    public long postId = -1L;
    public long timestamp = -1L;

    public ContentParseTask(BookIndex contentSource, RichContentParser parser, int position) {
        this.contentSource = contentSource;
        this.submitResult = new ContentResult();
        this.parser = parser;
        this.entity = new RichContentEntity();
        this.position = position;
    }

    /**
     * The list is created on first use and results are appended in call order.
     */
    public void saveResult() {
        if (contentSource.contentResults == null) {
            contentSource.contentResults = new ArrayList<>();
        }
        contentSource.contentResults.add(submitResult);
    }

    public void prepare(String str) {
    }

    public void parseContent(String content) throws RichContentParseException {
        RichContentParser parser = this.parser;
        long postId = this.postId;
        int position = this.position;
        long timestamp = this.timestamp;
        // Stays null for empty content, so this.entity becomes null and parseAndStore stores
        // nothing.
        RichContentEntity entity = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                entity = new RichContentEntity();
                entity.content = content;
                // The parser's buffers are shared across calls, so every one is emptied before the
                // new text is loaded.
                parser.text.setLength(0);
                parser.tags.setLength(0);
                parser.spans.clear();
                parser.startIndices.clear();
                parser.endIndices.clear();
                parser.text.append(entity.content);
                parser.preprocess(parser.text);
                parser.extractSpans(parser.text, parser.spans, parser.startIndices, parser.endIndices, position, timestamp, postId);

                StringBuilder text = parser.text;
                ArrayList<SpanRange> spans = parser.spans;
                // Entities are decoded after spans are extracted and before they are applied, with
                // the span list passed along with the text.
                SpanUtils.replaceEntity(text, spans, "&gt;", ">");
                SpanUtils.replaceEntity(text, spans, "&lt;", "<");
                // "&amp;" is decoded last so "&amp;gt;" ends as "&gt;" instead of being decoded
                // twice to ">".
                SpanUtils.replaceEntity(text, spans, "&amp;", "&");
                parser.applySpans(parser.text, parser.spans, parser.startIndices, parser.endIndices);

                // strip every marker and move the spans behind it back
                StringBuilder strippedText = parser.text;
                ArrayList<SpanRange> strippedSpans = parser.spans;
                int markerLength = SpanUtils.MARKER.length();
                // Each pass removes the first marker occurrence and calls shiftSpans at that index
                // with the negative marker length. The loop ends once indexOf returns -1.
                while (true) {
                    int index = strippedText.indexOf(SpanUtils.MARKER);
                    if (index <= -1) {
                        break;
                    }
                    SpanUtils.shiftSpans(strippedSpans, index, -SpanUtils.MARKER.length());
                    strippedText.delete(index, index + markerLength);
                }

                StringBuilder tags = parser.tags;
                ArrayList<SpanRange> tagSpans = parser.spans;
                // Spans are joined with "<<" and the trailing separator is cut, e.g. spans A and B
                // give "A<<B". No spans gives "empty".
                int size = tagSpans.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        tagSpans.get(i).appendTo(tags);
                        tags.append("<<");
                    }
                    if (tags.length() > 0) {
                        tags.setLength(tags.length() - 2);
                    }
                } else {
                    tags.append("empty");
                }
                // The key combines postId with position, and the stored content is the decoded,
                // marker-free text.
                entity.key = new RichContentKey(postId, position);
                entity.content = parser.text.toString();
                entity.tagsInfo = parser.tags.toString();
            }
        } catch (Throwable e) {
            throw new RichContentParseException(e, position, timestamp, postId);
        }
        this.entity = entity;
    }

    public void parseAndStore(String content) {
        try {
            parseContent(content);

            // entity is null when the content was empty; nothing is stored in that case.
            if (entity != null) {
                submitResult = new ContentResult();
                submitResult.contentId = entity.key.objectId;
                submitResult.contentKind = entity.key.objectType;
                submitResult.tagsInfo = entity.tagsInfo;
                submitResult.content = entity.content;

                saveResult();
            }
        } catch (RichContentParseException e) {
            // store error result
            submitResult = new ContentResult();
            submitResult.contentId = postId;
            submitResult.contentKind = position;
            submitResult.tagsInfo = "error";
            submitResult.content = content;

            AppUtils.reportError(e);
            saveResult();
        }
    }

    /**
     * Only the ids are reset; entity and submitResult keep their last values until the next parse
     * replaces them.
     */
    public void reset() {
        this.postId = -1L;
        this.timestamp = -1L;
    }
}
