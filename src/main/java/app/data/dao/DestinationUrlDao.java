package app.data.dao;

import app.search.suggestion.model.DestinationUrl;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for destination_urls, keyed by hash and stamped with a sync date.
 */
public final class DestinationUrlDao implements DestinationUrlOps {

    public final q.z.k database;
    public final q.z.f<DestinationUrl> insertAdapter;
    public final q.z.u_2 deleteAllStatement;
    public final q.z.u_2 deleteBeforeSyncDateStatement;

    public DestinationUrlDao(q.z.k database) {
        this.database = database;
        this.insertAdapter = new q.z.f(database) {
            // Binding order is hash, sync date, url. syncDate is primitive, so column 2 is never
            // NULL.
            @Override
            public void d(q.b0.a.g.f stmt, Object o) {
                final DestinationUrl value = (DestinationUrl) o;
                if (value.hash == null) {
                    stmt.a.bindNull(1);
                } else {
                    stmt.a.bindString(1, value.hash);
                }
                stmt.a.bindLong(2, value.syncDate);
                if (value.url == null) {
                    stmt.a.bindNull(3);
                } else {
                    stmt.a.bindString(3, value.url);
                }
            }

            // A row with an existing hash is replaced, not duplicated.
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new q.z.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM destination_urls";
            }
        };
        new AtomicBoolean(false);
        this.deleteBeforeSyncDateStatement = new q.z.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM destination_urls WHERE destination_urls_sync_date>= ?";
            }
        };
    }

    @Override
    public void insertAll(Collection<DestinationUrl> destinationUrls) {
        database.b();
        database.c();
        try {
            this.insertAdapter.e(destinationUrls);
            database.m();
        } finally {
            database.h();
        }
    }

    @Override
    public int deleteBeforeSyncDate(long beforeSyncDate) {
        database.b();
        final q.b0.a.g.f _stmt = deleteBeforeSyncDateStatement.a();
        int _argIndex = 1;
        _stmt.a.bindLong(_argIndex, beforeSyncDate);
        database.c();
        try {
            final int _result = _stmt.b();
            database.m();
            return _result;
        } finally {
            database.h();
            deleteBeforeSyncDateStatement.c(_stmt);
        }
    }
}
