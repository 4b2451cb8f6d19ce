/*
 * Defines the lookup contract for rich-text markup and the RichTextTag value that turns text into
 * markup. format wraps text in plain tags and hands self-closing tags to formatWithAttribute.
 * formatWithAttribute fills null text and a null attribute from the tag's defaults before
 * substituting them into the open tag.
 */
package com.belnerex.launchpad.utils.rich_text;

public interface RichTextTagProviderContract {

    enum RichTextStyle {
        BOLD,
        ITALIC,
        UNDERLINE,
        STRIKETHROUGH,
        LINK,
        IMAGE,
        QUOTE,
    }

    public RichTextTag findTag(RichTextStyle style);
    boolean hasTag(RichTextStyle style);

    class RichTextTag {
        RichTextStyle style;
        String openTag, closeTag, defaultText, defaultAttribute;
        boolean selfClosing;

        public RichTextTag(RichTextStyle style, String openTag, String closeTag, boolean selfClosing, String defaultText, String defaultAttribute) {
            this.openTag = openTag;
            this.closeTag = closeTag;
            this.selfClosing = selfClosing;
            this.defaultText = defaultText;
            this.defaultAttribute = defaultAttribute;
            this.style = style;
        }

        public RichTextStyle getStyle() {
            return style;
        }

        public String getOpenTag() {
            return openTag;
        }

        public String getCloseTag() {
            return closeTag;
        }

        public String format(String text) {
            // A self-closing tag uses the text as its attribute too: HTML IMAGE format("a.png")
            // gives <img src="a.png" title="a.png" />.
            if (selfClosing) {
                return formatWithAttribute(text, text);
            }

            if (text == null) {
                text = defaultText;
            }

            if (closeTag == null) {
                return String.format(openTag, text);
            } else {
                return openTag + text + closeTag;
            }
        }

        public String formatWithAttribute(String text, String attribute) {
            if (text == null) {
                text = defaultText;
            }

            // The attribute falls back in order: the argument, then the tag's default, then the
            // text itself.
            if (attribute == null) {
                attribute = defaultAttribute;
            }

            if (attribute == null) {
                attribute = text;
            }

            if (closeTag == null) {
                // Two-slot template: the attribute fills the first %s and the text the second.
                return String.format(openTag, attribute, text);
            } else {
                // String.format ignores extra arguments, so an open tag without %s, such as [img],
                // passes through unchanged; BBCode QUOTE with ("hi", "x") gives
                // [quote=x]hi[/quote].
                return String.format(openTag, attribute) + text + closeTag;
            }
        }
    }

}
