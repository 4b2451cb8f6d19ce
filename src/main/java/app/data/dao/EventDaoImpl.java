/*
 * Writes event rows and event-to-thread links with batched INSERT OR REPLACE statements. Each
 * method compiles its statement once. It then rebinds and executes that statement for every
 * element inside a single runInTransaction call. A batch is therefore stored whole or, if any
 * insert throws, not at all. bindText maps nullable strings onto the statement for the events
 * insert.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.search.suggestion.model.EventEntry;
import app.search.suggestion.model.EventInfo;

/**
 * The EventDao of PepperDatabase, built on first request by its accessor: the events (events) and
 * the threads that each one lists (thread_events).
 */
public final class EventDaoImpl implements EventDao {
    public final RoomDatabase database;

    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /** Each event replaces a stored one with the same id. */
    public void insertEvents(Collection<EventInfo> events) {
        SupportSQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO `events` (`events_id`,`events_background_color`,`events_background_color_int`,`events_dashboard_logos_smartphone_url`,`events_dashboard_logos_tablet_url`,`events_description`,`events_description_without_line_breaks`,`events_destination_hash`,`events_foreground_color`,`events_foreground_color_int`,`events_hero_banner_smartphone_url`,`events_hero_banner_table_url`,`events_icon_detail_url`,`events_icon_list_url`,`events_order_by`,`events_pepper_url`,`events_start_date`,`events_title`,`events_should_be_displayed_as_banner_in_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        database.runInTransaction(() -> {
            for (EventInfo event : events) {
                // clearBindings drops the previous event's values before the 19 placeholders are
                // bound again.
                statement.clearBindings();
                statement.bindLong(1, event.eventId);
                bindText(statement, 2, event.backgroundColorString);
                // Colors are stored twice: as strings at positions 2 and 9 and as integers at
                // positions 3 and 10.
                statement.bindLong(3, event.backgroundColor);
                bindText(statement, 4, event.dashboardLogosSmartphoneUrl);
                bindText(statement, 5, event.dashboardLogosTabletUrl);
                bindText(statement, 6, event.headerDescription);
                bindText(statement, 7, event.parsedHeaderDescription);
                bindText(statement, 8, event.destination);
                bindText(statement, 9, event.foregroundColorString);
                statement.bindLong(10, event.foregroundColor);
                bindText(statement, 11, event.heroBannerSmartphoneUrl);
                bindText(statement, 12, event.heroBannerTabletUrl);
                bindText(statement, 13, event.iconDetailUrl);
                bindText(statement, 14, event.iconListUrl);
                // events_order_by is written as 0 for every event, whatever the event holds.
                statement.bindLong(15, 0);
                bindText(statement, 16, event.siteUrl);
                statement.bindLong(17, event.eventDate);
                bindText(statement, 18, event.title);
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                statement.bindLong(19, event.displayedAsBannerInMainLists ? 1 : 0);
                statement.executeInsert();
            }
        });
    }

    /** The threads that the events list. */
    public void insertThreadEvents(Collection<EventEntry> entries) {
        SupportSQLiteStatement statement = database.compileStatement(
                "INSERT OR REPLACE INTO `thread_events` (`thread_events_event_id`,`thread_events_thread_id`) VALUES (?,?)");
        database.runInTransaction(() -> {
            for (EventEntry entry : entries) {
                // Both placeholders are rebound for every entry, so no clearBindings is needed. OR
                // REPLACE lets a link that is already stored be written again instead of failing.
                statement.bindLong(1, entry.eventId);
                statement.bindLong(2, entry.threadId);
                statement.executeInsert();
            }
        });
    }

    /**
     * Android's bindString rejects null, so null strings go through bindNull and are stored as SQL
     * NULL.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
