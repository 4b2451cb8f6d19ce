/*
 * Turns a JSON array of activity types into PepperActivityType objects held in the types list.
 * parseTypes clears that list first, so each call replaces the previous result. Known keys of each
 * type object are read and all others skipped. Channel data goes to parseChannels, which takes
 * either an array of channel objects or an object keyed by channel name, and passes full channel
 * objects on to parseChannel. A channel without a label takes its name as the label.
 */
package app.banner;

import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.object.ActivityTypeChannelConfigurationField;
import com.pelnono.apps.android.api.object.PepperActivityType;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the "types" array of an activity group: one PepperActivityType per object, with the keys
 * that ChannelPreferencesBody writes back (user_activity_type_id, enabled, channel_configuration).
 * A channel is either {"name", "label", "enabled"} or, as in the body, a name mapped to its flag.
 */
public class ActivityTypeParser {

    /**
     * The list object is reused across calls and cleared at the start of each parse. A reference
     * held by a caller changes with every call.
     */
    public final ArrayList<PepperActivityType> types = new ArrayList<>();

    public void parseTypes(JsonReader reader) throws IOException {
        types.clear();
        reader.beginArray();
        while (reader.hasNext()) {
            // Keys missing from the object leave that field at its default.
            PepperActivityType type = new PepperActivityType();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("user_activity_type_id".equals(key)) {
                    type.id = reader.nextLong();
                } else if ("name".equals(key)) {
                    type.name = reader.nextString();
                } else if ("description".equals(key)) {
                    type.description = reader.nextString();
                } else if ("enabled".equals(key)) {
                    type.enabled = reader.nextBoolean();
                } else if ("channel_configuration".equals(key) || "channels".equals(key)) {
                    type.channels = parseChannels(reader);
                } else {
                    // skipValue skips nested arrays and objects whole, which keeps the reader on
                    // the next key.
                    reader.skipValue();
                }
            }
            reader.endObject();
            types.add(type);
        }
        reader.endArray();
    }

    private ActivityTypeChannelConfigurationField[] parseChannels(JsonReader reader) throws IOException {
        ArrayList<ActivityTypeChannelConfigurationField> channels = new ArrayList<>();
        // The next token decides the shape. An array holds full channel objects with no default
        // name, and any other token is read as an object keyed by channel name.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                channels.add(parseChannel(reader, null));
            }
            reader.endArray();
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A boolean value is the short form. For example, {"email": true} gives a channel
                // named and labelled "email" with enabled true.
                if (reader.peek() == JsonToken.BOOLEAN) {
                    ActivityTypeChannelConfigurationField channel = new ActivityTypeChannelConfigurationField();
                    channel.name = name;
                    channel.label = name;
                    channel.enabled = reader.nextBoolean();
                    channels.add(channel);
                } else {
                    // Any other value is a full channel object. The key serves as its default
                    // name, and a "name" field inside the object overrides it.
                    channels.add(parseChannel(reader, name));
                }
            }
            reader.endObject();
        }
        return channels.toArray(new ActivityTypeChannelConfigurationField[0]);
    }

    private ActivityTypeChannelConfigurationField parseChannel(JsonReader reader, String name) throws IOException {
        ActivityTypeChannelConfigurationField channel = new ActivityTypeChannelConfigurationField();
        channel.name = name;
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if ("name".equals(key)) {
                channel.name = reader.nextString();
            } else if ("label".equals(key)) {
                channel.label = reader.nextString();
            } else if ("enabled".equals(key)) {
                channel.enabled = reader.nextBoolean();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The label falls back only after all keys are read, so it uses the final name. {"name":
        // "push"} gives the label "push", and in the array form a channel with neither name nor
        // label keeps a null label.
        if (channel.label == null) {
            channel.label = channel.name;
        }
        return channel;
    }
}
