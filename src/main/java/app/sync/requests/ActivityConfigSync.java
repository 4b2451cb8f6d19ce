/*
 * Posts an activity configuration made of an enabled switch and a list of named boolean flags,
 * sent as a ChannelPreferencesBody to an endpoint whose query carries the JSON text of an ocular
 * context. execute checks credentials first, then builds the URL in the client's shared buffer and
 * reuses that same buffer for the format headers. It returns 1 on success and wraps URL or
 * encoding errors in ErrorSyncableException.
 */
package app.sync.requests;

import android.content.Context;

import app.http.ApiClient;
import app.http.ChannelPreferencesBody;
import app.http.FormatHeaderBuilder;
import app.domain.model.JsonPayload;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ActivityConfigSync extends Syncable {
    public final long userId;
    public final JsonPayload ocularContext;
    public final List<androidx.core.util.Pair<String, Boolean>> flags;
    /**
     * enabled is the only non-final field, so it can still be changed after construction and
     * before execute reads it into the body.
     */
    public boolean enabled;

    public ActivityConfigSync(Context context, long userId, boolean enabled,
                              List<androidx.core.util.Pair<String, Boolean>> flags, JsonPayload ocularContext) {
        super(context);
        this.userId = userId;
        this.enabled = enabled;
        this.flags = flags;
        this.ocularContext = ocularContext;
    }

    @Override
    public int execute(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        if (!api.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        try {
            // The context value is URL-encoded as UTF-8 so it stays a single query value; a null
            // ocularContext fails here. The shared buffer still holds the last request's text.
            api.urlBuilder.setLength(0);
            api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("activity-v2").append('/')
                    .append("configuration").append('?').append("ocular_context").append('=')
                    .append(URLEncoder.encode(this.ocularContext.getJson(), "UTF-8"));
            ChannelPreferencesBody body = new ChannelPreferencesBody(api, this.userId, this.enabled, this.flags);
            // The URL text is copied out of the buffer here, before the same buffer is handed to
            // FormatHeaderBuilder on the next line.
            URL url = new URL(api.urlBuilder.toString());
            FormatHeaderBuilder headers = new FormatHeaderBuilder(api.urlBuilder);
            headers.appendDefaults();
            api.request("POST", url, null, null, body, headers.toHeaders(), null);
            return 1;
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            throw new ErrorSyncableException(e);
        }
    }
}
