package app.data.dao;

import app.search.suggestion.model.DestinationEntity;
import app.database.aggregates.DestinationEntityAndChildren;
import java.util.List;

/** The queries of DestinationDaoImpl, as the DAO accessors and their callers name them. */
public interface DestinationDao extends BannerDao {
    DestinationEntityAndChildren findByHash(String hash);
    String findDestinationType(String hash);
    void insertAll(List<? extends DestinationEntity> destinations);
    void insert(DestinationEntity destination);
    int deleteOrphans();
    String findHashByUrl(String url);
}

