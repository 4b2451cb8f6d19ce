/*
 * Parses an array of setting elements and keeps only those whose settings.type is boolean. Each
 * item gets a new Setting, which is filled with its name, a boolean value, and the label and type
 * from the nested settings object. Items with any other type, or with no type, are parsed and then
 * dropped. SettingGroupReader replaces the settings list before each group.
 */
package app.banner;

import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.content.Setting;

import e.a.d.a.sync.pagination.AbstractPageParser;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class SettingReader extends AbstractPageParser {

    public ArrayList<Setting> settings;
    public Setting currentSetting;

    public SettingReader(BookIndex args) {
        super();

        this.settings = new ArrayList<>();
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException {
        if (key.equals("name")) {
            currentSetting.name = reader.nextString();
        } else if (key.equals("value")) {
            // Non-boolean values are skipped, which leaves enabled unset.
            if (reader.peek() == JsonToken.BOOLEAN) {
                currentSetting.enabled = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        } else if (key.equals("settings")) {
            reader.beginObject();
            while(reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("label")) {
                    currentSetting.label = reader.nextString();
                } else if (name.equals("type")) {
                    // Any type string other than boolean maps to UNKNOWN, which parseItem later
                    // drops.
                    currentSetting.type = "boolean".equals(reader.nextString()) ? Setting.ValueType.BOOLEAN : Setting.ValueType.UNKNOWN;
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }


    }

    /**
     * Both this hook and parseItem create a new Setting, so each item starts empty whichever one
     * runs.
     */
    @Override
    public void beginItem() {
        currentSetting = new Setting();
    }

    @Override
    public void parseItem(JsonReader reader) throws IOException, JSONException {
        this.currentSetting = new Setting();
        super.parseItem(reader);
        // Example: an element whose type is text is parsed fully but never added.
        if (this.currentSetting.type == Setting.ValueType.BOOLEAN) {
            this.settings.add(this.currentSetting);
        }
    }
}
