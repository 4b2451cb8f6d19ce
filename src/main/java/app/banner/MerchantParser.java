/*
 * Fills one Merchant per JSON item and, when statistics are wanted, a MerchantStatistics for it;
 * commitItem puts the merchant into the session map keyed by id and hands the statistics to the
 * session, and resetItem starts a fresh Merchant and clears the id and statistics before the next
 * item. Keys are read in stream order, which matters for the statistics gate.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import app.common.coroutine.CoroutineUtils;
import app.search.suggestion.model.Merchant;
import app.data.model.MerchantStatistics;
import e.a.d.a.sync.pagination.ContextPageParser;

public class MerchantParser extends ContextPageParser {

	public long merchantId = -1;
	public Merchant merchant;
	public MerchantStatistics statisticsData;

	/**
	 * Fixed at construction; when false every statistics object is skipped.
	 */
	public final boolean fetchStatistics;

	public MerchantParser(Context context, BookIndex session, boolean fetchStatistics) {
		super(context, session);
		this.fetchStatistics = fetchStatistics;
		merchant = new Merchant();
	}

	@Override
	public void parseField(JsonReader reader, String name) throws IOException {
		if("merchant_id".equals(name)) {
			merchantId = reader.nextLong();
			merchant.id = merchantId;
		} else if("name".equals(name)) {
			merchant.name = reader.nextString();
		} else if("url_name".equals(name)) {
			merchant.urlName = reader.nextString();
		} else if("header_description".equals(name)) {
			merchant.description = reader.nextString();
			// A plain-text copy of the description is derived at read time, next to the original.
			merchant.descriptionWithoutLineBreaks = CoroutineUtils.toPlainText(merchant.description);
		} else if("pepper_url".equals(name)) {
			merchant.siteUrl = reader.nextString();
		} else if("merchant_external_url".equals(name)) {
			merchant.externalUrl = reader.nextString();
		} else if("icon_detail_url".equals(name)) {
			merchant.iconDetailUri = reader.nextString();
		} else if("icon_list_url".equals(name)) {
			merchant.iconListUri = reader.nextString();
		} else if("statistics".equals(name)) {
			// integers
			if(fetchStatistics && merchantId > -1) {
				// Statistics are read only after merchant_id: if "statistics" precedes
				// "merchant_id" in the object, merchantId is still -1 and the whole object is
				// skipped.
				statisticsData = new MerchantStatistics();
				statisticsData.merchantId = merchantId;
				reader.beginObject();
				while(reader.hasNext()) {
					String name2 = reader.nextName();
					if("hot_threads_count".equals(name2)) {
						statisticsData.hotThreadCount = reader.nextInt();
					} else if("hot_deals_count".equals(name2)) {
						statisticsData.hotDealCount = reader.nextInt();
					} else if("hot_vouchers_count".equals(name2)) {
						statisticsData.hotVoucherCount = reader.nextInt();
					} else if("active_thread_count".equals(name2)) {
						statisticsData.activeThreadCount = reader.nextInt();
					} else if("active_deal_count".equals(name2)) {
						statisticsData.activeDealCount = reader.nextInt();
					} else if("active_voucher_count".equals(name2)) {
						statisticsData.activeVoucherCount = reader.nextInt();
					} else {
						reader.skipValue();
					}
				}
				reader.endObject();
			} else {
				// skipValue consumes the whole nested object, keeping the reader aligned.
				reader.skipValue();
			}
		} else if("hero_banner_smartphone_url".equals(name)) {
			merchant.heroBannerSmartphoneUrl = reader.nextString();
		} else if("hero_banner_tablet_url".equals(name)) {
			merchant.heroBannerTabletUrl = reader.nextString();
		} else {
			reader.skipValue();
		}
	}

	/**
	 * Every cursor entry is consumed and discarded; only the reader position matters.
	 */
	@Override
	public void parseCursors(JsonReader reader) throws IOException {
		reader.beginObject();
		while(reader.hasNext()) {
			reader.nextName();
			reader.skipValue();
		}
		reader.endObject();
	}

	@Override
	public void commitItem() {
		if(session.merchants == null) {
			session.merchants = new androidx.collection.ArrayMap<>();
		}
		// A later merchant with the same id replaces the earlier map entry.
		session.merchants.put(merchant.id, merchant);
		if(fetchStatistics && statisticsData != null) {
			session.addMerchantStatistics(statisticsData);
		}
	}

	@Override
	public void resetItem() {
		merchant = new Merchant();
		// Restoring -1 closes the statistics gate until the next merchant_id is read.
		merchantId = -1;
		statisticsData = null;
	}
}
