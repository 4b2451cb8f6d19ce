/*
 * Clears Glide's on-disk image cache for the application context, then writes status 1 into the
 * task's extras bundle and returns that bundle as the result.
 */
package app.forum.tasks;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;

import com.bumptech.glide.Glide;

public class ClearCacheTask extends BaseTask {

    public ClearCacheTask(final Context context, final Bundle extras) {
        super(context, extras);
    }

	@Override
    public Object execute() {
        final Glide glide = Glide.get(this.context);

        glide.clearDiskCache();

		extras.putInt("arg:status", 1);
        return this.extras;
    }
}
