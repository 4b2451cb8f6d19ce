/*
 * Turns an incoming link into app intents. It forces the https scheme, strips the android_app
 * parameter and returns visit links straight away with status 2. Other links take their
 * destination from local storage when no configuration token is set, or from a sync request, and a
 * not-found marker row is stored when the runner returns 61459. A usable destination becomes
 * intents under arg:intents, and every return writes the uri and a status.
 */
package app.forum.tasks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.data.dao.DestinationUrlOps;
import app.search.suggestion.model.DestinationUrl;
import app.sync.requests.DestinationFromUrlSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class ResolveDestinationTask
		extends BaseTask {

	/**
	 * Set this directly or through restoreState before execute; a null uri gives status 2.
	 */
	public Uri uri;

	public ResolveDestinationTask(final Context context, final Bundle extras) {
		super(context, extras);
	}

	@Override
	public Object execute()
	{
		int status = 1;

		String destinationUrl;

		Uri redirectionUri = null;

		String bririNiaTokenPreferenceKey = "pepper_bririnia_configuration_token";

		final SharedPreferences pepperSharedPreferences = this.context.getSharedPreferences("pepper_preferences", 0);

		String bririNiaToken = pepperSharedPreferences.getString(bririNiaTokenPreferenceKey, null);

		if (uri != null) {
			Intent[] intents = null;

			// Only a uri that already has a scheme is rewritten to https; a uri without a scheme
			// is left as it is.
			if (!TextUtils.isEmpty(uri.getScheme())) {
				uri = uri.buildUpon().scheme("https").build();
			}

			// The visit-prefix check, the stored lookup and the fetch all use this stripped form,
			// while uri keeps the parameter for the rebuildHistory check below.
			redirectionUri = CoroutineUtils.removeQueryParameter(uri, "android_app");

			String url = redirectionUri.toString();

			if (url.startsWith("https://www.shop.example/visit/")) {
				extras.putBoolean("arg:is_visit_url", true);

				// Visit links are not resolved here; the caller gets the cleaned uri back instead
				// of intents.
				extras.putParcelable("arg:uri", redirectionUri);
				extras.putInt("arg:status", 2);

				return extras;
			}

			// The stored destination is used only when no token is set or the token is
			// "NO_BRIRINIA". Otherwise the destination is always fetched again.
			if (TextUtils.isEmpty(bririNiaToken) || "NO_BRIRINIA".equals(bririNiaToken)) {
				destinationUrl = BaseApplication.sharedDatabase.getBannerDao().findHashByUrl(url);
			} else {
				destinationUrl = null;
			}

			int result;

			if (TextUtils.isEmpty(destinationUrl)) {
				DestinationFromUrlSyncable task = new DestinationFromUrlSyncable(this.context, url, null);

				Task[] tasks = new Task[] { task };

				// A result of 1 takes the fetched destination, and 61459 stores a row for this url
				// with the not-found marker hash and the current time.
				result = new ValidationTaskRunner(this.context, tasks, this.extras, null).run();

				if (result == 1) {
					destinationUrl = task.destinationUrl;
				} else if (result == 61459) {
					DestinationUrl destinationUrlEntity = new DestinationUrl();

					destinationUrlEntity.url = url;
					destinationUrlEntity.hash = "404_DESTINATION_NOT_FOUND";
					destinationUrlEntity.syncDate = System.currentTimeMillis();

					((DestinationUrlOps) BaseApplication.sharedDatabase.getCriteriaDao()).insertAll(Collections.singletonList(destinationUrlEntity));
				}
			} else {
				// A stored hit counts as 2, but this value becomes the status only when the stored
				// hash is the not-found marker.
				result = 2;
			}

			// The marker string is treated like no destination, so it never produces intents.
			if (!TextUtils.isEmpty(destinationUrl) && !"404_DESTINATION_NOT_FOUND".equals(destinationUrl)) {
				// History is rebuilt unless the link asked for new_activity; for example
				// "?android_app=new_activity" gives false, and no parameter gives true.
				boolean rebuildHistory = !"new_activity".equals(uri.getQueryParameter("android_app"));

				JSONObject jsonObject = new JSONObject();

				try {
					jsonObject.put("screen_name", "dispatch_url");
					jsonObject.put("destination_source", "link");
				} catch (JSONException exception) {
					throw new RuntimeException(exception);
				}

				JsonPayload jsonPayload = new JsonPayload(jsonObject.toString(), null);

				intents = AppUtils.buildIntentsForUrl(this.context, jsonPayload, destinationUrl, rebuildHistory, false);

				// A null or empty intent array counts as failure and gives status 2.
				if ((intents != null) && (intents.length != 0)) {
					extras.putParcelableArray("arg:intents", intents);
				} else {
					status = 2;
				}
			} else {
				// Status here carries the runner's code, for example 61459 after a not-found
				// response, or 2 for a stored marker.
				status = result;
			}
		} else {
			status = 2;
		}

		extras.putParcelable("arg:uri", uri);
		extras.putInt("arg:status", status);

		return extras;
	}

	@Override
	public void restoreState(Bundle extras) {
		uri = extras.getParcelable("arg:uri");
	}
}
