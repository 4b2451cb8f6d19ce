/*
 * Mutable record of one parsed span: its text, start and end offsets, and six metadata strings
 * that start as "-" until set. appendTo writes the fields in a fixed order separated by "<<", and
 * toString returns that same form.
 */
package app.richtext.span;

public class SpanRange {

    public String text, author, user, time, id, link, image;
    public int start, end;

    public SpanRange() {

        this.author = "-";
        this.user = "-";
        this.time = "-";
        this.id = "-";
        this.link = "-";
        this.image = "-";

    }

    public void appendTo(final StringBuilder sb) {

        // An unset text is null and is appended as the word "null".
        sb.append(text)
                .append("<<").append(start)
                .append("<<").append(end)
                .append("<<").append(author)
                .append("<<").append(user)
                .append("<<").append(time)
                .append("<<").append(id)
                .append("<<").append(link)
                .append("<<").append(image);

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

}
