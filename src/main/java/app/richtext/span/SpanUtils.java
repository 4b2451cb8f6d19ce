/*
 * Static helpers that turn tagged markup text into Android spans and edit spanned text afterwards.
 * StringBuilder helpers find opening and closing tags, add newlines around them, and overwrite tag
 * characters with zero-width spaces so that offsets stay fixed. When a replacement does change the
 * length, they shift SpanRange objects or parallel index arrays to match. Spannable helpers attach
 * drawable, smiley and quote spans, drop replaced or empty spans, and test spans for overlap or
 * containment. Image helpers start one Glide load per RemoteImage span, sharing a RequestOptions
 * kept in a static field, and size drawables to a box.
 */
package app.richtext.span;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.di.providers.AppUtils;
import app.text.image.ContextImageSpan;
import app.text.image.LocatedText;
import app.text.image.RemoteImage;
import app.text.image.RichImageSpan;
import app.text.image.SizedImageSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.belnerex.pelando.R;

import java.util.ArrayList;

/**
 * Holds only static members.
 */
public abstract class SpanUtils {

    public static final String mentionPrefix = String.valueOf('@');
    /**
     * quotePrefix '>' is also the character that extractAttributeValue and blankTagAt look for as
     * the end of a tag.
     */
    public static final String quotePrefix = String.valueOf('>');

    public static final String newline = String.valueOf('\n');
    public static final String space = String.valueOf(' ');
    /**
     * Blanking helpers write this in place of each hidden character, so the text length and every
     * offset stay the same.
     */
    public static final String zeroWidthSpace = String.valueOf('\u200B');
    /** What the parser leaves where a tag stood; stripped once the spans are set. */
    public static final String MARKER = zeroWidthSpace;
    /** Stands for a character that is to be removed from the text; no text holds it. */
    public static final String removalMarker = String.valueOf('\uFFFF');

    /**
     * Replaces the text of each span (its range at offset + i in the position arrays) with
     * removal markers, one a character, so that removing the markers one by one and shifting the
     * later positions back removes the spans' text.
     */
    public static void markSpansForRemoval(final StringBuilder sb, final Object[] spans, final int[] starts,
                                           final int[] ends, final int offset) {
        for (int i = 0; i < spans.length; i++) {
            // Clamping the end to the builder's length keeps setCharAt in range; a start at or
            // past the clamped end marks nothing.
            final int end = Math.min(ends[offset + i], sb.length());
            for (int j = starts[offset + i]; j < end; j++) {
                sb.setCharAt(j, removalMarker.charAt(0));
            }
        }
    }

    /**
     * Replaces each entity by its character and moves the spans behind it back, e.g. "a&gt;b"
     * gives "a>b". The search goes on after the inserted text, so "&amp;gt;" gives "&gt;".
     */
    public static void replaceEntity(final StringBuilder sb, final ArrayList<SpanRange> spans,
                                     final String entity, final String replacement) {
        int index = 0;
        while ((index = sb.indexOf(entity, index)) > -1) {
            sb.replace(index, index + entity.length(), replacement);
            // Offsets greater than index move by the length change. For "&gt;" to ">" that change
            // is -3, so a span starting at index+4 now starts at index+1.
            shiftRanges(spans, index, replacement.length() - entity.length());
            index += replacement.length();
        }
    }

    /** Moves the offsets after index by delta, before the text at index is removed or added. */
    public static void shiftSpans(final ArrayList<SpanRange> spans, final int index, final int delta) {
        shiftRanges(spans, index, delta);
    }

    /**
     * Returns the index of the first '\n' at or after start, or the text length when there is
     * none. For "ab\ncd", start 0 gives 2 and start 3 gives 5; a start past the end also gives the
     * length.
     */
    public static int indexOfLineEnd(final String text, final int start) {
        int end = start;
        for (int length = text.length(); end < length; end++) {
            final char c = end < length ? text.charAt(end) : 0;
            if (c == '\n') break;
        }
        return end >= text.length() ? text.length() : end;
    }

