/*
 * Starts URL validation for a post-thread fragment when a message arrives. The message's obj is
 * taken as the URL and passed with the fragment's threadId as loader arguments.
 */
package app.event.countdown;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belnerex.pelando.R;

import app.threads.list.PostDealThreadFragment;

import java.lang.ref.WeakReference;

public class UrlValidationHandler extends Handler {

    public final WeakReference<PostDealThreadFragment> fragmentRef;

    public UrlValidationHandler(WeakReference<PostDealThreadFragment> fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void handleMessage(Message message) {
        // The weak reference lets the fragment be collected; a collected or detached fragment
        // drops the message, and so does an empty URL.
        PostDealThreadFragment fragment = fragmentRef.get();

        if (fragment != null && fragment.isAdded()) {
            String url = (String) message.obj;

            if (!TextUtils.isEmpty(url)) {
                Bundle args = new Bundle(2);
                args.putString("arg:url_to_validate", url);
                args.putLong("arg:thread_id", fragment.threadId);

                // restartLoader replaces any loader already running under this id, so the newest
                // URL wins.
                fragment.getLoaderManager().restartLoader(
                        R.id.loader_post_thread_url_validate,
                        args,
                        fragment.loaderCallbacks
                );
            }
        }
    }
}
