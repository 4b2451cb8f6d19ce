package app.forum.tasks;

import android.content.Context;
import android.os.Bundle;

import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.search.suggestion.model.ListBannerMetadataEntity;

/**
 * Hides a list banner: its metadata row (by banner hash) is marked hidden, dated with the time the
 * user hid it, so the lists that query banners leave it out.
 */
public class ListBannerVisibilityTask extends BaseTask {

	public ListBannerVisibilityTask(Context context, Bundle extras) {
		super(context, extras);
	}

	@Override
	public Object execute() {
		String bannerHash = extras.getString("arg:list_banner_hash");
		long hideTime = extras.getLong("arg:list_banner_hide_time", System.currentTimeMillis());
		BaseApplication.sharedDatabase.getTimestampDao().update(new ListBannerMetadataEntity(bannerHash, true, hideTime));
		extras.putInt("arg:status", 1);
		return extras;
	}
}
