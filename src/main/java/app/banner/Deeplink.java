/*
 * Keeps only the string under the "deeplink" key and skips every other value, leaving deeplinkUrl
 * null when the key is absent.
 */
package app.banner;

import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.AbstractPageParser;

public class Deeplink extends AbstractPageParser {
    public String deeplinkUrl;

    @Override
    public void parseField(JsonReader reader, String key) throws IOException {
        if("deeplink".equals(key)) {
            deeplinkUrl = reader.nextString();
        } else {
            reader.skipValue();
        }
    }
}
