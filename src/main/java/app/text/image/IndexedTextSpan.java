/*
 * A LocatedText whose location is the given text, with an index.
 */
package app.text.image;

public class IndexedTextSpan extends LocatedText {
    public final int index;

    public IndexedTextSpan(int index, String text) {
        super(text);
        this.index = index;
    }
}
