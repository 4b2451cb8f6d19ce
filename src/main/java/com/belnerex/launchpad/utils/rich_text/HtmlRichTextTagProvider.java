/*
 * Supplies HTML markup templates for rich-text styles, built once in the constructor with
 * localized defaults and looked up by style in findTag. UNDERLINE and QUOTE have no entry, so they
 * yield null from findTag and false from hasTag.
 */
package com.belnerex.launchpad.utils.rich_text;

import android.content.Context;

import com.belnerex.pelando.R;

import java.util.Arrays;
import java.util.List;

public class HtmlRichTextTagProvider implements RichTextTagProviderContract {

    List<RichTextTag> tags;

    public HtmlRichTextTagProvider(Context context) {
        // IMAGE is the only self-closing entry: its null close tag makes RichTextTag fill both %s
        // slots through String.format, with src first and title second.
        tags = Arrays.asList(
            new RichTextTag (RichTextStyle.BOLD,    "<strong>", "</strong>", false, context.getString(R.string.rich_default_text), null),
            new RichTextTag (RichTextStyle.ITALIC,  "<em>", "</em>", false, context.getString(R.string.rich_default_text), null),
            new RichTextTag (RichTextStyle.STRIKETHROUGH, "<del>", "</del>", false, context.getString(R.string.rich_default_text), null),
            new RichTextTag (RichTextStyle.LINK,    "<a href=\"%s\">", "</a>", false, context.getString(R.string.rich_default_text), context.getString(R.string.rich_default_link)),
            new RichTextTag (RichTextStyle.IMAGE,   "<img src=\"%s\" title=\"%s\" />", null, true, context.getString(R.string.rich_default_text), context.getString(R.string.rich_default_image))
        );

    }

    @Override
    public RichTextTag findTag(RichTextStyle style) {
        // Linear scan by enum identity; the first match wins, and null comes back if there is
        // none.
        for (RichTextTag tag : tags) {
            if (tag.getStyle() == style) {
                return tag;
            }
        }
        return null;
    }

    @Override
    public boolean hasTag(RichTextStyle style) {
        return findTag(style) != null;
    }
}
