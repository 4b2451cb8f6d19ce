/*
 * parseField handles each top-level key, skipping a null value first so that nextLong and
 * nextString are never called on one. The settings array builds a new list each time its key
 * appears, and every element goes through readSetting, which keeps only name, a boolean value and
 * the nested label.
 */
package app.banner;

import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;

import e.a.d.a.sync.pagination.AbstractPageParser;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The server's answer about this device: the id it gave the device, the push token it holds for
 * it, and the device's push notification settings (each {"name", "value", "settings": {"label"}}).
 */
public class PushSettingsResponse extends AbstractPageParser {

    /**
     * Stays -1 when the reply has no device_id or sends it as null.
     */
    public long serverDeviceId = -1L;
    public String pushToken;
    public ArrayList<PepperPushNotificationSetting> settings;

    @Override
    public void parseField(JsonReader reader, String key) throws IOException {
        // Checked before the key, so a null under any key leaves that field at its previous value.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
        } else if (key.equals("device_id")) {
            serverDeviceId = reader.nextLong();
        } else if (key.equals("token")) {
            pushToken = reader.nextString();
        } else if (key.equals("push_notification_settings") && reader.peek() == JsonToken.BEGIN_ARRAY) {
            settings = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                settings.add(readSetting(reader));
            }
            reader.endArray();
        } else {
            reader.skipValue();
        }
    }

    private static PepperPushNotificationSetting readSetting(JsonReader reader) throws IOException {
        PepperPushNotificationSetting setting = new PepperPushNotificationSetting();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                setting.name = reader.nextString();
            } else if (name.equals("value") && reader.peek() == JsonToken.BOOLEAN) {
                setting.value = reader.nextBoolean();
            } else if (name.equals("settings") && reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                while (reader.hasNext()) {
                    if (reader.nextName().equals("label")) {
                        setting.label = reader.nextString();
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
        return setting;
    }
}
