/*
 * Builds the value of a single Pepper-JSON-Format request header as comma-separated name=value
 * pairs. Chainable methods append pairs to a caller-supplied StringBuilder, and toHeader or
 * toHeaders wrap the current text in an HttpRequest.Header. For example,
 * withDefaults().withFormattedTextHtml().build() yields "message=with_code,formatted_text=html".
 * The other methods are aliases that forward to add, withMessageWithCode or withFormattedTextHtml.
 */
package app.http;

public class FormatHeaderBuilder {

    public final StringBuilder buffer;

    /**
     * The buffer is cleared and kept, not copied, so from here on anything else that writes to the
     * same StringBuilder changes this header.
     */
    public FormatHeaderBuilder(StringBuilder buffer) {
        buffer.setLength(0);
        this.buffer = buffer;
    }

    public final void appendField(String name, String value) {
        // A comma goes only before the second and later pairs. Names and values are not escaped or
        // checked, and calling the same method twice appends its pair twice.
        if (buffer.length() > 0)
            buffer.append(",");

        buffer.append(name).append("=").append(value);
    }

    public FormatHeaderBuilder withFormattedTextHtml() {
        appendField("formatted_text", "html");
        return this;
    }

    public FormatHeaderBuilder withMessageWithCode() {
        appendField("message", "with_code");
        return this;
    }

    /**
     * Reading the buffer does not reset it, so appends made after build extend the same value.
     */
    public HttpRequest.Header toHeader() {
        return new HttpRequest.Header("Pepper-JSON-Format", buffer.toString());
    }

    public HttpRequest.Header[] toHeaders() {
        return new HttpRequest.Header[] {
                toHeader()
        };
    }

    // The callers name the same steps several ways.
    public FormatHeaderBuilder add(String name, String value) {
        appendField(name, value);
        return this;
    }

    public FormatHeaderBuilder withField(String name, String value) {
        return add(name, value);
    }

    public FormatHeaderBuilder withDefaults() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder addFormat(String name, String value) {
        return add(name, value);
    }

    public FormatHeaderBuilder appendHeaderField(String name, String value) {
        return add(name, value);
    }

    public FormatHeaderBuilder addExtraFormat() {
        return withFormattedTextHtml();
    }

    public FormatHeaderBuilder addExtendedFormats() {
        return withFormattedTextHtml();
    }

    public FormatHeaderBuilder addListOptions() {
        return withFormattedTextHtml();
    }

    public FormatHeaderBuilder addDefaultFormat() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder addDefaultFormats() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder addDefaultOptions() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder appendDefaults() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder withDefaultFormat() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder complete() {
        return withMessageWithCode();
    }

    public FormatHeaderBuilder enableDebugHeader() {
        return withMessageWithCode();
    }

    public HttpRequest.Header build() {
        return toHeader();
    }

    public HttpRequest.Header[] buildAll() {
        return toHeaders();
    }

    public HttpRequest.Header[] buildArray() {
        return toHeaders();
    }
}
