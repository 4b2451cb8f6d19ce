package app.data.dao;

import app.data.model.CountryListEntity;
import q.z.k;
import q.z.u_2;

import java.util.Collection;

/**
 * Writes country_lists rows; it implements only the empty CountryListMarker, so insertAll is
 * reached through this class itself.
 */
public final class CountryListDaoImpl implements CountryListMarker {
    public final k __db;
    public final q.z.f<CountryListEntity> __insertionAdapterOfCountryListEntity;
    public final u_2 __preparedStmtOfDeleteAll;

    public CountryListDaoImpl(k __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountryListEntity = new q.z.f<CountryListEntity>(__db) {
            @Override
            public String b() {
                // A row that conflicts on a key replaces the stored one, including its order and
                // top flag.
                return "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)";
            }

            @Override
            public void d(q.b0.a.g.f statement, CountryListEntity entity) {
                // A null ISO code is written as SQL NULL.
                if (entity.countryIso == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entity.countryIso);
                }
                // isTop is stored as 1 or 0.
                statement.a.bindLong(2, entity.isTop ? 1L : 0L);
                statement.a.bindLong(3, entity.order);
            }
        };
        this.__preparedStmtOfDeleteAll = new u_2(__db) {
            @Override
            public String b() {
                return "DELETE FROM country_lists";
            }
        };
    }

    public void insertAll(Collection<CountryListEntity> countryListEntities) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfCountryListEntity.e(countryListEntities);
            this.__db.m();
        } finally {
            this.__db.h();
        }
    }
}
