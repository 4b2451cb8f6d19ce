package app.common.coroutine;

import android.graphics.Bitmap;

import com.bumptech.glide.RequestManager;

import java.util.concurrent.ExecutionException;

/**
 * Loads the images of a notification (its large icon and big picture) through Glide. The load
 * blocks, so it is called off the main thread, as the notification poster is.
 */
public final class NotificationImageLoader {

    public final RequestManager requestManager;

    public NotificationImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public Bitmap getBitmap(String url) throws ExecutionException, InterruptedException {
        return requestManager.asBitmap().load(url).submit().get();
    }
}
