/*
 * An edit text for composing markup. It inserts smileys, links, images and plain text at the
 * cursor or over the selection, and wraps the selection in tags from a tag provider. With
 * cleanFormatting set, inserted text is padded with spaces wherever a neighbouring character is
 * not already a space. Tag, link and image methods do nothing when no provider is set or the
 * provider has no tag for the style. Every constructor labels the IME action with the save string.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ui.util.Smiley;
import com.belnerex.launchpad.utils.rich_text.RichTextTagProviderContract;
import com.belnerex.launchpad.utils.rich_text.RichTextTagProviderContract.RichTextTag;
import com.belnerex.pelando.R;

public class RichEditText extends BackPressedListenableEditText {
    /**
     * Set through setRichTextTagProvider; while null, insertTag, wrapText, insertLink and
     * insertImage change nothing.
     */
    RichTextTagProviderContract tagProvider;

    public RichEditText(Context context) {
        super(context);

        setupImeAction();
    }

    protected void setupImeAction() {
        // The action id passed with the label is the enter key code.
        setImeActionLabel(getContext().getString(R.string.save), KeyEvent.KEYCODE_ENTER);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupImeAction();
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupImeAction();
    }

    public void setRichTextTagProvider(RichTextTagProviderContract provider) {
        this.tagProvider = provider;
    }

    public void insertSmiley(Smiley smiley, boolean cleanFormatting) {
        insertText(smiley.getCode(), cleanFormatting);
    }

    /**
     * A selection is replaced by the text; otherwise the text goes in at the cursor, or at the end
     * when there is no cursor.
     */
    public void insertText(String text, boolean cleanFormatting) {
        if (hasSelection()) {
            // A backward selection has its start after its end, so min and max order the bounds,
            // and a -1 offset is clamped to 0.
            int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
            int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);

            replaceRange(start, end, text, cleanFormatting);
        } else {
            // getSelectionEnd is -1 when there is no cursor, which appends the text.
            int textPosition = getSelectionEnd() >= 0 ? getSelectionEnd() : getText().length();

            // Without cleanFormatting the text is inserted exactly as given.
            if (!cleanFormatting) {
                getText().insert(textPosition, text);
            } else {
                if (getText().length() == 0) {
                    // Nothing in the EditText, just add the text with a trailing space
                    getText().insert(textPosition, text + " ");
                } else if (textPosition == 0) {
                    // Cursor at the start of the EditText
                    if (getText().charAt(textPosition) != ' ') {
                        // The next character isn't a space, so add a space to the end
                        text += " ";
                    }

                    getText().insert(textPosition, text);
                } else if (textPosition == getText().length()) {
                    // We are at the end of the EditText
                    if (getText().charAt(textPosition - 1) != ' ') {
                        // The previous character isn't a space, so add a space to the beginning
                        text = " " + text;
                    }

                    // And add a space to the end
                    text += " ";

                    getText().insert(textPosition, text);
                } else {
                    // We are somewhere in the middle of the EditText, so we have to check around the text position to see if we have enough space
                    char previousCharacter = getText().charAt(textPosition - 1);
                    char nextCharacter = getText().charAt(textPosition);

                    if (previousCharacter != ' ') {
                        text = " " + text;
                    }

                    if (nextCharacter != ' ') {
                        text += " ";
                    }

                    getText().insert(textPosition, text);
                }
            }
        }
    }

    /**
     * A plain cursor has equal start and end, so it counts as no selection.
     */
    public boolean hasSelection() {
        return getSelectionEnd() != getSelectionStart();
    }

    private void replaceRange(int start, int end, String text, boolean cleanFormatting) {
        if (cleanFormatting) {
            // Pad the inserted text with spaces where the neighbouring characters aren't spaces
            char previousCharacter = getText().charAt(Math.max(start - 1, 0));
            // end is clamped to the last index, so a selection running to the end checks its own
            // last character instead of one past it.
            char nextCharacter = getText().charAt(Math.min(end, getText().length() - 1));

            if (previousCharacter != ' ' && start != 0) {
                text = " " + text;
            }

            if (nextCharacter != ' ') {
                text = text + " ";
            }
        }

        // min and max let callers pass the bounds in either order; the whole text argument is
        // inserted.
        getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }

    /**
     * A selection is wrapped in the style's tag; with none, the tag is inserted at the cursor and
     * its inner part is selected.
     */
    public void insertTag(RichTextTagProviderContract.RichTextStyle style) {
        if (hasSelection()) {
            applyStyle(style);
        } else {
            if (this.tagProvider != null) {
                RichTextTag tag = this.tagProvider.findTag(style);

                if (tag != null) {
                    int textPosition = getSelectionEnd() >= 0 ? getSelectionEnd() : getText().length();
                    String tagString = tag.format(null);

                    getText().insert(textPosition, tagString);
                    // The selection starts after the opening tag and ends before the closing tag,
                    // or at the string's end when there is no closing tag. For example, a
                    // 7-character tag string with a 3-character opening and a 4-character closing
                    // tag, inserted at 5, selects 8 to 8.
                    setSelection(textPosition + tag.getOpenTag().length(), textPosition + (tagString.length() - (tag.getCloseTag() == null ? 0 : tag.getCloseTag().length())));
                }
            }
        }
    }

    /**
     * The selected text serves as both text and attribute, and nothing is selected afterwards.
     */
    public void applyStyle(RichTextTagProviderContract.RichTextStyle style) {
        wrapSelection(style, false, false);
    }

    public void wrapSelection(RichTextTagProviderContract.RichTextStyle style, boolean selectAttribute, boolean selectText) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // Taking the substring with min and max works for backward selections too.
        String text = getText().toString().substring(Math.min(start, end), Math.max(start, end));

        wrapText(style, selectAttribute, selectText, text, text);
    }

    public void wrapText(RichTextTagProviderContract.RichTextStyle style, boolean selectAttribute, boolean selectText, String text, String attribute) {
        // A backward selection has its start after its end; the tag goes at the lower offset.
        int start = Math.max(Math.min(getSelectionStart(), getSelectionEnd()), 0);
        int end = Math.max(Math.max(getSelectionStart(), getSelectionEnd()), 0);

        if (StringHelpers.isNotEmpty(text) && (style == RichTextTagProviderContract.RichTextStyle.LINK || style == RichTextTagProviderContract.RichTextStyle.IMAGE)) {
            if (!text.startsWith("http")) {
                text = "http://" + text;
            }
        }

        if (this.tagProvider != null) {
            RichTextTag tag = this.tagProvider.findTag(style);

            if (tag != null) {
                String tagString = tag.formatWithAttribute(attribute, text);

                // The two-argument overload replaces the selection without space padding.
                replaceRange(start, end, tagString);

                if (selectAttribute && text != null) {
                    // selectAttribute selects the first occurrence of text in the tag string;
                    // selectText selects the last occurrence of attribute. Both offsets are
                    // shifted by start, where the tag string begins.
                    int loc = tagString.indexOf(text);

                    setSelection(start + loc, start + loc + text.length());
                } else if (selectText && attribute != null) {
                    int loc = tagString.lastIndexOf(attribute);

                    setSelection(start + loc, start + loc + attribute.length());
                }
            }
        }
    }

    /**
     * Replaces the range without padding, as used by wrapText.
     */
    private void replaceRange(int start, int end, String text) {
        replaceRange(start, end, text, false);
    }

    public void insertLink(String url, String identifier, boolean cleanFormatting) {
        if (url != null) {
            if (this.tagProvider != null) {
                // When no identifier is given, the URL also serves as the link's identifier.
                if (identifier == null) identifier = url;

                RichTextTag tag = this.tagProvider.findTag(RichTextTagProviderContract.RichTextStyle.LINK);

                if (tag != null) {
                    // Going through insertText means a current selection is replaced and
                    // cleanFormatting padding applies.
                    insertText(tag.formatWithAttribute(identifier, url), cleanFormatting);
                }
            }
        }
    }

    public void insertImage(String url, boolean cleanFormatting) {
        if (url != null) {
            if (this.tagProvider != null) {
                RichTextTag tag = this.tagProvider.findTag(RichTextTagProviderContract.RichTextStyle.IMAGE);

                if (tag != null) {
                    // The URL is passed as both the attribute and the text of the image tag.
                    insertText(tag.formatWithAttribute(url, url), cleanFormatting);
                }
            }
        }
    }
}
