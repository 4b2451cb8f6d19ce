/*
 * Subscribes to a keyword through PushTokenAction's flow. readArgs reads the keyword, its hash,
 * the temperature, the instant-email flag and the ocular context payload, and addRequests adds one
 * KeywordSubscribeSyncable built from them. PushTokenAction.perform may call addRequests twice,
 * once per builder, and each call builds a new syncable.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.domain.model.JsonPayload;
import app.sync.requests.KeywordSubscribeSyncable;
import app.tasks.base.ValidationTaskRunner;

public class KeywordSearchAction extends PushTokenAction {

	public String keywordHash;
	public String keyword;
	public int temperature;
	public boolean instantEmail;
	public JsonPayload ocularContext;

	public KeywordSearchAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		keywordHash = bundle.getString("arg:keyword_hash", null);
		keyword = bundle.getString("arg:keyword", null);
		// temperature falls back to 0, instantEmail to false, and the strings to null.
		temperature = bundle.getInt("arg:temperature", 0);
		instantEmail = bundle.getBoolean("arg:instant_email", false);
		ocularContext = (JsonPayload) bundle.getSerializable("arg:ocular_context");
	}

	@Override
	public void addRequests(Context context, ValidationTaskRunner.ValidationRunnerBuilder builder) {
		builder.tasks.add(new KeywordSubscribeSyncable(context,
				keywordHash,
				keyword,
				temperature,
				instantEmail,
				ocularContext));
	}

}
