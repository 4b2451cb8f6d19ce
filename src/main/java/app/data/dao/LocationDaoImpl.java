package app.data.dao;

import app.search.suggestion.model.Location;

import java.util.Collection;

public final class LocationDaoImpl implements ListBannersMarker {
    public final q.z.k database;
    public final q.z.f<Location> insertAdapter;
    public final q.z.u_2 deleteAdapter;

    public LocationDaoImpl(q.z.k db) {
        this.database = db;
        this.insertAdapter = new q.z.f(db) {
            @Override
            public void d(q.b0.a.g.f statement, Object item) {
                Location location = (Location) item;
                statement.a.bindLong(1, location.id);
                statement.a.bindLong(2, location.parentId);
                statement.a.bindLong(3, location.childrenCount);
                statement.a.bindLong(4, location.depth);
                // The name is the only nullable field. It is bound as NULL rather than skipped, so
                // positions stay aligned with the column list.
                String name = location.name;
                if (name == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, name);
                }
                statement.a.bindLong(6, location.order);
            }

            @Override // q.z.u_2
            public String b() {
                return "INSERT OR REPLACE INTO `locations` (`locations_id`,`locations_parent_id`,`locations_children_count`,`locations_depth`,`locations_name`,`locations_order`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new q.z.u_2(db) {
            @Override // q.z.u_2
            public String b() {
                // No WHERE clause, so this empties the whole locations table.
                return "DELETE FROM locations";
            }
        };
    }

    public void insertAll(Collection<Location> collection) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.e(collection);
            this.database.m();
        } finally {
            this.database.h();
        }
    }

    public void deleteAll() {
        this.database.b();
        q.b0.a.g.f statement = this.deleteAdapter.a();
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } catch (Throwable throwable) {
            this.database.h();
            this.deleteAdapter.c(statement);
            throw throwable;
        }
        this.database.h();
        // Hand the cached statement back so it can be reused.
        q.z.u_2 deleteAdapter = this.deleteAdapter;
        if (statement == deleteAdapter.c) {
            deleteAdapter.a.set(false);
        }
    }
}
