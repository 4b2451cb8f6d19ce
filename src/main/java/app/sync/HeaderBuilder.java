package app.sync;

import app.http.FormatHeaderBuilder;

/**
 * The Pepper-JSON-Format header builder, as some requests name it.
 */
public class HeaderBuilder extends FormatHeaderBuilder {

    public HeaderBuilder(StringBuilder buffer) {
        super(buffer);
    }
}
