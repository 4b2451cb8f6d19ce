package app.forum.tasks;

import android.content.Context;
import android.os.Bundle;

import app.core.BaseApplication;
import app.data.dao.TimestampDao;
import app.forum.tasks.base.BaseTask;
import app.search.suggestion.model.ListBannerMetadataEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Hides a list banner: stores its metadata row (the banner's hash, hidden, the hide time), which
 * the thread lists' banner query leaves out. The hash is echoed back in the extras.
 */
public class ListBannerVisibilityTask extends BaseTask {

    public String bannerHash;
    public long hideTime;

    public ListBannerVisibilityTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void restoreState(Bundle extras) {
        bannerHash = extras.getString("arg:list_banner_hash");
        hideTime = extras.getLong("arg:list_banner_hide_time", System.currentTimeMillis());
    }

    @Override
    public Object execute() {
        ListBannerMetadataEntity metadata = new ListBannerMetadataEntity(bannerHash, true, hideTime);
        TimestampDao dao = BaseApplication.sharedDatabase.getTimestampDao();
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.insert(metadata, continuation));
        } catch (InterruptedException e) {
            // The insert propagates an interruption as it would from Kotlin.
            throw new RuntimeException(e);
        }

        extras.putString("arg:list_banner_hash", bannerHash);
        extras.putInt("arg:status", 1);
        return extras;
    }
}
