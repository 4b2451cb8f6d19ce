package app.richtext.span;

import android.content.Context;

/**
 * The parser of rendered HTML (thread updates, private messages): as in a browser, line breaks
 * and runs of blanks in the source are one space, and only the tags break lines.
 */
public class SpanProvider extends RichContentParser {
    public SpanProvider(Context context) {
        super(context);
    }

    @Override
    public void preprocess(StringBuilder sb) {
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c == '\n' || c == '\r' || c == '\t') {
                sb.setCharAt(i, ' ');
            }
        }
        SpanUtils.replaceAllRepeatedly(sb, "  ", " ");
        super.preprocess(sb);
    }
}
