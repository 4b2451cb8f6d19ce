package com.pelnono.database;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.data.room.dao.AccountActivationListener;
import app.data.dao.ActionDao;
import app.data.dao.ActivitiesDao;
import app.data.dao.AdditionalInfoContract;
import app.data.dao.AdditionalInfoDao;
import app.data.room.dao.AlarmListener;
import app.data.dao.BannerDao;
import app.data.room.dao.BaseActivity;
import app.data.room.dao.BookDao;
import app.data.room.dao.CacheExpiringListener;
import app.data.dao.CommentGapDao;
import app.data.room.dao.ContactDao;
import app.data.dao.ConversationListQueries;
import app.data.dao.CountDao;
import app.data.dao.CountryListDaoImpl;
import app.data.dao.CountryListMarker;
import app.data.dao.CriteriaBannersDao;
import app.data.dao.CriteriaDao;
import app.data.dao.CriteriaDao2;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.CriteriaListBannerDao;
import app.data.dao.CriteriaSponsoredDao;
import app.data.dao.CriteriaThreadListDao;
import app.data.dao.CriteriaThreadListOrderDaoImpl;
import app.data.room.dao.DaoMarker;
import app.data.dao.LorlazaMessageQueries;
import app.data.dao.DestinationDaoImpl;
import app.data.dao.DestinationUrlDao;
import app.data.dao.EmptyDaoMarker;
import app.data.dao.EntityCascadeHelper;
import app.data.room.dao.EntityCascadeHelperImpl;
import app.data.dao.EntityMarker;
import app.data.room.dao.EventDao;
import app.data.room.dao.EventDaoImpl;
import app.data.dao.EventStatisticsDao;
import app.data.room.dao.EventStatisticsStore;
import app.data.dao.GroupAccess;
import app.data.dao.GroupDao;
import app.data.dao.GroupListDaoImpl;
import app.data.dao.HistoryStore;
import app.data.dao.ItemDao;
import app.data.dao.KeywordDao;
import app.data.room.dao.KeywordListDao;
import app.data.dao.KeywordListDaoImpl;
import app.data.dao.ListBannerDaoImpl;
import app.data.dao.ListBannersMarker;
import app.data.dao.ListBannersMetadataDao;
import app.data.room.dao.ListBannersMetadataDaoImpl;
import app.data.dao.LocationDaoImpl;
import app.data.room.dao.MerchantListDao;
import app.data.room.dao.MerchantListDaoImpl;
import app.data.dao.MerchantStatisticsDao;
import app.data.room.dao.MerchantStatisticsDaoImpl;
import app.data.dao.MessageDao;
import app.data.room.dao.MessageDaoImpl;
import app.data.dao.MessageSyncManager;
import app.data.room.dao.MessageSyncManagerImpl;
import app.data.dao.MiscMarker;
import app.data.room.dao.MiscMarkerImpl;
import app.data.room.dao.NotificationDao;
import app.data.dao.PinnedThreadDao;
import app.data.dao.PinnedThreadDaoImpl;
import app.data.dao.PinnedThreadMetadataDao;
import app.data.dao.PinnedThreadsMarker;
import app.data.room.dao.PinnedThreadsMarkerImpl;
import app.data.dao.PinnedThreadsMetadataDaoImpl;
import app.data.dao.QueryStore;
import app.data.room.dao.QueryStoreImpl;
import app.data.dao.SearchListDao;
import app.data.dao.SearchSectionJoinDaoImpl;
import app.data.dao.SectionCleanupDao;
import app.data.dao.SectionItemDao;
import app.data.dao.SectionMarker;
import app.data.room.dao.SessionDao;
import app.data.dao.SmileyDao;
import app.data.room.dao.Snackbars;
import app.data.dao.SponsoredThreadDao;
import app.data.dao.SuggestionStore;
import app.data.room.dao.TaskDao;
import app.data.room.dao.ThreadBundle;
import app.data.dao.ThreadCacheDao;
import app.data.room.dao.ThreadCacheDaoImpl;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadDao2;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadListAccess;
import app.data.dao.ThreadLookupDao;
import app.data.room.dao.ThreadLookupDaoImpl;
import app.data.dao.ThreadMarker;
import app.data.room.dao.ThreadMarkerImpl;
import app.data.dao.ThreadMetadataDao;
import app.data.dao.ThreadMetadataQueries;
import app.data.dao.ThreadSyncDao;
import app.data.dao.ThreadSyncMarker;
import app.data.dao.UpdateDao;
import app.data.dao.UserDao;
import app.data.dao.UserStatisticsDao;
import app.data.dao.ViewedCriteriaDao;
import app.data.dao.ViewedThreadDao;
import app.data.room.dao.WriterDao;
import app.data.room.dao.ZoneDao;
import java.util.HashMap;
import java.util.Set;

