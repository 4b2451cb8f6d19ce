/*
 * Renders a comment's rich-text JSON as a vertical stack of child views. setContentWithStyle
 * parses the array through RichTextUtils into nodes, and addNodes turns each text, image or quote
 * node into a CommentTextView, ImageWidget or QuoteLayout. Quotes recurse through
 * createQuoteLayout, which calls addNodes on the quote's children one level deeper and then
 * prepends the poster title. The style field is set per call and read by addNodes for every text
 * row, so it must be assigned before nodes are added. Top-level quotes show only their first layer
 * until an ExpandCollapseTextView click rebuilds them with all nested quotes.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.util.RichTextUtils;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.util.List;

public class CommentContent extends LinearLayout {
    private static final String className = CommentContent.class.getSimpleName();

    /**
     * Chooses background, parse output and row look: QUOTE adds the quote background,
     * PRIVATE_MESSAGE_PREVIEW asks for HTML_TEXT output and single-line grey rows, and both
     * private message styles set the private-message flag passed to parseNodes and turn on
     * whitespace trimming.
     */
    public enum Style {
        NORMAL,
        QUOTE,
        PRIVATE_MESSAGE_PREVIEW,
        PRIVATE_MESSAGE_FULL
    }

    /**
     * Style of the last setContentWithStyle call with non-null content; a null content leaves it
     * unchanged.
     */
    private Style style;

    public CommentContent(Context context) {
        super(context);

        init();
    }

    protected void init() {
        setOrientation(VERTICAL);
    }

    public CommentContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    public void setContent(JsonArray content) {
        setContentWithStyle(content, Style.NORMAL);
    }

    public void setContentWithStyle(JsonArray content, Style style) {
        // Old children are cleared even when content is null, so a null array leaves the view
        // empty.
        removeAllViews();

        if (content != null) {
            this.style = style;
            if (style == Style.QUOTE) {
                setBackgroundResource(R.drawable.quote_layout_background);
            }

            RichTextUtils.OutputType outputType = RichTextUtils.OutputType.FULL;
            if (style == Style.PRIVATE_MESSAGE_PREVIEW) {
                outputType = RichTextUtils.OutputType.HTML_TEXT;
            }

            List<RichTextUtils.RichTextNode> nodes = RichTextUtils.parseNodes(content, outputType,
                    style == Style.PRIVATE_MESSAGE_PREVIEW || style == Style.PRIVATE_MESSAGE_FULL,
                    getContext());

            // Nodes start at level 0 with nested quotes hidden, which is also the only level that
            // gets an expand toggle.
            addNodes(nodes, this, 0, false);
        }
    }

    /**
     * Appends one view per node to parent in node order, skipping node types it does not know;
     * level is the quote depth of parent, and showAllNestedQuotes decides whether quotes inside
     * quotes are drawn.
     */
    protected void addNodes(List<RichTextUtils.RichTextNode> nodes, ViewGroup parent, int level, boolean showAllNestedQuotes) {
        for (int i = 0; i < nodes.size(); i++) {
            RichTextUtils.RichTextNode node = nodes.get(i);
            if (node instanceof RichTextUtils.TextRichTextNode) {
                // Links are enabled for every style except the preview, and QUOTE style draws even
                // level-0 rows in the quoted appearance.
                CommentTextView textView = new CommentTextView(getContext(), level, style == Style.QUOTE, style != Style.PRIVATE_MESSAGE_PREVIEW);

                if (style == Style.PRIVATE_MESSAGE_PREVIEW) {
                    textView.setTextAppearance(getContext(), R.style.text_basic_grey);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextIsSelectable(false);
                }

                CharSequence trimmedText = ((RichTextUtils.TextRichTextNode) node).getText();

                if (style == Style.PRIVATE_MESSAGE_FULL || style == Style.PRIVATE_MESSAGE_PREVIEW) {
                    // if the first node starts with a zero-width space, keep it and trim leading whitespace after it
                    if (trimmedText.length() > 0 && i == 0 && trimmedText.charAt(0) == '\u200b') {
                        CharSequence zeroWidthSequence = Html.fromHtml("\u200b");
                        CharSequence remainder = StringHelpers.trimLeading(trimmedText.subSequence(1, trimmedText.length()));

                        trimmedText = TextUtils.concat(zeroWidthSequence, remainder);
                    }

                    // if this is the last node trim off any trailing spaces
                    if (trimmedText.length() > 0 && i == (nodes.size() - 1)) {
                        // A single node is both first and last, so it gets both trims.
                        trimmedText = StringHelpers.trimTrailing(trimmedText.subSequence(0, trimmedText.length()));
                    }
                }

                // Link taps are handed to AppRouter with the tapped view's context.
                StringHelpers.setTextWithLinks(textView, trimmedText, new StringHelpers.LinkClickedCallback() {
                    @Override
                    public void onLinkClicked(String rawUrl, TextView textView, View view) {
                        AppRouter.routeUrl(rawUrl, textView.getContext());
                    }
                });

                parent.addView(textView);
            } else if (node instanceof RichTextUtils.ImageRichTextNode) {
                ImageWidget image = new ImageWidget(getContext());

                image.loadImageSimple(((RichTextUtils.ImageRichTextNode) node).getUri(), null, null, null, null, ImageWidget.ImageRounding.NONE, true, false, false, getResources().getDimensionPixelSize(R.dimen.detail_image_width), ((RichTextUtils.ImageRichTextNode) node).getLinkUri());

                parent.addView(image);
            } else if (node instanceof RichTextUtils.QuoteRichTextNode) {
                // A quote is drawn when it sits at the top level, or when nested quotes are shown
                // and its level is at most 5, so with showAll quotes reach at most six layouts
                // deep.
                if (level <= 5 && (showAllNestedQuotes || level == 0)) {
                    parent.addView(createQuoteLayout((RichTextUtils.QuoteRichTextNode) node, level + 1, showAllNestedQuotes));

                    if (level == 0 && ((RichTextUtils.QuoteRichTextNode) node).hasQuote()) {
                        ExpandCollapseTextView collapseTextView = new ExpandCollapseTextView(getContext());

                        // The captured index is that of the QuoteLayout just added, so the click
                        // swaps that exact child in place.
                        collapseTextView.setOnClickListener(new QuoteLayout.ExpandCollapseQuoteOnClickListener(parent, parent.getChildCount() - 1, (RichTextUtils.QuoteRichTextNode) node, level) {
                            @Override
                            public void onExpandCollapseClicked(ExpandCollapseTextView view, ViewGroup parent, int index, RichTextUtils.QuoteRichTextNode node, int level) {
                                // The button starts in EXPAND, so the first click rebuilds with
                                // every nested quote, and the toggle makes the next click rebuild
                                // without them.
                                QuoteLayout quoteLayout = createQuoteLayout(node, level + 1, view.getState() == ExpandCollapseTextView.State.EXPAND);
                                parent.removeViewAt(index);
                                parent.addView(quoteLayout, index);

                                view.toggle();
                            }
                        });

                        parent.addView(collapseTextView);
                    }
                }
            }
        }
    }

    /**
     * Builds the quote's children first so the bold "name:" title can be merged into an existing
     * first text row; if the first child is an image or another quote, the title gets its own row
     * at index 0.
     */
    protected QuoteLayout createQuoteLayout(RichTextUtils.QuoteRichTextNode node, int depth, boolean showAllNestedQuotes) {
        QuoteLayout quoteLayout = new QuoteLayout(getContext(), depth);
        addNodes(node.getChildren(), quoteLayout, depth, showAllNestedQuotes);

        Spannable title = new StringHelpers.SpannableHelper(node.getPosterName() + ":").bold().build();
        View firstChild = quoteLayout.getChildAt(0);
        if (firstChild instanceof CommentTextView) {
            ((CommentTextView)firstChild).setText(RichTextUtils.appendWithSpace(title, ((CommentTextView)firstChild).getText()));
        } else {
            CommentTextView commentTextView = new CommentTextView(getContext(), depth);
            commentTextView.setText(title);
            quoteLayout.addView(commentTextView, 0);
        }

        // A depth-5 quote that itself contains a quote gets a trailing icon from the icon font.
        if (depth == 5 && node.hasQuote()) {
            IconTextView moreIcon = new IconTextView(getContext());
            moreIcon.setTextColor(getResources().getColor(R.color.text_meta));
            moreIcon.setText(getContext().getString(R.string.icon_placeholder, FontIcons.icon_moreactions.key()));
            quoteLayout.addView(moreIcon);
        }

        return quoteLayout;
    }
}
