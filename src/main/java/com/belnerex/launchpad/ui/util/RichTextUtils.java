/*
 * Converts a JSON array of rich-text objects, each tagged by a "_type" field, into a list of
 * RichTextNode values for display. parseNodes runs processNodes, which asks createNode to build a
 * node for each object. Text from string, smiley and link objects is merged into one running
 * CharSequence joined by spaces. That text is flushed as a TextRichTextNode whenever an image or
 * quote node arrives, and any leftover is appended at the end. OutputType sets how much survives:
 * PLAIN_TEXT gives bare strings, HTML_TEXT keeps spans, and only FULL keeps images and quotes as
 * nodes of their own.
 */
package com.belnerex.launchpad.ui.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.utils.AppRouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RichTextUtils {
    /**
     * Decides output fidelity for a whole parse. getPlainText overrides it with HTML_TEXT when
     * building link labels.
     */
    public static enum OutputType {
        FULL,
        HTML_TEXT,
        PLAIN_TEXT
    }

    /**
     * Maps "_type" strings to node kinds. Textual kinds are built as text nodes by createNode,
     * while image and quote kinds go to their own builders.
     */
    public static enum RichTextNodeTypes {
        STRING("string", true),
        SMILEY("smiley", true),
        LINK("link", true), // Special case composite node containing text nodes
        QUOTE("quote", false),
        IMAGE("image", false),
        UNKNOWN(null, false); // Not a JSON type, but we'll map everything we don't recognize to it

        /**
         * getNodeType iterates the kinds in declaration order, so UNKNOWN, placed last, is the
         * result for any unmatched name.
         */
        String typeName;
        boolean textual;

        private RichTextNodeTypes(String typeName, boolean textual) {
            this.typeName = typeName;
            this.textual = textual;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isTextual() {
            return textual;
        }
    }

    /**
     *
     * @param node   The child node of the rich text array
     */
    protected static CharSequence buildNodeText(JsonObject node, OutputType outputType, RichTextNodeTypes type, boolean nested, Context context) {
        // Only textual kinds get text here. QUOTE, IMAGE and UNKNOWN fall through the switch and
        // leave the text null.
        CharSequence text = null;
        switch(type) {
            case STRING:
                // Build a simple string node
                String content = getContent(node);
                if(content != null) {
                    if(outputType == OutputType.PLAIN_TEXT) {
                        // Plain output parses the HTML and then calls toString, so markup is
                        // removed and no spans remain; for example "<b>hi</b>" becomes "hi".
                        text = Html.fromHtml(content, null, new CustomTagHandler(context)).toString();
                    } else {
                        // Prefix with a zero-width space
                        CharSequence result = "\u200B" + content;
                        // The Spanned returned by Html.fromHtml is kept as is, so any styling it
                        // or CustomTagHandler applied survives.
                        result = Html.fromHtml(result.toString(), null, new CustomTagHandler(context));
                        text = result;
                    }
                }
                break;
            case SMILEY:
                // Convert a smiley node into a UI representation, if needed
                Smiley smiley = getSmiley(node);
                if(smiley == null) {
                    // A missing name, or one with no matching smiley, falls back to the node's
                    // "alt" text, which may itself be null.
                    text = getAltText(node);
                } else if(outputType == OutputType.PLAIN_TEXT) {
                    // Plain output shows the smiley's text code. The other outputs cover that same
                    // code with an ImageSpan.
                    text = smiley.getCode();
                } else {
                    text = buildSmileySpan(smiley, context);
                }
                break;
            case LINK:
                // Build a link
                String linkUri = getUri(node);
                // A link without a "uri" gets null text, yet createNode still wraps it in a
                // LinkRichTextNode.
                if(linkUri != null) {
                    if(outputType == OutputType.PLAIN_TEXT) {
                        // Plain output shows the URI itself, not the link label.
                        text = linkUri;
                    } else {
                        // The label is the joined text of the link's children. It is null when the
                        // children produce no text, which makes buildLinkSpan use the URI instead.
                        CharSequence linkText = getPlainText(node, nested, context);
                        text = buildLinkSpan(linkUri, linkText, context);
                    }
                }
                break;
        }

        return text;
    }

    protected static String getContent(JsonObject node) {
        return getStringProperty(node, "content");
    }

    protected static Smiley getSmiley(JsonObject node) {
        String name = getStringProperty(node, "name");
        // Returns null both when the name is missing and when no smiley matches it.
        return name != null ? Smiley.findByName(name) : null;
    }

    protected static String getAltText(JsonObject node) {
        return getStringProperty(node, "alt");
    }

    protected static SpannableString buildSmileySpan(Smiley smiley, Context context) {
        SpannableString spannable = new SpannableString(smiley.getCode());
        ImageSpan span = new ImageSpan(context, smiley.getImageSmallResourceId());
        // The ImageSpan covers every character of the code, so copying the text still yields the
        // code while the small image is drawn in its place.
        spannable.setSpan(span, 0, smiley.getCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    protected static String getUri(JsonObject node) {
        return getStringProperty(node, "uri");
    }

    protected static SpannableString buildLinkSpan(final String url, CharSequence linkText, final Context context) {
        if (StringHelpers.isEmpty(linkText)) {
            // TODO: What should we do here?
            linkText = url;
        }
        // Because an empty label was replaced by the URL above, the clickable span never has zero
        // length.
        SpannableString spannable = new SpannableString(linkText);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping routes the URL through AppRouter, using the context captured when the
                // span was built.
                AppRouter.routeUrl(url, context);
            }
        };
        spannable.setSpan(span, 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    protected static JsonArray getTextChildren(JsonObject node) {
        // Keeps only object children whose type is not textual, that is image, quote or unknown.
        // processNodes later reparses these under the link's URI.
        JsonArray result = new JsonArray();
        JsonArray array = getContentArray(node);
        if(array != null) {
            for(JsonElement indexElement : array) {
                if(indexElement.isJsonObject() && !getNodeType(indexElement.getAsJsonObject()).isTextual()) {
                    result.add(indexElement);
                }
            }
        }
        return result;
    }

    protected static JsonArray getContentArray(JsonObject node) {
        JsonArray content = null;
        // Only an array-valued "content" counts. A string "content", which string nodes carry,
        // yields null here.
        JsonElement contentElement = node.get("content");
        if((contentElement != null) && contentElement.isJsonArray()) {
            content = contentElement.getAsJsonArray();
        }
        return content;
    }

    protected static RichTextNodeTypes getNodeType(JsonObject node) {
        RichTextNodeTypes result = RichTextNodeTypes.UNKNOWN;
        // A missing or non-primitive "_type" leaves the type as UNKNOWN, and createNode turns that
        // into null.
        JsonElement typeElement = node.get("_type");
        if((typeElement != null) && typeElement.isJsonPrimitive()) {
            String typeName = typeElement.getAsString();
            for(RichTextNodeTypes nodeType : RichTextNodeTypes.values()) {
                if(ObjectHelpers.objectsEqual(nodeType.getTypeName(), typeName)) {
                    result = nodeType;
                    break;
                }
            }
        }
        return result;
    }

    protected static CharSequence getPlainText(JsonObject node, boolean nested, Context context) {
        // Children are parsed in HTML_TEXT mode whatever the caller's output type, so link labels
        // keep their spans and any image inside becomes URI text.
        CharSequence text = "";
        JsonArray children = getContentArray(node);
        if(children != null) {
            List<RichTextNode> children2 = parseNodes(children, OutputType.HTML_TEXT, nested, context);
            for(RichTextNode childNode : children2) {
                if(childNode instanceof TextRichTextNode) {
                    text = appendWithSpace(text, ((TextRichTextNode) childNode).getText());
                }
            }
        }
        // Empty joined text becomes null, so buildLinkSpan can fall back to the URL.
        return StringHelpers.isEmpty(text) ? null : text;
    }

    public static class RichTextNode {
        /**
         * The constructor is private, so only the nested subclasses can extend this class.
         */
        private RichTextNode() {
            // Do nothing
        }

        /**
         * Returns null for UNKNOWN nodes and whenever the image or quote builder produces nothing.
         * Textual kinds always yield a node, even when its text is null, and link nodes also carry
         * their non-textual children for later expansion.
         */
        public static RichTextNode createNode(JsonObject node, RichTextNodeTypes type, OutputType outputType, boolean nested, Context context, String primaryLinkUri) {
            RichTextNode output = null;

            if(type.isTextual()) {
                if(type == RichTextNodeTypes.LINK) {
                    output = new LinkRichTextNode(buildNodeText(node, outputType, type, nested, context), getTextChildren(node));
                } else {
                    output = new TextRichTextNode(buildNodeText(node, outputType, type, nested, context));
                }
            } else if(type == RichTextNodeTypes.IMAGE) {
                output = buildImageNode(node, outputType, primaryLinkUri);
            } else if(type == RichTextNodeTypes.QUOTE) {
                output = buildQuoteNode(node, outputType, nested, context);
            }

            return output;
        }
    }

    public static class TextRichTextNode extends RichTextNode {
        CharSequence text;

        public TextRichTextNode(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public static class LinkRichTextNode extends TextRichTextNode {
        /**
         * Holds the non-textual children from getTextChildren. processNodes reparses them with
         * this link's URI as their image link target.
         */
        JsonArray children;

        public LinkRichTextNode(CharSequence text, JsonArray children) {
            super(text);
            this.children = children;
        }

        public JsonArray getChildren() {
            return children;
        }
    }

    public static class ImageRichTextNode extends RichTextNode {
        String uri;
        String alt;
        /**
         * Holds the URI of the enclosing link object. It is null when the image was not reached
         * through link expansion.
         */
        String linkUri;

        public ImageRichTextNode(String uri, String alt, String linkUri) {
            this.uri = uri;
            this.alt = alt;
            this.linkUri = linkUri;
        }

        public String getUri() {
            return uri;
        }

        public String getLinkUri() {
            return linkUri;
        }
    }

    public static class QuoteRichTextNode extends RichTextNode {
        String posterName;
        List<RichTextNode> children;
        /**
         * True when any direct child is itself a quote; deeper levels are not inspected.
         */
        boolean containsQuote;

        public QuoteRichTextNode(String posterName, List<RichTextNode> children, boolean containsQuote) {
            super();
            this.posterName = posterName;
            this.children = children;
            this.containsQuote = containsQuote;
        }

        public String getPosterName() {
            return posterName;
        }

        public List<RichTextNode> getChildren() {
            return children;
        }

        public boolean hasQuote() {
            return containsQuote;
        }
    }

    /**
     * Runs processNodes with link expansion on and empty starting text, then turns any leftover
     * text into a final TextRichTextNode. For example, string "a", an image, then string "b" in
     * FULL gives [Text "a", Image, Text "b"].
     */
    public static List<RichTextNode> parseNodes(JsonArray array, OutputType outputType, boolean nested, Context context) {
        ProcessedRichText processed = processNodes(array, outputType, nested, true, null, context, null);
        List<RichTextNode> output = processed.getNodes();
        if(StringHelpers.isNotEmpty(processed.getRemainder())) {
            output.add(new TextRichTextNode(processed.getRemainder()));
        }

        return output;
    }

    /**
     * accumulated holds text not yet emitted, and a null start is treated as empty. extractLinks
     * is true on the top pass and false when reparsing link children.
     */
    protected static ProcessedRichText processNodes(JsonArray array, OutputType outputType, boolean nested, boolean extractLinks, CharSequence accumulated, Context context, String primaryLinkUri) {
        if(accumulated == null) {
            accumulated = "";
        }
        List<RichTextNode> nodes = new ArrayList<RichTextNode>();

        for(JsonElement indexElement : array) {
            if(indexElement.isJsonObject()) {
                JsonObject indexNode = indexElement.getAsJsonObject();
                RichTextNodeTypes nodeType = getNodeType(indexNode);

                // Non-object array elements, and objects for which createNode returns null, are
                // skipped.
                RichTextNode node = RichTextNode.createNode(indexNode, nodeType, outputType, nested, context, primaryLinkUri);
                if(node != null) {
                    if(node instanceof TextRichTextNode) {
                        CharSequence nodeText = ((TextRichTextNode) node).getText();
                        if(StringHelpers.isNotEmpty(nodeText)) {
                            // Text, smiley and link text, and outside FULL also image URIs and
                            // quote lines, is merged here rather than emitted, so neighbouring
                            // pieces end up in one node.
                            accumulated = appendWithSpace(accumulated, nodeText);
                        }

                        if(extractLinks && (nodeType == RichTextNodeTypes.LINK) && (node instanceof LinkRichTextNode)) {
                            // The link's own text is already appended at this point. Its image and
                            // quote children are processed next, with the running text passed in
                            // and the link URI as primary link, and their leftover becomes the new
                            // running text.
                            ProcessedRichText processed = processNodes(((LinkRichTextNode) node).getChildren(), outputType, nested, false, accumulated, context, getUri(indexNode));
                            nodes.addAll(processed.getNodes());
                            accumulated = processed.getRemainder();
                        }
                    } else {
                        // Ignore any leading text we might have accumulated if we have an image with URI matching said text
                        if(StringHelpers.isNotEmpty(accumulated)) {
                            // An image whose URI equals the pending text, ignoring case, drops
                            // that text; for example, pending "A.PNG" before an image with URI
                            // "a.png" leaves only the image node. Any other pending text is
                            // emitted first, which keeps the original order.
                            if ((nodeType == RichTextNodeTypes.IMAGE) && (node instanceof ImageRichTextNode)) {
                                if (!accumulated.toString().equalsIgnoreCase(((ImageRichTextNode) node).getUri())) {
                                    nodes.add(new TextRichTextNode(accumulated));
                                }
                            } else {
                                nodes.add(new TextRichTextNode(accumulated));
                            }

                            // Cleared after each flush so the same text is never emitted twice.
                            accumulated = "";
                        }

                        nodes.add(node);
                    }
                }
            }
        }
        // Nodes come back in input order. Trailing text is returned separately, so the caller
        // decides whether to emit it or keep accumulating.
        return new ProcessedRichText(nodes, accumulated);
    }

    public static CharSequence joinTextNodes(List<RichTextNode> nodes) {
        CharSequence output = "";
        // Images and quotes are ignored, and only text nodes are joined.
        for(RichTextNode richTextNode : nodes) {
            if(richTextNode instanceof TextRichTextNode) {
                output = appendWithSpace(output, ((TextRichTextNode) richTextNode).getText());
            }
        }
        return output;
    }

    public static CharSequence appendWithSpace(CharSequence base, CharSequence newItem) {
        // A space is inserted only when base is non-empty and ends in neither a space nor a
        // newline. So "a"+"b" gives "a b", "a "+"b" gives "a b", and ""+"b" gives "b".
        // TextUtils.concat keeps the spans of both parts.
        return TextUtils.concat(base, ((base != null) && (base.length() > 0) && (base.charAt(base.length() - 1) != ' ') && (base.charAt(base.length() - 1) != '\n')) ? " " : "", newItem);
    }

    public static CharSequence appendWithNewlines(CharSequence base, CharSequence newItem) {
        // Two newlines are added unless base is empty or already ends in a newline. So "a"+"b"
        // gives "a\n\nb", but "a\n"+"b" gives "a\nb".
        return TextUtils.concat(base, ((base != null) && (base.length() > 0) && (base.charAt(base.length() - 1) != '\n')) ? "\n\n" : "", newItem);
    }

    protected static RichTextNode buildImageNode(JsonObject node, OutputType outputType, String primaryLinkUri) {
        String uri = getImageUri(node);
        String alt = getImageAltText(node);
        RichTextNode output = null;
        // An image without a URI produces no node at all.
        if(StringHelpers.isNotEmpty(uri)) {
            if(outputType == OutputType.FULL) {
                // primaryLinkUri is null unless this image was reached through a link's children.
                output = new ImageRichTextNode(uri, alt, primaryLinkUri);
            } else {
                // When we're not doing the full experience, we turn images into their URI text
                output = new TextRichTextNode(uri);
            }
        }
        return output;
    }

    protected static String getImageUri(JsonObject node) {
        return getStringProperty(node, "uri");
    }

    protected static String getImageAltText(JsonObject node) {
        return getStringProperty(node, "alt");
    }

    protected static String getStringProperty(JsonObject node, String propertyName) {
        String value = null;
        JsonElement property = node.get(propertyName);
        if((property != null) && property.isJsonPrimitive()) {
            // Any primitive, including numbers and booleans, is returned as a string. Objects,
            // arrays and JSON null give null.
            value = property.getAsString();
        }
        return value;
    }

    protected static RichTextNode buildQuoteNode(JsonObject node, OutputType outputType, boolean nested, Context context) {
        RichTextNode output = null;

        // With nested true, every quote is dropped. The recursive parseNodes call passes nested
        // along, which is always false here, so quotes inside quotes are still parsed.
        if(!nested) {
            String posterName = getPosterUsername(node);
            JsonArray children = getChildrenArray(node);
            // A quote needs both a non-empty poster name and at least one child; otherwise it
            // yields null.
            if(StringHelpers.isNotEmpty(posterName) && (children != null) && (children.size() > 0)) {
                List<RichTextNode> quoteNodes = parseNodes(children, outputType, nested, context);
                if ((quoteNodes != null) && (quoteNodes.size() > 0)) {
                    // We'll either turn this into a single line of text, or pass it to the UI to display
                    // quoted text
                    if (outputType == OutputType.FULL) {
                        // Check if we have children that might need quoting of their own
                        boolean containsQuote = false;
                        for(RichTextNode subNode : quoteNodes) {
                            if(subNode instanceof QuoteRichTextNode) {
                                containsQuote = true;
                                break;
                            }
                        }

                        output = new QuoteRichTextNode(posterName, quoteNodes, containsQuote);
                    } else {
                        // Reduce the contents of the quote to a single line of text
                        // TODO: We should be intelligent about adding newlines
                        // TODO: We should limit the size of the quote
                        CharSequence text = "";
                        for (RichTextNode subNode : quoteNodes) {
                            if (subNode instanceof TextRichTextNode) {
                                text = appendWithSpace(text, ((TextRichTextNode) subNode).getText());
                            }
                        }
                        if (StringHelpers.isNotEmpty(text)) {
                            // String concatenation turns the joined text into a plain String
                            // without spans. For example, poster "p" with children "hi" and
                            // "there" gives p: "hi there".
                            text = posterName + ": \"" + text + "\"";
                            output = new TextRichTextNode(text);
                        }
                    }
                }
            }
        }

        return output;
    }

    protected static String getPosterUsername(JsonObject node) {
        return getStringProperty(node, "poster_username");
    }

    protected static JsonArray getChildrenArray(JsonObject node) {
        JsonArray children = null;
        JsonElement childrenElement = node.get("children");
        if((childrenElement != null) && childrenElement.isJsonArray()) {
            children = childrenElement.getAsJsonArray();
        }
        return children;
    }

    /**
     * Pairs the nodes emitted so far with text still pending, so accumulation can carry across a
     * recursive call.
     */
    protected static class ProcessedRichText {
        List<RichTextNode> nodes;
        CharSequence remainder;

        public ProcessedRichText(List<RichTextNode> nodes, CharSequence remainder) {
            this.nodes = nodes;
            this.remainder = remainder;
        }

        public List<RichTextNode> getNodes() {
            return nodes;
        }

        public CharSequence getRemainder() {
            return remainder;
        }
    }
}
