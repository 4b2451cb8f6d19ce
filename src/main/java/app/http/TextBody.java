/*
 * Wraps a string as a request body written unchanged. Its null content type leaves Content-Type
 * unset in HttpRequest.writeBody.
 */
package app.http;

import java.io.IOException;
import java.io.Writer;

public final class TextBody implements HttpRequest.Body {

    public final String text;

    public TextBody(String text) {
        this.text = text;
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        writer.write(text);
    }

    @Override
    public String getContentType() {
        return null;
    }
}
