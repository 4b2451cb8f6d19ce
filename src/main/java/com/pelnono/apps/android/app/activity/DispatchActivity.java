package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.ui.base.UriLoaderActivity;

/**
 * Opens a link of the site: UriLoaderActivity's loader resolves it (ResolveDestinationTask) to the
 * intents of its screens, which this starts; a link that resolves to none opens in the browser.
 */
public class DispatchActivity extends UriLoaderActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        final Bundle args = new Bundle(1);
        args.putParcelable("arg:uri", getIntent().getData());
        getSupportLoaderManager().initLoader(R.id.loader_handle_uri, args, loaderCallbacks);
    }

    /**
     * Status 1 with intents starts them, the last on top; anything else opens the link in the
     * browser.
     */
    public void onUriLoaded(int taskId, Bundle data) {
        final Parcelable[] parcelables = data == null ? null : data.getParcelableArray("arg:intents");
        final int status = data == null ? 2 : data.getInt("arg:status", 2);
        if (status == 1 && parcelables != null && parcelables.length > 0) {
            final Intent[] intents = new Intent[parcelables.length];
            for (int i = 0; i < parcelables.length; i++) {
                intents[i] = (Intent) parcelables[i];
            }
            startActivities(intents);
        } else {
            final Uri uri = data == null ? getIntent().getData() : (Uri) data.getParcelable("arg:uri");
            if (uri != null) {
                CoroutineUtils.openUrl(this, uri.toString());
            }
        }
        finish();
    }
}