    /**
     * Scans back from start-1 for '\n' and returns the index just after it, or 0 when there is
     * none. For "ab\ncd", start 4 gives 3 and start 2 gives 0; positions past the text read as 0
     * and are passed over.
     */
    public static int lineStartBefore(final String text, final int start) {
        int lineStart = start - 1;
        for (; lineStart >= 0; lineStart--) {
            final char ch = lineStart < text.length() ? text.charAt(lineStart) : 0;
            if (ch == '\n') break;
        }
        return lineStart < 0 ? 0 : lineStart + 1;
    }

    /**
     * Loads the span's location as a bitmap with the shared options and hands the result to the
     * target the span builds for this text view.
     */
    public static void loadImageSpan(final TextView textView,
                                     final com.bumptech.glide.RequestManager requestManager,
                                     final RemoteImage imageSpan) {
        // shared base options, created on first use
        if (baseImageOptions == null) {
            baseImageOptions = new com.bumptech.glide.request.RequestOptions().dontAnimate().fitCenter()
                    .placeholder(R.drawable.ic_placeholder_image_no_shelter_48dp)
                    .error(R.drawable.ic_placeholder_image_no_shelter_48dp);
        }
        requestManager
                .asBitmap()
                .load(imageSpan.getLocation())
                .apply(baseImageOptions)
                .into(imageSpan.loadInto(textView));
    }

    /**
     * Set by loadImageSpan on first use and reused by every later call; a value assigned here
     * beforehand is used in place of the defaults.
     */
    public static com.bumptech.glide.request.RequestOptions baseImageOptions;

    public static void loadAllImageSpans(final TextView textView,
                                         final com.bumptech.glide.RequestManager requestManager) {
        // Getting the spannable text may swap a plain text for a spannable copy, so the
        // RemoteImage spans found here are the ones the view shows.
        final Spannable sp = getSpannableText(textView);
        final RemoteImage[] imageSpans = sp.getSpans(0, sp.length(), RemoteImage.class);
        if (imageSpans.length > 0) {
            for (final RemoteImage imageSpan : imageSpans) {
                loadImageSpan(textView, requestManager, imageSpan);
            }
        }
    }

    /**
     * Inserts '\n' right after each closing tag that follows an opener, unless a newline is
     * already there or the closer ends the text. For example "[q]a[/q]b" becomes "[q]a[/q]\nb".
     * The walk stops at the first opener that has no closer after it.
     */
    public static void ensureNewlineAfter(final StringBuilder sb,
                                          final String tagOpen,
                                          final String tagClose) {
        int searchIndex = -1;
        int tagStartIndex;
        int tagCloseIndex;
        int partCloseIndex;
        // searchIndex starts at -1, which StringBuilder.indexOf treats as 0.
        while ((tagStartIndex = sb.indexOf(tagOpen, searchIndex)) > -1) {
            searchIndex = tagStartIndex + tagOpen.length();
            tagCloseIndex = sb.indexOf(tagClose, searchIndex);
            if (tagCloseIndex < 0) break;
            partCloseIndex = tagCloseIndex + tagClose.length();
            if ((partCloseIndex < sb.length()) && (sb.charAt(partCloseIndex) != '\n')) {
                sb.insert(partCloseIndex, newline);
            }
        }
    }

    /**
     * Inserts '\n' before each occurrence of tag unless it is at position 0 or already follows a
     * newline.
     */
    public static void ensureNewlineBefore(final StringBuilder sb,
                                           final String tag) {
        int searchIndex = -1;
        int tagStartIndex;
        while ((tagStartIndex = sb.indexOf(tag, searchIndex)) > -1) {
            if (tagStartIndex > 0) {
                if (sb.charAt(tagStartIndex - 1) != '\n') {
                    sb.insert(tagStartIndex, newline);
                }
            }
            // The next search starts right at the tag's end when a newline was inserted, and one
            // character past it when none was.
            searchIndex = tagStartIndex + newline.length() + tag.length();
        }
    }

