package app.sync.requests;

import android.content.Context;

import app.banner.InputField;
import oauth.signpost.http.HttpParameters;
import app.http.ApiClient;
import app.support.ScreenArgs;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Posts a URL to the validate endpoint. After sync(), valid and the two validated fields hold the
 * server's answer.
 */
public class ThreadUrlValidateSyncable extends Syncable {
    public final String url;
    public final long threadId;

    public boolean valid;
    public String validatedTitle;
    public String validatedDescription;

    public ThreadUrlValidateSyncable(Context context, String url, long threadId) {
        super(context);
        this.url = url;
        this.threadId = threadId;
    }


    @Override
    public int sync(ApiClient api) throws ErrorSyncableException {
        final InputField response = new InputField(null);
        String url = this.url;
        long threadId = this.threadId;

        api.builder.setLength(0);
        StringBuilder builder = api.builder;
        ScreenArgs.appendAll(builder, "https://www.deals.example/rest_api/v2/", "thread", '/', "url");
        builder.append('/').append("validate");

        HttpParameters params = new HttpParameters();
        params.put("url", url, false);
        // -1 means no thread, and thread_id is left out.
        if (threadId != -1L) {
            params.put("thread_id", String.valueOf(threadId), false);
        }

        try {
            api.post(new URL(api.builder.toString()), response, params);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // These fields are set only once post() returns without throwing.
        validatedTitle = response.displayType;
        validatedDescription = response.text;
        valid = response.canBeSubmitted;

        // Returns 1 whenever the post completes. Whether the URL passed is reported through valid,
        // not the return code.
        return 1;
    }
}
