/*
 * Asks the v2 REST API to resolve a URL into a destination and parses the reply into a fresh
 * BookIndex through DestinationReader. When the parser ends at depth 0 the result is 2 and nothing
 * is written. Otherwise the last destination name is kept in destinationUrl, the index is applied
 * to the shared database in one transaction, and the result is 1. A 404 status gets its own result
 * code.
 */
package app.sync.requests;

import android.content.Context;

import app.banner.BookIndex;
import app.banner.DestinationReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import lombok.SneakyThrows;

public class DestinationFromUrlSyncable extends Syncable {
	public final String url;
	public String destinationUrl;

	public DestinationFromUrlSyncable(Context context, String url, DestinationParams params) {
		super(context);

		this.url = url;
	}

	@Override
	@SneakyThrows
	public int sync(ApiClient api) {
		final BookIndex bookIndex = new BookIndex();
		final DestinationReader parser = new DestinationReader(context, bookIndex, null);

		try {
			api.builder.setLength(0);
			// The target url is percent-encoded as UTF-8, so characters such as '&', '=' or spaces
			// stay inside the single url parameter.
			api.builder.append("https://www.deals.example/rest_api/v2/").append("destination").append('/')
					.append("from-url").append('?').append("url").append('=').append(URLEncoder.encode(url, "UTF-8"));
			URL requestUrl = new URL(api.builder.toString());
			// The request address is fixed in requestUrl first, because api.builder is handed on
			// to the header builder next.
			FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(api.builder);
			headerBuilder.withDefaultFormat();
			api.getWithHeaders(requestUrl, parser, headerBuilder.build());
		}
		catch (MalformedURLException | UnsupportedEncodingException e) {
			throw new ErrorSyncableException(e);
		}

		if (parser.depth == 0) {
			return 2;
		}

		destinationUrl = parser.lastDestinationName;

		ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);

		return 1;
	}

	@Override
	public int mapError(HttpStatusCodeSyncableException exception, int httpStatusCode, ErrorCode errorCode) {
		if (httpStatusCode == 404) {
			return 61459;
		}
		return super.mapError(exception, httpStatusCode, errorCode);
	}
}
