/*
 * Parses an array of setting groups into groups, each with a label, a name and the boolean
 * settings found in its elements. parseItem creates the group and gives the shared SettingReader a
 * fresh settings list before the parent walks the fields, so each group collects only its own
 * elements. parseAdditionalData picks download_data_url out of advanced_settings. A group is added
 * after parsing even when it lacked group or elements.
 */
package app.banner;

import android.util.JsonReader;

import com.pelnono.apps.android.api.content.SettingGroup;

import e.a.d.a.sync.pagination.AbstractPageParser;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class SettingGroupReader extends AbstractPageParser {

    public final ArrayList<SettingGroup> groups;
    public SettingGroup currentGroup;
    public SettingReader elementReader;

    public String downloadDataUrl;

    public SettingGroupReader(SettingReader elementReader) {
        super();
        this.elementReader = elementReader;
        this.groups = new ArrayList<>();
    }

    @Override
    public void parseAdditionalData(JsonReader reader) throws IOException {
        // Only advanced_settings.download_data_url is kept; every other member at either level is
        // skipped, and downloadDataUrl stays null when it is absent.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("advanced_settings".equals(name)) {
                reader.beginObject();
                while (reader.hasNext()) {
                    name = reader.nextName();
                    if ("download_data_url".equals(name)){
                        this.downloadDataUrl = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        // The group key holds an object rather than an array, so it is read inline here.
        if ("group".equals(key)) {
            reader.beginObject();
            while (reader.hasNext()) {
                key = reader.nextName();
                if ("label".equals(key)) {
                    this.currentGroup.label = reader.nextString();
                } else if ("name".equals(key)) {
                    this.currentGroup.name = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("elements".equals(key)) {
            // The element reader fills its own settings list, which is then copied into the
            // current group.
            this.elementReader.parseDataArray(reader);
            this.currentGroup.elements.addAll(this.elementReader.settings);
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void parseItem(JsonReader reader) throws IOException, JSONException {
        this.currentGroup = new SettingGroup();
        // Without a new list, the previous group's elements would be added to this group as well.
        this.elementReader.settings = new ArrayList<>();
        super.parseItem(reader);
        this.groups.add(this.currentGroup);

    }
}
