/*
 * Supplies BBCode markup templates for rich-text styles. The constructor builds one RichTextTag
 * per supported style, with localized default text and attributes, and findTag returns the
 * matching tag by a linear scan. STRIKETHROUGH has no entry, so findTag gives null and hasTag
 * gives false for it.
 */
package com.belnerex.launchpad.utils.rich_text;

import android.content.Context;

import com.belnerex.pelando.R;

import java.util.Arrays;
import java.util.List;

public class BBCodeRichTextTagProvider implements RichTextTagProviderContract {

    /**
     * Fixed-size list from Arrays.asList, filled once by the constructor; each style appears in it
     * at most once.
     */
    List<RichTextTag> tags;

    public BBCodeRichTextTagProvider(Context context) {
        tags = Arrays.asList(
            new RichTextTag (RichTextStyle.BOLD,       "[b]", "[/b]", false, context.getString(R.string.rich_default_text), null),
            new RichTextTag (RichTextStyle.ITALIC,     "[i]", "[/i]", false, context.getString(R.string.rich_default_text), null),
            new RichTextTag (RichTextStyle.UNDERLINE,  "[u]", "[/u]", false, context.getString(R.string.rich_default_text), null),
            new RichTextTag (RichTextStyle.LINK,       "[url=%s]", "[/url]", false, context.getString(R.string.rich_default_text), context.getString(R.string.rich_default_link)),
            new RichTextTag (RichTextStyle.IMAGE,      "[img]", "[/img]", false, context.getString(R.string.rich_default_image), null),
            new RichTextTag (RichTextStyle.QUOTE,      "[quote=%s]", "[/quote]", false, context.getString(R.string.rich_default_text), context.getString(R.string.rich_default_username))
        );
    }

    @Override
    public RichTextTag findTag(RichTextStyle style) {
        // Compares styles by enum identity and returns the first match; with no match it returns
        // null, which hasTag turns into false.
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
