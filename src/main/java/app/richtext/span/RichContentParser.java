package app.richtext.span;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Turns the HTML of a comment, update or message into plain text and span records, the form that
 * ContentParseTask stores and RichContentRenderer reads back: each record is a type, a start and
 * an end offset and six parameters ("-" when unused).
 *
 * Tags read: br and p (line breaks), strong/b, em/i, del/s/strike, h1 to h4, span style="color:"
 * ("f"), blockquote with data-id and data-username ("q"), li ("li"; ul and ol are dropped), a href
 * ("l"), a or span with data-user-id and data-username ("um"), hr ("hr"), and img: with
 * data-smiley an emoticon ("ec"), with data-image-id an uploaded image ("pi", or "pg" when
 * data-animated="true"; width, height, data-full and alt are read), else an external image ("ei").
 * Any other tag is dropped and its text kept. Tags become MARKER characters one for one, so every
 * offset stays valid until the caller strips the markers; an image or separator keeps one object
 * character for its span to stand on. Entities are left to the caller.
 */
public class RichContentParser {
    /** Stands where an image or a separator is drawn. */
    public static final char OBJECT = '\uFFFC';

    public final Context context;
    public final StringBuilder text = new StringBuilder();
    public final StringBuilder tags = new StringBuilder();
    public final ArrayList<SpanRange> spans = new ArrayList<>();
    /** The offsets of the text that each block record (quote, list item, headline) covers. */
    public final ArrayList<Integer> startIndices = new ArrayList<>();
    public final ArrayList<Integer> endIndices = new ArrayList<>();

    public static final String[][] BLOCKS = {{"<h1>", "</h1>"}, {"<h2>", "</h2>"}, {"<h3>", "</h3>"},
            {"<h4>", "</h4>"}, {"<li>", "</li>"}, {"<blockquote", "</blockquote>"}, {"<hr", ">"}};

    public RichContentParser(Context context) {
        this.context = context;
    }

    /** Line breaks: br and the end of a paragraph become newlines, a paragraph's start goes. */
    public void preprocess(StringBuilder sb) {
        SpanUtils.replaceAll(sb, "\r\n", "\n");
        SpanUtils.replaceAll(sb, "<br />", "\n");
        SpanUtils.replaceAll(sb, "<br/>", "\n");
        SpanUtils.replaceAll(sb, "<br>", "\n");
        SpanUtils.replaceAll(sb, "<p>", "");
        SpanUtils.replaceAll(sb, "</p>", "\n");
        SpanUtils.removeTrailingSuffix(sb, "\n");
    }

    public void extractSpans(StringBuilder sb, ArrayList<SpanRange> spans, ArrayList<Integer> startIndices,
                             ArrayList<Integer> endIndices, int position, long timestamp, long postId) {
        // blocks stand on lines of their own: the newlines go in before any offset is taken
        for (String[] block : BLOCKS) {
            SpanUtils.ensureNewlineBefore(sb, block[0]);
            SpanUtils.ensureNewlineAfter(sb, block[0], block[1]);
        }
        extractSimple(sb, spans, "<strong>", "</strong>", "b");
        extractSimple(sb, spans, "<b>", "</b>", "b");
        extractSimple(sb, spans, "<em>", "</em>", "i");
        extractSimple(sb, spans, "<i>", "</i>", "i");
        extractSimple(sb, spans, "<del>", "</del>", "s");
        extractSimple(sb, spans, "<s>", "</s>", "s");
        extractSimple(sb, spans, "<strike>", "</strike>", "s");
        for (int level = 1; level <= 4; level++) {
            extractBlocks(sb, spans, startIndices, endIndices, "<h" + level + ">", "</h" + level + ">", "h");
        }
        extractBlocks(sb, spans, startIndices, endIndices, "<li>", "</li>", "li");
        extractBlocks(sb, spans, startIndices, endIndices, "<blockquote", "</blockquote>", "q");
        extractAttributed(sb, spans, "<a ", "</a>");
        extractAttributed(sb, spans, "<span ", "</span>");
        extractObjects(sb, spans);
        // what is left of a tag (ul, ol, u, an unclosed one) goes, its text stays
        int tagStart = 0;
        while ((tagStart = sb.indexOf("<", tagStart)) > -1) {
            if (sb.indexOf(SpanUtils.quotePrefix, tagStart) < 0) {
                break;
            }
            SpanUtils.blankTagAt(sb, tagStart);
        }
    }

    /**
     * Orders the records as they stand in the text and drops those that cover nothing, once the
     * entities have been decoded.
     */
    public void applySpans(StringBuilder sb, ArrayList<SpanRange> spans, ArrayList<Integer> startIndices,
                           ArrayList<Integer> endIndices) {
        for (int i = spans.size() - 1; i >= 0; i--) {
            SpanRange range = spans.get(i);
            if (range.end > sb.length()) {
                range.end = sb.length();
            }
            if (range.start >= range.end) {
                spans.remove(i);
            }
        }
        java.util.Collections.sort(spans, (a, b) -> a.start != b.start ? a.start - b.start : b.end - a.end);
    }

