package com.pelnono.apps.android.api.content;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * One rich content (a comment, an update, a thread's description) as the editor and the posting
 * tasks hand it on: its text, its spans kind by kind, and the offsets of every span in one pair of
 * arrays, in the order quotes, urls, bullets, separators, mentions, images, external images, bold,
 * italic, strikethrough, headlines, icons, then the values (smileys). getContent gives the HTML
 * that the server takes; fromCursor reads a stored row (text and "<<" records) back.
 */
public class RichContentHolder extends RichContentParcelable {
    public final String text;
    public final PepperSeparatorSpan[] separatorSpans;
    public final PepperQuoteSpan[] quoteSpans;
    public final Parcelable[] iconSpans;
    public final PepperBulletSpan[] bulletSpans;
    public final PepperUserMentionSpan[] userMentionSpans;
    public final PepperURLSpan[] urlSpans;
    public final PepperImageLocationSpan[] imageLocationSpans;
    public final ExternalUrlImageLocationSpan[] externalImageSpans;
    public final PepperBoldSpan[] boldSpans;
    public final PepperItalicSpan[] italicSpans;
    public final PepperStrikethroughSpan[] strikethroughSpans;
    public final PepperHeadlineSpan[] headlineSpans;
    public final int[] valueSpans;
    public final int[] spanStarts;
    public final int[] spanEnds;
    /** The usernames that the content mentions, as the posting requests send them. */
    public final ArrayList<String> mentions = new ArrayList<>();
    /** The editor's fitted image placeholder, shared by the external images of this content. */
    public Drawable placeholderDrawable;

    public RichContentHolder(RichContentKey key, String text, PepperSeparatorSpan[] separatorSpans,
                             PepperQuoteSpan[] quoteSpans, Parcelable[] iconSpans, PepperBulletSpan[] bulletSpans,
                             PepperUserMentionSpan[] userMentionSpans, PepperURLSpan[] urlSpans,
                             PepperImageLocationSpan[] imageLocationSpans, ExternalUrlImageLocationSpan[] externalImageSpans,
                             PepperBoldSpan[] boldSpans, PepperItalicSpan[] italicSpans,
                             PepperStrikethroughSpan[] strikethroughSpans, PepperHeadlineSpan[] headlineSpans,
                             int[] valueSpans, int[] spanStarts, int[] spanEnds) {
        super(key);
        this.text = text;
        this.separatorSpans = separatorSpans;
        this.quoteSpans = quoteSpans;
        this.iconSpans = iconSpans;
        this.bulletSpans = bulletSpans;
        this.userMentionSpans = userMentionSpans;
        this.urlSpans = urlSpans;
        this.imageLocationSpans = imageLocationSpans;
        this.externalImageSpans = externalImageSpans;
        this.boldSpans = boldSpans;
        this.italicSpans = italicSpans;
        this.strikethroughSpans = strikethroughSpans;
        this.headlineSpans = headlineSpans;
        this.valueSpans = valueSpans != null ? valueSpans : new int[0];
        this.spanStarts = spanStarts;
        this.spanEnds = spanEnds;
        if (userMentionSpans != null) {
            for (PepperUserMentionSpan span : userMentionSpans) {
                mentions.add(span.username);
            }
        }
    }

    /** The spans of the editor's text, kind by kind, in the order of the offset arrays. */
    public static RichContentHolder create(RichContentKey key, Spanned content) {
        Object[][] kinds = new Object[11][];
        Class<?>[] types = {PepperQuoteSpan.class, PepperURLSpan.class, PepperBulletSpan.class,
                PepperSeparatorSpan.class, PepperUserMentionSpan.class, PepperImageLocationSpan.class,
                ExternalUrlImageLocationSpan.class, PepperBoldSpan.class, PepperItalicSpan.class,
                PepperStrikethroughSpan.class, PepperHeadlineSpan.class};
        int count = 0;
        for (int k = 0; k < types.length; k++) {
            kinds[k] = content.getSpans(0, content.length(), types[k]);
            count += kinds[k].length;
        }
        int[] starts = new int[count];
        int[] ends = new int[count];
        int i = 0;
        for (Object[] spans : kinds) {
            for (Object span : spans) {
                starts[i] = content.getSpanStart(span);
                ends[i++] = content.getSpanEnd(span);
            }
        }
        return new RichContentHolder(key != null ? key : new RichContentKey(), content.toString(),
                (PepperSeparatorSpan[]) kinds[3], (PepperQuoteSpan[]) kinds[0], null, (PepperBulletSpan[]) kinds[2],
                (PepperUserMentionSpan[]) kinds[4], (PepperURLSpan[]) kinds[1], (PepperImageLocationSpan[]) kinds[5],
                (ExternalUrlImageLocationSpan[]) kinds[6], (PepperBoldSpan[]) kinds[7], (PepperItalicSpan[]) kinds[8],
                (PepperStrikethroughSpan[]) kinds[9], (PepperHeadlineSpan[]) kinds[10], null, starts, ends);
    }

    public static RichContentHolder fromText(RichContentKey key, Editable text) {
        return create(key, text);
    }

    /**
     * The row's stored text and its "<<" records (type, start, end and six parameters), as
     * ContentParseTask writes them; the colours and sizes of the spans are the editor's to set.
     */
    public static RichContentHolder fromCursor(Context context, Cursor cursor) {
        RichContentEntity entity = new RichContentEntity(cursor);
        SpannableStringBuilder builder = new SpannableStringBuilder(entity.content != null ? entity.content : "");
        decode(builder, entity.tagsInfo);
        return create(entity.key, builder);
    }

    /** Sets on the text the spans of the records; records of other kinds (smileys, colours) are left. */
    public static void decode(SpannableStringBuilder builder, String tagsInfo) {
        String[] info = TextUtils.isEmpty(tagsInfo) ? new String[0] : tagsInfo.split("<<", -1);
        for (int r = 0; info.length % 9 == 0 && r < info.length; r += 9) {
            int start = Integer.parseInt(info[r + 1]);
            int end = Integer.parseInt(info[r + 2]);
            Object span;
            switch (info[r]) {
                case "b": span = new PepperBoldSpan(); break;
                case "i": span = new PepperItalicSpan(); break;
                case "s": span = new PepperStrikethroughSpan(); break;
                case "h": span = new PepperHeadlineSpan(); break;
                case "li": span = new PepperBulletSpan(0, 0, 0); break;
                case "hr": span = new PepperSeparatorSpan(0); break;
                case "q": span = new PepperQuoteSpan(parseId(info[r + 3]), info[r + 4], 0, 0, 0); break;
                case "l": span = new PepperURLSpan(decode(info[r + 3])); break;
                case "um": span = new PepperUserMentionSpan(parseId(info[r + 3]), decode(info[r + 4])); break;
                case "ei": span = new ExternalUrlImageLocationSpan(decode(info[r + 3])); break;
                // an uploaded image: its url, width, height, full url, then the image id
                case "pi": case "pg": span = new PepperImageLocationSpan("-".equals(info[r + 7]) ? info[r + 3] : info[r + 7]); break;
                default: span = null;
            }
            if (span != null && start < end && end <= builder.length()) {
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public static long parseId(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** Sets each span on its range from the offset arrays, from index i on; answers the next index. */
    public static int applySpans(SpannableStringBuilder builder, Object[] spans, int[] starts, int[] ends,
                                 int flags, int i) {
        if (spans != null) {
            for (Object span : spans) {
                builder.setSpan(span, starts[i], ends[i], flags);
                i++;
            }
        }
        return i;
    }

    /**
     * Sets the icon spans on their ranges, from index i on, as applySpans does; answers the next
     * index. The icons carry their own drawables, so the resolver and metrics are not needed.
     */
    public static int applyIconSpans(Context context, app.richtext.span.SmileyResolver resolver, SpannableStringBuilder builder,
                                     Parcelable[] icons, int[] starts, int[] ends, int i, android.graphics.Paint.FontMetricsInt metrics) {
        return applySpans(builder, icons, starts, ends, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, i);
    }

    public static int sumSpanCounts(int... counts) {
        int sum = 0;
        for (int count : counts) {
            sum += count;
        }
        return sum;
    }

    public static int sumAllSpanCounts(int... counts) {
        return sumSpanCounts(counts);
    }

    /** The content as the server takes it: escaped text, the spans as tags, newlines as br. */
    public String getContent() {
        TreeMap<Integer, StringBuilder> opens = new TreeMap<>();
        TreeMap<Integer, StringBuilder> closes = new TreeMap<>();
        int i = 0;
        i = tags(opens, closes, quoteSpans, i);
        i = tags(opens, closes, urlSpans, i);
        i = tags(opens, closes, bulletSpans, i);
        i = tags(opens, closes, separatorSpans, i);
        i = tags(opens, closes, userMentionSpans, i);
        i = tags(opens, closes, imageLocationSpans, i);
        i = tags(opens, closes, externalImageSpans, i);
        i = tags(opens, closes, boldSpans, i);
        i = tags(opens, closes, italicSpans, i);
        i = tags(opens, closes, strikethroughSpans, i);
        tags(opens, closes, headlineSpans, i);
        StringBuilder html = new StringBuilder();
        for (int p = 0; p <= text.length(); p++) {
            if (closes.containsKey(p)) html.append(closes.get(p));
            if (opens.containsKey(p)) html.append(opens.get(p));
            if (p == text.length()) break;
            char c = text.charAt(p);
            if (c == '<') html.append("&lt;");
            else if (c == '>') html.append("&gt;");
            else if (c == '&') html.append("&amp;");
            else if (c == '\n') html.append("<br />");
            else if (c != '\u200B' && c != '\uFFFC') html.append(c);
        }
        return html.toString();
    }

    public int tags(Map<Integer, StringBuilder> opens, Map<Integer, StringBuilder> closes, Object[] spans, int i) {
        if (spans == null) {
            return i;
        }
        for (Object span : spans) {
            String open;
            String close;
            if (span instanceof PepperQuoteSpan) {
                PepperQuoteSpan quote = (PepperQuoteSpan) span;
                open = "<blockquote data-id=\"" + quote.id + "\" data-username=\"" + TextUtils.htmlEncode(String.valueOf(quote.username)) + "\">";
                close = "</blockquote>";
            } else if (span instanceof PepperUserMentionSpan) {
                PepperUserMentionSpan mention = (PepperUserMentionSpan) span;
                open = "<span data-user-id=\"" + mention.userId + "\" data-username=\"" + TextUtils.htmlEncode(String.valueOf(mention.username)) + "\">";
                close = "</span>";
            } else if (span instanceof PepperURLSpan) {
                open = "<a href=\"" + TextUtils.htmlEncode(((PepperURLSpan) span).getURL()) + "\">";
                close = "</a>";
            } else if (span instanceof PepperImageLocationSpan) {
                open = "<img data-image-id=\"" + TextUtils.htmlEncode(((PepperImageLocationSpan) span).location) + "\" />";
                close = "";
            } else if (span instanceof ExternalUrlImageLocationSpan) {
                open = "<img src=\"" + TextUtils.htmlEncode(((ExternalUrlImageLocationSpan) span).location) + "\" />";
                close = "";
            } else if (span instanceof PepperSeparatorSpan) {
                open = "<hr />";
                close = "";
            } else {
                String tag = span instanceof PepperBulletSpan ? "li" : span instanceof PepperBoldSpan ? "strong"
                        : span instanceof PepperItalicSpan ? "em" : span instanceof PepperStrikethroughSpan ? "del" : "h2";
                open = "<" + tag + ">";
                close = "</" + tag + ">";
            }
            opens.computeIfAbsent(spanStarts[i], k -> new StringBuilder()).append(open);
            closes.computeIfAbsent(spanEnds[i], k -> new StringBuilder()).insert(0, close);
            i++;
        }
        return i;
    }

    /** The spans as "<<" records (type, start, end, six parameters), the form fromCursor reads. */
    public String records() {
        StringBuilder sb = new StringBuilder();
        Object[][] kinds = {quoteSpans, urlSpans, bulletSpans, separatorSpans, userMentionSpans, imageLocationSpans,
                externalImageSpans, boldSpans, italicSpans, strikethroughSpans, headlineSpans};
        int i = 0;
        for (Object[] spans : kinds) {
            for (int k = 0; spans != null && k < spans.length; k++, i++) {
                Object span = spans[k];
                String type;
                String p1 = "-";
                String p2 = "-";
                String p5 = "-";
                if (span instanceof PepperQuoteSpan) {
                    type = "q";
                    p1 = String.valueOf(((PepperQuoteSpan) span).id);
                    p2 = String.valueOf(((PepperQuoteSpan) span).username);
                } else if (span instanceof PepperUserMentionSpan) {
                    type = "um";
                    p1 = String.valueOf(((PepperUserMentionSpan) span).userId);
                    p2 = Uri.encode(((PepperUserMentionSpan) span).username);
                } else if (span instanceof PepperURLSpan) {
                    type = "l";
                    p1 = Uri.encode(((PepperURLSpan) span).getURL());
                } else if (span instanceof PepperImageLocationSpan) {
                    type = "pi";
                    p5 = ((PepperImageLocationSpan) span).location;
                } else if (span instanceof ExternalUrlImageLocationSpan) {
                    type = "ei";
                    p1 = Uri.encode(((ExternalUrlImageLocationSpan) span).location);
                } else {
                    type = span instanceof PepperSeparatorSpan ? "hr" : span instanceof PepperBulletSpan ? "li"
                            : span instanceof PepperBoldSpan ? "b" : span instanceof PepperItalicSpan ? "i"
                            : span instanceof PepperStrikethroughSpan ? "s" : "h";
                }
                if (sb.length() > 0) {
                    sb.append("<<");
                }
                sb.append(type).append("<<").append(spanStarts[i]).append("<<").append(spanEnds[i]).append("<<")
                        .append(p1).append("<<").append(p2).append("<<-<<-<<").append(p5).append("<<-");
            }
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(text);
        parcel.writeString(records());
        int values = valueSpans.length;
        int first = spanStarts.length - values;
        parcel.writeIntArray(valueSpans);
        parcel.writeIntArray(java.util.Arrays.copyOfRange(spanStarts, first, spanStarts.length));
        parcel.writeIntArray(java.util.Arrays.copyOfRange(spanEnds, first, spanEnds.length));
    }

    public static final Creator<RichContentHolder> CREATOR = new Creator<RichContentHolder>() {
        @Override
        public RichContentHolder createFromParcel(Parcel parcel) {
            RichContentKey key = parcel.readParcelable(RichContentKey.class.getClassLoader());
            SpannableStringBuilder builder = new SpannableStringBuilder(parcel.readString());
            decode(builder, parcel.readString());
            RichContentHolder spans = create(key, builder);
            int[] values = parcel.createIntArray();
            int[] starts = concat(spans.spanStarts, parcel.createIntArray());
            int[] ends = concat(spans.spanEnds, parcel.createIntArray());
            return new RichContentHolder(key, spans.text, spans.separatorSpans, spans.quoteSpans, null, spans.bulletSpans,
                    spans.userMentionSpans, spans.urlSpans, spans.imageLocationSpans, spans.externalImageSpans,
                    spans.boldSpans, spans.italicSpans, spans.strikethroughSpans, spans.headlineSpans, values, starts, ends);
        }

        @Override
        public RichContentHolder[] newArray(int size) {
            return new RichContentHolder[size];
        }
    };

    public static int[] concat(int[] first, int[] second) {
        int[] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
