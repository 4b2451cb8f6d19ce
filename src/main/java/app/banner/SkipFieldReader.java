/*
 * A page parser that consumes and discards every field it is given.
 */
package app.banner;

import android.util.JsonReader;

import e.a.d.a.sync.pagination.AbstractPageParser;

import java.io.IOException;

public class SkipFieldReader extends AbstractPageParser {
    @Override
    public void parseField(final JsonReader jsonReader, final String name) throws IOException {
        jsonReader.skipValue();
    }
}
