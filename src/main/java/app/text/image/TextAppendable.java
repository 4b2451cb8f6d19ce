/*
 * Lets an object write its text into a caller-supplied StringBuilder.
 */
package app.text.image;

public interface TextAppendable {
    void appendTo(StringBuilder builder);
}
