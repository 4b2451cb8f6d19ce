/*
 * Serialises one channel-preference update as a JSON request body. The body is a one-element array
 * holding the activity type id, the enabled flag and a channel_configuration object that maps each
 * channel name to its on/off value, e.g.
 * [{"user_activity_type_id":7,"enabled":true,"channel_configuration":{"email":true,"push":false}}].
 * HttpRequest.writeBody sets the returned content type and passes in a UTF-8 writer.
 */
package app.http;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class ChannelPreferencesBody implements HttpRequest.Body {

    public final long userActivityTypeId;
    public final boolean enabled;
    public final List<androidx.core.util.Pair<String, Boolean>> channels;

    public ChannelPreferencesBody(ApiClient api_client, long userActivityTypeId, boolean enabled, List<androidx.core.util.Pair<String, Boolean>> channels) {
        this.userActivityTypeId = userActivityTypeId;
        this.enabled = enabled;
        this.channels = channels;
    }

    @Override
    public void writeTo(Writer writer) throws IOException {
        JsonWriter json_writer = new JsonWriter(writer);
        json_writer.beginArray().beginObject();

        json_writer
            .name("user_activity_type_id").value(userActivityTypeId)
            .name("enabled").value(enabled);

        json_writer.name("channel_configuration").beginObject();

        for (androidx.core.util.Pair<String, Boolean> channel : channels) {
            // A null Boolean is written as false, since only Boolean.TRUE equals TRUE.
            json_writer.name(channel.first).value(Boolean.TRUE.equals(channel.second));
        }

        json_writer.endObject();
        // Closing the JsonWriter also closes the writer it wraps, which ends the request body.
        json_writer.endObject().endArray().close();
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
