/*
 * Runs the parser's steps by hand through parse, which fills the parser's text, spans,
 * startIndices, endIndices and tags fields and returns the plain text and the span records joined
 * by "<<". The first test checks that stored form for a comment with a mention, a quote, bold text
 * and a link. It then feeds that form through a MatrixCursor to RichContentRenderer and checks the
 * spans drawn. The other tests cover an unclosed list item and the one-character places of an
 * image and a smiley.
 */
package app.richtext.span;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichContentParserTest {
    static final String COMMENT = "<p>Thanks <a data-user-id=\"2\" data-username=\"ben\">@ben</a>!</p>"
            + "<blockquote data-id=\"11\" data-username=\"anna\">The screen is <strong>great</strong>.</blockquote>"
            + "<p>See <a href=\"https://shop.test/?a=1&amp;b=2\">the shop</a> &amp; <em>compare</em> &lt;3<br/>Bye</p>";

    /** The steps of ContentParseTask.parseContent, which store the text and the records. */
    static String[] parse(RichContentParser parser, String content) {
        // parse appends to the parser's own buffers, so each call needs a new parser. A reused one
        // would still hold the earlier text and records.
        parser.text.append(content);
        parser.preprocess(parser.text);
        parser.extractSpans(parser.text, parser.spans, parser.startIndices, parser.endIndices, 3, 1, 7);
        SpanUtils.replaceEntity(parser.text, parser.spans, "&gt;", ">");
        SpanUtils.replaceEntity(parser.text, parser.spans, "&lt;", "<");
        // &amp; is replaced last, so "&amp;lt;" ends as the literal "&lt;" and not as "<". Here
        // "&lt;3" becomes "<3" and the href's "&amp;" becomes "&".
        SpanUtils.replaceEntity(parser.text, parser.spans, "&amp;", "&");
        parser.applySpans(parser.text, parser.spans, parser.startIndices, parser.endIndices);
        int index;
        // Each MARKER is cut out, and the records from its index on are first shifted by minus its
        // length so that they keep covering the same characters.
        while ((index = parser.text.indexOf(SpanUtils.MARKER)) > -1) {
            SpanUtils.shiftSpans(parser.spans, index, -SpanUtils.MARKER.length());
            parser.text.delete(index, index + SpanUtils.MARKER.length());
        }
        for (SpanRange range : parser.spans) {
            range.appendTo(parser.tags);
            parser.tags.append("<<");
        }
        // Drops the "<<" after the last record. With no records, tags is empty and setLength(-2)
        // throws, so parse needs content that yields at least one span.
        parser.tags.setLength(parser.tags.length() - 2);
        return new String[]{parser.text.toString(), parser.tags.toString()};
    }

    @Test
    public void commentMarkupIsStoredAsTextAndRecordsAndRenderedWithItsSpans() {
        Context context = ApplicationProvider.getApplicationContext();
        String[] stored = parse(new RichContentParser(context), COMMENT);
        String text = stored[0];
        assertEquals("Thanks @ben!\nThe screen is great.\nSee the shop & compare <3\nBye", text);
        // A record reads as a letter, then the start and end offsets in the stored text, then any
        // further fields. "great" has five characters, so its bold record is b<<start<<start+5.
        assertTrue(stored[1], stored[1].contains("b<<" + text.indexOf("great") + "<<" + (text.indexOf("great") + 5)));
        // The link's URL follows its offsets percent-encoded. The & was already decoded from &amp;
        // before encoding, which is why it shows as %26.
        assertTrue(stored[1], stored[1].contains("l<<" + text.indexOf("the shop") + "<<" + (text.indexOf("the shop") + 8)
                + "<<https%3A%2F%2Fshop.test%2F%3Fa%3D1%26b%3D2<<"));

        // One row holds the stored form under the two column names given here, so render works
        // only from the text and its records.
        MatrixCursor cursor = new MatrixCursor(new String[]{"rich_content_content", "rich_content_tags_info"});
        cursor.addRow(new Object[]{text, stored[1]});
        cursor.moveToFirst();
        TextView view = new TextView(context);
        assertTrue(RichContentRenderer.render(view, Glide.with(context), new SpannableStringBuilder(), cursor,
                new DefaultSmileyProvider(), null));

        Spanned shown = (Spanned) view.getText();
        String shownText = shown.toString();
        PepperUserMentionSpan mention = shown.getSpans(0, shown.length(), PepperUserMentionSpan.class)[0];
        assertEquals(2L, (long) mention.userId);
        assertEquals("@ben", shownText.substring(shown.getSpanStart(mention), shown.getSpanEnd(mention)));
        PepperQuoteSpan quote = shown.getSpans(0, shown.length(), PepperQuoteSpan.class)[0];
        assertEquals(11L, quote.id);
        // The shown quote covers more than the stored quote text: "anna wrote: " comes before the
        // quoted content.
        assertEquals("anna wrote: The screen is great.", shownText.substring(shown.getSpanStart(quote), shown.getSpanEnd(quote)));
        PepperURLSpan link = shown.getSpans(0, shown.length(), PepperURLSpan.class)[0];
        assertEquals("https://shop.test/?a=1&b=2", link.getURL());
        assertEquals("the shop", shownText.substring(shown.getSpanStart(link), shown.getSpanEnd(link)));
        // Accepts any PepperBoldSpan that covers exactly "great", whatever the number or order of
        // the bold spans.
        boolean boldGreat = false;
        for (PepperBoldSpan bold : shown.getSpans(0, shown.length(), PepperBoldSpan.class)) {
            boldGreat |= "great".equals(shownText.substring(shown.getSpanStart(bold), shown.getSpanEnd(bold)));
        }
        assertTrue(boldGreat);
    }

    /** A list item that HTML lets stand unclosed keeps the text around it whole. */
    @Test
    public void anUnclosedListItemKeepsTheText() {
        String[] stored = parse(new RichContentParser(ApplicationProvider.getApplicationContext()), "Hello <b>you</b><ul><li>One</ul>");
        assertTrue(stored[0], stored[0].startsWith("Hello"));
        assertTrue(stored[0], stored[0].contains("One"));
    }

    @Test
    public void imagesAndSmileysStandOnOneCharacterWithTheirRecord() {
        String html = "<p>Look <img src=\"https://img.test/1.jpg\" data-image-id=\"42\" width=\"800\" height=\"400\""
                + " data-full=\"https://img.test/1-full.jpg\" alt=\"tv\"/> ok <img data-smiley=\"smile\" alt=\":)\"/></p>";
        String[] stored = parse(new SpanProvider(ApplicationProvider.getApplicationContext()), html);
        // An image and a smiley each become one U+FFFC character. "Look " puts the image at 5 to
        // 6, and " ok " puts the smiley at 10 to 11.
        assertEquals("Look \uFFFC ok \uFFFC", stored[0]);
        // Both records have nine fields, with each absent value written as "-". The image keeps
        // its URL, width, height, full URL, id and alt text, and the smiley keeps only its name.
        assertEquals("pi<<5<<6<<https%3A%2F%2Fimg.test%2F1.jpg<<800<<400<<https%3A%2F%2Fimg.test%2F1-full.jpg<<42<<tv"
                + "<<ec<<10<<11<<-<<-<<smile<<-<<-<<-", stored[1]);
    }
}