    /**
     * Deletes the suffix from the end as long as the text ends with it, so "ab</p></p>" becomes
     * "ab". The loop stops as soon as the last occurrence is not at the very end.
     */
    public static void removeTrailingSuffix(final StringBuilder sb, final String suffix) {
        final int suffixLength = suffix.length();
        if (sb.length() >= suffixLength) {
            int tagIndex;
            while ((tagIndex = sb.lastIndexOf(suffix)) > -1) {
                final String part = sb.substring(tagIndex);
                if (part.equals(suffix)) {
                    sb.delete(sb.length() - suffixLength, sb.length());
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The search resumes where the deleted text was, so a match that only forms across the join
     * and begins earlier is kept. Removing "ab" from "aabb" leaves "ab".
     */
    public static void removeAllOccurrences(final StringBuilder sb, final String tag) {
        final int tagLength = tag.length();
        if (sb.length() >= tagLength) {
            int tagIndex = -1;
            while ((tagIndex = sb.indexOf(tag, tagIndex)) != -1) {
                sb.delete(tagIndex, tagIndex + tag.length());
            }
        }
    }

    /**
     * Resuming after the inserted text keeps a newTag that contains oldTag from being replaced
     * again. Replacing "a" with "aa" in "aa" gives "aaaa".
     */
    public static void replaceAll(final StringBuilder sb,
                                  final String oldTag, final String newTag) {
        final int oldTagLength = oldTag.length();
        int searchIndex = 0;
        int tagIndex;
        while ((tagIndex = sb.indexOf(oldTag, searchIndex)) > -1) {
            sb.replace(tagIndex, tagIndex + oldTagLength, newTag);
            searchIndex = tagIndex + newTag.length();
        }
    }

    /**
     * Each search restarts from the beginning, so matches created by a replacement are replaced
     * too. Replacing "ab" with "b" in "aab" gives "b".
     */
    public static void replaceAllRepeatedly(final StringBuilder sb,
                                            final String oldTag, final String newTag) {
        final int oldTagLength = oldTag.length();
        int searchIndex = -1;
        while ((searchIndex = sb.indexOf(oldTag)) > -1) {
            sb.replace(searchIndex, searchIndex + oldTagLength, newTag);
        }
    }

    /**
     * Works like replaceAll, but when both arrays are given it moves every start and end greater
     * than the match position by the length change. For "&lt;" to "<", an end at match+4 becomes
     * match+1.
     */
    public static void replaceWithIndexShift(final StringBuilder sb,
                                             final int[] startIndices, final int[] endIndices,
                                             final String oldTag, final String newTag) {
        int searchIndex = -1;
        int tagIndex;
        while ((tagIndex = sb.indexOf(oldTag, searchIndex)) > -1) {
            sb.replace(tagIndex, tagIndex + oldTag.length(), newTag);
            if ((startIndices != null) && (endIndices != null)) {
                final int shiftOffset = newTag.length() - oldTag.length();
                shiftIndices(startIndices, endIndices, tagIndex, shiftOffset, 0, startIndices.length);
            }
            searchIndex = tagIndex + newTag.length();
        }
    }

    /**
     * Same walk as replaceWithIndexShift, applied to SpanRange offsets through shiftRanges; the
     * list itself is iterated, so it must not be null.
     */
    public static void replaceWithRangeShift(final StringBuilder sb,
                                             final ArrayList<SpanRange> spanRanges,
                                             final String oldTag, final String newTag) {
        int searchIndex = -1;
        int tagIndex;
        while ((tagIndex = sb.indexOf(oldTag, searchIndex)) > -1) {
            sb.replace(tagIndex, tagIndex + oldTag.length(), newTag);
            final int shiftOffset = newTag.length() - oldTag.length();
            shiftRanges(spanRanges, tagIndex, shiftOffset);
            searchIndex = tagIndex + newTag.length();
        }
    }

    /**
     * Overwrites each span's characters (at startIndex + i in the index arrays) with zero-width
     * spaces, so the length and all other offsets are unchanged. A '\n' directly after a range is
     * blanked too, so the hidden block leaves no line break behind.
     */
    public static void blankOutRanges(final StringBuilder sb,
                                      final Object[] spans,
                                      final int[] startIndices, final int[] endIndices,
                                      final int startIndex) {
        for (int i = 0; i < spans.length; i++) {
            final int j = startIndex + i;
            final int endIndex = endIndices[j];
            for (int k = startIndices[j]; k < endIndex; k++) {
                sb.replace(k, k + 1, zeroWidthSpace);
            }
            if (endIndex < sb.length() && (sb.charAt(endIndex) == '\n')) {
                sb.replace(endIndex, endIndex + newline.length(), zeroWidthSpace);
            }
        }
    }

    /**
     * Removes every ImageSpan and LocatedText touching start..end before attaching the new
     * RichImageSpan, so the range shows a single image. A negative start or end leaves the text
     * unchanged.
     */
    public static void setDrawableSpan(final Spannable sp, final Drawable drawable,
                                       final int start, final int end) {
        final RichImageSpan drawableSpan = new RichImageSpan(drawable, 1);
        if ((start >= 0) && (end >= 0)) {
            final ImageSpan[] currentSpans = sp.getSpans(start, end, ImageSpan.class);
            for (final ImageSpan span : currentSpans) {
                sp.removeSpan(span);
            }
            final LocatedText[] currentRemoteSpans = sp.getSpans(start, end, LocatedText.class);
            for (final LocatedText span : currentRemoteSpans) {
                sp.removeSpan(span);
            }
            sp.setSpan(drawableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Copies the image span's current range onto locatedText, so imageSpan must still be attached
     * to sp for its positions to be valid.
     */
    public static void reattachSpan(final Spannable sp,
                                    final LocatedText locatedText,
                                    final RemoteImage imageSpan) {
        sp.setSpan(locatedText,
                sp.getSpanStart(imageSpan),
                sp.getSpanEnd(imageSpan),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void insertSmiley(final Context context, final Editable editable,
                                    final SmileyResolver smileyResolver,
                                    final SpannableStringBuilder sb,
                                    final String name,
                                    int start, int end,
                                    final Paint.FontMetricsInt fontMetricsInt) {
        // Within a non-empty range, every ContextImageSpan found is removed before the new smiley
        // is added, so a replaced smiley leaves no stale image behind.
        if (start < end) {
            final ContextImageSpan[] spans = editable.getSpans(start, end, ContextImageSpan.class);
            if ((spans != null) && (spans.length > 0)) {
                // the replaced range ends where the last existing smiley ends
                end = 0;
                int index = 0;
                for (int length = spans.length; index < length; index++) {
                    final ContextImageSpan span = spans[index];
                    final int spanEnd = editable.getSpanEnd(span);
                    if (spanEnd > end) end = spanEnd;
                    editable.removeSpan(span);
                }
            }
        }
        final String positionPrefix;
        // A space is added before the name unless the character before start is already a space,
        // and after it unless the character at end is one. Inserting into "ab" at 1..1 gives "a
        // NAME b", while "a b" at 1..1 gives "aNAME b" with only a trailing space.
        if ((start == 0) || (editable.charAt(start - space.length()) != ' ')) {
            positionPrefix = space;
        } else {
            positionPrefix = "";
        }
        final String positionSuffix;
        if ((end == editable.length()) || (editable.charAt(end) != ' ')) {
            positionSuffix = space;
        } else {
            positionSuffix = "";
        }
        final ContextImageSpan span;
        // The resolver's resource id is used when it is non-zero; a zero id falls back to a
        // drawable from the resolver. Both lookups use the same suffix.
        final int smileyId = smileyResolver.getResourceId(context, name, "__smiley_18dp");
        if (smileyId == 0) {
            final Drawable drawable = smileyResolver.getDrawable(context, name, "__smiley_18dp");
            span = new ContextImageSpan(drawable, fontMetricsInt);
        } else {
            span = new ContextImageSpan(context, smileyId, fontMetricsInt);
        }
        // sb is a scratch builder owned by the caller, and its old contents are discarded here.
        // The span covers only the name, not the padding spaces around it.
        sb.clear();
        sb.append(positionPrefix)
                .append(name)
                .append(positionSuffix)
                .setSpan(span,
                        positionPrefix.length(),
                        positionPrefix.length() + name.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Editable.replace copies both sb's text and its span into the editable.
        editable.replace(start, end, sb);
    }

    /**
     * Shifts entries startIndex to startIndex+count-1 that are greater than afterIndex by delta,
     * and returns the index just past the last one handled. With afterIndex 5 and delta -3, a
     * start of 5 stays and an end of 9 becomes 6.
     */
    public static int shiftIndices(final int[] startIndices, final int[] endIndices,
                                   final int afterIndex, final int delta,
                                   int startIndex, final int count) {
        int i = startIndex;
        for (; i < startIndex + count; i++) {
            if (afterIndex < startIndices[i]) {
                startIndices[i] += delta;
            }
            if (afterIndex < endIndices[i]) {
                endIndices[i] += delta;
            }
        }
        return i;
    }

    /**
     * Appends a space only when the text holds exactly one SizedImageSpan and AppUtils.isBlank
     * reports the text after it as blank.
     */
    public static void ensureTrailingSpace(final Editable text) {
        final SizedImageSpan[] sizedImageSpans =
                text.getSpans(0, text.length(), SizedImageSpan.class);
        if ((sizedImageSpans != null) && (sizedImageSpans.length == 1)) {
            final int afterIndex = text.getSpanEnd(sizedImageSpans[0]);
            final CharSequence afterSpan = text.subSequence(afterIndex, text.length());
            if (AppUtils.isBlank(afterSpan)) {
                text.append(' ');
            }
        }
    }

    /**
     * The strict greater-than leaves an offset equal to afterIndex in place, so a range ending
     * exactly at an insertion point does not grow. With afterIndex 3 and delta 2, the range 3..7
     * becomes 3..9.
     */
    public static void shiftRanges(final ArrayList<SpanRange> ranges, final int afterIndex, final int delta) {
        for (final SpanRange range : ranges) {
            if (range.start > afterIndex) {
                range.start += delta;
            }
            if (range.end > afterIndex) {
                range.end += delta;
            }
        }
    }

    /**
     * Blanks from the given index through the next '>' inclusive, keeping the length. When no '>'
     * follows, indexOf gives -1, the end becomes 0, and a non-negative index blanks nothing.
     */
    public static void blankTagAt(final StringBuilder sb, int tagOpenEndIndex) {
        final int tagEndIndex =
                sb.indexOf(SpanUtils.quotePrefix, tagOpenEndIndex) + SpanUtils.quotePrefix.length();
        while (tagOpenEndIndex < tagEndIndex) {
            sb.replace(tagOpenEndIndex, tagOpenEndIndex + 1, zeroWidthSpace);
            tagOpenEndIndex++;
        }
    }

    /**
     * Removes spans of the class in start..end whose start equals their end, such as spans left
     * behind after all their text was deleted.
     */
    public static void removeEmptySpans(final Spannable editable, final int start, final int end,
                                 final Class<?> spanClass) {
        final Object[] spans = editable.getSpans(start, end, spanClass);
        if (spans.length > 0) {
            for (final Object span : spans) {
                final int spanStart = editable.getSpanStart(span);
                final int spanEnd = editable.getSpanEnd(span);
                if (spanEnd - spanStart == 0) {
                    editable.removeSpan(span);
                }
            }
        }
    }

    /**
     * "&amp;" is decoded last so "&amp;lt;" becomes "&lt;" and not "<".
     */
    public static String unescapeHtml(final String escapedHtml) {
        final String html = escapedHtml.replace("&gt;", ">");
        return html.replace("&lt;", "<").replace("&amp;", "&");
    }

    /**
     * '&' is escaped first so that the '&' inside the later "&lt;" and "&gt;" is not escaped
     * again. For example "<a&b>" gives "&lt;a&amp;b&gt;".
     */
    public static String escapeHtml(final String unescapedHtml) {
        final String escaped = unescapedHtml.replace("&", "&amp;");
        return escaped.replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Returns the text between startTag and the next '"' when startTag occurs before the tag's
     * first '>', and null otherwise. For `<img src="x">` at tagStart 0 with startTag `src="`, the
     * value is "x" (indices 10..11). With shouldModify set, it blanks 0..12 when tagOpenOnly is
     * set, or 0..11 otherwise. When the attribute is missing and tagOpenOnly is false, it blanks
     * nothing.
     */
    public static String extractAttributeValue(final StringBuilder sb,
                        String startTag, final int tagStart, final boolean tagOpenOnly, final boolean shouldModify) {
        final int tagEnd = sb.indexOf(quotePrefix, tagStart);
        String value = null;
        int attributeStart, attributeEnd = -1;
        if (tagEnd > -1 && (attributeStart = sb.indexOf(startTag, tagStart)) > -1
                && attributeStart < tagEnd) {
            final int valueStart = attributeStart + startTag.length();
            attributeEnd = sb.indexOf("\"", valueStart);
            if (attributeEnd > -1) {
                value = sb.substring(valueStart, attributeEnd);
            }
        }
        if (shouldModify && tagEnd > -1) {
            final int end = tagOpenOnly ? tagEnd + quotePrefix.length() : attributeEnd + 1;
            int blankIndex = tagStart;
            while (blankIndex < end) {
                sb.replace(blankIndex, blankIndex + 1, zeroWidthSpace);
                blankIndex++;
            }
        }
        return value;
    }

    public static int findMentionStart(final CharSequence text, int start) {
        for (start -= 1; start >= 0; start--) {
            final char ch = start < text.length() ? text.charAt(start) : 0;
            if ((ch == ' ') || (ch == '\n')) {
                return -1;
            } else if (ch == '@') {
                return (start == 0)
                        || ((text.charAt(start - 1) == ' ') || (text.charAt(start - 1) == '\n')) ?
                        start : -1;
            }
        }
        return -1;
    }

    /**
     * Searches the whole text and blanks both the opener and the closer.
     */
    public static SpanRange findRange(final StringBuilder sb, final String opener, final String closer) {
        return extractRange(sb, opener, closer, 0, sb.length(), true);
    }

    /**
     * Finds the first opener at or after lower and its matching closer, skipping one closer for
     * each nested opener met before the current closer. It blanks the opener and, when shouldHide
     * is set, the closer, then returns the range from the opener's start to the closer's end. It
     * returns null when there is no opener, when the first closer is missing or at or beyond
     * upper, or when a nested opener has no closer.
     */
    public static SpanRange extractRange(final StringBuilder sb,
                                         final String opener, final String closer,
                                         int lower, final int upper, final boolean shouldHide) {
        int openerOffset = -1, closeTagOffset = 0;
        if ((openerOffset = sb.indexOf(opener, lower)) > -1) {
            closeTagOffset = sb.indexOf(closer, openerOffset);
            if ((closeTagOffset <= -1) || (closeTagOffset >= upper)) {
                return null;
            }
            // For "[b]x[b]y[/b]z[/b]", the opener at 0 first pairs with the closer at 8. The
            // opener at 4 lies before that closer, so the closer moves to 13, and the range is
            // 0..17.
            int nestedOffset = openerOffset;
            do {
                nestedOffset = sb.indexOf(opener, nestedOffset + 1);
                if ((nestedOffset > -1) && (nestedOffset < closeTagOffset)) {
                    closeTagOffset = sb.indexOf(closer, closeTagOffset + 1);
                } else {
                    break;
                }
            }
            while ((nestedOffset > -1) && (nestedOffset < closeTagOffset));
        }
        // closeTagOffset is still 0 when no opener was found, which leads to the null result.
        if (closeTagOffset > 0) {
            if (shouldHide) {
                for (int i = closeTagOffset, n = closeTagOffset + closer.length(); i < n; i++) {
                    sb.replace(i, i + 1, zeroWidthSpace);
                }
            }
            // Blanking rather than deleting keeps every offset, so range.end still points just
            // past the closer.
            for (int i = openerOffset, n = openerOffset + opener.length(); i < n; i++) {
                sb.replace(i, i + 1, zeroWidthSpace);
            }
            final SpanRange range = new SpanRange();
            range.start = openerOffset;
            range.end = closeTagOffset + closer.length();
            return range;
        }
        return null;
    }

    public static void decorateQuoteSpans(final Context context, final Editable editable) {
        for (final PepperQuoteSpan span : editable.getSpans(0, editable.length(), PepperQuoteSpan.class)) {
            final String nick = span.username;
            final String prefix;
            // A username equal to the "-" placeholder gets the no-username label; any other name
            // is followed by the colon string.
            if ("-".equals(nick)) {
                prefix = context.getString(R.string.content_quote_no_username);
            } else {
                prefix = new StringBuilder().append(nick)
                        .append(context.getString(R.string.content_quote_colon)).toString();
            }
            final int start = editable.getSpanStart(span);
            // After the insert, the span's start may or may not include the prefix depending on
            // its flags, and its end has moved by the prefix length. Re-setting the span at
            // start..end makes it cover the prefix plus the quoted text.
            editable.insert(start, prefix);
            final int end = editable.getSpanEnd(span);
            editable.removeSpan(span);
            editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bold covers only the inserted prefix, while the quote color spans the whole
            // start..end.
            editable.setSpan(new PepperBoldSpan(),
                    start, start + prefix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, R.color.content_quote_text)),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static String[] splitLines(final String text, int start, int end) {
        // The -1 limit keeps trailing empty strings, so "a\n" gives ["a", ""] rather than ["a"].
        return text.substring(start, end).split(newline, -1);
    }

    public static Spannable getSpannableText(final TextView textView) {
        // In the layout preview (isInEditMode) this returns the editable text. Otherwise it
        // returns the shown text if it is already Spannable, or replaces it with a spannable copy
        // so that spans set on the result appear in the view.
        if (textView.isInEditMode()) {

            return textView.getEditableText();

        } else {

            final CharSequence text = textView.getText();
            if (text instanceof Spannable) {

                return (Spannable) text;

            } else {

                textView.setText(new SpannableStringBuilder(text),
                        TextView.BufferType.SPANNABLE);
                return (Spannable) textView.getText();

            }

        }
    }

    /**
     * Centres a drawable in a width-by-height box. When the intrinsic size is smaller, an
     * InsetDrawable pads each side by half the difference: a 20x10 drawable in a 40x40 box gets
     * insets of 10 and 15 and bounds of 40x40. With scale set and an oversized source, it keeps
     * the given box, drops the padding and applies a CLEAR color filter. In every other case the
     * bounds use the intrinsic size.
     */
    public static Drawable fitDrawable(final Drawable drawable,
                                       int width, int height, final boolean scale) {
        // mutate() keeps the filter and bounds set here from reaching other drawables that share
        // the same constant state.
        drawable.mutate();
        final int iWidth = drawable.getIntrinsicWidth();
        final int iHeight = drawable.getIntrinsicHeight();
        int deltaWidth = (iWidth < width) ? (width - iWidth) / 2 : 0;
        int deltaHeight = (iHeight < height) ? (height - iHeight) / 2 : 0;
        if (scale && ((iWidth > width) || (iHeight > height))) {
            deltaWidth = deltaHeight = 0;
            drawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            height = iHeight;
            width = iWidth;
        }

        if ((deltaWidth > 0) || (deltaHeight > 0)) {
            final Drawable insetDrawable =
                    new InsetDrawable(drawable, deltaWidth, deltaHeight, deltaWidth, deltaHeight);
            insetDrawable.setBounds(0, 0, width + 2 * deltaWidth, height + 2 * deltaHeight);
            return insetDrawable;
        }

        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Returns true when any span of the class returned for start..end meets the range. The flags
     * decide whether merely touching counts, at the start (span end == start) or at the end (span
     * start == end). A span 0..5 and the range 5..8 overlap only when zeroAllowedAtStart is set.
     */
    public static boolean hasSpanOverlap(final Spanned spannable,
                                         final Class<?> spanClass,
                                         final int start, final int end,
                                         final boolean zeroAllowedAtStart, final boolean zeroAllowedAtEnd) {
        final Object[] spans = spannable.getSpans(start, end, spanClass);
        boolean hasOverlap = false;
        for (final Object span : spans) {
            final boolean startOverlaps = zeroAllowedAtStart ?
                    start <= spannable.getSpanEnd(span) :
                    start < spannable.getSpanEnd(span);
            final boolean endOverlaps = zeroAllowedAtEnd ?
                    end >= spannable.getSpanStart(span) :
                    end > spannable.getSpanStart(span);
            hasOverlap = startOverlaps & endOverlaps;
            if (hasOverlap) break;
        }
        return hasOverlap;
    }

    /**
     * True at a '\n', at or past the text end, and also at a NUL character, since reads out of
     * range return 0.
     */
    public static boolean isLineEnd(final String text, final int index) {
        final char ch = index < text.length() ? text.charAt(index) : 0;
        return (ch == '\n') || (ch == 0);
    }

    /**
     * True when some span of the class encloses start..end, with incStart and incEnd deciding
     * whether a shared start or end still counts. A span 2..6 contains 2..4 only when incStart is
     * set.
     */
    public static boolean hasSpanContaining(final Spanned spannable,
                                            final Class<?> spanClass,
                                            final int start, final int end,
                                            final boolean incStart, final boolean incEnd) {
        final Object[] spans = spannable.getSpans(start, end, spanClass);
        boolean contained = false;
        for (final Object span : spans) {
            final boolean startHass =
                    incStart ? (start >= spannable.getSpanStart(span)) : (start > spannable.getSpanStart(span));
            final boolean endHas =
                    incEnd ? (end <= spannable.getSpanEnd(span)) : (end < spannable.getSpanEnd(span));
            contained = startHass & endHas;
            if (contained) break;
        }
        return contained;
    }

    /**
     * Returns a display width for a width-by-height image. An image larger than the clamp box is
     * fitted inside it. One smaller than the constrained box on both sides is scaled up until a
     * side reaches it. Any other image keeps its width.
     */
    public static int computeFitSize(final int width, final int height,
                                     int constrainedWidth, int constrainedHeight,
                                     final int clampedWidth, final int clampedHeight) {
        if ((width > clampedWidth) || (height > clampedHeight)) {
            final float widthRatio = (float) width / (float) height;
            final float maxWidthRatio = (float) clampedWidth / (float) clampedHeight;
            if (widthRatio == maxWidthRatio) {
                return clampedWidth;
            }
            // An image at least as wide, relative to its height, as the clamp box is limited by
            // width, so the clamped width is returned: 800x400 in a 200x200 clamp gives 200.
            if (widthRatio > maxWidthRatio) {
                return clampedWidth;
            }
            // A taller image is limited by height instead: 400x800 in a 200x200 clamp gives
            // 400*200/800 = 100, never less than 1.
            constrainedHeight = clampedHeight;
            constrainedWidth = (int) ((float) width * (float) constrainedHeight / (float) height);
            if (constrainedWidth < 1) constrainedWidth = 1;
            return constrainedWidth;
        }
        if ((width < constrainedWidth) && (height < constrainedHeight)) {
            final float widthRatio = (float) width / (float) height;
            final float maxWidthRatio = (float) constrainedWidth / (float) constrainedHeight;
            if (widthRatio == maxWidthRatio) {
                return constrainedWidth;
            }
            if (widthRatio > maxWidthRatio) {
                return constrainedWidth;
            }
            // A small tall image is scaled to the constrained height: 30x60 in a 120x120 box gives
            // 30*120/60 = 60.
            constrainedWidth = (int) ((float) width * (float) constrainedHeight / (float) height);
            if (constrainedWidth < 1) constrainedWidth = 1;
            return constrainedWidth;
        }
        return width;
    }

    /**
     * For example, 4 and 4 give 4, and 4 and 5 give -1.
     */
    public static int commonValueOrMinusOne(final int val1, final int val2) {
        if (val1 == val2) return val1;
        else return -1;
    }

}
