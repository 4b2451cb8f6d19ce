/*
 * Reads a page of event records from JSON into the shared BookIndex session. parseField fills the
 * current EventInfo field by field and may also build an EventStatisticsEntity for it. commitItem
 * stores the event in session.events, and any statistics in session.eventStatistics, keyed by
 * event id. resetItem then starts a new item. Statistics are read only when the reader was built
 * with statistics enabled and the object's event_id came before its statistics field. When the
 * reader was built for banners, beginPage and beginDataArray set the session's banner flag.
 */
package app.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;
import app.search.suggestion.model.EventInfo;
import app.data.entity.EventStatisticsEntity;

import java.io.IOException;

import org.json.JSONException;

public class EventBannerReader extends ContextPageParser {
    public final boolean displayAsBanner;
    public DestinationReader destinationReader;
    public EventInfo eventInfo;
    /**
     * -1 means no event_id has been read for the current item yet, and it blocks statistics
     * parsing until one has.
     */
    public long eventId = -1L;
    public EventStatisticsEntity statistics;
    public final boolean showStatistics;

    /**
     * enableStatistics decides whether statistics objects are kept; enableBanner decides whether
     * pages turn on session.showEventBanners.
     */
    public EventBannerReader(final Context context, final BookIndex resultHolder, final boolean enableStatistics, final boolean enableBanner) {
        super(context, resultHolder);
        this.showStatistics = enableStatistics;
        this.displayAsBanner = enableBanner;
        eventInfo = new EventInfo();
    }

    @Override
    public void commitItem() {
        final BookIndex session = this.session;
        final EventInfo eventInfo = this.eventInfo;
        // Both maps are created on first use. A second event with the same id replaces the earlier
        // entry.
        if (session.events == null) {
            session.events = new ArrayMap<>();
        }
        session.events.put(eventInfo.eventId, eventInfo);
        final EventStatisticsEntity statistics = this.statistics;
        // Statistics stay null when the item had none, or when they were skipped because the
        // feature was off or the id came later.
        if (statistics != null) {
            if (session.eventStatistics == null) {
                session.eventStatistics = new ArrayMap<>();
            }
            session.eventStatistics.put(statistics.id, statistics);
        }
    }

    @Override
    public void resetItem() {
        // A fresh EventInfo is needed because the committed object stays referenced from
        // session.events and must not be overwritten by the next item.
        this.eventInfo = new EventInfo();
        this.eventId = -1;
        this.statistics = null;
    }

    @Override
    public void beginPage() {
        // Nesting depth restarts at zero for each page.
        this.depth = 0;
        if (this.displayAsBanner) {
            this.session.showEventBanners = true;
        }
    }

    @Override
    public void beginDataArray() {
        if (this.displayAsBanner) {
            this.session.showEventBanners = true;
        }
    }

    @Override
    public void parseField(final JsonReader jsonReader, final String name) throws IOException, JSONException {
        if ("event_id".equals(name)) {
            // The id is kept on the reader as well, so a later statistics field in the same object
            // can be keyed to this event.
            this.eventInfo.eventId = (this.eventId = jsonReader.nextLong());
        } else if ("title".equals(name)) {
            this.eventInfo.title = jsonReader.nextString();
        } else if ("header_description".equals(name)) {
            final String headerDescription = jsonReader.nextString();
            this.eventInfo.headerDescription = headerDescription;
            // Both the raw markup and its parsed form are stored.
            this.eventInfo.parsedHeaderDescription = CoroutineUtils.parseMarkup(headerDescription);
        } else if ("foreground_color".equals(name)) {
            final String colorString = jsonReader.nextString();

            // On an unparseable color the error is reported and both color fields keep their
            // earlier values, so the string and the int never disagree.
            try {
                final int colorValue = Color.parseColor(colorString);
                this.eventInfo.foregroundColorString = colorString;
                this.eventInfo.foregroundColor = colorValue;
            } catch (Exception ex) {
                AppUtils.reportException(ex);
            }

        } else if ("background_color".equals(name)) {
            final String colorString = jsonReader.nextString();

            try {
                final int colorValue = Color.parseColor(colorString);
                this.eventInfo.backgroundColorString = colorString;
                this.eventInfo.backgroundColor = colorValue;
            } catch (Exception ex) {
                AppUtils.reportException(ex);
            }
        } else if ("event_date".equals(name)) {
            // The JSON value is in seconds and is stored in milliseconds, for example 90 becomes
            // 90000.
            this.eventInfo.eventDate = 1000L * jsonReader.nextLong();
        } else if ("icon_detail_url".equals(name)) {
            this.eventInfo.iconDetailUrl = jsonReader.nextString();
        } else if ("icon_list_url".equals(name)) {
            this.eventInfo.iconListUrl = jsonReader.nextString();
        } else if ("pepper_url".equals(name)) {
            this.eventInfo.siteUrl = jsonReader.nextString();
        } else if ("dashboard_logos_smartphone_url".equals(name)) {
            this.eventInfo.dashboardLogosSmartphoneUrl = jsonReader.nextString();
        } else if ("dashboard_logos_tablet_url".equals(name)) {
            this.eventInfo.dashboardLogosTabletUrl = jsonReader.nextString();
        } else if ("hero_banner_smartphone_url".equals(name)) {
            this.eventInfo.heroBannerSmartphoneUrl = jsonReader.nextString();
        } else if ("hero_banner_tablet_url".equals(name)) {
            this.eventInfo.heroBannerTabletUrl = jsonReader.nextString();
        } else if ("should_be_displayed_as_a_banner_in_main_thread_lists".equals(name)) {
            this.eventInfo.displayedAsBannerInMainLists = jsonReader.nextBoolean();
        } else if ("statistics".equals(name) && this.showStatistics && this.eventId > -1L) {
            final EventStatisticsEntity eventStatistics = new EventStatisticsEntity();
            eventStatistics.id = this.eventId;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                final String statName = jsonReader.nextName();
                if ("active_thread_count".equals(statName)) {
                    eventStatistics.activeThreadCount = jsonReader.nextInt();
                } else if ("merchants_count".equals(statName)) {
                    eventStatistics.merchantCount = jsonReader.nextInt();
                } else {
                    // Unknown statistic keys are skipped so the reader stays on the object's next
                    // name.
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            this.statistics = eventStatistics;
        } else if ("destination".equals(name)) {
            if (this.destinationReader == null) {
                // The destination reader is created on first use and reused for later items.
                this.destinationReader = new DestinationReader(this.context, this.session, null);
            }
            this.eventInfo.destination = this.destinationReader.readDestination(jsonReader, this.sequence);
        } else {
            jsonReader.skipValue();
        }
    }

    @Override
    public void parseCursors(final JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            jsonReader.nextName();
            jsonReader.skipValue();
        }
        jsonReader.endObject();
    }
}