/**
 * Room database whose DAOs are built on first request and kept for the life of this object, one
 * instance per field. Every getter below uses the same double-checked locking on this object, so
 * the steps are explained once, on the first getter.
 */
public final class PepperDatabase_Impl extends PepperDatabase {

    /**
     * Every cached DAO field is volatile because the getters read it without holding the lock.
     * Without volatile, a thread could see a non-null reference before the constructor's writes
     * are visible and use a half-built DAO. A field stays null until its getter is first called,
     * so DAOs that are never requested are never constructed.
     */
    public volatile CriteriaListBannerDao criteriaListBannerDao;

    public volatile AlarmListener alarmDao;

    public volatile CriteriaSponsoredDao criteriaSponsoredDao;

    public volatile ContactDao contactDao;

    public volatile CountDao countDao;

    public volatile CriteriaThreadListDao criteriaThreadListDao;

    public volatile CriteriaDao2 criteriaDao2;

    public volatile NotificationDao notificationDao;

    public volatile EntityCascadeHelper entityCascadeHelper;

    public volatile BannerDao bannerDao;

    public volatile CriteriaDao criteriaDao1;

    public volatile EventDao eventDao;

    public volatile EventStatisticsStore eventStatisticsStore;

    public volatile ThreadMarker threadMarker;

    public volatile GroupAccess threadDao;

    public volatile EntityMarker entityMarker;

    public volatile SectionMarker sectionMarker;

    public volatile LorlazaMessageQueries lorlazaMessageQueries;

    public volatile HistoryStore historyStore;

    public volatile ListBannersMetadataDao timestampDao;

    public volatile ListBannersMarker listBannersMarker;

    public volatile MessageDao messageDao;

    public volatile MerchantListDao merchantListDao;

    public volatile MerchantStatisticsDao userStatisticsQueries;

    public volatile MessageSyncManager messageSyncManager;

    public volatile ThreadCacheDao threadCacheDao;

    public volatile ThreadLookupDao threadLookupDao;

    public volatile CacheExpiringListener cacheDao;

    public volatile SectionCleanupDao sectionCleanupDao;

    public volatile PinnedThreadMetadataDao commentDao;

    public volatile PinnedThreadsMarker pinnedThreadsMarker;

    public volatile WriterDao writerDao;

    public volatile MiscMarker miscMarker;

    public volatile ViewedThreadDao viewedThreadDao;

    public volatile ViewedCriteriaDao alarmDao1;

    public volatile BookDao bookDao;

    public volatile TaskDao taskDao;

    public volatile SectionItemDao sectionItemDao;

    public volatile SuggestionStore suggestionStore;

    public volatile SmileyDao smileyDao;

    public volatile ActionDao actionDao;

    public volatile KeywordListDao keywordListDao;

    public volatile ActivitiesDao activitiesDao;

    public volatile ThreadDao2 threadDao2;

    public volatile AdditionalInfoContract additionalInfoContract;

    public volatile DaoMarker daoMarker;

    public volatile ItemDao itemDao;

    public volatile ThreadGapDao threadGapDao;

    public volatile SessionDao sessionDao;

    public volatile ThreadBundle threadBundle;

    public volatile AdditionalInfoDao additionalInfoDao;

    public volatile ThreadListAccess threadListAccess;

    public volatile ThreadDao threadDao21;

    public volatile ThreadSyncDao threadSyncDao;

    public volatile CommentGapDao commentGapDao1;

    public volatile ThreadMetadataDao threadMetadataDao;

    public volatile AccountActivationListener accountActivationListener;

    public volatile ThreadMetadataQueries threadMetadataQueries;

    public volatile BaseActivity baseActivity;

    public volatile Snackbars snackbars;

    public volatile UpdateDao updateDao;

    public volatile ThreadSyncMarker threadSyncMarker;

    public volatile EmptyDaoMarker emptyDaoMarker;

    public volatile UserDao userDao;

    public volatile ConversationListQueries conversationListQueries;

    public volatile CountryListMarker countryListDao;

    public volatile ZoneDao zoneDao;

    public volatile QueryStore query1;

