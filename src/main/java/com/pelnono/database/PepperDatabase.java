/*
 * Declares the database's entry points: one public no-argument accessor per data-access type
 * imported from app.data.dao, which a concrete RoomDatabase subclass implements. Every abstract
 * accessor returns a different type, so callers choose a set of queries by the method they call,
 * never by an argument. Three concrete methods, itemDao, bannerDao and threadCacheDao, forward to
 * their abstract counterparts and add no state of their own. The class holds no fields, so any
 * state shared between accessors lives in the implementing subclass.
 */
package com.pelnono.database;

import androidx.room.RoomDatabase;

import app.data.dao.AccountActivationListener;
import app.data.dao.ActionDao;
import app.data.dao.ActivitiesDao;
import app.data.dao.AdditionalInfoContract;
import app.data.dao.BadgeDao;
import app.data.dao.BannerDao;
import app.data.dao.BaseActivity;
import app.data.dao.CommentGapDao;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationListQueries;
import app.data.dao.CountDao;
import app.data.dao.CountryListMarker;
import app.data.dao.CriteriaDao;
import app.data.dao.CriteriaThreadListOrderDao;
import app.data.dao.CriteriaListBannerDao;
import app.data.dao.CriteriaMarker;
import app.data.dao.CriteriaSponsoredDao;
import app.data.dao.CriteriaThreadListDao;
import app.data.dao.DaoMarkerA;
import app.data.dao.DaoMarkerB;
import app.data.dao.LorlazaMessageQueries;
import app.data.dao.EmptyDaoMarker;
import app.data.dao.EntityCascadeHelper;
import app.data.dao.EntityMarker;
import app.data.dao.EventDao;
import app.data.dao.FeedbackDao;
import app.data.dao.GroupAccess;
import app.data.dao.GroupDao;
import app.data.dao.HistoryStore;
import app.data.dao.ItemDao;
import app.data.dao.KeywordRepository;
import app.data.dao.ListBannersMarker;
import app.data.dao.MerchantDao;
import app.data.dao.MessageDao;
import app.data.dao.MiscMarker;
import app.data.dao.NotificationDao;
import app.data.dao.PinnedThreadMetadataDao;
import app.data.dao.PinnedThreadsMarker;
import app.data.dao.QueryStore;
import app.data.dao.SearchResultDao;
import app.data.dao.SectionCleanupDao;
import app.data.dao.SectionItemDao;
import app.data.dao.SectionMarker;
import app.data.dao.SmileyDao;
import app.data.dao.Snackbars;
import app.data.dao.SuggestionStore;
import app.data.dao.ThreadBundle;
import app.data.dao.ThreadCacheDao;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadModelDao;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadListAccess;
import app.data.dao.ThreadLookupDao;
import app.data.dao.ThreadMarker;
import app.data.dao.ThreadMetadataDao;
import app.data.dao.ThreadMetadataQueries;
import app.data.dao.ThreadSearchSource;
import app.data.dao.ThreadSyncDao;
import app.data.dao.ThreadSyncMarker;
import app.data.dao.TimestampDao;
import app.data.dao.UpdateDao;
import app.data.dao.UserDao;
import app.data.dao.UserRelationsMarker;
import app.data.dao.UserStatisticsDao;
import app.data.dao.UserStatisticsQueries;
import app.data.dao.ViewedCriteriaDao;
import app.data.dao.ViewedThreadDao;
import app.data.dao.EventStatisticsStore;
import app.data.dao.MessageSyncManager;
import app.data.dao.SessionDao;
import app.data.dao.CommentMetadataAccess;
import app.data.dao.StatementMarker;
import app.data.dao.TaxDao;
import app.data.dao.TagDao;

/**
 * Being abstract, this class cannot be instantiated. A subclass must implement every abstract
 * accessor below or stay abstract itself, so adding an accessor here means that subclass needs a
 * matching method before it compiles.
 */
public abstract class PepperDatabase extends RoomDatabase {
    /**
     * Whether repeated calls return the same object or a new one is decided by the implementing
     * subclass, not here; callers should not rely on either.
     */
    public abstract CountryListMarker getCountryListMarker();

    public abstract QueryStore getQueryStore();

    public abstract CriteriaListBannerDao getCriteriaListBannerDao();

    public abstract CriteriaSponsoredDao getCriteriaSponsoredDao();

    public abstract CountDao getCountDao();

    public abstract CriteriaThreadListDao getCriteriaThreadListDao();

    /**
     * CriteriaThreadListOrderDao is a separate return type from CriteriaDao below, so each needs its own
     * accessor. Calling one in place of the other reaches a different set of queries.
     */
    public abstract CriteriaThreadListOrderDao getCriteriaDao2();

    public abstract EntityCascadeHelper getEntityCascadeHelper();

    public abstract BannerDao getBannerDao();

    public abstract CriteriaDao getCriteriaDao();