    public void extractSimple(StringBuilder sb, ArrayList<SpanRange> spans, String opener, String closer, String type) {
        SpanRange range;
        while ((range = SpanUtils.extractRange(sb, opener, closer, 0, sb.length(), true)) != null) {
            range.text = type;
            spans.add(range);
        }
    }

    /** Headlines, list items and quotes; a quote reads its id and author from its tag. */
    public void extractBlocks(StringBuilder sb, ArrayList<SpanRange> spans, ArrayList<Integer> startIndices,
                              ArrayList<Integer> endIndices, String opener, String closer, String type) {
        int tagStart;
        while ((tagStart = sb.indexOf(opener)) > -1) {
            String id = attribute(sb, "data-id=\"", tagStart);
            String username = attribute(sb, "data-username=\"", tagStart);
            SpanRange range = SpanUtils.extractRange(sb, opener, closer, tagStart, sb.length(), true);
            if (range == null) {
                // unclosed: its tag goes, its text stays
                SpanUtils.blankTagAt(sb, tagStart);
                continue;
            }
            if (!opener.endsWith(SpanUtils.quotePrefix)) {
                // the rest of the tag, past its attributes
                SpanUtils.blankTagAt(sb, tagStart);
            }
            range.text = type;
            if ("q".equals(type)) {
                range.author = id != null ? id : "-";
                range.user = username != null && !username.isEmpty() ? username : "-";
            }
            startIndices.add(range.start);
            endIndices.add(range.end);
            spans.add(range);
        }
    }

    /** Links, mentions and coloured text. */
    public void extractAttributed(StringBuilder sb, ArrayList<SpanRange> spans, String opener, String closer) {
        int tagStart;
        while ((tagStart = sb.indexOf(opener)) > -1) {
            String userId = attribute(sb, "data-user-id=\"", tagStart);
            String username = attribute(sb, "data-username=\"", tagStart);
            String href = attribute(sb, "href=\"", tagStart);
            String style = attribute(sb, "style=\"", tagStart);
            SpanRange range = SpanUtils.extractRange(sb, opener, closer, tagStart, sb.length(), true);
            SpanUtils.blankTagAt(sb, tagStart);
            if (range == null) {
                continue;
            }
            if (userId != null && isNumber(userId)) {
                range.text = "um";
                range.author = userId;
                range.user = encode(username != null ? username : "");
            } else if (href != null) {
                range.text = "l";
                range.author = encode(SpanUtils.unescapeHtml(href));
            } else if (style != null && style.replace(" ", "").startsWith("color:")) {
                range.text = "f";
                range.author = style.substring(style.indexOf(':') + 1).replace(";", "").trim();
            } else {
                continue;
            }
            spans.add(range);
        }
    }

    /** Images and separators: one object character each, the rest of the tag blanked. */
    public void extractObjects(StringBuilder sb, ArrayList<SpanRange> spans) {
        int tagStart;
        while ((tagStart = indexOfObject(sb)) > -1) {
            boolean image = sb.indexOf("<img", tagStart) == tagStart;
            SpanRange range = new SpanRange();
            range.start = tagStart;
            range.end = tagStart + 1;
            if (!image) {
                range.text = "hr";
            } else {
                String src = attribute(sb, "src=\"", tagStart);
                String smiley = attribute(sb, "data-smiley=\"", tagStart);
                String imageId = attribute(sb, "data-image-id=\"", tagStart);
                src = src != null ? SpanUtils.unescapeHtml(src) : "";
                if (smiley != null) {
                    range.text = "ec";
                    range.time = smiley;
                } else if (imageId != null) {
                    String full = attribute(sb, "data-full=\"", tagStart);
                    String width = attribute(sb, "width=\"", tagStart);
                    String height = attribute(sb, "height=\"", tagStart);
                    String name = attribute(sb, "alt=\"", tagStart);
                    range.text = "true".equals(attribute(sb, "data-animated=\"", tagStart)) ? "pg" : "pi";
                    range.author = encode(src);
                    range.user = width != null && isNumber(width) ? width : "-";
                    range.time = height != null && isNumber(height) ? height : "-";
                    range.id = encode(full != null ? SpanUtils.unescapeHtml(full) : src);
                    range.link = encode(imageId);
                    range.image = name != null && !name.isEmpty() ? encode(name) : "-";
                } else {
                    range.text = "ei";
                    range.author = encode(src);
                }
            }
            SpanUtils.blankTagAt(sb, tagStart);
            sb.setCharAt(tagStart, OBJECT);
            spans.add(range);
        }
    }

    public int indexOfObject(StringBuilder sb) {
        int img = sb.indexOf("<img");
        int hr = sb.indexOf("<hr");
        if (img < 0) return hr;
        if (hr < 0) return img;
        return Math.min(img, hr);
    }

    /** The value of an attribute of the tag at tagStart, or null; the tag is left as it is. */
    public static String attribute(StringBuilder sb, String name, int tagStart) {
        return SpanUtils.extractAttributeValue(sb, " " + name, tagStart, true, false);
    }

    public static boolean isNumber(String value) {
        if (value.isEmpty()) return false;
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) return false;
        }
        return true;
    }

    /** Parameters travel URL-encoded, so none holds the "<<" that parts the records. */
    public static String encode(String value) {
        try {
            return value.isEmpty() ? "-" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
