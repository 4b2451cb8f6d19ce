/*
 * Groups static text utilities: null-safe emptiness checks, joining with an optional last
 * delimiter and trailing token, hex digests, clipboard copying, whitespace trimming and title
 * casing. The HTML path runs setHtmlWithLinks into setTextWithLinks, which hands each URL span to
 * replaceUrlSpan so taps reach a caller's LinkClickedCallback instead of URLSpan's own click
 * behaviour. SpannableHelper is a chainable builder that keeps one Spannable and a current range.
 * Each styling call either styles that range, or inserts new text and makes the inserted part the
 * range, so call order decides what gets styled.
 */
package com.belnerex.junkdrawer;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;

public class StringHelpers {

    /**
     * True for null as well as for zero-length input.
     */
    public static boolean isEmpty(CharSequence str) {
        return !isNotEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return str != null && str.length() > 0;
    }

    public static <T> String join(final Collection<T> collection, String delimiter) {
        return join(collection, delimiter, null);
    }

    public static <T> String join(final Collection<T> collection,
                            String delimiter,
                            String finalToken) {
        // Copies the collection into an array in iteration order; a null collection fails here.
        return join(collection.toArray(new Object[collection.size()]), delimiter, finalToken);
    }

    public static String join(final Object[] array, String delimiter, String finalToken) {
        return join(array, delimiter, null, finalToken);
    }

    public static String join(final Object[] array,
                            String delimiter,
                            String finalDelimiter, String finalToken ) {
        // An empty array yields an empty string and skips finalToken. Example: [a, b, c] with ",
        // ", " and ", "." gives "a, b and c."; with a null finalDelimiter it gives "a, b, c.".
        StringBuilder buff = new StringBuilder(array.length * 2);
        if (array.length > 0) {
            buff.append(array[0]);
            for (int i = 1; i < array.length; i++) {
                // finalDelimiter replaces only the separator before the last element, so with two
                // elements it is the only separator used.
                if (i == array.length - 1 && finalDelimiter != null) {
                    buff.append(finalDelimiter);
                } else {
                    buff.append(delimiter);
                }
                buff.append(array[i]);
            }
            if (finalToken != null) {
                buff.append(finalToken);
            }
        }
        return buff.toString();
    }

    public static String md5(final String s) {
        return hash(s, "MD5");
    }

    /**
     * Returns the digest of the UTF-8 bytes as lowercase hex, or null when the algorithm name is
     * unknown or s is null, since any exception is logged and swallowed.
     */
    public static String hash(final String s, final String alg) {
        String hash = null;
        try {
            byte[] input = s.getBytes("UTF-8");
            byte[] result = MessageDigest.getInstance(alg).digest(input);
            // BigInteger with signum 1 treats the digest as unsigned but drops leading zero
            // nibbles. The loop restores them up to two digits per digest byte.
            // For example, a digest starting 0x0a would otherwise lose its first "0".
            hash = new BigInteger(1, result).toString(16);
            while (hash.length() < result.length * 2) hash = "0" + hash;
            return hash;
        } catch (Exception e) {
            Log.e("Hash", s + " " + alg);
            return null;
        }
    }