    public abstract MerchantDao getMerchantDao();

    public abstract NotificationDao getNotificationDao();

    public abstract ThreadMarker getThreadMarker();

    public abstract GroupAccess getGroupAccess();

    public abstract EntityMarker getEntityMarker();

    public abstract SectionMarker getSectionMarker();

    public abstract LorlazaMessageQueries getLorlazaMessageQueries();

    public abstract GroupDao getGroupDao();

    public abstract PinnedThreadsMarker getPinnedThreadsMarker();

    public abstract MiscMarker getMiscMarker();

    public abstract ViewedThreadDao getViewedThreadDao();

    public abstract ViewedCriteriaDao getViewedCriteriaDao();

    public abstract ThreadSearchSource getThreadSearchSource();

    public abstract SectionItemDao getSectionItemDao();

    public abstract SmileyDao getSmileyDao();

    public abstract KeywordRepository getKeywordRepository();

    public abstract ThreadDao getThreadDao();

    public abstract DaoMarkerA getDaoMarkerA();

    public abstract ThreadGapDao getThreadGapDao();

    public abstract ThreadBundle getThreadBundle();

    public abstract ThreadListAccess getThreadListAccess();

    public abstract ThreadSyncDao getThreadSyncDao();

    public abstract ThreadMetadataDao getThreadMetadataDao();

    public abstract ThreadMetadataQueries getThreadMetadataQueries();

    public abstract SuggestionStore getSuggestionStore();

    public abstract UpdateDao getUpdateDao();

    public abstract EmptyDaoMarker getEmptyDaoMarker();

    public abstract UserDao getUserDao();

    public abstract UserRelationsMarker getUserRelationsMarker();

    public abstract BadgeDao getBadgeDao();

    public abstract SearchResultDao getSearchResultDao();

    public abstract UserStatisticsDao getUserStatisticsDao();

    public abstract DaoMarkerB getDaoMarkerB();

    public abstract ConversationDao getConversationDao();

    public abstract SectionCleanupDao getSectionCleanupDao();

    public abstract PinnedThreadMetadataDao getPinnedThreadMetadataDao();

    public abstract HistoryStore getHistoryStore();

    public abstract TimestampDao getTimestampDao();

    public abstract ListBannersMarker getListBannersMarker();

    public abstract MessageDao getMessageDao();

    public abstract EventDao getEventDao();

    public abstract UserStatisticsQueries getUserStatisticsQueries();

    public abstract FeedbackDao getFeedbackDao();

    public abstract ThreadCacheDao getThreadCacheDao();

    public abstract ThreadLookupDao getThreadLookupDao();

    public abstract ActionDao getActionDao();

    public abstract ActivitiesDao getActivitiesDao();

    public abstract AdditionalInfoContract getAdditionalInfoContract();

    /**
     * Abstract counterpart that itemDao forwards to; renaming or removing it also breaks that
     * wrapper.
     */
    public abstract ItemDao getItemDao();

    /** The push handler's names for the DAOs above. */
    public ItemDao itemDao() { return getItemDao(); }

    /**
     * Forwards to getBannerDao in the same way, so callers get the same result from either name.
     */
    public BannerDao bannerDao() { return getBannerDao(); }

    /**
     * Forwards to getThreadCacheDao; changing that getter's name or return type means updating
     * this wrapper too.
     */
    public ThreadCacheDao threadCacheDao() { return getThreadCacheDao(); }

    /**
     * Returns CriteriaMarker, a type separate from CriteriaDao and CriteriaThreadListOrderDao, so
     * the subclass needs a separate implementation for it.
     */
    public abstract CriteriaMarker getCriteriaMarker();

    /**
     * ThreadModelDao is distinct from ThreadDao, just as CriteriaThreadListOrderDao is from CriteriaDao. Keep the
     * two accessors apart rather than merging them.
     */
    public abstract ThreadModelDao getThreadDao2();

    public abstract CommentGapDao getCommentGapDao();

    public abstract AccountActivationListener getAccountActivationListener();

    public abstract BaseActivity getBaseActivity();

    public abstract Snackbars getSnackbars();

    public abstract ThreadSyncMarker getThreadSyncMarker();

    public abstract ConversationListQueries getConversationListQueries();
    /**
     * The accessors that PepperDatabase_Impl also builds.
     */
    public abstract EventStatisticsStore getEventStatisticsStore();

    public abstract MessageSyncManager getMessageSyncManager();

    public abstract SessionDao getSessionDao();

    public abstract CommentMetadataAccess getCommentMetadataAccess();

    public abstract StatementMarker getStatementMarker();

    public abstract TaxDao getTaxDao();

    /**
     * Last abstract accessor. A new accessor added after it also needs its return type imported at
     * the top of the file, because each return type here comes from app.data.dao.
     */
    public abstract TagDao getTagDao();
}