    public volatile UserStatisticsDao userStatisticsDao;

    /**
     * Returns the one CountryListDaoImpl cached in countryListDao, creating it on first use. Later
     * calls return the same instance, even from different threads.
     */
    @Override
    public CountryListMarker getWriterDao() {
        // Fast path: once the field is set it is never cleared, so a non-null read can be returned
        // without taking the lock.
        if (countryListDao != null) {
            return countryListDao;
        } else {
            // This locks the database object itself, the same monitor every other getter uses. Two
            // different DAOs therefore can't be created at the same moment, and any outside code
            // that synchronizes on this database waits behind a first-time DAO construction.
            synchronized(this) {
                // Second check inside the lock. Two threads can both pass the unlocked null check,
                // and without this check the later one would replace the instance the earlier one
                // already returned.
                if(countryListDao == null) {
                    countryListDao = new CountryListDaoImpl(this);
                }
                // The field is read again under the lock, so the value returned is whatever
                // instance ended up stored, never a separately built one.
                return countryListDao;
            }
        }
    }

    @Override
    public QueryStore getBookDao() {
        if (query1 != null) {
            return query1;
        } else {
            synchronized(this) {
                if(query1 == null) {
                    query1 = new QueryStoreImpl(this);
                }
                return query1;
            }
        }
    }

    @Override
    public CriteriaListBannerDao getCriteriaListBannerDao() {
        if (criteriaListBannerDao != null) {
            return criteriaListBannerDao;
        } else {
            synchronized(this) {
                if(criteriaListBannerDao == null) {
                    criteriaListBannerDao = new CriteriaBannersDao(this);
                }
                return criteriaListBannerDao;
            }
        }
    }

    @Override
    public CriteriaSponsoredDao getCriteriaSponsoredDao() {
        if (criteriaSponsoredDao != null) {
            return criteriaSponsoredDao;
        } else {
            synchronized(this) {
                if(criteriaSponsoredDao == null) {
                    criteriaSponsoredDao = new PinnedThreadDaoImpl(this);
                }
                return criteriaSponsoredDao;
            }
        }
    }

    @Override
    public CountDao getCountDao() {
        if (countDao != null) {
            return countDao;
        } else {
            synchronized(this) {
                if(countDao == null) {
                    countDao = new SponsoredThreadDao(this);
                }
                return countDao;
            }
        }
    }

    @Override
    public CriteriaThreadListDao getCriteriaThreadListDao() {
        if (criteriaThreadListDao != null) {
            return criteriaThreadListDao;
        } else {
            synchronized(this) {
                if(criteriaThreadListDao == null) {
                    criteriaThreadListDao = new CriteriaDaoImpl(this);
                }
                return criteriaThreadListDao;
            }
        }
    }

    @Override
    public CriteriaDao2 getCriteriaDao2() {
        if (criteriaDao2 != null) {
            return criteriaDao2;
        } else {
            synchronized(this) {
                if(criteriaDao2 == null) {
                    criteriaDao2 = new CriteriaThreadListOrderDaoImpl(this);
                }
                return criteriaDao2;
            }
        }
    }

    @Override
    public EntityCascadeHelper getEntityCascadeHelper() {
        if (entityCascadeHelper != null) {
            return entityCascadeHelper;
        } else {
            synchronized(this) {
                if(entityCascadeHelper == null) {
                    entityCascadeHelper = new EntityCascadeHelperImpl(this);
                }
                return entityCascadeHelper;
            }
        }
    }

    @Override
    public BannerDao getBannerDao() {
        if (bannerDao != null) {
            return bannerDao;
        } else {
            synchronized(this) {
                if(bannerDao == null) {
                    bannerDao = new DestinationDaoImpl(this);
                }
                return bannerDao;
            }
        }
    }

    @Override
    public CriteriaDao getCriteriaDao() {
        if (criteriaDao1 != null) {
            return criteriaDao1;
        } else {
            synchronized(this) {
                if(criteriaDao1 == null) {
                    criteriaDao1 = new DestinationUrlDao(this);
                }
                return criteriaDao1;
            }
        }
    }

