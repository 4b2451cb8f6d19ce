package app.data.dao;



/** The queries of UserTypeBannerDao, as the DAO accessors and their callers name them. */
public interface UserTypeBannerContract extends TagDao {

}

