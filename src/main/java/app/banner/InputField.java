/*
 * Reads a field description from JSON: its display type, its text and whether it may be submitted,
 * skipping all other keys.
 */
package app.banner;

import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.AbstractPageParser;

public class InputField extends AbstractPageParser {
    public String displayType;
    public String text;
    public boolean canBeSubmitted;

    public InputField(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

    @Override
    public void parseField(JsonReader reader, String key) throws IOException {
        if("display_type".equals(key)) {
            this.displayType =  reader.nextString();
        } else if("text".equals(key)) {
            this.text =  reader.nextString();
        } else if("can_be_submitted".equals(key)) {
            // canBeSubmitted stays false when the key is missing, since that is the boolean
            // default.
            this.canBeSubmitted =  reader.nextBoolean();
        }else {
            reader.skipValue();
        }

    }}
