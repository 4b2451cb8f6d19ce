/*
 * A LocatedText whose location is the given text, nothing more.
 */
package app.text.image;

public class TextSpan extends LocatedText {
    public TextSpan(String text) {
        super(text);
    }
}