    @SuppressLint("NewApi")
    public static void copyToClipboard(final CharSequence str, final Context context) {
        // API levels below 11 lack ClipData, so the older text-only clipboard service is used
        // there; the lint suppression covers the newer branch.
        if (Build.VERSION.SDK_INT < 11) {
            ((android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE)).setText(str);
        } else {
            ((android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                    ClipData.newPlainText(getAppName(context), str));
        }
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        // Reads the application label through the package manager and flattens it to a plain
        // String.
        return String.valueOf(context.getApplicationInfo().loadLabel(pm));
    }

    public static void setHtmlWithLinks(TextView textView,
                                        String html,
                                        final LinkClickedCallback linkClickedCallback) {
        setHtmlWithLinks(textView, html, null, null, linkClickedCallback);
    }

    public static void setHtmlWithLinks(TextView textView,
                                        String html,
                                        Html.ImageGetter imageGetter,
                                        Html.TagHandler tagHandler,
                                        final LinkClickedCallback linkClickedCallback) {
        // Html.fromHtml turns anchor tags into URLSpans, which setTextWithLinks then rewires to
        // the callback.
        setTextWithLinks(textView, Html.fromHtml(html, imageGetter, tagHandler), linkClickedCallback);
    }

    public static void setTextWithLinks(TextView textView,
                                        CharSequence text,
                                        final LinkClickedCallback linkClickedCallback) {
        // Text is prefixed with a zero-width space, then every URLSpan is swapped for a ClickableSpan
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("\u200B");
        spanBuilder.append(text);

        // getSpans returns an array, so removing spans inside the loop does not disturb the
        // iteration.
        for(URLSpan span : spanBuilder.getSpans(0, spanBuilder.length(), URLSpan.class))
            replaceUrlSpan(spanBuilder, textView, span, linkClickedCallback);

        textView.setText(spanBuilder);
    }

    private static void replaceUrlSpan(SpannableStringBuilder spanBuilder,
                                       final TextView textView,
                                       final URLSpan span,
                                       final LinkClickedCallback linkClickedCallback) {
        // Range and flags must be read before removeSpan, because a removed span no longer reports
        // a position; reusing the flags keeps the new span's edge behaviour identical.
        int start = spanBuilder.getSpanStart(span);
        int end = spanBuilder.getSpanEnd(span);
        int flags = spanBuilder.getSpanFlags(span);
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The URL is read from the captured original span, which still holds it after
                // being detached from the text.
                linkClickedCallback.onLinkClicked(span.getURL(), textView, view);
            }
        }, start, end, flags);

        spanBuilder.removeSpan(span);
    }

    /**
     * Skips characters matching Character.isWhitespace from the front; empty or all-whitespace
     * input gives an empty sequence.
     */
    public static CharSequence trimLeading(CharSequence cs) {
        int start = 0;
        int len = cs.length();
        while ((start < len) && (Character.isWhitespace(cs.charAt(start)))) {
            start++;
        }
        return cs.subSequence(start, len);
    }

    public static CharSequence trimTrailing(CharSequence cs) {
        int len = cs.length();
        // Walks back from the end; len stops at 0 for all-whitespace input.
        while ((len > 0) && (Character.isWhitespace(cs.charAt(len - 1)))) {
            len--;
        }
        return cs.subSequence(0, len);
    }

    public static String toTitleCase(String str, boolean reset) {
        // With reset false everything is lowercased first, so "hELLO wORLD" becomes "Hello World";
        // with reset true only first letters change, giving "HELLO WORLD".
        str = !reset ? str.toLowerCase() : str;
        StringBuffer title = new StringBuffer();
        // Splitting on single spaces yields empty words for runs of spaces; each adds just a
        // space, so inner spacing survives and only the outer ends are trimmed.
        String[] words = str.split(" ");
        for (String word : words) {
            char[] array = word.trim().toCharArray();
            if (array.length > 0) {
                array[0] = Character.toUpperCase(array[0]);
            }
            title.append(new String(array)).append(" ");
        }
        return title.toString().trim();
    }

    /**
     * Receives the tapped URL, the TextView whose text held the link, and the view passed to
     * ClickableSpan.onClick.
     */
    public interface LinkClickedCallback {
        public void onLinkClicked(String url, TextView widget, View view);
    }

    public static class SpannableHelper {

        /**
         * Together with start and end, the current range that applySpan styles; it starts as the
         * whole string and moves to whatever range was last styled or inserted.
         */
        Spannable text;
        int start;
        int end;

        public SpannableHelper(CharSequence originalString) {
            this.text = new SpannableString(originalString);
            this.start = 0;
            this.end = originalString.length();
        }

        /**
         * Styles the current range, so after bold("Hi ", true) a following color(c) colors only
         * "Hi ", not the original text.
         */
        protected void applySpan(ParcelableSpan span) {
            applySpanRange(start, end, span);
        }

        protected void applySpanRange(int start, int end, ParcelableSpan span) {
            this.start = start;
            this.end = end;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside this span.
            text.setSpan(span, this.start, this.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void insertSpan(CharSequence textToInsert, boolean insertAtStart, ParcelableSpan span) {
            // Example: text "World" with "Hello " at start gives range 0 to 6; then appending "!"
            // gives range 11 to 12.
            int insertPos = insertAtStart ? 0 : text.length();
            int insertEnd = insertPos + textToInsert.length();

            if (insertAtStart) {
                // TextUtils.concat keeps spans already on the pieces, so earlier styling survives
                // the rebuild into a new SpannableString.
                this.text = new SpannableString(TextUtils.concat(textToInsert, text));
            } else {
                this.text = new SpannableString(TextUtils.concat(text, textToInsert));
            }

            applySpanRange(insertPos, insertEnd, span);
        }

        public SpannableHelper bold(CharSequence boldingStr, boolean beginning) {
            insertSpan(boldingStr, beginning, new StyleSpan(Typeface.BOLD));
            return this;
        }

        /**
         * inSp is passed as AbsoluteSizeSpan's dip flag: true reads sizeDp in density-independent
         * pixels, false in raw pixels.
         */
        public SpannableHelper size(CharSequence sizingStr, boolean beginning, int sizeDp, boolean inSp) {
            insertSpan(sizingStr, beginning, new AbsoluteSizeSpan(sizeDp, inSp));
            return this;
        }

        public SpannableHelper bold() {
            applySpan(new StyleSpan(Typeface.BOLD));
            return this;
        }

        public SpannableHelper color(int color) {
            applySpan(new ForegroundColorSpan(color));
            return this;
        }

        public SpannableHelper typeface(String fontName) {
            applySpan(new TypefaceSpan(fontName));
            return this;
        }

        /**
         * Returns the held Spannable itself; a later applySpan would mutate the returned object,
         * while insertSpan would swap in a new one.
         */
        public Spannable build() {
            return text;
        }

    }

}
