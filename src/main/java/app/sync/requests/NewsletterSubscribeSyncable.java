/*
 * Subscribes an email address to the newsletter with one POST that sends the email as a form
 * parameter along with the default headers. No response reader is passed and nothing is written
 * locally; execute returns 1 once post returns. A 400 response with code 20001 maps to 61500, and
 * every other error goes to the superclass.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.http.ApiClient;
import app.sync.HeaderBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class NewsletterSubscribeSyncable extends Syncable {

	public final String email;


	public NewsletterSubscribeSyncable(Context context, String email) {
		super(context);
		this.email = email;
	}

	/** The form EmailAddressAction calls; the last argument is unused (null). */
	public NewsletterSubscribeSyncable(Context context, String email, Syncable.Config config) {
		this(context, email);
	}

	@Override
	public int execute(ApiClient client) throws ErrorSyncableException {
		String email = this.email;
		try {
			// Unlike the other requests, execute does not check hasAuthToken before sending; the
			// shared urlBuilder is cleared first because the client reuses it.
			client.urlBuilder.setLength(0);
			client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("newsletter");
			oauth.signpost.http.HttpParameters params = new oauth.signpost.http.HttpParameters();
			params.put("email", email, false);
			URL url = new URL(client.urlBuilder.toString());
			HeaderBuilder headerBuilder = new HeaderBuilder(client.urlBuilder);
			headerBuilder.addDefaultOptions();
			client.post(url, null, params, headerBuilder.buildArray());
			return 1;
		}
		catch (MalformedURLException e) {
			throw new ErrorSyncableException(e);
		}
	}

	@Override
	public int onHttpError(HttpStatusCodeSyncableException exception, int statusCode, ErrorCode code) {
		if (statusCode == 400 && code == ErrorCode.ERROR_CODE_20001)
			return 61500;
		return super.onHttpError(exception, statusCode, code);
	}
}
