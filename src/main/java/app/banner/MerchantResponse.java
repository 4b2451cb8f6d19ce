/*
 * Reads one response object with an event, a merchant and top-level statistics, delegating the
 * first two to child parsers and storing the statistics once in endPage. Items commit nothing
 * themselves.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import org.json.JSONException;

import app.data.model.MerchantStatistics;
import e.a.d.a.sync.pagination.ContextPageParser;

public class MerchantResponse extends ContextPageParser {

	public final MerchantParser merchantParser;
	public final EventBannerReader eventParser;

	public MerchantStatistics statistics = null;

	public MerchantResponse(Context context, BookIndex session) {
		super(context, session);
		// fetchStatistics is false, so statistics nested inside the merchant are skipped; only the
		// top-level key below is stored.
		merchantParser = new MerchantParser(context, session, false);
		eventParser = new EventBannerReader(context, session, false, false);
		statistics = null;
	}

	@Override
	public void parseField(JsonReader reader, String name) throws IOException, JSONException {
		if("event".equals(name)) {
			// Each child gets this parser's sequence and a depth of 0 before it reads its nested
			// object.
			eventParser.sequence = sequence;
			eventParser.depth = 0;
			eventParser.parseItem(reader);
		} else if("merchant".equals(name)) {
			merchantParser.sequence = sequence;
			merchantParser.depth = 0;
			merchantParser.parseItem(reader);
		} else if("statistics".equals(name)) {
			// integers
			statistics = new MerchantStatistics();
			reader.beginObject();
			while(reader.hasNext()) {
				String name2 = reader.nextName();
				if("active_deal_count".equals(name2)) {
					statistics.activeDealCount = reader.nextInt();
				} else if("active_voucher_count".equals(name2)) {
					statistics.activeVoucherCount = reader.nextInt();
				} else {reader.skipValue();}
			}
			reader.endObject();
		} else {
			reader.skipValue();
		}
	}

	@Override
	public void resetItem() { }
	@Override
	public void commitItem() { }

	@Override
	public void endPage() {
		if(statistics != null) {
			long em = merchantParser.merchantId, ee = eventParser.eventId;
			// The ids are attached only when both children read one; otherwise, for example
			// merchant 12 with event -1, the statistics are still stored without ids.
			if(em > -1 && ee > -1) {
				statistics.merchantId = em;
				statistics.eventId = ee;
			}
			session.addMerchantStatistics(statistics);
		}
	}
}