    @Override
    public EventDao getEventDao() {
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized(this) {
                if(eventDao == null) {
                    eventDao = new EventDaoImpl(this);
                }
                return eventDao;
            }
        }
    }

    @Override
    public EventStatisticsStore getEventStatisticsStore() {
        if (eventStatisticsStore != null) {
            return eventStatisticsStore;
        } else {
            synchronized(this) {
                if(eventStatisticsStore == null) {
                    eventStatisticsStore = new EventStatisticsDao(this);
                }
                return eventStatisticsStore;
            }
        }
    }

    @Override
    public ThreadMarker getThreadMarker() {
        if (threadMarker != null) {
            return threadMarker;
        } else {
            synchronized(this) {
                if(threadMarker == null) {
                    threadMarker = new ThreadMarkerImpl(this);
                }
                return threadMarker;
            }
        }
    }

    @Override
    public GroupAccess getThreadDao() {
        if (threadDao != null) {
            return threadDao;
        } else {
            synchronized(this) {
                if(threadDao == null) {
                    threadDao = new GroupDao(this);
                }
                return threadDao;
            }
        }
    }

    @Override
    public EntityMarker getEntityMarker() {
        if (entityMarker != null) {
            return entityMarker;
        } else {
            synchronized(this) {
                if(entityMarker == null) {
                    entityMarker = new GroupListDaoImpl(this);
                }
                return entityMarker;
            }
        }
    }

    @Override
    public SectionMarker getSectionMarker() {
        if (sectionMarker != null) {
            return sectionMarker;
        } else {
            synchronized(this) {
                if(sectionMarker == null) {
                    sectionMarker = new KeywordDao(this);
                }
                return sectionMarker;
            }
        }
    }

    @Override
    public LorlazaMessageQueries getLorlazaMessageQueries() {
        if (lorlazaMessageQueries != null) {
            return lorlazaMessageQueries;
        } else {
            synchronized(this) {
                if(lorlazaMessageQueries == null) {
                    lorlazaMessageQueries = new KeywordListDaoImpl(this);
                }
                return lorlazaMessageQueries;
            }
        }
    }

    @Override
    public HistoryStore getHistoryStore() {
        if (historyStore != null) {
            return historyStore;
        } else {
            synchronized(this) {
                if(historyStore == null) {
                    historyStore = new ListBannerDaoImpl(this);
                }
                return historyStore;
            }
        }
    }

    @Override
    public ListBannersMetadataDao getTimestampDao() {
        if (timestampDao != null) {
            return timestampDao;
        } else {
            synchronized(this) {
                if(timestampDao == null) {
                    timestampDao = new ListBannersMetadataDaoImpl(this);
                }
                return timestampDao;
            }
        }
    }

    @Override
    public ListBannersMarker getListBannersMarker() {
        if (listBannersMarker != null) {
            return listBannersMarker;
        } else {
            synchronized(this) {
                if(listBannersMarker == null) {
                    listBannersMarker = new LocationDaoImpl(this);
                }
                return listBannersMarker;
            }
        }
    }

    @Override
    public MessageDao getMessageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                if(messageDao == null) {
                    messageDao = new MessageDaoImpl(this);
                }
                return messageDao;
            }
        }
    }

    @Override
    public MerchantListDao getMerchantListDao() {
        if (merchantListDao != null) {
            return merchantListDao;
        } else {
            synchronized(this) {
                if(merchantListDao == null) {
                    merchantListDao = new MerchantListDaoImpl(this);
                }
                return merchantListDao;
            }
        }
    }

    @Override
    public MerchantStatisticsDao getUserStatisticsQueries() {
        if (userStatisticsQueries != null) {
            return userStatisticsQueries;
        } else {
            synchronized(this) {
                if(userStatisticsQueries == null) {
                    userStatisticsQueries = new MerchantStatisticsDaoImpl(this);
                }
                return userStatisticsQueries;
            }
        }
    }

    @Override
    public MessageSyncManager getMessageSyncManager() {
        if (messageSyncManager != null) {
            return messageSyncManager;
        } else {
            synchronized(this) {
                if(messageSyncManager == null) {
                    messageSyncManager = new MessageSyncManagerImpl(this);
                }
                return messageSyncManager;
            }
        }
    }

    @Override
    public ThreadCacheDao getThreadCacheDao() {
        if (threadCacheDao != null) {
            return threadCacheDao;
        } else {
            synchronized(this) {
                if(threadCacheDao == null) {
                    threadCacheDao = new ThreadCacheDaoImpl(this);
                }
                return threadCacheDao;
            }
        }
    }

    @Override
    public ThreadLookupDao getThreadLookupDao() {
        if (threadLookupDao != null) {
            return threadLookupDao;
        } else {
            synchronized(this) {
                if(threadLookupDao == null) {
                    threadLookupDao = new ThreadLookupDaoImpl(this);
                }
                return threadLookupDao;
            }
        }
    }

    @Override
    public SectionCleanupDao getSectionCleanupDao() {
        if (sectionCleanupDao != null) {
            return sectionCleanupDao;
        } else {
            synchronized(this) {
                if(sectionCleanupDao == null) {
                    sectionCleanupDao = new PinnedThreadDao(this);
                }
                return sectionCleanupDao;
            }
        }
    }

    @Override
    public PinnedThreadMetadataDao getCommentDao() {
        if (commentDao != null) {
            return commentDao;
        } else {
            synchronized(this) {
                if(commentDao == null) {
                    commentDao = new PinnedThreadsMetadataDaoImpl(this);
                }
                return commentDao;
            }
        }
    }

    @Override
    public PinnedThreadsMarker getPinnedThreadsMarker() {
        if (pinnedThreadsMarker != null) {
            return pinnedThreadsMarker;
        } else {
            synchronized(this) {
                if(pinnedThreadsMarker == null) {
                    pinnedThreadsMarker = new PinnedThreadsMarkerImpl(this);
                }
                return pinnedThreadsMarker;
            }
        }
    }

    /**
     * Deletes every row from every entity table in a single transaction, then compacts the file.
     * This must not run on the main thread. The table list must stay in step with the one in
     * createInvalidationTracker: a table missing here keeps its rows after a clear.
     */
    @Override
    public void clearAllTables() {
        // Fails fast when called from the main thread. The deletes, the checkpoint and the VACUUM
        // all block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is opened through the database object rather than directly on _db,
            // so the invalidation tracker can see the change and notify observers once the
            // transaction ends.
            super.beginTransaction();
            // Nothing is deleted unless every statement succeeds. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of the deletes
            // back.
            _db.execSQL("DELETE FROM `actions`");
            _db.execSQL("DELETE FROM `activities`");
            _db.execSQL("DELETE FROM `additional_info`");
            _db.execSQL("DELETE FROM `android_template_notification_columns`");
            _db.execSQL("DELETE FROM `badges`");
            _db.execSQL("DELETE FROM `banners`");
            _db.execSQL("DELETE FROM `comments`");
            _db.execSQL("DELETE FROM `comment_gaps`");
            _db.execSQL("DELETE FROM `comment_lists`");
            _db.execSQL("DELETE FROM `comment_metadata`");
            _db.execSQL("DELETE FROM `conversation_lists`");
            _db.execSQL("DELETE FROM `conversations`");
            _db.execSQL("DELETE FROM `countries`");
            _db.execSQL("DELETE FROM `country_lists`");
            _db.execSQL("DELETE FROM `criteria`");
            _db.execSQL("DELETE FROM `criteria_list_banners`");
            _db.execSQL("DELETE FROM `criteria_pinned_thread`");
            _db.execSQL("DELETE FROM `criteria_sponsored_thread`");
            _db.execSQL("DELETE FROM `criteria_thread_list`");
            _db.execSQL("DELETE FROM `criteria_thread_list_order`");
            _db.execSQL("DELETE FROM `lorlaza_messages`");
            _db.execSQL("DELETE FROM `destinations`");
            _db.execSQL("DELETE FROM `destination_urls`");
            _db.execSQL("DELETE FROM `events`");
            _db.execSQL("DELETE FROM `event_statistics`");
            _db.execSQL("DELETE FROM `exploration_definition`");
            _db.execSQL("DELETE FROM `groups`");
            _db.execSQL("DELETE FROM `group_lists`");
            _db.execSQL("DELETE FROM `keywords`");
            _db.execSQL("DELETE FROM `keyword_lists`");
            _db.execSQL("DELETE FROM `list_banners`");
            _db.execSQL("DELETE FROM `list_banners_metadata`");
            _db.execSQL("DELETE FROM `locations`");
            _db.execSQL("DELETE FROM `merchants`");
            _db.execSQL("DELETE FROM `merchant_lists`");
            _db.execSQL("DELETE FROM `merchant_statistics`");
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `notification_payload`");
            _db.execSQL("DELETE FROM `ocular_on_click_event`");
            _db.execSQL("DELETE FROM `pinned_threads`");
            _db.execSQL("DELETE FROM `pinned_threads_metadata`");
            _db.execSQL("DELETE FROM `rich_content`");
            _db.execSQL("DELETE FROM `search_history_item`");
            _db.execSQL("DELETE FROM `search_display`");
            _db.execSQL("DELETE FROM `search_list`");
            _db.execSQL("DELETE FROM `search_section_and_section_items_join`");
            _db.execSQL("DELETE FROM `search_section`");
            _db.execSQL("DELETE FROM `search_section_item`");
            _db.execSQL("DELETE FROM `smileys`");
            _db.execSQL("DELETE FROM `subscribed_keywords`");
            _db.execSQL("DELETE FROM `threads`");
            _db.execSQL("DELETE FROM `thread_events`");
            _db.execSQL("DELETE FROM `thread_gaps`");
            _db.execSQL("DELETE FROM `thread_lists`");
            _db.execSQL("DELETE FROM `thread_groups`");
            _db.execSQL("DELETE FROM `thread_locations`");
            _db.execSQL("DELETE FROM `thread_metadata`");
            _db.execSQL("DELETE FROM `thread_suggestions`");
            _db.execSQL("DELETE FROM `top_display`");
            _db.execSQL("DELETE FROM `updates`");
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `users_badges`");
            _db.execSQL("DELETE FROM `user_lists`");
            _db.execSQL("DELETE FROM `user_statistics`");
            _db.execSQL("DELETE FROM `users_top_badges`");
            _db.execSQL("DELETE FROM `user_type_banners`");
            super.setTransactionSuccessful();
        } finally {
            // This runs on both success and failure, so the transaction is always closed. After a
            // failed delete, the checkpoint and VACUUM below still run on the unchanged data
            // before the exception propagates.
            super.endTransaction();
            // Forces a FULL WAL checkpoint, copying the write-ahead log back into the main
            // database file so the following VACUUM works on current pages. Only the side effect
            // matters here; the result cursor is closed at once so it doesn't stay open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If the caller already had an outer
            // transaction open, _db is still in a transaction at this point and compaction is
            // skipped. The rows are still gone once that outer transaction commits.
            if (!_db.inTransaction()) {
                // Rebuilds the file to release the pages freed by the deletes. Without this the
                // file keeps its old size after all data is cleared.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MiscMarker getMiscMarker() {
        if (miscMarker != null) {
            return miscMarker;
        } else {
            synchronized(this) {
                if(miscMarker == null) {
                    miscMarker = new MiscMarkerImpl(this);
                }
                return miscMarker;
            }
        }
    }

    @Override
    public ViewedThreadDao getViewedThreadDao() {
        if (viewedThreadDao != null) {
            return viewedThreadDao;
        } else {
            synchronized(this) {
                if(viewedThreadDao == null) {
                    viewedThreadDao = new SearchListDao(this);
                }
                return viewedThreadDao;
            }
        }
    }

    /**
     * Builds the tracker that maps table names to change notifications for observed queries. Only
     * tables named here can trigger invalidation, so a new entity table must be added both here
     * and in clearAllTables.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty map: no table has a shadow table to redirect, so a change is reported under the
        // table's own name.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty map: there are no database views, so no view has to be expanded into the tables it
        // reads.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The table names must match the entity table names exactly. A misspelled or missing name
        // means changes to that table never invalidate observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "actions","activities","additional_info","android_template_notification_columns","badges","banners","comments","comment_gaps","comment_lists","comment_metadata","conversation_lists","conversations","countries","country_lists","criteria","criteria_list_banners","criteria_pinned_thread","criteria_sponsored_thread","criteria_thread_list","criteria_thread_list_order","lorlaza_messages","destinations","destination_urls","events","event_statistics","exploration_definition","groups","group_lists","keywords","keyword_lists","list_banners","list_banners_metadata","locations","merchants","merchant_lists","merchant_statistics","messages","notification_payload","ocular_on_click_event","pinned_threads","pinned_threads_metadata","rich_content","search_history_item","search_display","search_list","search_section_and_section_items_join","search_section","search_section_item","smileys","subscribed_keywords","threads","thread_events","thread_gaps","thread_lists","thread_groups","thread_locations","thread_metadata","thread_suggestions","top_display","updates","users","users_badges","user_lists","user_statistics","users_top_badges","user_type_banners");
    }

    @Override
    public ViewedCriteriaDao getAlarmDao() {
        if (alarmDao1 != null) {
            return alarmDao1;
        } else {
            synchronized(this) {
                if(alarmDao1 == null) {
                    alarmDao1 = new SearchSectionJoinDaoImpl(this);
                }
                return alarmDao1;
            }
        }
    }

}
