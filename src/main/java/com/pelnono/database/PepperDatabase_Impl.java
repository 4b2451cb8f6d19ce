/*
 * Implements the Room database for this app. It creates, drops, validates and empties a fixed set
 * of SQLite tables, and it hands out DAO objects that it builds only when first asked for. Opening
 * goes through createOpenHelper, whose RoomOpenHelper delegate calls createAllTables for a new
 * file, dropAllTables on a destructive migration, and onValidateSchema to compare every live table
 * against the columns, keys and indexes written here. The same table names appear in
 * createAllTables, dropAllTables, the validation methods, clearAllTables and
 * createInvalidationTracker, and all of these must change together. Each getter caches its DAO in
 * a volatile field, builds it at most once under a lock on this instance, and passes this database
 * to the DAO's constructor.
 */
package com.pelnono.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.data.dao.AccountActivationListener;
import app.data.dao.AccountActivationListenerImpl;
import app.data.dao.ActionDao;
import app.data.dao.ActionDaoImpl;
import app.data.dao.ActivitiesDao;
import app.data.dao.ActivitiesDaoImpl;
import app.data.dao.AdditionalInfoContract;
import app.data.dao.AdditionalInfoDao;
import app.data.dao.BannerDao;
import app.data.dao.BannerDaoImpl;
import app.data.dao.BaseActivity;
import app.data.dao.BaseActivityImpl;
import app.data.dao.CommentGapDao;
import app.data.dao.CommentGapDaoImpl;
import app.data.dao.CommentMetadataAccess;
import app.data.dao.CommentMetadataDao;
import app.data.dao.ConversationDao;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.ConversationListDao;
import app.data.dao.ConversationListQueries;
import app.data.dao.CountDao;
import app.data.dao.CountryListDaoImpl;
import app.data.dao.CountryListMarker;
import app.data.dao.CriteriaBannersDao;
import app.data.dao.CriteriaDao;
import app.data.dao.CriteriaThreadListOrderDao;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.CriteriaListBannerDao;
import app.data.dao.CriteriaMarker;
import app.data.dao.CriteriaSponsoredDao;
import app.data.dao.CriteriaThreadListDao;
import app.data.dao.CriteriaThreadListOrderDaoImpl;
import app.data.dao.DaoMarkerA;
import app.data.dao.DaoMarkerAImpl;
import app.data.dao.DaoMarkerB;
import app.data.dao.DaoMarkerBImpl;
import app.data.dao.DestinationDaoImpl;
import app.data.dao.DestinationUrlDao;
import app.data.dao.EmptyDaoMarker;
import app.data.dao.EntityCascadeHelper;
import app.data.dao.EntityCascadeHelperImpl;
import app.data.dao.EntityMarker;
import app.data.dao.EventDao;
import app.data.dao.EventDaoImpl;
import app.data.dao.EventStatisticsDao;
import app.data.dao.EventStatisticsStore;
import app.data.dao.FeedbackDao;
import app.data.dao.FeedbackDaoImpl;
import app.data.dao.GroupAccess;
import app.data.dao.GroupDao;
import app.data.dao.GroupListDaoImpl;
import app.data.dao.HistoryStore;
import app.data.dao.ItemDao;
import app.data.dao.ItemDaoImpl;
import app.data.dao.KeywordDao;
import app.data.dao.KeywordListDaoImpl;
import app.data.dao.KeywordRepository;
import app.data.dao.KeywordRepositoryImpl;
import app.data.dao.ListBannerDaoImpl;
import app.data.dao.ListBannersMarker;
import app.data.dao.ListBannersMetadataDao;
import app.data.dao.LocationDaoImpl;
import app.data.dao.LorlazaMessageQueries;
import app.data.dao.MerchantDao;
import app.data.dao.MerchantListDaoImpl;
import app.data.dao.MerchantStatisticsDao;
import app.data.dao.MessageDao;
import app.data.dao.MessageDaoImpl;
import app.data.dao.MessageSyncManager;
import app.data.dao.MessageSyncManagerImpl;
import app.data.dao.MiscMarker;
import app.data.dao.MiscMarkerImpl;
import app.data.dao.NotificationDao;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.PinnedThreadDao;
import app.data.dao.PinnedThreadDaoImpl;
import app.data.dao.PinnedThreadMetadataDao;
import app.data.dao.PinnedThreadsMarker;
import app.data.dao.PinnedThreadsMarkerImpl;
import app.data.dao.PinnedThreadsMetadataDaoImpl;
import app.data.dao.QueryStore;
import app.data.dao.QueryStoreImpl;
import app.data.dao.SearchListDao;
import app.data.dao.SearchResultDao;
import app.data.dao.SearchResultDaoImpl;
import app.data.dao.SearchSectionJoinDaoImpl;
import app.data.dao.SectionCleanupDao;
import app.data.dao.SectionItemDao;
import app.data.dao.SectionItemDaoImpl;
import app.data.dao.SectionMarker;
import app.data.dao.SessionDao;
import app.data.dao.SessionDaoImpl;
import app.data.dao.SmileyDao;
import app.data.dao.SmileyDaoImpl;
import app.data.dao.Snackbars;
import app.data.dao.SnackbarsImpl;
import app.data.dao.SponsoredThreadDao;
import app.data.dao.StatementMarker;
import app.data.dao.SuggestionStore;
import app.data.dao.SuggestionStoreImpl;
import app.data.dao.TagDao;
import app.data.dao.TaxDao;
import app.data.dao.TaxDaoImpl;
import app.data.dao.ThreadBundle;
import app.data.dao.ThreadBundleImpl;
import app.data.dao.ThreadCacheDao;
import app.data.dao.ThreadCacheDaoImpl;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadModelDao;
import app.data.dao.ThreadModelDaoImpl;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadGapDaoImpl;
import app.data.dao.ThreadListAccess;
import app.data.dao.ThreadListDao;
import app.data.dao.ThreadLocationDaoImpl;
import app.data.dao.ThreadLookupDao;
import app.data.dao.ThreadLookupDaoImpl;
import app.data.dao.ThreadMarker;
import app.data.dao.ThreadMarkerImpl;
import app.data.dao.ThreadMetadataDao;
import app.data.dao.ThreadMetadataDaoImpl;
import app.data.dao.ThreadMetadataQueries;
import app.data.dao.ThreadMetadataQueriesImpl;
import app.data.dao.ThreadSearchSource;
import app.data.dao.ThreadSearchSourceImpl;
import app.data.dao.ThreadSyncDao;
import app.data.dao.ThreadSyncMarker;
import app.data.dao.TimestampDao;
import app.data.dao.UpdateDao;
import app.data.dao.UpdatesDao;
import app.data.dao.UserBadgeDaoImpl;
import app.data.dao.UserDao;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserRelationsMarker;
import app.data.dao.UserRelationsMarkerImpl;
import app.data.dao.BadgeDao;
import app.data.dao.UserStatisticsDao;
import app.data.dao.UserStatisticsDaoImpl;
import app.data.dao.UserStatisticsQueries;
import app.data.dao.UserTypeBannerDao;
import app.data.dao.ViewedCriteriaDao;
import app.data.dao.ViewedThreadDao;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Apart from the cached DAO fields, the state this class touches belongs to the superclass:
 * mDatabase, mCallbacks, the open helper and the transaction methods. Every getter locks on this
 * same instance, so any other code that synchronizes on the database object shares their monitor
 * and can delay a first DAO creation.
 */
@SuppressWarnings("unchecked")
public final class PepperDatabase_Impl extends PepperDatabase {


    /**
     * Cache for getCriteriaListBannerDao, which stores a CriteriaBannersDao here. It is null until
     * that first call, and it is volatile so that the getter's unlocked read only ever sees a
     * fully built object.
     */
    public volatile CriteriaListBannerDao criteriaListBannerDao;

    /** The DAOs that the app's providers create on this database and keep here. */
    public volatile app.data.dao.ThreadSyncTask lorlazaMessageDao;

    public volatile app.data.dao.SearchHistoryRepository searchHistoryDao;

    public volatile app.data.dao.SuggestionRepository searchSuggestionsDao;

    /**
     * Cache for getCriteriaSponsoredDao; after the first call it holds a PinnedThreadDaoImpl.
     */
    public volatile CriteriaSponsoredDao criteriaSponsoredDao;

    /**
     * Cache for getCountDao, holding a SponsoredThreadDao once it is built.
     */
    public volatile CountDao countDao;

    /**
     * Cache for getCriteriaThreadListDao, which fills it with a CriteriaDaoImpl.
     */
    public volatile CriteriaThreadListDao criteriaThreadListDao;

    /**
     * Cache for getCriteriaDao2, holding a CriteriaThreadListOrderDaoImpl. It is separate from
     * criteriaDao1, which getCriteriaDao fills.
     */
    public volatile CriteriaThreadListOrderDao criteriaDao2;

    public volatile NotificationDao notificationDao;

    public volatile EntityCascadeHelper entityCascadeHelper;

    /**
     * Cache for getBannerDao; the object stored here is a DestinationDaoImpl.
     */
    public volatile BannerDao bannerDao;

    /**
     * Cache for getCriteriaDao, which stores a DestinationUrlDao here.
     */
    public volatile CriteriaDao criteriaDao1;

    public volatile EventDao eventDao;

    /**
     * Cache for getEventStatisticsStore, holding an EventStatisticsDao.
     */
    public volatile EventStatisticsStore eventStatisticsStore;

    public volatile ThreadMarker threadMarker;

    /**
     * Cache for getGroupAccess, not for getThreadDao. It holds a GroupDao, while getThreadDao uses
     * contactDao.
     */
    public volatile GroupAccess threadDao;

    /**
     * Cache for getEntityMarker, holding a GroupListDaoImpl.
     */
    public volatile EntityMarker entityMarker;

    /**
     * Cache for getSectionMarker, holding a KeywordDao.
     */
    public volatile SectionMarker sectionMarker;

    /**
     * Cache for getLorlazaMessageQueries, holding a KeywordListDaoImpl.
     */
    public volatile LorlazaMessageQueries lorlazaMessageQueries;

    /**
     * Cache for getHistoryStore, holding a ListBannerDaoImpl.
     */
    public volatile HistoryStore historyStore;

    /**
     * Cache for getTimestampDao, holding a ListBannersMetadataDao.
     */
    public volatile TimestampDao timestampDao;

    /**
     * Cache for getListBannersMarker, holding a LocationDaoImpl.
     */
    public volatile ListBannersMarker listBannersMarker;

    public volatile MessageDao messageDao;

    /**
     * Cache for getMerchantDao, holding a MerchantListDaoImpl.
     */
    public volatile MerchantDao merchantListDao;

    /**
     * Cache for getUserStatisticsQueries, holding a MerchantStatisticsDao.
     */
    public volatile UserStatisticsQueries userStatisticsQueries;

    public volatile MessageSyncManager messageSyncManager;

    public volatile ThreadCacheDao threadCacheDao;

    public volatile ThreadLookupDao threadLookupDao;

    /**
     * Cache for getSectionCleanupDao, holding a PinnedThreadDao.
     */
    public volatile SectionCleanupDao sectionCleanupDao;

    /**
     * Cache for getPinnedThreadMetadataDao, holding a PinnedThreadsMetadataDaoImpl.
     */
    public volatile PinnedThreadMetadataDao commentDao;

    public volatile PinnedThreadsMarker pinnedThreadsMarker;

    public volatile MiscMarker miscMarker;

    /**
     * Cache for getViewedThreadDao, holding a SearchListDao.
     */
    public volatile ViewedThreadDao viewedThreadDao;

    /**
     * Cache for getViewedCriteriaDao, holding a SearchSectionJoinDaoImpl.
     */
    public volatile ViewedCriteriaDao alarmDao1;

    public volatile SectionItemDao sectionItemDao;

    public volatile SuggestionStore suggestionStore;

    public volatile SmileyDao smileyDao;

    public volatile ActionDao actionDao;

    public volatile ActivitiesDao activitiesDao;

    public volatile ThreadModelDao threadDao2;

    public volatile AdditionalInfoContract additionalInfoContract;

    public volatile ItemDao itemDao;

    public volatile ThreadGapDao threadGapDao;

    public volatile SessionDao sessionDao;

    public volatile ThreadBundle threadBundle;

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

    /**
     * Cache for getCountryListMarker, holding a CountryListDaoImpl.
     */
    public volatile CountryListMarker countryListDao;

    /**
     * Cache for getQueryStore, holding a QueryStoreImpl.
     */
    public volatile QueryStore query1;

    public volatile UserStatisticsDao userStatisticsDao;
    /**
     * Cache for getActionDao, holding an ActionDaoImpl.
     */
    public volatile ActionDao profileDao;
    /**
     * Cache for getActivitiesDao, holding an ActivitiesDaoImpl.
     */
    public volatile ActivitiesDao budgetDao;
    /**
     * Cache for getAdditionalInfoContract, holding an AdditionalInfoDao.
     */
    public volatile AdditionalInfoContract memoDao;
    /**
     * Cache for getItemDao, holding an ItemDaoImpl.
     */
    public volatile ItemDao folderDao;
    public volatile SessionDao sessionDaoInstance;
    /**
     * Cache for getCriteriaMarker, holding a BannerDaoImpl.
     */
    public volatile CriteriaMarker accountDao;
    /**
     * Cache for getThreadDao2, holding a ThreadModelDaoImpl.
     */
    public volatile ThreadModelDao cardDao;
    /**
     * Cache for getCommentGapDao, holding a CommentGapDaoImpl.
     */
    public volatile CommentGapDao invoiceDao;
    /**
     * Cache for getCommentMetadataAccess, holding a CommentMetadataDao.
     */
    public volatile CommentMetadataAccess issueDao;
    /**
     * Cache for getStatementMarker. It holds a ConversationDaoImpl that is a separate object from
     * the one in conversationDao.
     */
    public volatile StatementMarker vendorDao;
    /**
     * Cache for getThreadSyncMarker. It holds a ConversationListDao that is a separate object from
     * the one in conversationListQueriesInstance.
     */
    public volatile ThreadSyncMarker orderDao;
    public volatile ConversationListQueries conversationListQueriesInstance;
    /**
     * Cache for getThreadMetadataDao, holding a ThreadMetadataDaoImpl.
     */
    public volatile ThreadMetadataDao weightDao;


    /**
     * Cache for getThreadSearchSource, holding a ThreadSearchSourceImpl.
     */
    public volatile ThreadSearchSource taskDao;
    public volatile SectionItemDao sectionItemDaoInstance;
    /**
     * Cache for getSmileyDao, holding a SmileyDaoImpl.
     */
    public volatile SmileyDao habitDao;
    /**
     * Cache for getKeywordRepository, holding a KeywordRepositoryImpl.
     */
    public volatile KeywordRepository journalDao;
    /**
     * Cache for getThreadDao, holding a ThreadDaoImpl.
     */
    public volatile ThreadDao contactDao;
    /**
     * Cache for getDaoMarkerA, holding a DaoMarkerAImpl.
     */
    public volatile DaoMarkerA listDao;
    /**
     * Cache for getThreadGapDao, holding a ThreadGapDaoImpl.
     */
    public volatile ThreadGapDao photoDao;
    /**
     * Cache for getThreadBundle, holding a ThreadBundleImpl.
     */
    public volatile ThreadBundle reminderDao;
    /**
     * Cache for getThreadListAccess, holding a ThreadListDao.
     */
    public volatile ThreadListAccess recipeDao;
    /**
     * Cache for getThreadSyncDao, holding a ThreadLocationDaoImpl.
     */
    public volatile ThreadSyncDao locationDao;
    /**
     * Cache for getUpdateDao, holding an UpdatesDao.
     */
    public volatile UpdateDao shiftDao;
    /**
     * Cache for getEmptyDaoMarker, holding a UserBadgeDaoImpl. getTaxDao uses zoneDao instead of
     * this field.
     */
    public volatile EmptyDaoMarker taxDao;
    /**
     * Cache for getUserDao, holding a UserDaoImpl.
     */
    public volatile UserDao voteDao;
    public volatile UserRelationsMarker userRelationsMarker;
    public volatile BadgeDao badgeDao;
    /**
     * Cache for getTaxDao, holding a TaxDaoImpl.
     */
    public volatile TaxDao zoneDao;
    /**
     * Cache for getUserStatisticsDao, holding a UserStatisticsDaoImpl.
     */
    public volatile UserStatisticsDao yardDao;
    /**
     * Cache for getThreadMetadataQueries, holding a ThreadMetadataQueriesImpl.
     */
    public volatile ThreadMetadataQueries settingDao;
    /**
     * Cache for getSuggestionStore, holding a SuggestionStoreImpl.
     */
    public volatile SuggestionStore stepDao;
    /**
     * Cache for getDaoMarkerB, holding a DaoMarkerBImpl.
     */
    public volatile DaoMarkerB noteDao;
    /**
     * Cache for getTagDao, holding a UserTypeBannerDao.
     */
    public volatile TagDao tagDao;
    public volatile ConversationDao conversationDao;

    public volatile FeedbackDao feedbackDao;

    /**
     * Cache for getGroupDao. It holds a GroupDao that is a separate object from the one
     * getGroupAccess keeps in threadDao.
     */
    public volatile GroupDao groupDao;

    public volatile SearchResultDao searchResultDao;

    /**
     * Builds the SQLite open helper whose callback is a RoomOpenHelper. None of the delegate's
     * methods run while this method executes; they run later, when the returned helper first
     * opens, creates or upgrades the file.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The Delegate constructor takes the schema version. createAllTables, dropAllTables and
      // onValidateSchema below all describe that one version, so a change to any table goes
      // together with a change to this number and a migration.
      final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(32) {
        // Runs every CREATE statement on a new file, in a fixed order. Each statement uses IF NOT
        // EXISTS, so on a file that already has a table the old table stays as it is, even if its
        // shape differs. The column names, types, NOT NULL flags, key order, defaults and indexes
        // written here must agree with the TableInfo entries in onValidateSchema. A column added
        // in only one of the two places makes validation fail on the next open.
        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
          // The key is the single column actions_id. actions_image_uri and actions_uri are the
          // only nullable columns, and no column has a DEFAULT, so an insert must supply every
          // other value or it fails on NOT NULL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `actions` (`actions_id` INTEGER NOT NULL, `actions_comment_id` INTEGER NOT NULL, `actions_thread_id` INTEGER NOT NULL, `actions_type_id` INTEGER NOT NULL, `actions_user_id` INTEGER NOT NULL, `actions_force_generic_display` INTEGER NOT NULL, `actions_image_uri` TEXT, `actions_sync_date` INTEGER NOT NULL, `actions_text` TEXT NOT NULL, `actions_updated` INTEGER NOT NULL, `actions_uri` TEXT, PRIMARY KEY(`actions_id`))");
          // Two separate single-column indexes rather than one composite index, so a lookup by
          // thread alone and a lookup by user alone each get a leading indexed column. The index
          // names must match the TableInfo.Index names in onValidateSchema exactly, because the
          // index set is part of the comparison.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_actions_actions_thread_id` ON `actions` (`actions_thread_id`)");
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_actions_actions_user_id` ON `actions` (`actions_user_id`)");
          // Keyed by activities_id alone, so a second row with the same id violates the key.
          // activities_read and activities_sync_date are required integers. The three text lines,
          // the icon, the display type and the destination hash may all be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `activities` (`activities_id` INTEGER NOT NULL, `activities_badge_id` INTEGER NOT NULL, `activities_thread_id` INTEGER NOT NULL, `activities_type_id` INTEGER NOT NULL, `activities_created` INTEGER NOT NULL, `activities_destination_hash` TEXT, `activities_display_type` TEXT, `activities_icon` TEXT, `activities_line1` TEXT, `activities_line2` TEXT, `activities_line3` TEXT, `activities_read` INTEGER NOT NULL, `activities_sync_date` INTEGER NOT NULL, PRIMARY KEY(`activities_id`))");
          // Indexes activities_thread_id, so reading the activities of one thread does not scan
          // the whole table.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_activities_activities_thread_id` ON `activities` (`activities_thread_id`)");
          // additional_info_status is the only TEXT column and it is NOT NULL. Every integer
          // column is NOT NULL as well, so a row cannot be stored unless all its counts and flags
          // are present.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `additional_info` (`additional_info_id` INTEGER NOT NULL, `additional_info_thread_id` INTEGER NOT NULL, `additional_info_user_id` INTEGER NOT NULL, `additional_info_can_edit` INTEGER NOT NULL, `additional_info_can_like` INTEGER NOT NULL, `additional_info_created` INTEGER NOT NULL, `additional_info_liked` INTEGER NOT NULL, `additional_info_likes` INTEGER NOT NULL, `additional_info_status` TEXT NOT NULL, `additional_info_updated` INTEGER NOT NULL, PRIMARY KEY(`additional_info_id`))");
          // Only the user id column is indexed here; there is no separate index on
          // additional_info_thread_id.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_additional_info_additional_info_user_id` ON `additional_info` (`additional_info_user_id`)");
          // Keyed by the TEXT unique_id, not by conversation_id, so several rows may share a
          // conversation id. All five integer columns are required. Of the text columns, only the
          // id, the android channel, the display template and the push message type are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `android_template_notification_columns` (`android_template_notification_columns_conversation_id` INTEGER NOT NULL, `android_template_notification_columns_unique_id` TEXT NOT NULL, `android_template_notification_columns_android_channel` TEXT NOT NULL, `android_template_notification_columns_description` TEXT, `android_template_notification_columns_destination_hash` TEXT, `android_template_notification_columns_display_template` TEXT NOT NULL, `android_template_notification_columns_expire_at` INTEGER NOT NULL, `android_template_notification_columns_image_url` TEXT, `android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read` INTEGER NOT NULL, `android_template_notification_columns_one_line_summary` TEXT, `android_template_notification_columns_push_message_type` TEXT NOT NULL, `android_template_notification_columns_send_date` INTEGER NOT NULL, `android_template_notification_columns_stack_notification_type_caption` TEXT, `android_template_notification_columns_stack_title` TEXT, `android_template_notification_columns_stack_with` TEXT, `android_template_notification_columns_title` TEXT, `android_template_notification_columns_user_activity_to_mark_as_read` INTEGER NOT NULL, PRIMARY KEY(`android_template_notification_columns_unique_id`))");
          // Every column except badges_id is nullable TEXT, so a badge row can be stored with
          // nothing but its id.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`badges_id` INTEGER NOT NULL, `badges_description` TEXT, `badges_detail` TEXT, `badges_image_greyscale_uri_large` TEXT, `badges_image_greyscale_uri_small` TEXT, `badges_uri_large_large` TEXT, `badges_uri_large_small` TEXT, `badges_locked_description` TEXT, `badges_name` TEXT, PRIMARY KEY(`badges_id`))");
          // Keyed by banners_hash. The colour, countdown and frequency columns are INTEGER without
          // NOT NULL, so when absent they hold SQL NULL, not zero. Only the hash and
          // banners_display_type are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`banners_hash` TEXT NOT NULL, `banners_destination_hash` TEXT, `banners_display_type` TEXT NOT NULL, `banners_background_image_smartphone_url` TEXT, `banners_background_image_tablet_url` TEXT, `banners_foreground_image_smartphone_url` TEXT, `banners_foreground_image_tablet_url` TEXT, `banners_icon_url` TEXT, `banners_background_color` INTEGER, `banners_title` TEXT, `banners_title_color` INTEGER, `banners_countdown_date` INTEGER, `banners_frequency` INTEGER, `banners_ad_unit_id` TEXT, `banners_native_ad_format_id` TEXT, `banners_custom_targeting_values` TEXT, `banners_information_button_destination_hash` TEXT, PRIMARY KEY(`banners_hash`))");
          // comments_permalink is the only required TEXT column; comments_origin and
          // comments_status may be null. The key is comments_id alone.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `comments` (`comments_id` INTEGER NOT NULL, `comments_thread_id` INTEGER NOT NULL, `comments_user_id` INTEGER NOT NULL, `comments_can_like` INTEGER NOT NULL, `comments_editable` INTEGER NOT NULL, `comments_flags` INTEGER NOT NULL, `comments_liked` INTEGER NOT NULL, `comments_likes` INTEGER NOT NULL, `comments_origin` TEXT, `comments_permalink` TEXT NOT NULL, `comments_posted` INTEGER NOT NULL, `comments_status` TEXT, `comments_sync_date` INTEGER NOT NULL, `comments_updated` INTEGER NOT NULL, PRIMARY KEY(`comments_id`))");
          // The user id is the only indexed non-key column of comments; comments_thread_id has no
          // index of its own.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comments_comments_user_id` ON `comments` (`comments_user_id`)");
          // Composite key (comment_id, list_id), so the same comment may appear once in each list.
          // For example, rows (7, 'a') and (7, 'b') coexist, but a second (7, 'a') violates the
          // key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_gaps` (`comment_gaps_comment_id` INTEGER NOT NULL, `comment_gaps_list_id` TEXT NOT NULL, `comment_gaps_thread_id` INTEGER NOT NULL, `comment_gaps_posted` INTEGER NOT NULL, PRIMARY KEY(`comment_gaps_comment_id`, `comment_gaps_list_id`))");
          // The index leads with list_id, then thread_id, then posted. A query that fixes list and
          // thread and sorts or ranges on posted can be served from the index. A filter on
          // thread_id alone cannot use it, because thread_id is not the leading column.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted` ON `comment_gaps` (`comment_gaps_list_id`, `comment_gaps_thread_id`, `comment_gaps_posted`)");
          // Same key shape as comment_gaps, (comment_id, list_id); thread_id is stored beside the
          // key but is not part of it.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_lists` (`comment_lists_comment_id` INTEGER NOT NULL, `comment_lists_list_id` TEXT NOT NULL, `comment_lists_thread_id` INTEGER NOT NULL, PRIMARY KEY(`comment_lists_comment_id`, `comment_lists_list_id`))");
          // Covers lookups that fix a list id and optionally a thread id. The primary key's own
          // index leads with the comment id and serves lookups in the other direction.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_lists_comment_lists_list_id_comment_lists_thread_id` ON `comment_lists` (`comment_lists_list_id`, `comment_lists_thread_id`)");
          // One row per comment_metadata_id with four required integer flags for the report
          // options and report state.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_metadata` (`comment_metadata_id` INTEGER NOT NULL, `comment_metadata_can_report_other` INTEGER NOT NULL, `comment_metadata_can_report_spam` INTEGER NOT NULL, `comment_metadata_reported_other` INTEGER NOT NULL, `comment_metadata_reported_spam` INTEGER NOT NULL, PRIMARY KEY(`comment_metadata_id`))");
          // Key (conversation_id, list_id). conversation_lists_order is a plain column with no
          // index, so ordering a list by it sorts at query time.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_lists` (`conversation_lists_conversation_id` INTEGER NOT NULL, `conversation_lists_list_id` TEXT NOT NULL, `conversation_lists_flags` INTEGER NOT NULL, `conversation_lists_order` INTEGER NOT NULL, PRIMARY KEY(`conversation_lists_conversation_id`, `conversation_lists_list_id`))");
          // Every column is a required INTEGER keyed by conversations_id. The table has no text
          // column, so no name or message text is kept here.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`conversations_id` INTEGER NOT NULL, `conversations_can_reply` INTEGER NOT NULL, `conversations_count` INTEGER NOT NULL, `conversations_infraction` INTEGER NOT NULL, `conversations_read` INTEGER NOT NULL, `conversations_recent_message` INTEGER NOT NULL, `conversations_sync_date` INTEGER NOT NULL, `conversations_updated` INTEGER NOT NULL, `conversations_with` INTEGER NOT NULL, PRIMARY KEY(`conversations_id`))");
          // Keyed by the TEXT countries_iso; both columns are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`countries_iso` TEXT NOT NULL, `countries_name` TEXT NOT NULL, PRIMARY KEY(`countries_iso`))");
          // Keyed by the country iso alone with no list id, so each country has at most one row
          // here, carrying its is_top flag and its order.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `country_lists` (`country_lists_country_iso` TEXT NOT NULL, `country_lists_is_top` INTEGER NOT NULL, `country_lists_order` INTEGER NOT NULL, PRIMARY KEY(`country_lists_country_iso`))");
          // Keyed by criteria_hash. Every other column is nullable, including the INTEGER filter
          // flags and the price bounds, so an unset filter is stored as NULL rather than 0. A
          // query looking for unset filters must therefore use IS NULL, not = 0.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria` (`criteria_hash` TEXT NOT NULL, `criteria_query` TEXT, `criteria_tab` TEXT, `criteria_group_id` INTEGER, `criteria_merchant_id` INTEGER, `criteria_event_id` INTEGER, `criteria_user_id` INTEGER, `criteria_only_discussions` INTEGER, `criteria_only_feedback` INTEGER, `criteria_only_vouchers` INTEGER, `criteria_only_non_expired` INTEGER, `criteria_only_online` INTEGER, `criteria_location_ids` TEXT, `criteria_show_clearance` INTEGER, `criteria_min_price` INTEGER, `criteria_max_price` INTEGER, `criteria_whereabouts` TEXT, PRIMARY KEY(`criteria_hash`))");
          // Key (criteria_hash, banner_hash), so each banner appears at most once per criteria.
          // Start and stop times are nullable; position and can_be_hidden are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_list_banners` (`criteria_list_banners_criteria_hash` TEXT NOT NULL, `criteria_list_banners_banner_hash` TEXT NOT NULL, `criteria_list_banners_position` INTEGER NOT NULL, `criteria_list_banners_start_time_in_milliseconds` INTEGER, `criteria_list_banners_stop_time_in_milliseconds` INTEGER, `criteria_list_banners_analytics_identifier` TEXT, `criteria_list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`criteria_list_banners_criteria_hash`, `criteria_list_banners_banner_hash`))");
          // Key (criteria_hash, thread_id). The title and the display date in milliseconds are
          // required; only the utm text may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash` TEXT NOT NULL, `criteria_pinned_thread_thread_id` INTEGER NOT NULL, `criteria_pinned_thread_position` INTEGER NOT NULL, `criteria_pinned_thread_display_date_in_milliseconds` INTEGER NOT NULL, `criteria_pinned_thread_title` TEXT NOT NULL, `criteria_pinned_thread_thread_utm` TEXT, PRIMARY KEY(`criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread_thread_id`))");
          // Unlike its neighbouring criteria tables, this one is keyed by the TEXT
          // criteria_sponsored_thread_id alone. Two rows with the same criteria hash and banner
          // hash can therefore coexist if their ids differ. The linked thread id is a nullable
          // INTEGER.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash` TEXT NOT NULL, `criteria_sponsored_thread_banner_hash` TEXT NOT NULL, `criteria_sponsored_thread_position` INTEGER NOT NULL, `criteria_sponsored_thread_id` TEXT NOT NULL, `criteria_sponsored_thread_ad_unit_id` TEXT NOT NULL, `criteria_sponsored_thread_native_ad_format_id` TEXT NOT NULL, `criteria_sponsored_thread_custom_targeting_values` TEXT, `criteria_sponsored_thread_title` TEXT NOT NULL, `criteria_sponsored_thread_information_button_destination_hash` TEXT NOT NULL, `criteria_sponsored_thread_thread_id` INTEGER, `criteria_sponsored_thread_thread_utm` TEXT, PRIMARY KEY(`criteria_sponsored_thread_id`))");
          // Key (criteria_hash, thread_id). The sort value is TEXT with COLLATE UNICODE, so
          // comparisons and ORDER BY on it use that collation rather than byte order. UNICODE is
          // not one of SQLite's built-in collations, so the connection must provide it, as
          // Android's SQLite does.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_thread_list` (`criteria_thread_list_criteria_hash` TEXT NOT NULL, `criteria_thread_list_thread_id` INTEGER NOT NULL, `criteria_thread_list_sort_value` TEXT NOT NULL COLLATE UNICODE, `criteria_thread_list_display_date_in_milliseconds` INTEGER NOT NULL, `criteria_thread_list_thread_utm` TEXT, PRIMARY KEY(`criteria_thread_list_criteria_hash`, `criteria_thread_list_thread_id`))");
          // One row per criteria hash, holding the sort order text and the last sync time in
          // milliseconds; both are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `criteria_thread_list_order` (`criteria_thread_list_order_criteria_hash` TEXT NOT NULL, `criteria_thread_list_order_sort_order` TEXT NOT NULL, `criteria_thread_list_order_sync_date_in_milliseconds` INTEGER NOT NULL, PRIMARY KEY(`criteria_thread_list_order_criteria_hash`))");
          // Lorlaza messages are keyed by TEXT id. The sort value is an INTEGER, unlike the TEXT
          // sort value of criteria_thread_list.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `lorlaza_messages` (`lorlaza_messages_id` TEXT NOT NULL, `lorlaza_messages_content` TEXT NOT NULL, `lorlaza_messages_sort_value` INTEGER NOT NULL, `lorlaza_messages_display_date` INTEGER NOT NULL, PRIMARY KEY(`lorlaza_messages_id`))");
          // Keyed by the TEXT destinations_hash. The ids for additional info, comment, event,
          // group, merchant, thread, thread type, update and user are all required integers, so a
          // destination that points at one kind of object still stores a value in each of the
          // others. The text fields are all nullable.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `destinations` (`destinations_additional_info_id` INTEGER NOT NULL, `destinations_comment_id` INTEGER NOT NULL, `destinations_event_id` INTEGER NOT NULL, `destinations_group_id` INTEGER NOT NULL, `destinations_bririnia_campaign_id` TEXT, `destinations_merchant_id` INTEGER NOT NULL, `destinations_thread_id` INTEGER NOT NULL, `destinations_thread_type_id` INTEGER NOT NULL, `destinations_update_id` INTEGER NOT NULL, `destinations_user_id` INTEGER NOT NULL, `destinations_append_debug_info_to_body` INTEGER NOT NULL, `destinations_body` TEXT, `destinations_canonical_url` TEXT, `destinations_destination_type` TEXT, `destinations_exploration_definition_hash` TEXT, `destinations_field_name` TEXT, `destinations_field_type` TEXT, `destinations_group_name` TEXT, `destinations_hash` TEXT NOT NULL, `destinations_hash_code` TEXT, `destinations_bririnia_campaign_url` TEXT, `destinations_query` TEXT, `destinations_recipient` TEXT, `destinations_section` TEXT, `destinations_subject` TEXT, `destinations_tab` TEXT, `destinations_url` TEXT, `destinations_username` TEXT, PRIMARY KEY(`destinations_hash`))");
          // Key (url, hash), in that order even though hash is declared first. One url may map to
          // several hashes and one hash to several urls; each pair is stored once, with its sync
          // date.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `destination_urls` (`destination_urls_hash` TEXT NOT NULL, `destination_urls_sync_date` INTEGER NOT NULL, `destination_urls_url` TEXT NOT NULL, PRIMARY KEY(`destination_urls_url`, `destination_urls_hash`))");
          // Each colour is stored twice, as TEXT and as INTEGER, and both forms are required.
          // Title, order_by, start date and the banner-display flag are required too, while image
          // URLs and descriptions may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`events_id` INTEGER NOT NULL, `events_background_color` TEXT NOT NULL, `events_background_color_int` INTEGER NOT NULL, `events_dashboard_logos_smartphone_url` TEXT, `events_dashboard_logos_tablet_url` TEXT, `events_description` TEXT, `events_description_without_line_breaks` TEXT, `events_destination_hash` TEXT, `events_foreground_color` TEXT NOT NULL, `events_foreground_color_int` INTEGER NOT NULL, `events_hero_banner_smartphone_url` TEXT, `events_hero_banner_table_url` TEXT, `events_icon_detail_url` TEXT, `events_icon_list_url` TEXT, `events_order_by` INTEGER NOT NULL, `events_pepper_url` TEXT, `events_start_date` INTEGER NOT NULL, `events_title` TEXT NOT NULL, `events_should_be_displayed_as_banner_in_list` INTEGER NOT NULL, PRIMARY KEY(`events_id`))");
          // One row per event_statistics_id with two required counts.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `event_statistics` (`event_statistics_id` INTEGER NOT NULL, `event_statistics_active_thread_count` INTEGER NOT NULL, `event_statistics_merchant_count` INTEGER NOT NULL, PRIMARY KEY(`event_statistics_id`))");
          // Keyed by hash. Each row links one top display hash and one criteria hash, both
          // required, plus an optional section.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `exploration_definition` (`exploration_definition_hash` TEXT NOT NULL, `exploration_definition_top_display_hash` TEXT NOT NULL, `exploration_definition_criteria_hash` TEXT NOT NULL, `exploration_definition_section` TEXT, PRIMARY KEY(`exploration_definition_hash`))");
          // Keyed by groups_id. The two icon columns are spelled groupsicon_detail_url and
          // groupsicon_list_url, and the validation map repeats that exact spelling, so renaming
          // one means changing both places or the comparison fails.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`groups_id` INTEGER NOT NULL, `groups_active_deal_count` INTEGER NOT NULL, `groups_active_voucher_count` INTEGER NOT NULL, `groups_comment_count` INTEGER NOT NULL, `groups_description` TEXT, `groups_description_without_line_breaks` TEXT, `groups_display_order` INTEGER NOT NULL, `groups_flag` INTEGER NOT NULL, `groups_hero_banner_smartphone_url` TEXT, `groups_hero_banner_tablet_url` TEXT, `groupsicon_detail_url` TEXT, `groupsicon_list_url` TEXT, `groups_default` INTEGER NOT NULL, `groups_title` TEXT NOT NULL, `groups_pepper_url` TEXT, `groups_section_deals` INTEGER NOT NULL, `groups_section_discussions` INTEGER NOT NULL, `groups_sync_date` INTEGER NOT NULL, `groups_thread_count` INTEGER NOT NULL, `groups_thread_type_deal` INTEGER NOT NULL, `groups_thread_type_deal_voucher` INTEGER NOT NULL, `groups_thread_type_discussion_feedback` INTEGER NOT NULL, `groups_thread_type_voucher` INTEGER NOT NULL, PRIMARY KEY(`groups_id`))");
          // Three-part key (group_id, list_id, query), so the same group can appear in one list
          // several times as long as the query text differs. The query is NOT NULL because it is
          // part of the key, so a row without a query must still store a non-null value.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `group_lists` (`group_lists_group_id` INTEGER NOT NULL, `group_lists_list_id` TEXT NOT NULL, `group_lists_order` INTEGER NOT NULL, `group_lists_query` TEXT NOT NULL, PRIMARY KEY(`group_lists_group_id`, `group_lists_list_id`, `group_lists_query`))");
          // Index on group_lists_group_id alone. The composite primary key also begins with
          // group_id, so a lookup by group id has two indexes to choose from.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_lists_group_lists_group_id` ON `group_lists` (`group_lists_group_id`)");
          // Keyed by keywords_hash even though keywords_flag is declared first; all five columns
          // are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`keywords_flag` INTEGER NOT NULL, `keywords_hash` TEXT NOT NULL, `keywords_instant_email` INTEGER NOT NULL, `keywords_label` TEXT NOT NULL, `keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`keywords_hash`))");
          // Key (keyword_hash, list_id), hash first, so each keyword appears at most once per
          // list.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `keyword_lists` (`keyword_lists_list_id` TEXT NOT NULL, `keyword_lists_keyword_hash` TEXT NOT NULL, `keyword_lists_order` INTEGER NOT NULL, PRIMARY KEY(`keyword_lists_keyword_hash`, `keyword_lists_list_id`))");
          // Index on (list_id, order), so a query can read one list's keywords already sorted by
          // order. The key's own index leads with keyword_hash and cannot serve that lookup.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_keyword_lists_keyword_lists_list_id_keyword_lists_order` ON `keyword_lists` (`keyword_lists_list_id`, `keyword_lists_order`)");
          // Three-part key (hash, list_id, query). Start and stop times are nullable, and the
          // query text is required because it is part of the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `list_banners` (`list_banners_list_id` TEXT NOT NULL, `list_banners_query` TEXT NOT NULL, `list_banners_position` INTEGER NOT NULL, `list_banners_hash` TEXT NOT NULL, `list_banners_start_time` INTEGER, `list_banners_stop_time` INTEGER, `list_banners_analytics_identifier` TEXT, `list_banners_can_be_hidden` INTEGER NOT NULL, PRIMARY KEY(`list_banners_hash`, `list_banners_list_id`, `list_banners_query`))");
          // Keyed by a TEXT id, with a hidden flag and an insert date that are both required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `list_banners_metadata` (`list_banners_metadata_id` TEXT NOT NULL, `list_banners_metadata_hidden` INTEGER NOT NULL, `list_banners_metadata_insert_date` INTEGER NOT NULL, PRIMARY KEY(`list_banners_metadata_id`))");
          // Keyed by locations_id. Parent id, children count, depth and order are required
          // integers; the name is optional. locations_parent_id has no index, so finding a
          // location's children scans the table.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`locations_id` INTEGER NOT NULL, `locations_parent_id` INTEGER NOT NULL, `locations_children_count` INTEGER NOT NULL, `locations_depth` INTEGER NOT NULL, `locations_name` TEXT, `locations_order` INTEGER NOT NULL, PRIMARY KEY(`locations_id`))");
          // Apart from the id, only merchants_name is required; all URLs and descriptions are
          // nullable.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `merchants` (`merchants_id` INTEGER NOT NULL, `merchants_description` TEXT, `merchants_description_without_line_breaks` TEXT, `merchants_external_url` TEXT, `merchants_hero_banner_smartphone_url` TEXT, `merchants_hero_banner_tablet_url` TEXT, `merchants_icon_detail_uri` TEXT, `merchants_icon_list_uri` TEXT, `merchants_name` TEXT NOT NULL, `merchants_pepper_url` TEXT, `merchants_url_name` TEXT, PRIMARY KEY(`merchants_id`))");
          // Key (merchant_id, list_id, query). No extra index is created, but the key's own index
          // already leads with the merchant id.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_lists` (`merchant_lists_list_id` TEXT NOT NULL, `merchant_lists_merchant_id` INTEGER NOT NULL, `merchant_lists_order` INTEGER NOT NULL, `merchant_lists_query` TEXT NOT NULL, PRIMARY KEY(`merchant_lists_merchant_id`, `merchant_lists_list_id`, `merchant_lists_query`))");
          // Key (merchant_id, event_id), so the counts are kept per merchant per event. All six
          // count columns are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `merchant_statistics` (`merchant_statistics_event_id` INTEGER NOT NULL, `merchant_statistics_merchant_id` INTEGER NOT NULL, `merchant_statistics_active_deal_count` INTEGER NOT NULL, `merchant_statistics_active_thread_count` INTEGER NOT NULL, `merchant_statistics_active_voucher_count` INTEGER NOT NULL, `merchant_statistics_hot_deal_count` INTEGER NOT NULL, `merchant_statistics_hot_thread_count` INTEGER NOT NULL, `merchant_statistics_hot_voucher_count` INTEGER NOT NULL, PRIMARY KEY(`merchant_statistics_merchant_id`, `merchant_statistics_event_id`))");
          // Composite key (messages_id, messages_buffer_id), so one message id can have several
          // rows that differ in buffer id. conversation_name and error are the only nullable
          // columns, and the table holds no message body.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messages_id` INTEGER NOT NULL, `messages_buffer_id` INTEGER NOT NULL, `messages_conversation_id` INTEGER NOT NULL, `messages_can_reply` INTEGER NOT NULL, `messages_conversation_name` TEXT, `messages_error` TEXT, `messages_flag` INTEGER NOT NULL, `messages_infraction` INTEGER NOT NULL, `messages_read` INTEGER NOT NULL, `messages_recipient` INTEGER NOT NULL, `messages_sender` INTEGER NOT NULL, `messages_sender_connected_user` INTEGER NOT NULL, `messages_sent` INTEGER NOT NULL, `messages_sync_date` INTEGER NOT NULL, PRIMARY KEY(`messages_id`, `messages_buffer_id`))");
          // Keyed by a TEXT id; the payload text and the to-delete flag are both required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_payload` (`notification_payload_notification_payload_id` TEXT NOT NULL, `notification_payload_notification_payload` TEXT NOT NULL, `notification_payload_notification_payload_to_delete_flag` INTEGER NOT NULL, PRIMARY KEY(`notification_payload_notification_payload_id`))");
          // Keyed by hash; the event name and the event data are both required TEXT.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `ocular_on_click_event` (`ocular_on_click_event_hash` TEXT NOT NULL, `ocular_on_click_event_event_name` TEXT NOT NULL, `ocular_on_click_event_event_data` TEXT NOT NULL, PRIMARY KEY(`ocular_on_click_event_hash`))");
          // Key (thread_id, list_id, query). Colours, title and position are required and have no
          // defaults.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_threads` (`pinned_threads_list_id` TEXT NOT NULL, `pinned_threads_thread_id` INTEGER NOT NULL, `pinned_threads_background_color` TEXT NOT NULL, `pinned_threads_foreground_color` TEXT NOT NULL, `pinned_threads_position` INTEGER NOT NULL, `pinned_threads_title` TEXT NOT NULL, `pinned_threads_query` TEXT NOT NULL, PRIMARY KEY(`pinned_threads_thread_id`, `pinned_threads_list_id`, `pinned_threads_query`))");
          // One row per thread id with a required hidden flag.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `pinned_threads_metadata` (`pinned_threads_metadata_thread_id` INTEGER NOT NULL, `pinned_threads_metadata_hidden` INTEGER NOT NULL, PRIMARY KEY(`pinned_threads_metadata_thread_id`))");
          // Key (object_id, object_type), so the same object id may carry separate content for
          // each object type. The content and the tags info may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `rich_content` (`rich_content_object_id` INTEGER NOT NULL, `rich_content_content` TEXT, `rich_content_object_type` INTEGER NOT NULL, `rich_content_tags_info` TEXT, PRIMARY KEY(`rich_content_object_id`, `rich_content_object_type`))");
          // Keyed by a TEXT id. The date in millis, the display hash and the destination hash are
          // required; the analytics event text is optional.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history_item` (`search_history_item_id` TEXT NOT NULL, `search_history_item_date_in_millis` INTEGER NOT NULL, `search_history_item_display_hash` TEXT NOT NULL, `search_history_item_destination_hash` TEXT NOT NULL, `search_history_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_history_item_id`))");
          // Keyed by hash. Title, template and placeholder type are required; the image URL is
          // optional.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_display` (`search_display_hash` TEXT NOT NULL, `search_display_title` TEXT NOT NULL, `search_display_image_url` TEXT, `search_display_template` TEXT NOT NULL, `search_display_image_placeholder_type` TEXT NOT NULL, PRIMARY KEY(`search_display_hash`))");
          // Key (criteria_hash, section_id): one row per section of a search, with its order and
          // sync date.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_list` (`search_list_criteria_hash` TEXT NOT NULL, `search_list_section_id` TEXT NOT NULL, `search_list_order` INTEGER NOT NULL, `search_list_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_list_criteria_hash`, `search_list_section_id`))");
          // Three-part key (criteria_hash, section_id, section_item_id). It joins the sections of
          // a search to their items, and the order and sync date are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_section_and_section_items_join` (`search_section_and_section_items_join_criteria_hash` TEXT NOT NULL, `search_section_and_section_items_join_section_id` TEXT NOT NULL, `search_section_and_section_items_join_section_item_id` TEXT NOT NULL, `search_section_and_section_items_join_order` INTEGER NOT NULL, `search_section_and_section_items_join_sync_date` INTEGER NOT NULL, PRIMARY KEY(`search_section_and_section_items_join_criteria_hash`, `search_section_and_section_items_join_section_id`, `search_section_and_section_items_join_section_item_id`))");
          // Keyed by the section id; the title and the analytics id are required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_section` (`search_section_id` TEXT NOT NULL, `search_section_title` TEXT NOT NULL, `search_section_analytics_id` TEXT NOT NULL, PRIMARY KEY(`search_section_id`))");
          // Keyed by the item id. The display hash and destination hash are required; the
          // analytics event is optional.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `search_section_item` (`search_section_item_id` TEXT NOT NULL, `search_section_item_display_hash` TEXT NOT NULL, `search_section_item_destination_hash` TEXT NOT NULL, `search_section_item_on_click_analytics_event` TEXT, PRIMARY KEY(`search_section_item_id`))");
          // Keyed by smileys_name rather than by the first declared column. The name and the text
          // are required; the file may be null.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `smileys` (`smileys_available_in_editor` INTEGER NOT NULL, `smileys_file` TEXT, `smileys_last_updated_at` INTEGER NOT NULL, `smileys_name` TEXT NOT NULL, `smileys_order` INTEGER NOT NULL, `smileys_resources_identifier` INTEGER NOT NULL, `smileys_text` TEXT NOT NULL, PRIMARY KEY(`smileys_name`))");
          // Shares the hash, instant_email, label and temperature columns with keywords, but has a
          // required id in place of the flag. The key is still the TEXT hash, so two rows with the
          // same id and different hashes can coexist.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_keywords` (`subscribed_keywords_id` INTEGER NOT NULL, `subscribed_keywords_hash` TEXT NOT NULL, `subscribed_keywords_instant_email` INTEGER NOT NULL, `subscribed_keywords_label` TEXT NOT NULL, `subscribed_keywords_temperature` INTEGER NOT NULL, PRIMARY KEY(`subscribed_keywords_hash`))");
          // Keyed by threads_id. Prices, discounts, percentages and URLs are nullable TEXT. Dates,
          // counts and boolean flags are NOT NULL integers with no defaults, so every insert must
          // supply each of them.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `threads` (`threads_id` INTEGER NOT NULL, `threads_main_group_id` INTEGER NOT NULL, `threads_merchant_id` INTEGER NOT NULL, `threads_type` INTEGER NOT NULL, `threads_user_id` INTEGER NOT NULL, `threads_is_shipping_free` INTEGER NOT NULL, `threads_can_vote` INTEGER NOT NULL, `threads_clearance` INTEGER NOT NULL, `threads_code` TEXT, `threads_comment_count` INTEGER NOT NULL, `threads_deal_uri` TEXT, `threads_discount` TEXT, `threads_display_price_as_free` INTEGER NOT NULL, `threads_display_update_pending` INTEGER NOT NULL, `threads_editable` INTEGER NOT NULL, `threads_event_count` INTEGER NOT NULL, `threads_expiration_date` INTEGER NOT NULL, `threads_expired` INTEGER NOT NULL, `threads_featured` INTEGER NOT NULL, `threads_feed_item_date` INTEGER NOT NULL, `threads_group_count` INTEGER NOT NULL, `threads_group_display_summary` TEXT, `threads_has_suggested_keywords` INTEGER NOT NULL, `threads_has_suggestion_cards` INTEGER NOT NULL, `threads_hot_date` INTEGER NOT NULL, `threads_icon_detail_url` TEXT, `threads_icon_list_url` TEXT, `threads_is_free_shipping_voucher` INTEGER NOT NULL, `threads_is_hot` INTEGER NOT NULL, `threads_is_nsfw` INTEGER NOT NULL, `threads_is_super_hot` INTEGER NOT NULL, `threads_is_trending` INTEGER NOT NULL, `threads_last_commented` INTEGER NOT NULL, `threads_link_uri` TEXT, `threads_local` INTEGER NOT NULL, `threads_next_best_price` TEXT, `threads_origin` TEXT, `threads_percentage_off` TEXT, `threads_previous_vote` INTEGER NOT NULL, `threads_price` TEXT, `threads_price_discount` TEXT, `threads_price_off` TEXT, `threads_saved` INTEGER NOT NULL, `threads_saved_at` INTEGER NOT NULL, `threads_shareable_link` TEXT, `threads_shipping_price` TEXT, `threads_show_bumped_status` INTEGER NOT NULL, `threads_start_date` INTEGER NOT NULL, `threads_status` TEXT, `threads_submitted` INTEGER NOT NULL, `threads_sync_date` INTEGER NOT NULL, `threads_temperature_level` TEXT, `threads_temperature_rating` INTEGER NOT NULL, `threads_title` TEXT, `threads_title_prefix_tag` TEXT, `threads_tracking_pixel_url` TEXT, `threads_updated` INTEGER NOT NULL, `threads_visit_uri` TEXT, PRIMARY KEY(`threads_id`))");
          // This index and the next one serve lookups of one merchant's or one user's threads
          // without scanning the table.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_merchant_id` ON `threads` (`threads_merchant_id`)");
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_threads_threads_user_id` ON `threads` (`threads_user_id`)");
          // Join table keyed (thread_id, event_id), so a thread may belong to several events, each
          // pair once.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_events` (`thread_events_event_id` INTEGER NOT NULL, `thread_events_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_events_thread_id`, `thread_events_event_id`))");
          // Key (thread_id, list_id, query), with a required order column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_gaps` (`thread_gaps_list_id` TEXT NOT NULL, `thread_gaps_thread_id` INTEGER NOT NULL, `thread_gaps_order` INTEGER NOT NULL, `thread_gaps_query` TEXT NOT NULL, PRIMARY KEY(`thread_gaps_thread_id`, `thread_gaps_list_id`, `thread_gaps_query`))");
          // Index on (list_id, query, order), so a query can read one list-and-query slice in
          // order. The key's index leads with thread_id and serves lookups that start from a
          // thread.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order` ON `thread_gaps` (`thread_gaps_list_id`, `thread_gaps_query`, `thread_gaps_order`)");
          // Same key shape as thread_gaps, plus a required flags column.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_lists` (`thread_lists_list_id` TEXT NOT NULL, `thread_lists_thread_id` INTEGER NOT NULL, `thread_lists_flags` INTEGER NOT NULL, `thread_lists_order` INTEGER NOT NULL, `thread_lists_query` TEXT NOT NULL, PRIMARY KEY(`thread_lists_thread_id`, `thread_lists_list_id`, `thread_lists_query`))");
          // The same (list_id, query, order) layout as the thread_gaps index, for reading one list
          // slice in order.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order` ON `thread_lists` (`thread_lists_list_id`, `thread_lists_query`, `thread_lists_order`)");
          // Join table keyed (thread_id, group_id).
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_groups` (`thread_groups_group_id` INTEGER NOT NULL, `thread_groups_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_groups_thread_id`, `thread_groups_group_id`))");
          // Join table keyed (thread_id, location_id).
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_locations` (`thread_locations_location_id` INTEGER NOT NULL, `thread_locations_thread_id` INTEGER NOT NULL, PRIMARY KEY(`thread_locations_thread_id`, `thread_locations_location_id`))");
          // One row per thread_metadata_id. The permission and reported flags are all required
          // integers; claimed code, dispatched-from, location display and location ids are
          // nullable TEXT.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_metadata` (`thread_metadata_id` INTEGER NOT NULL, `thread_metadata_additional_info_count` INTEGER NOT NULL, `thread_metadata_can_add_info` INTEGER NOT NULL, `thread_metadata_can_add_update` INTEGER NOT NULL, `thread_metadata_can_claim_code` INTEGER NOT NULL, `thread_metadata_can_report_duplicate` INTEGER NOT NULL, `thread_metadata_can_report_expired` INTEGER NOT NULL, `thread_metadata_can_report_other` INTEGER NOT NULL, `thread_metadata_can_report_spam` INTEGER NOT NULL, `thread_metadata_can_report_unexpired` INTEGER NOT NULL, `thread_metadata_can_toggle_expiry` INTEGER NOT NULL, `thread_metadata_claimed_code` TEXT, `thread_metadata_dispatched_from` TEXT, `thread_metadata_is_locked` INTEGER NOT NULL, `thread_metadata_location_display` TEXT, `thread_metadata_location_ids` TEXT, `thread_metadata_locations_count` INTEGER NOT NULL, `thread_metadata_must_user_be_logged_in_to_claim_code` INTEGER NOT NULL, `thread_metadata_reported_duplicate` INTEGER NOT NULL, `thread_metadata_reported_expired` INTEGER NOT NULL, `thread_metadata_reported_other` INTEGER NOT NULL, `thread_metadata_reported_spam` INTEGER NOT NULL, `thread_metadata_reported_unexpired` INTEGER NOT NULL, `thread_metadata_should_claim_code_be_displayed` INTEGER NOT NULL, `thread_metadata_subscribable` INTEGER NOT NULL, `thread_metadata_subscribed` INTEGER NOT NULL, `thread_metadata_top_comment_count` INTEGER NOT NULL, `thread_metadata_update_count` INTEGER NOT NULL, PRIMARY KEY(`thread_metadata_id`))");
          // Key (suggestions_id, thread_id), so the same suggestion id may appear under several
          // threads. display_thread_id is a separate required column outside the key.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `thread_suggestions` (`thread_suggestions_id` INTEGER NOT NULL, `thread_suggestions_display_thread_id` INTEGER NOT NULL, `thread_suggestions_thread_id` INTEGER NOT NULL, `thread_suggestions_destination_hash` TEXT, `thread_suggestions_display_order` INTEGER NOT NULL, `thread_suggestions_display_type` TEXT, `thread_suggestions_image_url` TEXT, `thread_suggestions_line1` TEXT, `thread_suggestions_line2` TEXT, `thread_suggestions_sync_date` INTEGER NOT NULL, PRIMARY KEY(`thread_suggestions_id`, `thread_suggestions_thread_id`))");
          // Keyed by hash, with a required title and template and an optional image URL.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `top_display` (`top_display_hash` TEXT NOT NULL, `top_display_title` TEXT NOT NULL, `top_display_image_url` TEXT, `top_display_template` TEXT NOT NULL, PRIMARY KEY(`top_display_hash`))");
          // Keyed by updates_id, with a required status text and required integer flags;
          // updates_thread_id has no index.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `updates` (`updates_id` INTEGER NOT NULL, `updates_thread_id` INTEGER NOT NULL, `updates_can_edit` INTEGER NOT NULL, `updates_created` INTEGER NOT NULL, `updates_priority_update` INTEGER NOT NULL, `updates_status` TEXT NOT NULL, `updates_top_update` INTEGER NOT NULL, `updates_updated` INTEGER NOT NULL, PRIMARY KEY(`updates_id`))");
          // The only table here whose columns carry DEFAULT clauses. users_best_badge defaults to
          // -1 and the other defaulted integer and REAL columns to 0, so an INSERT that leaves
          // them out stores those values instead of failing. users_username is the only required
          // TEXT column. The same defaults appear as default-value arguments in the validation
          // map.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`users_id` INTEGER NOT NULL, `users_best_badge` INTEGER NOT NULL DEFAULT -1, `users_active_thread_count` INTEGER NOT NULL DEFAULT 0, `users_can_ignore` INTEGER NOT NULL DEFAULT 0, `users_comment_count` INTEGER NOT NULL DEFAULT 0, `users_comments_per_day` REAL NOT NULL DEFAULT 0, `users_description` TEXT, `users_flags` INTEGER NOT NULL DEFAULT 0, `users_followable` INTEGER NOT NULL DEFAULT 0, `users_followed` INTEGER NOT NULL DEFAULT 0, `users_has_profile_user_type_banner` INTEGER NOT NULL DEFAULT 0, `users_has_thread_user_type_banner` INTEGER NOT NULL DEFAULT 0, `users_icon_detail_url` TEXT, `users_icon_list_url` TEXT, `users_ignored` INTEGER NOT NULL DEFAULT 0, `users_joined` INTEGER NOT NULL DEFAULT 0, `users_likes_received` INTEGER NOT NULL DEFAULT 0, `users_messageable` INTEGER NOT NULL DEFAULT 0, `users_pepper_url` TEXT, `users_status` TEXT, `users_thread_count` INTEGER NOT NULL DEFAULT 0, `users_title` TEXT, `users_user_type_icon_url` TEXT, `users_username` TEXT NOT NULL, PRIMARY KEY(`users_id`))");
          // Key (user_id, badge_id), with required progress, earned and position values.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `users_badges` (`users_badges_badge_id` INTEGER NOT NULL, `users_badges_user_id` INTEGER NOT NULL, `users_badges_current_progress` INTEGER NOT NULL, `users_badges_earned` INTEGER NOT NULL, `users_badges_needed_progress` INTEGER NOT NULL, `users_badges_position` INTEGER NOT NULL, PRIMARY KEY(`users_badges_user_id`, `users_badges_badge_id`))");
          // Key (user_id, list_id, query), the same shape as merchant_lists.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_lists` (`user_lists_list_id` TEXT NOT NULL, `user_lists_user_id` INTEGER NOT NULL, `user_lists_order` INTEGER NOT NULL, `user_lists_query` TEXT NOT NULL, PRIMARY KEY(`user_lists_user_id`, `user_lists_list_id`, `user_lists_query`))");
          // Extra index on user_id alone, alongside the composite key that also begins with
          // user_id.
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_lists_user_lists_user_id` ON `user_lists` (`user_lists_user_id`)");
          // One row per user id. The average deal temperature and the percentage of hot deals are
          // REAL and the rest are INTEGER, all required.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_statistics` (`user_statistics_id` INTEGER NOT NULL, `user_statistics_average_deal_temp` REAL NOT NULL, `user_statistics_comment_count` INTEGER NOT NULL, `user_statistics_deal_comment_count` INTEGER NOT NULL, `user_statistics_deal_count` INTEGER NOT NULL, `user_statistics_discussion_comment_count` INTEGER NOT NULL, `user_statistics_discussion_count` INTEGER NOT NULL, `user_statistics_follower_count` INTEGER NOT NULL, `user_statistics_hottest_deal_temp` INTEGER NOT NULL, `user_statistics_like_count` INTEGER NOT NULL, `user_statistics_percentage_of_hot_deals` REAL NOT NULL, PRIMARY KEY(`user_statistics_id`))");
          // Key (user_id, badge_id), with a required order.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `users_top_badges` (`users_top_badges_badge_id` INTEGER NOT NULL, `users_top_badges_user_id` INTEGER NOT NULL, `users_top_badges_order` INTEGER NOT NULL, PRIMARY KEY(`users_top_badges_user_id`, `users_top_badges_badge_id`))");
          // Key (user_id, banner_type), so a user has at most one banner of each type. Title,
          // description and display type are required; button texts and destinations are optional.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `user_type_banners` (`user_type_banners_user_id` INTEGER NOT NULL, `user_type_banners_banner_display_type` TEXT NOT NULL, `user_type_banners_banner_type` INTEGER NOT NULL, `user_type_banners_button_1_text` TEXT, `user_type_banners_button_2_text` TEXT, `user_type_banners_description` TEXT NOT NULL, `user_type_banners_destination_1` TEXT, `user_type_banners_destination_2` TEXT, `user_type_banners_title` TEXT NOT NULL, PRIMARY KEY(`user_type_banners_user_id`, `user_type_banners_banner_type`))");
          // Bookkeeping table for the schema identity hash. dropAllTables does not drop it and
          // clearAllTables does not empty it, so it survives both.
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
          // INSERT OR REPLACE on a fixed id keeps exactly one row. The string written here is the
          // same first hash passed to RoomOpenHelper below, and RoomOpenHelper compares the stored
          // value with its own copy when opening, so the two must stay equal.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e6594e96a634923ae9117ec5e32bd2b9')");
        }

        // Drops every entity table, then tells each registered callback that a destructive
        // migration took place. room_master_table is not in the list.
        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
          // The drops follow the order of createAllTables. No table declares a foreign key, so the
          // order does not affect whether the drops succeed.
          _db.execSQL("DROP TABLE IF EXISTS `actions`");
          _db.execSQL("DROP TABLE IF EXISTS `activities`");
          _db.execSQL("DROP TABLE IF EXISTS `additional_info`");
          _db.execSQL("DROP TABLE IF EXISTS `android_template_notification_columns`");
          _db.execSQL("DROP TABLE IF EXISTS `badges`");
          _db.execSQL("DROP TABLE IF EXISTS `banners`");
          _db.execSQL("DROP TABLE IF EXISTS `comments`");
          _db.execSQL("DROP TABLE IF EXISTS `comment_gaps`");
          _db.execSQL("DROP TABLE IF EXISTS `comment_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `comment_metadata`");
          _db.execSQL("DROP TABLE IF EXISTS `conversation_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `conversations`");
          _db.execSQL("DROP TABLE IF EXISTS `countries`");
          _db.execSQL("DROP TABLE IF EXISTS `country_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `criteria`");
          _db.execSQL("DROP TABLE IF EXISTS `criteria_list_banners`");
          _db.execSQL("DROP TABLE IF EXISTS `criteria_pinned_thread`");
          _db.execSQL("DROP TABLE IF EXISTS `criteria_sponsored_thread`");
          _db.execSQL("DROP TABLE IF EXISTS `criteria_thread_list`");
          _db.execSQL("DROP TABLE IF EXISTS `criteria_thread_list_order`");
          _db.execSQL("DROP TABLE IF EXISTS `lorlaza_messages`");
          _db.execSQL("DROP TABLE IF EXISTS `destinations`");
          _db.execSQL("DROP TABLE IF EXISTS `destination_urls`");
          _db.execSQL("DROP TABLE IF EXISTS `events`");
          _db.execSQL("DROP TABLE IF EXISTS `event_statistics`");
          _db.execSQL("DROP TABLE IF EXISTS `exploration_definition`");
          _db.execSQL("DROP TABLE IF EXISTS `groups`");
          _db.execSQL("DROP TABLE IF EXISTS `group_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `keywords`");
          _db.execSQL("DROP TABLE IF EXISTS `keyword_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `list_banners`");
          _db.execSQL("DROP TABLE IF EXISTS `list_banners_metadata`");
          _db.execSQL("DROP TABLE IF EXISTS `locations`");
          _db.execSQL("DROP TABLE IF EXISTS `merchants`");
          _db.execSQL("DROP TABLE IF EXISTS `merchant_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `merchant_statistics`");
          _db.execSQL("DROP TABLE IF EXISTS `messages`");
          _db.execSQL("DROP TABLE IF EXISTS `notification_payload`");
          _db.execSQL("DROP TABLE IF EXISTS `ocular_on_click_event`");
          _db.execSQL("DROP TABLE IF EXISTS `pinned_threads`");
          _db.execSQL("DROP TABLE IF EXISTS `pinned_threads_metadata`");
          _db.execSQL("DROP TABLE IF EXISTS `rich_content`");
          _db.execSQL("DROP TABLE IF EXISTS `search_history_item`");
          _db.execSQL("DROP TABLE IF EXISTS `search_display`");
          _db.execSQL("DROP TABLE IF EXISTS `search_list`");
          _db.execSQL("DROP TABLE IF EXISTS `search_section_and_section_items_join`");
          _db.execSQL("DROP TABLE IF EXISTS `search_section`");
          _db.execSQL("DROP TABLE IF EXISTS `search_section_item`");
          _db.execSQL("DROP TABLE IF EXISTS `smileys`");
          _db.execSQL("DROP TABLE IF EXISTS `subscribed_keywords`");
          _db.execSQL("DROP TABLE IF EXISTS `threads`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_events`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_gaps`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_groups`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_locations`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_metadata`");
          _db.execSQL("DROP TABLE IF EXISTS `thread_suggestions`");
          _db.execSQL("DROP TABLE IF EXISTS `top_display`");
          _db.execSQL("DROP TABLE IF EXISTS `updates`");
          _db.execSQL("DROP TABLE IF EXISTS `users`");
          _db.execSQL("DROP TABLE IF EXISTS `users_badges`");
          _db.execSQL("DROP TABLE IF EXISTS `user_lists`");
          _db.execSQL("DROP TABLE IF EXISTS `user_statistics`");
          _db.execSQL("DROP TABLE IF EXISTS `users_top_badges`");
          _db.execSQL("DROP TABLE IF EXISTS `user_type_banners`");
          // mCallbacks may be null when no callback was registered, and the check avoids a
          // NullPointerException. Callbacks run only after every drop, so they see the schema
          // already removed.
          if (mCallbacks != null) {
            // The size is read once before the loop, so a callback added to the list during the
            // loop is not called in this pass.
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onDestructiveMigration(_db);
            }
          }
        }

        // Forwards to each callback's onCreate after the tables exist on a new file; no schema
        // work happens here.
        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onCreate(_db);
            }
          }
        }

        // Stores the opened handle in the inherited mDatabase field, attaches the invalidation
        // tracker to it, and only then runs the callbacks. Any query a callback makes therefore
        // goes through an already attached tracker.
        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
          mDatabase = _db;
          internalInitInvalidationTracker(_db);
          if (mCallbacks != null) {
            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
              mCallbacks.get(_i).onOpen(_db);
            }
          }
        }

        // Removes any FTS sync triggers before migrations run. No table in createAllTables is an
        // FTS table, which matches the empty shadow-table map in createInvalidationTracker.
        @Override
        public void onPreMigrate(SupportSQLiteDatabase _db) {
          DBUtil.dropFtsSyncTriggers(_db);
        }

        // For each table, builds the expected TableInfo from hand-written columns, foreign keys
        // and indexes, reads the live one with TableInfo.read, and returns at the first pair that
        // differs. Success is returned only after the helper method also passes. The Column
        // arguments are: name, SQL type, NOT NULL flag, primary-key position (0 outside the key,
        // otherwise the 1-based place in PRIMARY KEY), default value text, and a created-from
        // marker.
        @Override
        public ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
          // The HashMap capacity equals the column count, here 11. It only sizes the map; the
          // map's contents, not its capacity, take part in the comparison.
          final HashMap<String, TableInfo.Column> _columnsActions = new HashMap<String, TableInfo.Column>(11);
          // actions_id is the single key column, so it gets position 1 and every other entry uses
          // 0.
          _columnsActions.put("actions_id", new TableInfo.Column("actions_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_comment_id", new TableInfo.Column("actions_comment_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_thread_id", new TableInfo.Column("actions_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_type_id", new TableInfo.Column("actions_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_user_id", new TableInfo.Column("actions_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_force_generic_display", new TableInfo.Column("actions_force_generic_display", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          // false here matches the nullable actions_image_uri column in the CREATE statement. If
          // one side says NOT NULL and the other does not, the two descriptions compare unequal.
          _columnsActions.put("actions_image_uri", new TableInfo.Column("actions_image_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_sync_date", new TableInfo.Column("actions_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_text", new TableInfo.Column("actions_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_updated", new TableInfo.Column("actions_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActions.put("actions_uri", new TableInfo.Column("actions_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          // An empty set, because no table in this schema declares a foreign key; the expected set
          // must stay empty to match what TableInfo.read finds.
          final HashSet<TableInfo.ForeignKey> _foreignKeysActions = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesActions = new HashSet<TableInfo.Index>(2);
          // Each Index entry carries the exact index name, the unique flag (false, matching CREATE
          // INDEX without UNIQUE) and the ordered column list.
          _indicesActions.add(new TableInfo.Index("index_actions_actions_thread_id", false, Arrays.asList("actions_thread_id")));
          _indicesActions.add(new TableInfo.Index("index_actions_actions_user_id", false, Arrays.asList("actions_user_id")));
          final TableInfo _infoActions = new TableInfo("actions", _columnsActions, _foreignKeysActions, _indicesActions);
          // TableInfo.read describes the live table from the open file. A table missing from the
          // file comes back with no columns, so the comparison fails.
          final TableInfo _existingActions = TableInfo.read(_db, "actions");
          // On a mismatch the result names the table and its entity class and prints both
          // descriptions. Checking stops here, so later tables are not examined in the same pass.
          if (! _infoActions.equals(_existingActions)) {
            return new ValidationResult(false, "actions(com.pelnono.database.entity.ActionEntity).\n"
                    + " Expected:\n" + _infoActions + "\n"
                    + " Found:\n" + _existingActions);
          }
          // Thirteen entries, with only activities_id at key position 1. The six TEXT columns
          // (destination hash, display type, icon and line1 to line3) are marked nullable, and
          // exactly one index, on activities_thread_id, is expected.
          final HashMap<String, TableInfo.Column> _columnsActivities = new HashMap<String, TableInfo.Column>(13);
          _columnsActivities.put("activities_id", new TableInfo.Column("activities_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_badge_id", new TableInfo.Column("activities_badge_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_thread_id", new TableInfo.Column("activities_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_type_id", new TableInfo.Column("activities_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_created", new TableInfo.Column("activities_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_destination_hash", new TableInfo.Column("activities_destination_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_display_type", new TableInfo.Column("activities_display_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_icon", new TableInfo.Column("activities_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_line1", new TableInfo.Column("activities_line1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_line2", new TableInfo.Column("activities_line2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_line3", new TableInfo.Column("activities_line3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_read", new TableInfo.Column("activities_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsActivities.put("activities_sync_date", new TableInfo.Column("activities_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysActivities = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesActivities = new HashSet<TableInfo.Index>(1);
          _indicesActivities.add(new TableInfo.Index("index_activities_activities_thread_id", false, Arrays.asList("activities_thread_id")));
          final TableInfo _infoActivities = new TableInfo("activities", _columnsActivities, _foreignKeysActivities, _indicesActivities);
          final TableInfo _existingActivities = TableInfo.read(_db, "activities");
          if (! _infoActivities.equals(_existingActivities)) {
            return new ValidationResult(false, "activities(com.pelnono.database.entity.ActivityEntity).\n"
                    + " Expected:\n" + _infoActivities + "\n"
                    + " Found:\n" + _existingActivities);
          }
          // Ten entries, all NOT NULL, including additional_info_status as TEXT. One expected
          // index, on additional_info_user_id.
          final HashMap<String, TableInfo.Column> _columnsAdditionalInfo = new HashMap<String, TableInfo.Column>(10);
          _columnsAdditionalInfo.put("additional_info_id", new TableInfo.Column("additional_info_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_thread_id", new TableInfo.Column("additional_info_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_user_id", new TableInfo.Column("additional_info_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_can_edit", new TableInfo.Column("additional_info_can_edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_can_like", new TableInfo.Column("additional_info_can_like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_created", new TableInfo.Column("additional_info_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_liked", new TableInfo.Column("additional_info_liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_likes", new TableInfo.Column("additional_info_likes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_status", new TableInfo.Column("additional_info_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAdditionalInfo.put("additional_info_updated", new TableInfo.Column("additional_info_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionalInfo = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesAdditionalInfo = new HashSet<TableInfo.Index>(1);
          _indicesAdditionalInfo.add(new TableInfo.Index("index_additional_info_additional_info_user_id", false, Arrays.asList("additional_info_user_id")));
          final TableInfo _infoAdditionalInfo = new TableInfo("additional_info", _columnsAdditionalInfo, _foreignKeysAdditionalInfo, _indicesAdditionalInfo);
          final TableInfo _existingAdditionalInfo = TableInfo.read(_db, "additional_info");
          if (! _infoAdditionalInfo.equals(_existingAdditionalInfo)) {
            return new ValidationResult(false, "additional_info(com.pelnono.database.entity.AdditionalInfoEntity).\n"
                    + " Expected:\n" + _infoAdditionalInfo + "\n"
                    + " Found:\n" + _existingAdditionalInfo);
          }
          // The key is android_template_notification_columns_unique_id at position 1.
          // conversation_id is listed first but gets position 0 because it is not part of the key,
          // and no indexes are expected.
          final HashMap<String, TableInfo.Column> _columnsAndroidTemplateNotificationColumns = new HashMap<String, TableInfo.Column>(17);
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_conversation_id", new TableInfo.Column("android_template_notification_columns_conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_unique_id", new TableInfo.Column("android_template_notification_columns_unique_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_android_channel", new TableInfo.Column("android_template_notification_columns_android_channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_description", new TableInfo.Column("android_template_notification_columns_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_destination_hash", new TableInfo.Column("android_template_notification_columns_destination_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_display_template", new TableInfo.Column("android_template_notification_columns_display_template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_expire_at", new TableInfo.Column("android_template_notification_columns_expire_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_image_url", new TableInfo.Column("android_template_notification_columns_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", new TableInfo.Column("android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_one_line_summary", new TableInfo.Column("android_template_notification_columns_one_line_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_push_message_type", new TableInfo.Column("android_template_notification_columns_push_message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_send_date", new TableInfo.Column("android_template_notification_columns_send_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_notification_type_caption", new TableInfo.Column("android_template_notification_columns_stack_notification_type_caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_title", new TableInfo.Column("android_template_notification_columns_stack_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_stack_with", new TableInfo.Column("android_template_notification_columns_stack_with", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_title", new TableInfo.Column("android_template_notification_columns_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsAndroidTemplateNotificationColumns.put("android_template_notification_columns_user_activity_to_mark_as_read", new TableInfo.Column("android_template_notification_columns_user_activity_to_mark_as_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysAndroidTemplateNotificationColumns = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesAndroidTemplateNotificationColumns = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoAndroidTemplateNotificationColumns = new TableInfo("android_template_notification_columns", _columnsAndroidTemplateNotificationColumns, _foreignKeysAndroidTemplateNotificationColumns, _indicesAndroidTemplateNotificationColumns);
          final TableInfo _existingAndroidTemplateNotificationColumns = TableInfo.read(_db, "android_template_notification_columns");
          if (! _infoAndroidTemplateNotificationColumns.equals(_existingAndroidTemplateNotificationColumns)) {
            return new ValidationResult(false, "android_template_notification_columns(com.pelnono.database.entity.AndroidTemplateNotificationEntity).\n"
                    + " Expected:\n" + _infoAndroidTemplateNotificationColumns + "\n"
                    + " Found:\n" + _existingAndroidTemplateNotificationColumns);
          }
          // Only badges_id is NOT NULL, at key position 1; all eight TEXT columns are nullable.
          final HashMap<String, TableInfo.Column> _columnsBadges = new HashMap<String, TableInfo.Column>(9);
          _columnsBadges.put("badges_id", new TableInfo.Column("badges_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_description", new TableInfo.Column("badges_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_detail", new TableInfo.Column("badges_detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_image_greyscale_uri_large", new TableInfo.Column("badges_image_greyscale_uri_large", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_image_greyscale_uri_small", new TableInfo.Column("badges_image_greyscale_uri_small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_uri_large_large", new TableInfo.Column("badges_uri_large_large", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_uri_large_small", new TableInfo.Column("badges_uri_large_small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_locked_description", new TableInfo.Column("badges_locked_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBadges.put("badges_name", new TableInfo.Column("badges_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysBadges = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesBadges = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoBadges = new TableInfo("badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
          final TableInfo _existingBadges = TableInfo.read(_db, "badges");
          if (! _infoBadges.equals(_existingBadges)) {
            return new ValidationResult(false, "badges(com.pelnono.database.entity.BadgeEntity).\n"
                    + " Expected:\n" + _infoBadges + "\n"
                    + " Found:\n" + _existingBadges);
          }
          // The four INTEGER columns for colours, countdown and frequency are nullable here,
          // matching the CREATE statement. Only the hash and the display type are marked NOT NULL.
          final HashMap<String, TableInfo.Column> _columnsBanners = new HashMap<String, TableInfo.Column>(17);
          _columnsBanners.put("banners_hash", new TableInfo.Column("banners_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_destination_hash", new TableInfo.Column("banners_destination_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_display_type", new TableInfo.Column("banners_display_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_background_image_smartphone_url", new TableInfo.Column("banners_background_image_smartphone_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_background_image_tablet_url", new TableInfo.Column("banners_background_image_tablet_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_foreground_image_smartphone_url", new TableInfo.Column("banners_foreground_image_smartphone_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_foreground_image_tablet_url", new TableInfo.Column("banners_foreground_image_tablet_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_icon_url", new TableInfo.Column("banners_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_background_color", new TableInfo.Column("banners_background_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_title", new TableInfo.Column("banners_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_title_color", new TableInfo.Column("banners_title_color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_countdown_date", new TableInfo.Column("banners_countdown_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_frequency", new TableInfo.Column("banners_frequency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_ad_unit_id", new TableInfo.Column("banners_ad_unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_native_ad_format_id", new TableInfo.Column("banners_native_ad_format_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_custom_targeting_values", new TableInfo.Column("banners_custom_targeting_values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsBanners.put("banners_information_button_destination_hash", new TableInfo.Column("banners_information_button_destination_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysBanners = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesBanners = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoBanners = new TableInfo("banners", _columnsBanners, _foreignKeysBanners, _indicesBanners);
          final TableInfo _existingBanners = TableInfo.read(_db, "banners");
          if (! _infoBanners.equals(_existingBanners)) {
            return new ValidationResult(false, "banners(com.pelnono.database.entity.BannerEntity).\n"
                    + " Expected:\n" + _infoBanners + "\n"
                    + " Found:\n" + _existingBanners);
          }
          // comments_permalink is NOT NULL while comments_origin and comments_status are nullable.
          // One index on comments_user_id is expected.
          final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(14);
          _columnsComments.put("comments_id", new TableInfo.Column("comments_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_thread_id", new TableInfo.Column("comments_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_user_id", new TableInfo.Column("comments_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_can_like", new TableInfo.Column("comments_can_like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_editable", new TableInfo.Column("comments_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_flags", new TableInfo.Column("comments_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_liked", new TableInfo.Column("comments_liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_likes", new TableInfo.Column("comments_likes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_origin", new TableInfo.Column("comments_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_permalink", new TableInfo.Column("comments_permalink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_posted", new TableInfo.Column("comments_posted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_status", new TableInfo.Column("comments_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_sync_date", new TableInfo.Column("comments_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsComments.put("comments_updated", new TableInfo.Column("comments_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysComments = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(1);
          _indicesComments.add(new TableInfo.Index("index_comments_comments_user_id", false, Arrays.asList("comments_user_id")));
          final TableInfo _infoComments = new TableInfo("comments", _columnsComments, _foreignKeysComments, _indicesComments);
          final TableInfo _existingComments = TableInfo.read(_db, "comments");
          if (! _infoComments.equals(_existingComments)) {
            return new ValidationResult(false, "comments(com.pelnono.database.entity.CommentEntity).\n"
                    + " Expected:\n" + _infoComments + "\n"
                    + " Found:\n" + _existingComments);
          }
          // comment_id gets key position 1 and list_id position 2, matching PRIMARY
          // KEY(comment_id, list_id). The index list order (list_id, thread_id, posted) must match
          // the CREATE INDEX column order, because the columns are compared as an ordered list.
          final HashMap<String, TableInfo.Column> _columnsCommentGaps = new HashMap<String, TableInfo.Column>(4);
          _columnsCommentGaps.put("comment_gaps_comment_id", new TableInfo.Column("comment_gaps_comment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentGaps.put("comment_gaps_list_id", new TableInfo.Column("comment_gaps_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentGaps.put("comment_gaps_thread_id", new TableInfo.Column("comment_gaps_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentGaps.put("comment_gaps_posted", new TableInfo.Column("comment_gaps_posted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCommentGaps = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCommentGaps = new HashSet<TableInfo.Index>(1);
          _indicesCommentGaps.add(new TableInfo.Index("index_comment_gaps_comment_gaps_list_id_comment_gaps_thread_id_comment_gaps_posted", false, Arrays.asList("comment_gaps_list_id", "comment_gaps_thread_id", "comment_gaps_posted")));
          final TableInfo _infoCommentGaps = new TableInfo("comment_gaps", _columnsCommentGaps, _foreignKeysCommentGaps, _indicesCommentGaps);
          final TableInfo _existingCommentGaps = TableInfo.read(_db, "comment_gaps");
          if (! _infoCommentGaps.equals(_existingCommentGaps)) {
            return new ValidationResult(false, "comment_gaps(com.pelnono.database.entity.CommentGapEntity).\n"
                    + " Expected:\n" + _infoCommentGaps + "\n"
                    + " Found:\n" + _existingCommentGaps);
          }
          // Positions 1 and 2 for comment_id and list_id; thread_id is 0. The expected two-column
          // index is listed as list_id then thread_id.
          final HashMap<String, TableInfo.Column> _columnsCommentLists = new HashMap<String, TableInfo.Column>(3);
          _columnsCommentLists.put("comment_lists_comment_id", new TableInfo.Column("comment_lists_comment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentLists.put("comment_lists_list_id", new TableInfo.Column("comment_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentLists.put("comment_lists_thread_id", new TableInfo.Column("comment_lists_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCommentLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCommentLists = new HashSet<TableInfo.Index>(1);
          _indicesCommentLists.add(new TableInfo.Index("index_comment_lists_comment_lists_list_id_comment_lists_thread_id", false, Arrays.asList("comment_lists_list_id", "comment_lists_thread_id")));
          final TableInfo _infoCommentLists = new TableInfo("comment_lists", _columnsCommentLists, _foreignKeysCommentLists, _indicesCommentLists);
          final TableInfo _existingCommentLists = TableInfo.read(_db, "comment_lists");
          if (! _infoCommentLists.equals(_existingCommentLists)) {
            return new ValidationResult(false, "comment_lists(com.pelnono.database.entity.CommentListEntity).\n"
                    + " Expected:\n" + _infoCommentLists + "\n"
                    + " Found:\n" + _existingCommentLists);
          }
          // Five required INTEGER entries keyed by comment_metadata_id; no index.
          final HashMap<String, TableInfo.Column> _columnsCommentMetadata = new HashMap<String, TableInfo.Column>(5);
          _columnsCommentMetadata.put("comment_metadata_id", new TableInfo.Column("comment_metadata_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentMetadata.put("comment_metadata_can_report_other", new TableInfo.Column("comment_metadata_can_report_other", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentMetadata.put("comment_metadata_can_report_spam", new TableInfo.Column("comment_metadata_can_report_spam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentMetadata.put("comment_metadata_reported_other", new TableInfo.Column("comment_metadata_reported_other", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCommentMetadata.put("comment_metadata_reported_spam", new TableInfo.Column("comment_metadata_reported_spam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCommentMetadata = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCommentMetadata = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCommentMetadata = new TableInfo("comment_metadata", _columnsCommentMetadata, _foreignKeysCommentMetadata, _indicesCommentMetadata);
          final TableInfo _existingCommentMetadata = TableInfo.read(_db, "comment_metadata");
          if (! _infoCommentMetadata.equals(_existingCommentMetadata)) {
            return new ValidationResult(false, "comment_metadata(com.pelnono.database.entity.CommentMetadataEntity).\n"
                    + " Expected:\n" + _infoCommentMetadata + "\n"
                    + " Found:\n" + _existingCommentMetadata);
          }
          // conversation_id at position 1 and list_id at position 2. flags and order are 0 because
          // they lie outside the key.
          final HashMap<String, TableInfo.Column> _columnsConversationLists = new HashMap<String, TableInfo.Column>(4);
          _columnsConversationLists.put("conversation_lists_conversation_id", new TableInfo.Column("conversation_lists_conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversationLists.put("conversation_lists_list_id", new TableInfo.Column("conversation_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversationLists.put("conversation_lists_flags", new TableInfo.Column("conversation_lists_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversationLists.put("conversation_lists_order", new TableInfo.Column("conversation_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysConversationLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesConversationLists = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoConversationLists = new TableInfo("conversation_lists", _columnsConversationLists, _foreignKeysConversationLists, _indicesConversationLists);
          final TableInfo _existingConversationLists = TableInfo.read(_db, "conversation_lists");
          if (! _infoConversationLists.equals(_existingConversationLists)) {
            return new ValidationResult(false, "conversation_lists(com.pelnono.database.entity.ConversationListEntity).\n"
                    + " Expected:\n" + _infoConversationLists + "\n"
                    + " Found:\n" + _existingConversationLists);
          }
          // Nine required INTEGER entries with conversations_id as the key; no index.
          final HashMap<String, TableInfo.Column> _columnsConversations = new HashMap<String, TableInfo.Column>(9);
          _columnsConversations.put("conversations_id", new TableInfo.Column("conversations_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_can_reply", new TableInfo.Column("conversations_can_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_count", new TableInfo.Column("conversations_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_infraction", new TableInfo.Column("conversations_infraction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_read", new TableInfo.Column("conversations_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_recent_message", new TableInfo.Column("conversations_recent_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_sync_date", new TableInfo.Column("conversations_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_updated", new TableInfo.Column("conversations_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsConversations.put("conversations_with", new TableInfo.Column("conversations_with", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesConversations = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoConversations = new TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
          final TableInfo _existingConversations = TableInfo.read(_db, "conversations");
          if (! _infoConversations.equals(_existingConversations)) {
            return new ValidationResult(false, "conversations(com.pelnono.database.entity.ConversationEntity).\n"
                    + " Expected:\n" + _infoConversations + "\n"
                    + " Found:\n" + _existingConversations);
          }
          // countries_iso is a TEXT key at position 1; the name is required TEXT.
          final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(2);
          _columnsCountries.put("countries_iso", new TableInfo.Column("countries_iso", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCountries.put("countries_name", new TableInfo.Column("countries_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
          final TableInfo _existingCountries = TableInfo.read(_db, "countries");
          if (! _infoCountries.equals(_existingCountries)) {
            return new ValidationResult(false, "countries(com.pelnono.database.entity.CountryEntity).\n"
                    + " Expected:\n" + _infoCountries + "\n"
                    + " Found:\n" + _existingCountries);
          }
          // country_lists_country_iso alone forms the key, at position 1.
          final HashMap<String, TableInfo.Column> _columnsCountryLists = new HashMap<String, TableInfo.Column>(3);
          _columnsCountryLists.put("country_lists_country_iso", new TableInfo.Column("country_lists_country_iso", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCountryLists.put("country_lists_is_top", new TableInfo.Column("country_lists_is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCountryLists.put("country_lists_order", new TableInfo.Column("country_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCountryLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCountryLists = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCountryLists = new TableInfo("country_lists", _columnsCountryLists, _foreignKeysCountryLists, _indicesCountryLists);
          final TableInfo _existingCountryLists = TableInfo.read(_db, "country_lists");
          if (! _infoCountryLists.equals(_existingCountryLists)) {
            return new ValidationResult(false, "country_lists(com.pelnono.database.entity.CountryListEntity).\n"
                    + " Expected:\n" + _infoCountryLists + "\n"
                    + " Found:\n" + _existingCountryLists);
          }
          // Seventeen entries, of which only criteria_hash is NOT NULL. Every filter column,
          // INTEGER or TEXT, is expected to be nullable.
          final HashMap<String, TableInfo.Column> _columnsCriteria = new HashMap<String, TableInfo.Column>(17);
          _columnsCriteria.put("criteria_hash", new TableInfo.Column("criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_query", new TableInfo.Column("criteria_query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_tab", new TableInfo.Column("criteria_tab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_group_id", new TableInfo.Column("criteria_group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_merchant_id", new TableInfo.Column("criteria_merchant_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_event_id", new TableInfo.Column("criteria_event_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_user_id", new TableInfo.Column("criteria_user_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_only_discussions", new TableInfo.Column("criteria_only_discussions", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_only_feedback", new TableInfo.Column("criteria_only_feedback", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_only_vouchers", new TableInfo.Column("criteria_only_vouchers", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_only_non_expired", new TableInfo.Column("criteria_only_non_expired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_only_online", new TableInfo.Column("criteria_only_online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_location_ids", new TableInfo.Column("criteria_location_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_show_clearance", new TableInfo.Column("criteria_show_clearance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_min_price", new TableInfo.Column("criteria_min_price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_max_price", new TableInfo.Column("criteria_max_price", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteria.put("criteria_whereabouts", new TableInfo.Column("criteria_whereabouts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCriteria = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCriteria = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCriteria = new TableInfo("criteria", _columnsCriteria, _foreignKeysCriteria, _indicesCriteria);
          final TableInfo _existingCriteria = TableInfo.read(_db, "criteria");
          if (! _infoCriteria.equals(_existingCriteria)) {
            return new ValidationResult(false, "criteria(com.pelnono.database.entity.CriteriaEntity).\n"
                    + " Expected:\n" + _infoCriteria + "\n"
                    + " Found:\n" + _existingCriteria);
          }
          // Key positions: criteria hash 1, banner hash 2. The start and stop times in
          // milliseconds are nullable, and can_be_hidden is required.
          final HashMap<String, TableInfo.Column> _columnsCriteriaListBanners = new HashMap<String, TableInfo.Column>(7);
          _columnsCriteriaListBanners.put("criteria_list_banners_criteria_hash", new TableInfo.Column("criteria_list_banners_criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaListBanners.put("criteria_list_banners_banner_hash", new TableInfo.Column("criteria_list_banners_banner_hash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaListBanners.put("criteria_list_banners_position", new TableInfo.Column("criteria_list_banners_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaListBanners.put("criteria_list_banners_start_time_in_milliseconds", new TableInfo.Column("criteria_list_banners_start_time_in_milliseconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaListBanners.put("criteria_list_banners_stop_time_in_milliseconds", new TableInfo.Column("criteria_list_banners_stop_time_in_milliseconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaListBanners.put("criteria_list_banners_analytics_identifier", new TableInfo.Column("criteria_list_banners_analytics_identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaListBanners.put("criteria_list_banners_can_be_hidden", new TableInfo.Column("criteria_list_banners_can_be_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCriteriaListBanners = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCriteriaListBanners = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCriteriaListBanners = new TableInfo("criteria_list_banners", _columnsCriteriaListBanners, _foreignKeysCriteriaListBanners, _indicesCriteriaListBanners);
          final TableInfo _existingCriteriaListBanners = TableInfo.read(_db, "criteria_list_banners");
          if (! _infoCriteriaListBanners.equals(_existingCriteriaListBanners)) {
            return new ValidationResult(false, "criteria_list_banners(com.pelnono.database.entity.CriteriaListBannerEntity).\n"
                    + " Expected:\n" + _infoCriteriaListBanners + "\n"
                    + " Found:\n" + _existingCriteriaListBanners);
          }
          // Criteria hash at position 1 and thread id at position 2. Only thread_utm is nullable.
          final HashMap<String, TableInfo.Column> _columnsCriteriaPinnedThread = new HashMap<String, TableInfo.Column>(6);
          _columnsCriteriaPinnedThread.put("criteria_pinned_thread_criteria_hash", new TableInfo.Column("criteria_pinned_thread_criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaPinnedThread.put("criteria_pinned_thread_thread_id", new TableInfo.Column("criteria_pinned_thread_thread_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaPinnedThread.put("criteria_pinned_thread_position", new TableInfo.Column("criteria_pinned_thread_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaPinnedThread.put("criteria_pinned_thread_display_date_in_milliseconds", new TableInfo.Column("criteria_pinned_thread_display_date_in_milliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaPinnedThread.put("criteria_pinned_thread_title", new TableInfo.Column("criteria_pinned_thread_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaPinnedThread.put("criteria_pinned_thread_thread_utm", new TableInfo.Column("criteria_pinned_thread_thread_utm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCriteriaPinnedThread = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCriteriaPinnedThread = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCriteriaPinnedThread = new TableInfo("criteria_pinned_thread", _columnsCriteriaPinnedThread, _foreignKeysCriteriaPinnedThread, _indicesCriteriaPinnedThread);
          final TableInfo _existingCriteriaPinnedThread = TableInfo.read(_db, "criteria_pinned_thread");
          if (! _infoCriteriaPinnedThread.equals(_existingCriteriaPinnedThread)) {
            return new ValidationResult(false, "criteria_pinned_thread(com.pelnono.database.entity.CriteriaPinnedThreadEntity).\n"
                    + " Expected:\n" + _infoCriteriaPinnedThread + "\n"
                    + " Found:\n" + _existingCriteriaPinnedThread);
          }
          final HashMap<String, TableInfo.Column> _columnsCriteriaSponsoredThread = new HashMap<String, TableInfo.Column>(11);
          // The criteria hash is position 0 here, because this table's key is
          // criteria_sponsored_thread_id alone, at position 1 further down.
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_criteria_hash", new TableInfo.Column("criteria_sponsored_thread_criteria_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_banner_hash", new TableInfo.Column("criteria_sponsored_thread_banner_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_position", new TableInfo.Column("criteria_sponsored_thread_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_id", new TableInfo.Column("criteria_sponsored_thread_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_ad_unit_id", new TableInfo.Column("criteria_sponsored_thread_ad_unit_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_native_ad_format_id", new TableInfo.Column("criteria_sponsored_thread_native_ad_format_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_custom_targeting_values", new TableInfo.Column("criteria_sponsored_thread_custom_targeting_values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_title", new TableInfo.Column("criteria_sponsored_thread_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_information_button_destination_hash", new TableInfo.Column("criteria_sponsored_thread_information_button_destination_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_thread_id", new TableInfo.Column("criteria_sponsored_thread_thread_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaSponsoredThread.put("criteria_sponsored_thread_thread_utm", new TableInfo.Column("criteria_sponsored_thread_thread_utm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCriteriaSponsoredThread = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCriteriaSponsoredThread = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCriteriaSponsoredThread = new TableInfo("criteria_sponsored_thread", _columnsCriteriaSponsoredThread, _foreignKeysCriteriaSponsoredThread, _indicesCriteriaSponsoredThread);
          final TableInfo _existingCriteriaSponsoredThread = TableInfo.read(_db, "criteria_sponsored_thread");
          if (! _infoCriteriaSponsoredThread.equals(_existingCriteriaSponsoredThread)) {
            return new ValidationResult(false, "criteria_sponsored_thread(com.pelnono.database.entity.CriteriaSponsoredThreadEntity).\n"
                    + " Expected:\n" + _infoCriteriaSponsoredThread + "\n"
                    + " Found:\n" + _existingCriteriaSponsoredThread);
          }
          // Key positions: criteria hash 1, thread id 2. The display date is a required INTEGER.
          final HashMap<String, TableInfo.Column> _columnsCriteriaThreadList = new HashMap<String, TableInfo.Column>(5);
          _columnsCriteriaThreadList.put("criteria_thread_list_criteria_hash", new TableInfo.Column("criteria_thread_list_criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaThreadList.put("criteria_thread_list_thread_id", new TableInfo.Column("criteria_thread_list_thread_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          // The expected column states only the TEXT type; the UNICODE collation from the CREATE
          // statement is not one of the Column arguments.
          _columnsCriteriaThreadList.put("criteria_thread_list_sort_value", new TableInfo.Column("criteria_thread_list_sort_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaThreadList.put("criteria_thread_list_display_date_in_milliseconds", new TableInfo.Column("criteria_thread_list_display_date_in_milliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaThreadList.put("criteria_thread_list_thread_utm", new TableInfo.Column("criteria_thread_list_thread_utm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCriteriaThreadList = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCriteriaThreadList = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCriteriaThreadList = new TableInfo("criteria_thread_list", _columnsCriteriaThreadList, _foreignKeysCriteriaThreadList, _indicesCriteriaThreadList);
          final TableInfo _existingCriteriaThreadList = TableInfo.read(_db, "criteria_thread_list");
          if (! _infoCriteriaThreadList.equals(_existingCriteriaThreadList)) {
            return new ValidationResult(false, "criteria_thread_list(com.pelnono.database.entity.CriteriaThreadListEntity).\n"
                    + " Expected:\n" + _infoCriteriaThreadList + "\n"
                    + " Found:\n" + _existingCriteriaThreadList);
          }
          // A single key column, the criteria hash; the sort order text and sync date are
          // required.
          final HashMap<String, TableInfo.Column> _columnsCriteriaThreadListOrder = new HashMap<String, TableInfo.Column>(3);
          _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_criteria_hash", new TableInfo.Column("criteria_thread_list_order_criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_sort_order", new TableInfo.Column("criteria_thread_list_order_sort_order", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsCriteriaThreadListOrder.put("criteria_thread_list_order_sync_date_in_milliseconds", new TableInfo.Column("criteria_thread_list_order_sync_date_in_milliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCriteriaThreadListOrder = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCriteriaThreadListOrder = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoCriteriaThreadListOrder = new TableInfo("criteria_thread_list_order", _columnsCriteriaThreadListOrder, _foreignKeysCriteriaThreadListOrder, _indicesCriteriaThreadListOrder);
          final TableInfo _existingCriteriaThreadListOrder = TableInfo.read(_db, "criteria_thread_list_order");
          if (! _infoCriteriaThreadListOrder.equals(_existingCriteriaThreadListOrder)) {
            return new ValidationResult(false, "criteria_thread_list_order(com.pelnono.database.entity.CriteriaThreadListOrderEntity).\n"
                    + " Expected:\n" + _infoCriteriaThreadListOrder + "\n"
                    + " Found:\n" + _existingCriteriaThreadListOrder);
          }
          // The TEXT id is the key at position 1; the content and both integer columns are
          // required.
          final HashMap<String, TableInfo.Column> _columnsLorlazaMessages = new HashMap<String, TableInfo.Column>(4);
          _columnsLorlazaMessages.put("lorlaza_messages_id", new TableInfo.Column("lorlaza_messages_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLorlazaMessages.put("lorlaza_messages_content", new TableInfo.Column("lorlaza_messages_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLorlazaMessages.put("lorlaza_messages_sort_value", new TableInfo.Column("lorlaza_messages_sort_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLorlazaMessages.put("lorlaza_messages_display_date", new TableInfo.Column("lorlaza_messages_display_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysLorlazaMessages = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesLorlazaMessages = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoLorlazaMessages = new TableInfo("lorlaza_messages", _columnsLorlazaMessages, _foreignKeysLorlazaMessages, _indicesLorlazaMessages);
          final TableInfo _existingLorlazaMessages = TableInfo.read(_db, "lorlaza_messages");
          if (! _infoLorlazaMessages.equals(_existingLorlazaMessages)) {
            return new ValidationResult(false, "lorlaza_messages(com.pelnono.database.entity.LorlazaMessageEntity).\n"
                    + " Expected:\n" + _infoLorlazaMessages + "\n"
                    + " Found:\n" + _existingLorlazaMessages);
          }
          // destinations_hash is declared well down the column list but is the only key column, at
          // position 1. All ten integer id and flag columns are expected NOT NULL.
          final HashMap<String, TableInfo.Column> _columnsDestinations = new HashMap<String, TableInfo.Column>(28);
          _columnsDestinations.put("destinations_additional_info_id", new TableInfo.Column("destinations_additional_info_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_comment_id", new TableInfo.Column("destinations_comment_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_event_id", new TableInfo.Column("destinations_event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_group_id", new TableInfo.Column("destinations_group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_bririnia_campaign_id", new TableInfo.Column("destinations_bririnia_campaign_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_merchant_id", new TableInfo.Column("destinations_merchant_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_thread_id", new TableInfo.Column("destinations_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_thread_type_id", new TableInfo.Column("destinations_thread_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_update_id", new TableInfo.Column("destinations_update_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_user_id", new TableInfo.Column("destinations_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_append_debug_info_to_body", new TableInfo.Column("destinations_append_debug_info_to_body", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_body", new TableInfo.Column("destinations_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_canonical_url", new TableInfo.Column("destinations_canonical_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_destination_type", new TableInfo.Column("destinations_destination_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_exploration_definition_hash", new TableInfo.Column("destinations_exploration_definition_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_field_name", new TableInfo.Column("destinations_field_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_field_type", new TableInfo.Column("destinations_field_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_group_name", new TableInfo.Column("destinations_group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_hash", new TableInfo.Column("destinations_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_hash_code", new TableInfo.Column("destinations_hash_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_bririnia_campaign_url", new TableInfo.Column("destinations_bririnia_campaign_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_query", new TableInfo.Column("destinations_query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_recipient", new TableInfo.Column("destinations_recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_section", new TableInfo.Column("destinations_section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_subject", new TableInfo.Column("destinations_subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_tab", new TableInfo.Column("destinations_tab", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_url", new TableInfo.Column("destinations_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinations.put("destinations_username", new TableInfo.Column("destinations_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysDestinations = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesDestinations = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoDestinations = new TableInfo("destinations", _columnsDestinations, _foreignKeysDestinations, _indicesDestinations);
          final TableInfo _existingDestinations = TableInfo.read(_db, "destinations");
          if (! _infoDestinations.equals(_existingDestinations)) {
            return new ValidationResult(false, "destinations(com.pelnono.database.entity.DestinationEntity).\n"
                    + " Expected:\n" + _infoDestinations + "\n"
                    + " Found:\n" + _existingDestinations);
          }
          final HashMap<String, TableInfo.Column> _columnsDestinationUrls = new HashMap<String, TableInfo.Column>(3);
          // hash gets key position 2 and url, further down, gets position 1. Positions follow the
          // order inside PRIMARY KEY(url, hash), not the order in which the columns are declared.
          _columnsDestinationUrls.put("destination_urls_hash", new TableInfo.Column("destination_urls_hash", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinationUrls.put("destination_urls_sync_date", new TableInfo.Column("destination_urls_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsDestinationUrls.put("destination_urls_url", new TableInfo.Column("destination_urls_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysDestinationUrls = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesDestinationUrls = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoDestinationUrls = new TableInfo("destination_urls", _columnsDestinationUrls, _foreignKeysDestinationUrls, _indicesDestinationUrls);
          final TableInfo _existingDestinationUrls = TableInfo.read(_db, "destination_urls");
          if (! _infoDestinationUrls.equals(_existingDestinationUrls)) {
            return new ValidationResult(false, "destination_urls(com.pelnono.database.entity.DestinationUrlEntity).\n"
                    + " Expected:\n" + _infoDestinationUrls + "\n"
                    + " Found:\n" + _existingDestinationUrls);
          }
          // Nineteen entries keyed by events_id. Both colour forms are NOT NULL, as are the title,
          // order_by, start date and the banner-display flag.
          final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(19);
          _columnsEvents.put("events_id", new TableInfo.Column("events_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_background_color", new TableInfo.Column("events_background_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_background_color_int", new TableInfo.Column("events_background_color_int", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_dashboard_logos_smartphone_url", new TableInfo.Column("events_dashboard_logos_smartphone_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_dashboard_logos_tablet_url", new TableInfo.Column("events_dashboard_logos_tablet_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_description", new TableInfo.Column("events_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_description_without_line_breaks", new TableInfo.Column("events_description_without_line_breaks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_destination_hash", new TableInfo.Column("events_destination_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_foreground_color", new TableInfo.Column("events_foreground_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_foreground_color_int", new TableInfo.Column("events_foreground_color_int", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_hero_banner_smartphone_url", new TableInfo.Column("events_hero_banner_smartphone_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_hero_banner_table_url", new TableInfo.Column("events_hero_banner_table_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_icon_detail_url", new TableInfo.Column("events_icon_detail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_icon_list_url", new TableInfo.Column("events_icon_list_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_order_by", new TableInfo.Column("events_order_by", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_pepper_url", new TableInfo.Column("events_pepper_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_start_date", new TableInfo.Column("events_start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_title", new TableInfo.Column("events_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEvents.put("events_should_be_displayed_as_banner_in_list", new TableInfo.Column("events_should_be_displayed_as_banner_in_list", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
          final TableInfo _existingEvents = TableInfo.read(_db, "events");
          if (! _infoEvents.equals(_existingEvents)) {
            return new ValidationResult(false, "events(com.pelnono.database.entity.EventEntity).\n"
                    + " Expected:\n" + _infoEvents + "\n"
                    + " Found:\n" + _existingEvents);
          }
          // Three required INTEGER entries keyed by event_statistics_id.
          final HashMap<String, TableInfo.Column> _columnsEventStatistics = new HashMap<String, TableInfo.Column>(3);
          _columnsEventStatistics.put("event_statistics_id", new TableInfo.Column("event_statistics_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEventStatistics.put("event_statistics_active_thread_count", new TableInfo.Column("event_statistics_active_thread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsEventStatistics.put("event_statistics_merchant_count", new TableInfo.Column("event_statistics_merchant_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysEventStatistics = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesEventStatistics = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoEventStatistics = new TableInfo("event_statistics", _columnsEventStatistics, _foreignKeysEventStatistics, _indicesEventStatistics);
          final TableInfo _existingEventStatistics = TableInfo.read(_db, "event_statistics");
          if (! _infoEventStatistics.equals(_existingEventStatistics)) {
            return new ValidationResult(false, "event_statistics(com.pelnono.database.entity.EventStatisticEntity).\n"
                    + " Expected:\n" + _infoEventStatistics + "\n"
                    + " Found:\n" + _existingEventStatistics);
          }
          // The hash is the key; the top display hash and criteria hash are required, and the
          // section is nullable.
          final HashMap<String, TableInfo.Column> _columnsExplorationDefinition = new HashMap<String, TableInfo.Column>(4);
          _columnsExplorationDefinition.put("exploration_definition_hash", new TableInfo.Column("exploration_definition_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsExplorationDefinition.put("exploration_definition_top_display_hash", new TableInfo.Column("exploration_definition_top_display_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsExplorationDefinition.put("exploration_definition_criteria_hash", new TableInfo.Column("exploration_definition_criteria_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsExplorationDefinition.put("exploration_definition_section", new TableInfo.Column("exploration_definition_section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysExplorationDefinition = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesExplorationDefinition = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoExplorationDefinition = new TableInfo("exploration_definition", _columnsExplorationDefinition, _foreignKeysExplorationDefinition, _indicesExplorationDefinition);
          final TableInfo _existingExplorationDefinition = TableInfo.read(_db, "exploration_definition");
          if (! _infoExplorationDefinition.equals(_existingExplorationDefinition)) {
            return new ValidationResult(false, "exploration_definition(com.pelnono.database.entity.ExplorationDefinitionEntity).\n"
                    + " Expected:\n" + _infoExplorationDefinition + "\n"
                    + " Found:\n" + _existingExplorationDefinition);
          }
          // Twenty-three entries keyed by groups_id. The title and all integer counts and flags
          // are NOT NULL.
          final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(23);
          _columnsGroups.put("groups_id", new TableInfo.Column("groups_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_active_deal_count", new TableInfo.Column("groups_active_deal_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_active_voucher_count", new TableInfo.Column("groups_active_voucher_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_comment_count", new TableInfo.Column("groups_comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_description", new TableInfo.Column("groups_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_description_without_line_breaks", new TableInfo.Column("groups_description_without_line_breaks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_display_order", new TableInfo.Column("groups_display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_flag", new TableInfo.Column("groups_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_hero_banner_smartphone_url", new TableInfo.Column("groups_hero_banner_smartphone_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_hero_banner_tablet_url", new TableInfo.Column("groups_hero_banner_tablet_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          // The name keys and the Column names use the groupsicon_ spelling from the CREATE
          // statement; both icon columns are nullable.
          _columnsGroups.put("groupsicon_detail_url", new TableInfo.Column("groupsicon_detail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groupsicon_list_url", new TableInfo.Column("groupsicon_list_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_default", new TableInfo.Column("groups_default", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_title", new TableInfo.Column("groups_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_pepper_url", new TableInfo.Column("groups_pepper_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_section_deals", new TableInfo.Column("groups_section_deals", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_section_discussions", new TableInfo.Column("groups_section_discussions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_sync_date", new TableInfo.Column("groups_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_thread_count", new TableInfo.Column("groups_thread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_thread_type_deal", new TableInfo.Column("groups_thread_type_deal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_thread_type_deal_voucher", new TableInfo.Column("groups_thread_type_deal_voucher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_thread_type_discussion_feedback", new TableInfo.Column("groups_thread_type_discussion_feedback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroups.put("groups_thread_type_voucher", new TableInfo.Column("groups_thread_type_voucher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
          final TableInfo _existingGroups = TableInfo.read(_db, "groups");
          if (! _infoGroups.equals(_existingGroups)) {
            return new ValidationResult(false, "groups(com.pelnono.database.entity.GroupEntity).\n"
                    + " Expected:\n" + _infoGroups + "\n"
                    + " Found:\n" + _existingGroups);
          }
          // group_id, list_id and query hold key positions 1, 2 and 3, matching the three-part
          // PRIMARY KEY. One index, on group_id alone, is expected.
          final HashMap<String, TableInfo.Column> _columnsGroupLists = new HashMap<String, TableInfo.Column>(4);
          _columnsGroupLists.put("group_lists_group_id", new TableInfo.Column("group_lists_group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroupLists.put("group_lists_list_id", new TableInfo.Column("group_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroupLists.put("group_lists_order", new TableInfo.Column("group_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsGroupLists.put("group_lists_query", new TableInfo.Column("group_lists_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysGroupLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesGroupLists = new HashSet<TableInfo.Index>(1);
          _indicesGroupLists.add(new TableInfo.Index("index_group_lists_group_lists_group_id", false, Arrays.asList("group_lists_group_id")));
          final TableInfo _infoGroupLists = new TableInfo("group_lists", _columnsGroupLists, _foreignKeysGroupLists, _indicesGroupLists);
          final TableInfo _existingGroupLists = TableInfo.read(_db, "group_lists");
          if (! _infoGroupLists.equals(_existingGroupLists)) {
            return new ValidationResult(false, "group_lists(com.pelnono.database.entity.GroupListEntity).\n"
                    + " Expected:\n" + _infoGroupLists + "\n"
                    + " Found:\n" + _existingGroupLists);
          }
          final HashMap<String, TableInfo.Column> _columnsKeywords = new HashMap<String, TableInfo.Column>(5);
          // keywords_flag is listed first but is not part of the key, so its position is 0; the
          // hash below is the key.
          _columnsKeywords.put("keywords_flag", new TableInfo.Column("keywords_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsKeywords.put("keywords_hash", new TableInfo.Column("keywords_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsKeywords.put("keywords_instant_email", new TableInfo.Column("keywords_instant_email", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsKeywords.put("keywords_label", new TableInfo.Column("keywords_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsKeywords.put("keywords_temperature", new TableInfo.Column("keywords_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysKeywords = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesKeywords = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoKeywords = new TableInfo("keywords", _columnsKeywords, _foreignKeysKeywords, _indicesKeywords);
          final TableInfo _existingKeywords = TableInfo.read(_db, "keywords");
          if (! _infoKeywords.equals(_existingKeywords)) {
            return new ValidationResult(false, "keywords(com.pelnono.database.entity.KeywordEntity).\n"
                    + " Expected:\n" + _infoKeywords + "\n"
                    + " Found:\n" + _existingKeywords);
          }
          // The keyword hash is position 1 and list_id position 2, following PRIMARY
          // KEY(keyword_hash, list_id). The expected index lists list_id then order.
          final HashMap<String, TableInfo.Column> _columnsKeywordLists = new HashMap<String, TableInfo.Column>(3);
          _columnsKeywordLists.put("keyword_lists_list_id", new TableInfo.Column("keyword_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsKeywordLists.put("keyword_lists_keyword_hash", new TableInfo.Column("keyword_lists_keyword_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsKeywordLists.put("keyword_lists_order", new TableInfo.Column("keyword_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysKeywordLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesKeywordLists = new HashSet<TableInfo.Index>(1);
          _indicesKeywordLists.add(new TableInfo.Index("index_keyword_lists_keyword_lists_list_id_keyword_lists_order", false, Arrays.asList("keyword_lists_list_id", "keyword_lists_order")));
          final TableInfo _infoKeywordLists = new TableInfo("keyword_lists", _columnsKeywordLists, _foreignKeysKeywordLists, _indicesKeywordLists);
          final TableInfo _existingKeywordLists = TableInfo.read(_db, "keyword_lists");
          if (! _infoKeywordLists.equals(_existingKeywordLists)) {
            return new ValidationResult(false, "keyword_lists(com.pelnono.database.entity.KeywordListEntity).\n"
                    + " Expected:\n" + _infoKeywordLists + "\n"
                    + " Found:\n" + _existingKeywordLists);
          }
          // Key positions: hash 1, list_id 2, query 3, although list_id and query are declared
          // before hash. Start and stop times are nullable.
          final HashMap<String, TableInfo.Column> _columnsListBanners = new HashMap<String, TableInfo.Column>(8);
          _columnsListBanners.put("list_banners_list_id", new TableInfo.Column("list_banners_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_query", new TableInfo.Column("list_banners_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_position", new TableInfo.Column("list_banners_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_hash", new TableInfo.Column("list_banners_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_start_time", new TableInfo.Column("list_banners_start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_stop_time", new TableInfo.Column("list_banners_stop_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_analytics_identifier", new TableInfo.Column("list_banners_analytics_identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBanners.put("list_banners_can_be_hidden", new TableInfo.Column("list_banners_can_be_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysListBanners = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesListBanners = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoListBanners = new TableInfo("list_banners", _columnsListBanners, _foreignKeysListBanners, _indicesListBanners);
          final TableInfo _existingListBanners = TableInfo.read(_db, "list_banners");
          if (! _infoListBanners.equals(_existingListBanners)) {
            return new ValidationResult(false, "list_banners(com.pelnono.database.entity.ListBannerEntity).\n"
                    + " Expected:\n" + _infoListBanners + "\n"
                    + " Found:\n" + _existingListBanners);
          }
          // The TEXT id is the key, with two required integers.
          final HashMap<String, TableInfo.Column> _columnsListBannersMetadata = new HashMap<String, TableInfo.Column>(3);
          _columnsListBannersMetadata.put("list_banners_metadata_id", new TableInfo.Column("list_banners_metadata_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBannersMetadata.put("list_banners_metadata_hidden", new TableInfo.Column("list_banners_metadata_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsListBannersMetadata.put("list_banners_metadata_insert_date", new TableInfo.Column("list_banners_metadata_insert_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysListBannersMetadata = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesListBannersMetadata = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoListBannersMetadata = new TableInfo("list_banners_metadata", _columnsListBannersMetadata, _foreignKeysListBannersMetadata, _indicesListBannersMetadata);
          final TableInfo _existingListBannersMetadata = TableInfo.read(_db, "list_banners_metadata");
          if (! _infoListBannersMetadata.equals(_existingListBannersMetadata)) {
            return new ValidationResult(false, "list_banners_metadata(com.pelnono.database.entity.ListBannerMetadataEntity).\n"
                    + " Expected:\n" + _infoListBannersMetadata + "\n"
                    + " Found:\n" + _existingListBannersMetadata);
          }
          // Five required integers and a nullable name, keyed by locations_id.
          final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(6);
          _columnsLocations.put("locations_id", new TableInfo.Column("locations_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLocations.put("locations_parent_id", new TableInfo.Column("locations_parent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLocations.put("locations_children_count", new TableInfo.Column("locations_children_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLocations.put("locations_depth", new TableInfo.Column("locations_depth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLocations.put("locations_name", new TableInfo.Column("locations_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsLocations.put("locations_order", new TableInfo.Column("locations_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoLocations = new TableInfo("locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
          final TableInfo _existingLocations = TableInfo.read(_db, "locations");
          if (! _infoLocations.equals(_existingLocations)) {
            return new ValidationResult(false, "locations(com.pelnono.database.entity.LocationEntity).\n"
                    + " Expected:\n" + _infoLocations + "\n"
                    + " Found:\n" + _existingLocations);
          }
          // Only merchants_id and merchants_name are NOT NULL; the nine other TEXT columns are
          // nullable.
          final HashMap<String, TableInfo.Column> _columnsMerchants = new HashMap<String, TableInfo.Column>(11);
          _columnsMerchants.put("merchants_id", new TableInfo.Column("merchants_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_description", new TableInfo.Column("merchants_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_description_without_line_breaks", new TableInfo.Column("merchants_description_without_line_breaks", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_external_url", new TableInfo.Column("merchants_external_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_hero_banner_smartphone_url", new TableInfo.Column("merchants_hero_banner_smartphone_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_hero_banner_tablet_url", new TableInfo.Column("merchants_hero_banner_tablet_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_icon_detail_uri", new TableInfo.Column("merchants_icon_detail_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_icon_list_uri", new TableInfo.Column("merchants_icon_list_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_name", new TableInfo.Column("merchants_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_pepper_url", new TableInfo.Column("merchants_pepper_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchants.put("merchants_url_name", new TableInfo.Column("merchants_url_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysMerchants = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesMerchants = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoMerchants = new TableInfo("merchants", _columnsMerchants, _foreignKeysMerchants, _indicesMerchants);
          final TableInfo _existingMerchants = TableInfo.read(_db, "merchants");
          if (! _infoMerchants.equals(_existingMerchants)) {
            return new ValidationResult(false, "merchants(com.pelnono.database.entity.MerchantEntity).\n"
                    + " Expected:\n" + _infoMerchants + "\n"
                    + " Found:\n" + _existingMerchants);
          }
          // merchant_id 1, list_id 2, query 3, so list_id is listed first but holds position 2.
          final HashMap<String, TableInfo.Column> _columnsMerchantLists = new HashMap<String, TableInfo.Column>(4);
          _columnsMerchantLists.put("merchant_lists_list_id", new TableInfo.Column("merchant_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantLists.put("merchant_lists_merchant_id", new TableInfo.Column("merchant_lists_merchant_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantLists.put("merchant_lists_order", new TableInfo.Column("merchant_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantLists.put("merchant_lists_query", new TableInfo.Column("merchant_lists_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysMerchantLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesMerchantLists = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoMerchantLists = new TableInfo("merchant_lists", _columnsMerchantLists, _foreignKeysMerchantLists, _indicesMerchantLists);
          final TableInfo _existingMerchantLists = TableInfo.read(_db, "merchant_lists");
          if (! _infoMerchantLists.equals(_existingMerchantLists)) {
            return new ValidationResult(false, "merchant_lists(com.pelnono.database.entity.MerchantListEntity).\n"
                    + " Expected:\n" + _infoMerchantLists + "\n"
                    + " Found:\n" + _existingMerchantLists);
          }
          // merchant_id is position 1 and event_id position 2, though event_id is listed first.
          final HashMap<String, TableInfo.Column> _columnsMerchantStatistics = new HashMap<String, TableInfo.Column>(8);
          _columnsMerchantStatistics.put("merchant_statistics_event_id", new TableInfo.Column("merchant_statistics_event_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_merchant_id", new TableInfo.Column("merchant_statistics_merchant_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_active_deal_count", new TableInfo.Column("merchant_statistics_active_deal_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_active_thread_count", new TableInfo.Column("merchant_statistics_active_thread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_active_voucher_count", new TableInfo.Column("merchant_statistics_active_voucher_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_hot_deal_count", new TableInfo.Column("merchant_statistics_hot_deal_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_hot_thread_count", new TableInfo.Column("merchant_statistics_hot_thread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMerchantStatistics.put("merchant_statistics_hot_voucher_count", new TableInfo.Column("merchant_statistics_hot_voucher_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysMerchantStatistics = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesMerchantStatistics = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoMerchantStatistics = new TableInfo("merchant_statistics", _columnsMerchantStatistics, _foreignKeysMerchantStatistics, _indicesMerchantStatistics);
          final TableInfo _existingMerchantStatistics = TableInfo.read(_db, "merchant_statistics");
          if (! _infoMerchantStatistics.equals(_existingMerchantStatistics)) {
            return new ValidationResult(false, "merchant_statistics(com.pelnono.database.entity.MerchantStatisticEntity).\n"
                    + " Expected:\n" + _infoMerchantStatistics + "\n"
                    + " Found:\n" + _existingMerchantStatistics);
          }
          // messages_id at position 1 and messages_buffer_id at position 2; the conversation name
          // and the error are the only nullable entries.
          final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(14);
          _columnsMessages.put("messages_id", new TableInfo.Column("messages_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_buffer_id", new TableInfo.Column("messages_buffer_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_conversation_id", new TableInfo.Column("messages_conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_can_reply", new TableInfo.Column("messages_can_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_conversation_name", new TableInfo.Column("messages_conversation_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_error", new TableInfo.Column("messages_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_flag", new TableInfo.Column("messages_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_infraction", new TableInfo.Column("messages_infraction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_read", new TableInfo.Column("messages_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_recipient", new TableInfo.Column("messages_recipient", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_sender", new TableInfo.Column("messages_sender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_sender_connected_user", new TableInfo.Column("messages_sender_connected_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_sent", new TableInfo.Column("messages_sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsMessages.put("messages_sync_date", new TableInfo.Column("messages_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
          final TableInfo _existingMessages = TableInfo.read(_db, "messages");
          if (! _infoMessages.equals(_existingMessages)) {
            return new ValidationResult(false, "messages(com.pelnono.database.entity.MessageEntity).\n"
                    + " Expected:\n" + _infoMessages + "\n"
                    + " Found:\n" + _existingMessages);
          }
          // A TEXT id key with required payload text and a required integer flag.
          final HashMap<String, TableInfo.Column> _columnsNotificationPayload = new HashMap<String, TableInfo.Column>(3);
          _columnsNotificationPayload.put("notification_payload_notification_payload_id", new TableInfo.Column("notification_payload_notification_payload_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsNotificationPayload.put("notification_payload_notification_payload", new TableInfo.Column("notification_payload_notification_payload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsNotificationPayload.put("notification_payload_notification_payload_to_delete_flag", new TableInfo.Column("notification_payload_notification_payload_to_delete_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationPayload = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesNotificationPayload = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoNotificationPayload = new TableInfo("notification_payload", _columnsNotificationPayload, _foreignKeysNotificationPayload, _indicesNotificationPayload);
          final TableInfo _existingNotificationPayload = TableInfo.read(_db, "notification_payload");
          if (! _infoNotificationPayload.equals(_existingNotificationPayload)) {
            return new ValidationResult(false, "notification_payload(com.pelnono.database.entity.NotificationPayloadEntity).\n"
                    + " Expected:\n" + _infoNotificationPayload + "\n"
                    + " Found:\n" + _existingNotificationPayload);
          }
          // Three required TEXT entries keyed by the hash.
          final HashMap<String, TableInfo.Column> _columnsOcularOnClickEvent = new HashMap<String, TableInfo.Column>(3);
          _columnsOcularOnClickEvent.put("ocular_on_click_event_hash", new TableInfo.Column("ocular_on_click_event_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOcularOnClickEvent.put("ocular_on_click_event_event_name", new TableInfo.Column("ocular_on_click_event_event_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsOcularOnClickEvent.put("ocular_on_click_event_event_data", new TableInfo.Column("ocular_on_click_event_event_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysOcularOnClickEvent = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesOcularOnClickEvent = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoOcularOnClickEvent = new TableInfo("ocular_on_click_event", _columnsOcularOnClickEvent, _foreignKeysOcularOnClickEvent, _indicesOcularOnClickEvent);
          final TableInfo _existingOcularOnClickEvent = TableInfo.read(_db, "ocular_on_click_event");
          if (! _infoOcularOnClickEvent.equals(_existingOcularOnClickEvent)) {
            return new ValidationResult(false, "ocular_on_click_event(com.pelnono.database.entity.OcularOnClickEventEntity).\n"
                    + " Expected:\n" + _infoOcularOnClickEvent + "\n"
                    + " Found:\n" + _existingOcularOnClickEvent);
          }
          // thread_id 1, list_id 2, query 3. The colour, title and position entries are all
          // required.
          final HashMap<String, TableInfo.Column> _columnsPinnedThreads = new HashMap<String, TableInfo.Column>(7);
          _columnsPinnedThreads.put("pinned_threads_list_id", new TableInfo.Column("pinned_threads_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreads.put("pinned_threads_thread_id", new TableInfo.Column("pinned_threads_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreads.put("pinned_threads_background_color", new TableInfo.Column("pinned_threads_background_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreads.put("pinned_threads_foreground_color", new TableInfo.Column("pinned_threads_foreground_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreads.put("pinned_threads_position", new TableInfo.Column("pinned_threads_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreads.put("pinned_threads_title", new TableInfo.Column("pinned_threads_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreads.put("pinned_threads_query", new TableInfo.Column("pinned_threads_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedThreads = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesPinnedThreads = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoPinnedThreads = new TableInfo("pinned_threads", _columnsPinnedThreads, _foreignKeysPinnedThreads, _indicesPinnedThreads);
          final TableInfo _existingPinnedThreads = TableInfo.read(_db, "pinned_threads");
          if (! _infoPinnedThreads.equals(_existingPinnedThreads)) {
            return new ValidationResult(false, "pinned_threads(com.pelnono.database.entity.PinnedThreadEntity).\n"
                    + " Expected:\n" + _infoPinnedThreads + "\n"
                    + " Found:\n" + _existingPinnedThreads);
          }
          // Two required integers keyed by the thread id.
          final HashMap<String, TableInfo.Column> _columnsPinnedThreadsMetadata = new HashMap<String, TableInfo.Column>(2);
          _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_thread_id", new TableInfo.Column("pinned_threads_metadata_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsPinnedThreadsMetadata.put("pinned_threads_metadata_hidden", new TableInfo.Column("pinned_threads_metadata_hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysPinnedThreadsMetadata = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesPinnedThreadsMetadata = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoPinnedThreadsMetadata = new TableInfo("pinned_threads_metadata", _columnsPinnedThreadsMetadata, _foreignKeysPinnedThreadsMetadata, _indicesPinnedThreadsMetadata);
          final TableInfo _existingPinnedThreadsMetadata = TableInfo.read(_db, "pinned_threads_metadata");
          if (! _infoPinnedThreadsMetadata.equals(_existingPinnedThreadsMetadata)) {
            return new ValidationResult(false, "pinned_threads_metadata(com.pelnono.database.entity.PinnedThreadMetadataEntity).\n"
                    + " Expected:\n" + _infoPinnedThreadsMetadata + "\n"
                    + " Found:\n" + _existingPinnedThreadsMetadata);
          }
          // object_id is position 1 and object_type position 2; content and tags_info are nullable
          // TEXT.
          final HashMap<String, TableInfo.Column> _columnsRichContent = new HashMap<String, TableInfo.Column>(4);
          _columnsRichContent.put("rich_content_object_id", new TableInfo.Column("rich_content_object_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsRichContent.put("rich_content_content", new TableInfo.Column("rich_content_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsRichContent.put("rich_content_object_type", new TableInfo.Column("rich_content_object_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsRichContent.put("rich_content_tags_info", new TableInfo.Column("rich_content_tags_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysRichContent = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesRichContent = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoRichContent = new TableInfo("rich_content", _columnsRichContent, _foreignKeysRichContent, _indicesRichContent);
          final TableInfo _existingRichContent = TableInfo.read(_db, "rich_content");
          if (! _infoRichContent.equals(_existingRichContent)) {
            return new ValidationResult(false, "rich_content(com.pelnono.database.entity.RichContentEntity).\n"
                    + " Expected:\n" + _infoRichContent + "\n"
                    + " Found:\n" + _existingRichContent);
          }
          // A TEXT id key; the analytics event is the only nullable entry.
          final HashMap<String, TableInfo.Column> _columnsSearchHistoryItem = new HashMap<String, TableInfo.Column>(5);
          _columnsSearchHistoryItem.put("search_history_item_id", new TableInfo.Column("search_history_item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchHistoryItem.put("search_history_item_date_in_millis", new TableInfo.Column("search_history_item_date_in_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchHistoryItem.put("search_history_item_display_hash", new TableInfo.Column("search_history_item_display_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchHistoryItem.put("search_history_item_destination_hash", new TableInfo.Column("search_history_item_destination_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchHistoryItem.put("search_history_item_on_click_analytics_event", new TableInfo.Column("search_history_item_on_click_analytics_event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryItem = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSearchHistoryItem = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSearchHistoryItem = new TableInfo("search_history_item", _columnsSearchHistoryItem, _foreignKeysSearchHistoryItem, _indicesSearchHistoryItem);
          final TableInfo _existingSearchHistoryItem = TableInfo.read(_db, "search_history_item");
          if (! _infoSearchHistoryItem.equals(_existingSearchHistoryItem)) {
            return new ValidationResult(false, "search_history_item(com.pelnono.database.entity.SearchHistoryItemEntity).\n"
                    + " Expected:\n" + _infoSearchHistoryItem + "\n"
                    + " Found:\n" + _existingSearchHistoryItem);
          }
          // A hash key; the image URL is the only nullable entry.
          final HashMap<String, TableInfo.Column> _columnsSearchDisplay = new HashMap<String, TableInfo.Column>(5);
          _columnsSearchDisplay.put("search_display_hash", new TableInfo.Column("search_display_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchDisplay.put("search_display_title", new TableInfo.Column("search_display_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchDisplay.put("search_display_image_url", new TableInfo.Column("search_display_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchDisplay.put("search_display_template", new TableInfo.Column("search_display_template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchDisplay.put("search_display_image_placeholder_type", new TableInfo.Column("search_display_image_placeholder_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSearchDisplay = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSearchDisplay = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSearchDisplay = new TableInfo("search_display", _columnsSearchDisplay, _foreignKeysSearchDisplay, _indicesSearchDisplay);
          final TableInfo _existingSearchDisplay = TableInfo.read(_db, "search_display");
          if (! _infoSearchDisplay.equals(_existingSearchDisplay)) {
            return new ValidationResult(false, "search_display(com.pelnono.database.entity.SearchDisplayEntity).\n"
                    + " Expected:\n" + _infoSearchDisplay + "\n"
                    + " Found:\n" + _existingSearchDisplay);
          }
          // criteria hash 1 and section id 2; order and sync date are required integers.
          final HashMap<String, TableInfo.Column> _columnsSearchList = new HashMap<String, TableInfo.Column>(4);
          _columnsSearchList.put("search_list_criteria_hash", new TableInfo.Column("search_list_criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchList.put("search_list_section_id", new TableInfo.Column("search_list_section_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchList.put("search_list_order", new TableInfo.Column("search_list_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchList.put("search_list_sync_date", new TableInfo.Column("search_list_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSearchList = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSearchList = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSearchList = new TableInfo("search_list", _columnsSearchList, _foreignKeysSearchList, _indicesSearchList);
          final TableInfo _existingSearchList = TableInfo.read(_db, "search_list");
          if (! _infoSearchList.equals(_existingSearchList)) {
            return new ValidationResult(false, "search_list(com.pelnono.database.entity.SearchListEntity).\n"
                    + " Expected:\n" + _infoSearchList + "\n"
                    + " Found:\n" + _existingSearchList);
          }
          // The three TEXT key columns take positions 1, 2 and 3 in the order criteria hash,
          // section id, item id.
          final HashMap<String, TableInfo.Column> _columnsSearchSectionAndSectionItemsJoin = new HashMap<String, TableInfo.Column>(5);
          _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_criteria_hash", new TableInfo.Column("search_section_and_section_items_join_criteria_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_id", new TableInfo.Column("search_section_and_section_items_join_section_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_section_item_id", new TableInfo.Column("search_section_and_section_items_join_section_item_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_order", new TableInfo.Column("search_section_and_section_items_join_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionAndSectionItemsJoin.put("search_section_and_section_items_join_sync_date", new TableInfo.Column("search_section_and_section_items_join_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSectionAndSectionItemsJoin = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSearchSectionAndSectionItemsJoin = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSearchSectionAndSectionItemsJoin = new TableInfo("search_section_and_section_items_join", _columnsSearchSectionAndSectionItemsJoin, _foreignKeysSearchSectionAndSectionItemsJoin, _indicesSearchSectionAndSectionItemsJoin);
          final TableInfo _existingSearchSectionAndSectionItemsJoin = TableInfo.read(_db, "search_section_and_section_items_join");
          if (! _infoSearchSectionAndSectionItemsJoin.equals(_existingSearchSectionAndSectionItemsJoin)) {
            return new ValidationResult(false, "search_section_and_section_items_join(com.pelnono.database.entity.SearchSectionAndSectionItemJoinEntity).\n"
                    + " Expected:\n" + _infoSearchSectionAndSectionItemsJoin + "\n"
                    + " Found:\n" + _existingSearchSectionAndSectionItemsJoin);
          }
          // A section id key with two required TEXT entries.
          final HashMap<String, TableInfo.Column> _columnsSearchSection = new HashMap<String, TableInfo.Column>(3);
          _columnsSearchSection.put("search_section_id", new TableInfo.Column("search_section_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSection.put("search_section_title", new TableInfo.Column("search_section_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSection.put("search_section_analytics_id", new TableInfo.Column("search_section_analytics_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSection = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSearchSection = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSearchSection = new TableInfo("search_section", _columnsSearchSection, _foreignKeysSearchSection, _indicesSearchSection);
          final TableInfo _existingSearchSection = TableInfo.read(_db, "search_section");
          if (! _infoSearchSection.equals(_existingSearchSection)) {
            return new ValidationResult(false, "search_section(com.pelnono.database.entity.SearchSectionEntity).\n"
                    + " Expected:\n" + _infoSearchSection + "\n"
                    + " Found:\n" + _existingSearchSection);
          }
          // An item id key; the analytics event is nullable, and both hashes are required.
          final HashMap<String, TableInfo.Column> _columnsSearchSectionItem = new HashMap<String, TableInfo.Column>(4);
          _columnsSearchSectionItem.put("search_section_item_id", new TableInfo.Column("search_section_item_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionItem.put("search_section_item_display_hash", new TableInfo.Column("search_section_item_display_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionItem.put("search_section_item_destination_hash", new TableInfo.Column("search_section_item_destination_hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSearchSectionItem.put("search_section_item_on_click_analytics_event", new TableInfo.Column("search_section_item_on_click_analytics_event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSectionItem = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSearchSectionItem = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSearchSectionItem = new TableInfo("search_section_item", _columnsSearchSectionItem, _foreignKeysSearchSectionItem, _indicesSearchSectionItem);
          final TableInfo _existingSearchSectionItem = TableInfo.read(_db, "search_section_item");
          if (! _infoSearchSectionItem.equals(_existingSearchSectionItem)) {
            return new ValidationResult(false, "search_section_item(com.pelnono.database.entity.SearchSectionItemEntity).\n"
                    + " Expected:\n" + _infoSearchSectionItem + "\n"
                    + " Found:\n" + _existingSearchSectionItem);
          }
          // smileys_name is the fourth entry but the only key column, at position 1; smileys_file
          // is the only nullable entry.
          final HashMap<String, TableInfo.Column> _columnsSmileys = new HashMap<String, TableInfo.Column>(7);
          _columnsSmileys.put("smileys_available_in_editor", new TableInfo.Column("smileys_available_in_editor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSmileys.put("smileys_file", new TableInfo.Column("smileys_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSmileys.put("smileys_last_updated_at", new TableInfo.Column("smileys_last_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSmileys.put("smileys_name", new TableInfo.Column("smileys_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSmileys.put("smileys_order", new TableInfo.Column("smileys_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSmileys.put("smileys_resources_identifier", new TableInfo.Column("smileys_resources_identifier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSmileys.put("smileys_text", new TableInfo.Column("smileys_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSmileys = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSmileys = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSmileys = new TableInfo("smileys", _columnsSmileys, _foreignKeysSmileys, _indicesSmileys);
          final TableInfo _existingSmileys = TableInfo.read(_db, "smileys");
          if (! _infoSmileys.equals(_existingSmileys)) {
            return new ValidationResult(false, "smileys(com.pelnono.database.entity.SmileyEntity).\n"
                    + " Expected:\n" + _infoSmileys + "\n"
                    + " Found:\n" + _existingSmileys);
          }
          final HashMap<String, TableInfo.Column> _columnsSubscribedKeywords = new HashMap<String, TableInfo.Column>(5);
          // subscribed_keywords_id is required but outside the key, so its position is 0; the hash
          // holds position 1.
          _columnsSubscribedKeywords.put("subscribed_keywords_id", new TableInfo.Column("subscribed_keywords_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSubscribedKeywords.put("subscribed_keywords_hash", new TableInfo.Column("subscribed_keywords_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSubscribedKeywords.put("subscribed_keywords_instant_email", new TableInfo.Column("subscribed_keywords_instant_email", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSubscribedKeywords.put("subscribed_keywords_label", new TableInfo.Column("subscribed_keywords_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsSubscribedKeywords.put("subscribed_keywords_temperature", new TableInfo.Column("subscribed_keywords_temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribedKeywords = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesSubscribedKeywords = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoSubscribedKeywords = new TableInfo("subscribed_keywords", _columnsSubscribedKeywords, _foreignKeysSubscribedKeywords, _indicesSubscribedKeywords);
          final TableInfo _existingSubscribedKeywords = TableInfo.read(_db, "subscribed_keywords");
          if (! _infoSubscribedKeywords.equals(_existingSubscribedKeywords)) {
            return new ValidationResult(false, "subscribed_keywords(com.pelnono.database.entity.SubscribedKeywordEntity).\n"
                    + " Expected:\n" + _infoSubscribedKeywords + "\n"
                    + " Found:\n" + _existingSubscribedKeywords);
          }
          // The capacity 58 only sizes the map. Two single-column indexes, on merchant id and user
          // id, are expected further down.
          final HashMap<String, TableInfo.Column> _columnsThreads = new HashMap<String, TableInfo.Column>(58);
          _columnsThreads.put("threads_id", new TableInfo.Column("threads_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_main_group_id", new TableInfo.Column("threads_main_group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_merchant_id", new TableInfo.Column("threads_merchant_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_type", new TableInfo.Column("threads_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_user_id", new TableInfo.Column("threads_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_is_shipping_free", new TableInfo.Column("threads_is_shipping_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_can_vote", new TableInfo.Column("threads_can_vote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_clearance", new TableInfo.Column("threads_clearance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_code", new TableInfo.Column("threads_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_comment_count", new TableInfo.Column("threads_comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_deal_uri", new TableInfo.Column("threads_deal_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_discount", new TableInfo.Column("threads_discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_display_price_as_free", new TableInfo.Column("threads_display_price_as_free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_display_update_pending", new TableInfo.Column("threads_display_update_pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_editable", new TableInfo.Column("threads_editable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_event_count", new TableInfo.Column("threads_event_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_expiration_date", new TableInfo.Column("threads_expiration_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_expired", new TableInfo.Column("threads_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_featured", new TableInfo.Column("threads_featured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_feed_item_date", new TableInfo.Column("threads_feed_item_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_group_count", new TableInfo.Column("threads_group_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_group_display_summary", new TableInfo.Column("threads_group_display_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_has_suggested_keywords", new TableInfo.Column("threads_has_suggested_keywords", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_has_suggestion_cards", new TableInfo.Column("threads_has_suggestion_cards", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_hot_date", new TableInfo.Column("threads_hot_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_icon_detail_url", new TableInfo.Column("threads_icon_detail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_icon_list_url", new TableInfo.Column("threads_icon_list_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_is_free_shipping_voucher", new TableInfo.Column("threads_is_free_shipping_voucher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_is_hot", new TableInfo.Column("threads_is_hot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_is_nsfw", new TableInfo.Column("threads_is_nsfw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_is_super_hot", new TableInfo.Column("threads_is_super_hot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_is_trending", new TableInfo.Column("threads_is_trending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_last_commented", new TableInfo.Column("threads_last_commented", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_link_uri", new TableInfo.Column("threads_link_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_local", new TableInfo.Column("threads_local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_next_best_price", new TableInfo.Column("threads_next_best_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_origin", new TableInfo.Column("threads_origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_percentage_off", new TableInfo.Column("threads_percentage_off", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_previous_vote", new TableInfo.Column("threads_previous_vote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_price", new TableInfo.Column("threads_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_price_discount", new TableInfo.Column("threads_price_discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_price_off", new TableInfo.Column("threads_price_off", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_saved", new TableInfo.Column("threads_saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_saved_at", new TableInfo.Column("threads_saved_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_shareable_link", new TableInfo.Column("threads_shareable_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_shipping_price", new TableInfo.Column("threads_shipping_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_show_bumped_status", new TableInfo.Column("threads_show_bumped_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_start_date", new TableInfo.Column("threads_start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_status", new TableInfo.Column("threads_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_submitted", new TableInfo.Column("threads_submitted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_sync_date", new TableInfo.Column("threads_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_temperature_level", new TableInfo.Column("threads_temperature_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_temperature_rating", new TableInfo.Column("threads_temperature_rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_title", new TableInfo.Column("threads_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_title_prefix_tag", new TableInfo.Column("threads_title_prefix_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_tracking_pixel_url", new TableInfo.Column("threads_tracking_pixel_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_updated", new TableInfo.Column("threads_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreads.put("threads_visit_uri", new TableInfo.Column("threads_visit_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreads = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreads = new HashSet<TableInfo.Index>(2);
          _indicesThreads.add(new TableInfo.Index("index_threads_threads_merchant_id", false, Arrays.asList("threads_merchant_id")));
          _indicesThreads.add(new TableInfo.Index("index_threads_threads_user_id", false, Arrays.asList("threads_user_id")));
          final TableInfo _infoThreads = new TableInfo("threads", _columnsThreads, _foreignKeysThreads, _indicesThreads);
          final TableInfo _existingThreads = TableInfo.read(_db, "threads");
          if (! _infoThreads.equals(_existingThreads)) {
            return new ValidationResult(false, "threads(com.pelnono.database.entity.ThreadEntity).\n"
                    + " Expected:\n" + _infoThreads + "\n"
                    + " Found:\n" + _existingThreads);
          }
          // event_id is listed first but is position 2; thread_id is position 1.
          final HashMap<String, TableInfo.Column> _columnsThreadEvents = new HashMap<String, TableInfo.Column>(2);
          _columnsThreadEvents.put("thread_events_event_id", new TableInfo.Column("thread_events_event_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadEvents.put("thread_events_thread_id", new TableInfo.Column("thread_events_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadEvents = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadEvents = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoThreadEvents = new TableInfo("thread_events", _columnsThreadEvents, _foreignKeysThreadEvents, _indicesThreadEvents);
          final TableInfo _existingThreadEvents = TableInfo.read(_db, "thread_events");
          if (! _infoThreadEvents.equals(_existingThreadEvents)) {
            return new ValidationResult(false, "thread_events(com.pelnono.database.entity.ThreadEventEntity).\n"
                    + " Expected:\n" + _infoThreadEvents + "\n"
                    + " Found:\n" + _existingThreadEvents);
          }
          // thread_id 1, list_id 2, query 3. The expected index lists list_id, query, order, in
          // that order.
          final HashMap<String, TableInfo.Column> _columnsThreadGaps = new HashMap<String, TableInfo.Column>(4);
          _columnsThreadGaps.put("thread_gaps_list_id", new TableInfo.Column("thread_gaps_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadGaps.put("thread_gaps_thread_id", new TableInfo.Column("thread_gaps_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadGaps.put("thread_gaps_order", new TableInfo.Column("thread_gaps_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadGaps.put("thread_gaps_query", new TableInfo.Column("thread_gaps_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadGaps = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadGaps = new HashSet<TableInfo.Index>(1);
          _indicesThreadGaps.add(new TableInfo.Index("index_thread_gaps_thread_gaps_list_id_thread_gaps_query_thread_gaps_order", false, Arrays.asList("thread_gaps_list_id", "thread_gaps_query", "thread_gaps_order")));
          final TableInfo _infoThreadGaps = new TableInfo("thread_gaps", _columnsThreadGaps, _foreignKeysThreadGaps, _indicesThreadGaps);
          final TableInfo _existingThreadGaps = TableInfo.read(_db, "thread_gaps");
          if (! _infoThreadGaps.equals(_existingThreadGaps)) {
            return new ValidationResult(false, "thread_gaps(com.pelnono.database.entity.ThreadGapEntity).\n"
                    + " Expected:\n" + _infoThreadGaps + "\n"
                    + " Found:\n" + _existingThreadGaps);
          }
          // Same key positions as thread_gaps, plus the required flags column; the expected index
          // has the same three-column order.
          final HashMap<String, TableInfo.Column> _columnsThreadLists = new HashMap<String, TableInfo.Column>(5);
          _columnsThreadLists.put("thread_lists_list_id", new TableInfo.Column("thread_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadLists.put("thread_lists_thread_id", new TableInfo.Column("thread_lists_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadLists.put("thread_lists_flags", new TableInfo.Column("thread_lists_flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadLists.put("thread_lists_order", new TableInfo.Column("thread_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadLists.put("thread_lists_query", new TableInfo.Column("thread_lists_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadLists = new HashSet<TableInfo.Index>(1);
          _indicesThreadLists.add(new TableInfo.Index("index_thread_lists_thread_lists_list_id_thread_lists_query_thread_lists_order", false, Arrays.asList("thread_lists_list_id", "thread_lists_query", "thread_lists_order")));
          final TableInfo _infoThreadLists = new TableInfo("thread_lists", _columnsThreadLists, _foreignKeysThreadLists, _indicesThreadLists);
          final TableInfo _existingThreadLists = TableInfo.read(_db, "thread_lists");
          if (! _infoThreadLists.equals(_existingThreadLists)) {
            return new ValidationResult(false, "thread_lists(com.pelnono.database.entity.ThreadListEntity).\n"
                    + " Expected:\n" + _infoThreadLists + "\n"
                    + " Found:\n" + _existingThreadLists);
          }
          // Two required integers: thread_id at position 1 and group_id at position 2.
          final HashMap<String, TableInfo.Column> _columnsThreadGroups = new HashMap<String, TableInfo.Column>(2);
          _columnsThreadGroups.put("thread_groups_group_id", new TableInfo.Column("thread_groups_group_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadGroups.put("thread_groups_thread_id", new TableInfo.Column("thread_groups_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadGroups = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadGroups = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoThreadGroups = new TableInfo("thread_groups", _columnsThreadGroups, _foreignKeysThreadGroups, _indicesThreadGroups);
          final TableInfo _existingThreadGroups = TableInfo.read(_db, "thread_groups");
          if (! _infoThreadGroups.equals(_existingThreadGroups)) {
            return new ValidationResult(false, "thread_groups(com.pelnono.database.entity.ThreadGroupEntity).\n"
                    + " Expected:\n" + _infoThreadGroups + "\n"
                    + " Found:\n" + _existingThreadGroups);
          }
          // thread_id at position 1 and location_id at position 2.
          final HashMap<String, TableInfo.Column> _columnsThreadLocations = new HashMap<String, TableInfo.Column>(2);
          _columnsThreadLocations.put("thread_locations_location_id", new TableInfo.Column("thread_locations_location_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadLocations.put("thread_locations_thread_id", new TableInfo.Column("thread_locations_thread_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadLocations = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadLocations = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoThreadLocations = new TableInfo("thread_locations", _columnsThreadLocations, _foreignKeysThreadLocations, _indicesThreadLocations);
          final TableInfo _existingThreadLocations = TableInfo.read(_db, "thread_locations");
          if (! _infoThreadLocations.equals(_existingThreadLocations)) {
            return new ValidationResult(false, "thread_locations(com.pelnono.database.entity.ThreadLocationEntity).\n"
                    + " Expected:\n" + _infoThreadLocations + "\n"
                    + " Found:\n" + _existingThreadLocations);
          }
          // Twenty-eight entries keyed by thread_metadata_id. Four TEXT entries are nullable:
          // claimed code, dispatched from, location display and location ids.
          final HashMap<String, TableInfo.Column> _columnsThreadMetadata = new HashMap<String, TableInfo.Column>(28);
          _columnsThreadMetadata.put("thread_metadata_id", new TableInfo.Column("thread_metadata_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_additional_info_count", new TableInfo.Column("thread_metadata_additional_info_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_add_info", new TableInfo.Column("thread_metadata_can_add_info", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_add_update", new TableInfo.Column("thread_metadata_can_add_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_claim_code", new TableInfo.Column("thread_metadata_can_claim_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_report_duplicate", new TableInfo.Column("thread_metadata_can_report_duplicate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_report_expired", new TableInfo.Column("thread_metadata_can_report_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_report_other", new TableInfo.Column("thread_metadata_can_report_other", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_report_spam", new TableInfo.Column("thread_metadata_can_report_spam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_report_unexpired", new TableInfo.Column("thread_metadata_can_report_unexpired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_can_toggle_expiry", new TableInfo.Column("thread_metadata_can_toggle_expiry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_claimed_code", new TableInfo.Column("thread_metadata_claimed_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_dispatched_from", new TableInfo.Column("thread_metadata_dispatched_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_is_locked", new TableInfo.Column("thread_metadata_is_locked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_location_display", new TableInfo.Column("thread_metadata_location_display", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_location_ids", new TableInfo.Column("thread_metadata_location_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_locations_count", new TableInfo.Column("thread_metadata_locations_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_must_user_be_logged_in_to_claim_code", new TableInfo.Column("thread_metadata_must_user_be_logged_in_to_claim_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_reported_duplicate", new TableInfo.Column("thread_metadata_reported_duplicate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_reported_expired", new TableInfo.Column("thread_metadata_reported_expired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_reported_other", new TableInfo.Column("thread_metadata_reported_other", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_reported_spam", new TableInfo.Column("thread_metadata_reported_spam", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_reported_unexpired", new TableInfo.Column("thread_metadata_reported_unexpired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_should_claim_code_be_displayed", new TableInfo.Column("thread_metadata_should_claim_code_be_displayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_subscribable", new TableInfo.Column("thread_metadata_subscribable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_subscribed", new TableInfo.Column("thread_metadata_subscribed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_top_comment_count", new TableInfo.Column("thread_metadata_top_comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadMetadata.put("thread_metadata_update_count", new TableInfo.Column("thread_metadata_update_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadMetadata = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadMetadata = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoThreadMetadata = new TableInfo("thread_metadata", _columnsThreadMetadata, _foreignKeysThreadMetadata, _indicesThreadMetadata);
          final TableInfo _existingThreadMetadata = TableInfo.read(_db, "thread_metadata");
          if (! _infoThreadMetadata.equals(_existingThreadMetadata)) {
            return new ValidationResult(false, "thread_metadata(com.pelnono.database.entity.ThreadMetadataEntity).\n"
                    + " Expected:\n" + _infoThreadMetadata + "\n"
                    + " Found:\n" + _existingThreadMetadata);
          }
          // thread_suggestions_id is position 1 and thread_id position 2; display_thread_id is
          // required but outside the key.
          final HashMap<String, TableInfo.Column> _columnsThreadSuggestions = new HashMap<String, TableInfo.Column>(10);
          _columnsThreadSuggestions.put("thread_suggestions_id", new TableInfo.Column("thread_suggestions_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_display_thread_id", new TableInfo.Column("thread_suggestions_display_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_thread_id", new TableInfo.Column("thread_suggestions_thread_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_destination_hash", new TableInfo.Column("thread_suggestions_destination_hash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_display_order", new TableInfo.Column("thread_suggestions_display_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_display_type", new TableInfo.Column("thread_suggestions_display_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_image_url", new TableInfo.Column("thread_suggestions_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_line1", new TableInfo.Column("thread_suggestions_line1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_line2", new TableInfo.Column("thread_suggestions_line2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsThreadSuggestions.put("thread_suggestions_sync_date", new TableInfo.Column("thread_suggestions_sync_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysThreadSuggestions = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesThreadSuggestions = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoThreadSuggestions = new TableInfo("thread_suggestions", _columnsThreadSuggestions, _foreignKeysThreadSuggestions, _indicesThreadSuggestions);
          final TableInfo _existingThreadSuggestions = TableInfo.read(_db, "thread_suggestions");
          if (! _infoThreadSuggestions.equals(_existingThreadSuggestions)) {
            return new ValidationResult(false, "thread_suggestions(com.pelnono.database.entity.ThreadSuggestionEntity).\n"
                    + " Expected:\n" + _infoThreadSuggestions + "\n"
                    + " Found:\n" + _existingThreadSuggestions);
          }
          // A hash key with a nullable image URL.
          final HashMap<String, TableInfo.Column> _columnsTopDisplay = new HashMap<String, TableInfo.Column>(4);
          _columnsTopDisplay.put("top_display_hash", new TableInfo.Column("top_display_hash", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsTopDisplay.put("top_display_title", new TableInfo.Column("top_display_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsTopDisplay.put("top_display_image_url", new TableInfo.Column("top_display_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsTopDisplay.put("top_display_template", new TableInfo.Column("top_display_template", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysTopDisplay = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesTopDisplay = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoTopDisplay = new TableInfo("top_display", _columnsTopDisplay, _foreignKeysTopDisplay, _indicesTopDisplay);
          final TableInfo _existingTopDisplay = TableInfo.read(_db, "top_display");
          if (! _infoTopDisplay.equals(_existingTopDisplay)) {
            return new ValidationResult(false, "top_display(com.pelnono.database.entity.TopDisplayEntity).\n"
                    + " Expected:\n" + _infoTopDisplay + "\n"
                    + " Found:\n" + _existingTopDisplay);
          }
          // updates_id is the key; the status TEXT and all integers are required.
          final HashMap<String, TableInfo.Column> _columnsUpdates = new HashMap<String, TableInfo.Column>(8);
          _columnsUpdates.put("updates_id", new TableInfo.Column("updates_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_thread_id", new TableInfo.Column("updates_thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_can_edit", new TableInfo.Column("updates_can_edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_created", new TableInfo.Column("updates_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_priority_update", new TableInfo.Column("updates_priority_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_status", new TableInfo.Column("updates_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_top_update", new TableInfo.Column("updates_top_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUpdates.put("updates_updated", new TableInfo.Column("updates_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUpdates = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUpdates = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUpdates = new TableInfo("updates", _columnsUpdates, _foreignKeysUpdates, _indicesUpdates);
          final TableInfo _existingUpdates = TableInfo.read(_db, "updates");
          if (! _infoUpdates.equals(_existingUpdates)) {
            return new ValidationResult(false, "updates(com.pelnono.database.entity.UpdateEntity).\n"
                    + " Expected:\n" + _infoUpdates + "\n"
                    + " Found:\n" + _existingUpdates);
          }
          // Twenty-four entries keyed by users_id. Each defaulted column passes its DEFAULT text
          // as the fifth argument, and columns without a DEFAULT pass null.
          final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(24);
          _columnsUsers.put("users_id", new TableInfo.Column("users_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          // "-1" matches DEFAULT -1 in the CREATE statement. A default changed in only one of the
          // two places can make the comparison fail.
          _columnsUsers.put("users_best_badge", new TableInfo.Column("users_best_badge", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_active_thread_count", new TableInfo.Column("users_active_thread_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_can_ignore", new TableInfo.Column("users_can_ignore", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_comment_count", new TableInfo.Column("users_comment_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          // The REAL column still uses the text "0" as its default, matching the DEFAULT 0 written
          // in the CREATE statement.
          _columnsUsers.put("users_comments_per_day", new TableInfo.Column("users_comments_per_day", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_description", new TableInfo.Column("users_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_flags", new TableInfo.Column("users_flags", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_followable", new TableInfo.Column("users_followable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_followed", new TableInfo.Column("users_followed", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_has_profile_user_type_banner", new TableInfo.Column("users_has_profile_user_type_banner", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_has_thread_user_type_banner", new TableInfo.Column("users_has_thread_user_type_banner", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_icon_detail_url", new TableInfo.Column("users_icon_detail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_icon_list_url", new TableInfo.Column("users_icon_list_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_ignored", new TableInfo.Column("users_ignored", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_joined", new TableInfo.Column("users_joined", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_likes_received", new TableInfo.Column("users_likes_received", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_messageable", new TableInfo.Column("users_messageable", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_pepper_url", new TableInfo.Column("users_pepper_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_status", new TableInfo.Column("users_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_thread_count", new TableInfo.Column("users_thread_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_title", new TableInfo.Column("users_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_user_type_icon_url", new TableInfo.Column("users_user_type_icon_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsers.put("users_username", new TableInfo.Column("users_username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
          final TableInfo _existingUsers = TableInfo.read(_db, "users");
          if (! _infoUsers.equals(_existingUsers)) {
            return new ValidationResult(false, "users(com.pelnono.database.entity.UserEntity).\n"
                    + " Expected:\n" + _infoUsers + "\n"
                    + " Found:\n" + _existingUsers);
          }
          // user_id holds position 1 and badge_id position 2, although badge_id is listed first.
          final HashMap<String, TableInfo.Column> _columnsUsersBadges = new HashMap<String, TableInfo.Column>(6);
          _columnsUsersBadges.put("users_badges_badge_id", new TableInfo.Column("users_badges_badge_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersBadges.put("users_badges_user_id", new TableInfo.Column("users_badges_user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersBadges.put("users_badges_current_progress", new TableInfo.Column("users_badges_current_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersBadges.put("users_badges_earned", new TableInfo.Column("users_badges_earned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersBadges.put("users_badges_needed_progress", new TableInfo.Column("users_badges_needed_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersBadges.put("users_badges_position", new TableInfo.Column("users_badges_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUsersBadges = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUsersBadges = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUsersBadges = new TableInfo("users_badges", _columnsUsersBadges, _foreignKeysUsersBadges, _indicesUsersBadges);
          final TableInfo _existingUsersBadges = TableInfo.read(_db, "users_badges");
          if (! _infoUsersBadges.equals(_existingUsersBadges)) {
            return new ValidationResult(false, "users_badges(com.pelnono.database.entity.UserBadgeEntity).\n"
                    + " Expected:\n" + _infoUsersBadges + "\n"
                    + " Found:\n" + _existingUsersBadges);
          }
          // user_id 1, list_id 2, query 3. One index, on user_id, is expected.
          final HashMap<String, TableInfo.Column> _columnsUserLists = new HashMap<String, TableInfo.Column>(4);
          _columnsUserLists.put("user_lists_list_id", new TableInfo.Column("user_lists_list_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserLists.put("user_lists_user_id", new TableInfo.Column("user_lists_user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserLists.put("user_lists_order", new TableInfo.Column("user_lists_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserLists.put("user_lists_query", new TableInfo.Column("user_lists_query", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUserLists = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUserLists = new HashSet<TableInfo.Index>(1);
          _indicesUserLists.add(new TableInfo.Index("index_user_lists_user_lists_user_id", false, Arrays.asList("user_lists_user_id")));
          final TableInfo _infoUserLists = new TableInfo("user_lists", _columnsUserLists, _foreignKeysUserLists, _indicesUserLists);
          final TableInfo _existingUserLists = TableInfo.read(_db, "user_lists");
          if (! _infoUserLists.equals(_existingUserLists)) {
            return new ValidationResult(false, "user_lists(com.pelnono.database.entity.UserListEntity).\n"
                    + " Expected:\n" + _infoUserLists + "\n"
                    + " Found:\n" + _existingUserLists);
          }
          // Two REAL entries, the average deal temperature and the percentage of hot deals; all
          // eleven entries are required.
          final HashMap<String, TableInfo.Column> _columnsUserStatistics = new HashMap<String, TableInfo.Column>(11);
          _columnsUserStatistics.put("user_statistics_id", new TableInfo.Column("user_statistics_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_average_deal_temp", new TableInfo.Column("user_statistics_average_deal_temp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_comment_count", new TableInfo.Column("user_statistics_comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_deal_comment_count", new TableInfo.Column("user_statistics_deal_comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_deal_count", new TableInfo.Column("user_statistics_deal_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_discussion_comment_count", new TableInfo.Column("user_statistics_discussion_comment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_discussion_count", new TableInfo.Column("user_statistics_discussion_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_follower_count", new TableInfo.Column("user_statistics_follower_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_hottest_deal_temp", new TableInfo.Column("user_statistics_hottest_deal_temp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_like_count", new TableInfo.Column("user_statistics_like_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserStatistics.put("user_statistics_percentage_of_hot_deals", new TableInfo.Column("user_statistics_percentage_of_hot_deals", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUserStatistics = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUserStatistics = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUserStatistics = new TableInfo("user_statistics", _columnsUserStatistics, _foreignKeysUserStatistics, _indicesUserStatistics);
          final TableInfo _existingUserStatistics = TableInfo.read(_db, "user_statistics");
          if (! _infoUserStatistics.equals(_existingUserStatistics)) {
            return new ValidationResult(false, "user_statistics(com.pelnono.database.entity.UserStatisticEntity).\n"
                    + " Expected:\n" + _infoUserStatistics + "\n"
                    + " Found:\n" + _existingUserStatistics);
          }
          // The last two tables are checked in a separate method.
          ValidationResult topBadgesAndUserTypeBannersOutPut =
                  validateTopBadgesAndUserTypeBanners(_db);
          // A failing result from the helper is returned as it is, so its table name and both
          // descriptions reach the caller.
          if (!topBadgesAndUserTypeBannersOutPut.isValid) return topBadgesAndUserTypeBannersOutPut;

          // Reached only when every table, including the two in the helper, compared equal; the
          // message is null because nothing failed.
          return new ValidationResult(true, null);
        }

        // Checks users_top_badges and then user_type_banners with the same build, read and compare
        // steps, returning at the first mismatch and a success result otherwise. onValidateSchema
        // calls it after all other tables have passed.
        public final ValidationResult validateTopBadgesAndUserTypeBanners(
                SupportSQLiteDatabase _db) {
          // user_id holds position 1 and badge_id position 2; the order column is required.
          final HashMap<String, TableInfo.Column> _columnsUsersTopBadges = new HashMap<String, TableInfo.Column>(3);
          _columnsUsersTopBadges.put("users_top_badges_badge_id", new TableInfo.Column("users_top_badges_badge_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersTopBadges.put("users_top_badges_user_id", new TableInfo.Column("users_top_badges_user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUsersTopBadges.put("users_top_badges_order", new TableInfo.Column("users_top_badges_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUsersTopBadges = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUsersTopBadges = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUsersTopBadges = new TableInfo("users_top_badges", _columnsUsersTopBadges, _foreignKeysUsersTopBadges, _indicesUsersTopBadges);
          final TableInfo _existingUsersTopBadges = TableInfo.read(_db, "users_top_badges");
          if (! _infoUsersTopBadges.equals(_existingUsersTopBadges)) {
            return new ValidationResult(false, "users_top_badges(com.pelnono.database.entity.UserTopBadgeEntity).\n"
                    + " Expected:\n" + _infoUsersTopBadges + "\n"
                    + " Found:\n" + _existingUsersTopBadges);
          }
          // user_id holds position 1 and banner_type position 2, so a user has at most one row per
          // banner type. The button texts and destinations are nullable.
          final HashMap<String, TableInfo.Column> _columnsUserTypeBanners = new HashMap<String, TableInfo.Column>(9);
          _columnsUserTypeBanners.put("user_type_banners_user_id", new TableInfo.Column("user_type_banners_user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_banner_display_type", new TableInfo.Column("user_type_banners_banner_display_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_banner_type", new TableInfo.Column("user_type_banners_banner_type", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_button_1_text", new TableInfo.Column("user_type_banners_button_1_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_button_2_text", new TableInfo.Column("user_type_banners_button_2_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_description", new TableInfo.Column("user_type_banners_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_destination_1", new TableInfo.Column("user_type_banners_destination_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_destination_2", new TableInfo.Column("user_type_banners_destination_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsUserTypeBanners.put("user_type_banners_title", new TableInfo.Column("user_type_banners_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          final HashSet<TableInfo.ForeignKey> _foreignKeysUserTypeBanners = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesUserTypeBanners = new HashSet<TableInfo.Index>(0);
          final TableInfo _infoUserTypeBanners = new TableInfo("user_type_banners", _columnsUserTypeBanners, _foreignKeysUserTypeBanners, _indicesUserTypeBanners);
          final TableInfo _existingUserTypeBanners = TableInfo.read(_db, "user_type_banners");
          if (! _infoUserTypeBanners.equals(_existingUserTypeBanners)) {
            return new ValidationResult(false, "user_type_banners(com.pelnono.database.entity.UserTypeBannerEntity).\n"
                    + " Expected:\n" + _infoUserTypeBanners + "\n"
                    + " Found:\n" + _existingUserTypeBanners);
          }
          return new ValidationResult(true, null);
        }

        // Does nothing after a migration. onPreMigrate only removes FTS sync triggers, and this
        // schema has no FTS table whose triggers would need restoring.
        @Override
        public void onPostMigrate(SupportSQLiteDatabase _db) {
        }
      }, "e6594e96a634923ae9117ec5e32bd2b9", "79170957130a6d5db5e5bf45559cc3c7");
      // Takes the file name from the Room configuration and installs the RoomOpenHelper as the
      // callback, so the helper routes create, upgrade and open through the delegate above.
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
          .name(configuration.name)
          .callback(_openCallback)
          .build();
      // The factory comes from the configuration, so whoever built the database chooses the helper
      // implementation. This method only returns the helper; it does not open the file.
      final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
    }

    /**
     * Returns the CountryListMarker, creating a CountryListDaoImpl on the first call and caching
     * it in countryListDao; every later call returns that same object. This getter shows the
     * pattern repeated in every getter below: double-checked locking, with an unlocked volatile
     * read followed by a re-check under the lock.
     */
    @Override
    public CountryListMarker getCountryListMarker() {
        // Fast path: once the field is set, callers never take the lock. Because the field is
        // volatile, a non-null value read here always refers to a fully constructed object.
        if (countryListDao != null) {
            return countryListDao;
        } else {
            // Locks on this database object. Every getter uses this same monitor, so two threads
            // creating different DAOs for the first time wait for each other briefly.
            synchronized(this) {
                // Re-check under the lock. Two threads can both see null above; this test lets
                // only the first construct, and the second finds the field already set and returns
                // it.
                if(countryListDao == null) {
                    // The DAO receives this database instance as its only constructor argument. If
                    // the constructor throws, the field stays null and a later call tries again.
                    countryListDao = new CountryListDaoImpl(this);
                }
                // Returns from inside the lock the value stored either by this thread or by
                // whichever thread built it first.
                return countryListDao;
            }
        }
    }

    /**
     * Returns the QueryStore, building a QueryStoreImpl on the first call and keeping it in
     * query1. The field name does not follow the getter name, so a search for queryStore will not
     * find the cache.
     */
    @Override
    public QueryStore getQueryStore() {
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

    /**
     * Returns the CriteriaListBannerDao. The object stored and returned is a CriteriaBannersDao,
     * so that class must implement or extend CriteriaListBannerDao for this assignment to compile.
     */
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

    /**
     * Returns the CriteriaSponsoredDao held in criteriaSponsoredDao. The instance built on the
     * first call is a PinnedThreadDaoImpl, and later calls return that same instance, whichever
     * thread asks.
     */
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

    /**
     * Caches a SponsoredThreadDao in countDao and returns it as a CountDao. Any class that
     * replaces SponsoredThreadDao here must also be assignable to CountDao.
     */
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

    /**
     * Builds a CriteriaDaoImpl for criteriaThreadListDao on the first call. Another thread may
     * finish construction between the unlocked null check and the locked one, which is why the
     * inner test repeats it.
     */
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

    /**
     * Returns the CriteriaThreadListOrderDao stored in criteriaDao2, creating a
     * CriteriaThreadListOrderDaoImpl the first time. getCriteriaDao uses the separate field
     * criteriaDao1 and a different class, so the two getters never return the same object.
     */
    @Override
    public CriteriaThreadListOrderDao getCriteriaDao2() {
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

    /**
     * Builds the EntityCascadeHelperImpl on first use and publishes it through the volatile field.
     * The method never returns null: either the field is already set, or the locked block sets it
     * before returning, and a constructor exception propagates to the caller instead.
     */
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

    /**
     * Returns a BannerDao that is a DestinationDaoImpl, kept in bannerDao. If the
     * DestinationDaoImpl constructor throws, bannerDao stays null and the next call constructs
     * again.
     */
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

    /**
     * getCriteriaDao returns a DestinationUrlDao cached in criteriaDao1. getCriteriaDao2 and
     * getCriteriaMarker use other fields, so each of the three criteria-named getters owns its own
     * object.
     */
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

    /**
     * Returns the single EventDaoImpl of this database, created the first time any thread asks;
     * after that a call costs one volatile read and a return.
     */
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

    /**
     * Caches an EventStatisticsDao as the EventStatisticsStore. The declared return type is the
     * interface, so callers see only EventStatisticsStore methods.
     */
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

    /**
     * Creates a ThreadMarkerImpl once under the instance lock and returns it; simultaneous first
     * calls from several threads all end up with the same object.
     */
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

    /**
     * Returns a GroupAccess backed by a GroupDao kept in the field threadDao. getGroupDao builds
     * its own GroupDao in groupDao, so this getter and getGroupDao hand out two different GroupDao
     * objects over the same database.
     */
    @Override
    public GroupAccess getGroupAccess() {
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

    /**
     * Returns the EntityMarker, built as a GroupListDaoImpl and held in entityMarker for all later
     * calls.
     */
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

    /**
     * Caches a KeywordDao in sectionMarker and returns it typed as SectionMarker; this database is
     * its only constructor argument.
     */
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

    /**
     * Creates a KeywordListDaoImpl on the first call and returns it as LorlazaMessageQueries,
     * cached in lorlazaMessageQueries.
     */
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

    /**
     * Returns the HistoryStore, a ListBannerDaoImpl cached in historyStore; it is created at most
     * once per database instance.
     */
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

    /**
     * Returns the TimestampDao as a ListBannersMetadataDao built on the first call. Like every
     * getter here, it only constructs the DAO and runs no SQL itself.
     */
    @Override
    public TimestampDao getTimestampDao() {
        if (timestampDao != null) {
            return timestampDao;
        } else {
            synchronized(this) {
                if(timestampDao == null) {
                    timestampDao = new ListBannersMetadataDao(this);
                }
                return timestampDao;
            }
        }
    }

    /**
     * Caches a LocationDaoImpl in listBannersMarker and returns it as a ListBannersMarker. The
     * first call takes the instance lock briefly; later calls do not lock at all.
     */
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

    /**
     * Returns the MessageDaoImpl kept in messageDao, creating it when the fast-path read finds
     * null.
     */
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

    /**
     * Stores the MerchantListDaoImpl in merchantListDao. The getter name and the field name
     * differ, so a change to either one should be traced through both.
     */
    @Override
    public MerchantDao getMerchantDao() {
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

    /**
     * Returns UserStatisticsQueries implemented by a MerchantStatisticsDao and cached in
     * userStatisticsQueries. getUserStatisticsDao is a separate getter with its own field,
     * yardDao, and its own class.
     */
    @Override
    public UserStatisticsQueries getUserStatisticsQueries() {
        if (userStatisticsQueries != null) {
            return userStatisticsQueries;
        } else {
            synchronized(this) {
                if(userStatisticsQueries == null) {
                    userStatisticsQueries = new MerchantStatisticsDao(this);
                }
                return userStatisticsQueries;
            }
        }
    }

    /**
     * Builds a MessageSyncManagerImpl on first access, giving it this database, and returns the
     * cached instance afterward.
     */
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

    /**
     * Constructs a ThreadCacheDaoImpl on the first call; later calls return the same object
     * without synchronization.
     */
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

    /**
     * Returns the ThreadLookupDaoImpl from threadLookupDao, creating it under the lock if needed.
     */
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

    /**
     * Returns the SectionCleanupDao, built as a PinnedThreadDao; the sectionCleanupDao field keeps
     * it for every later call.
     */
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

    /**
     * Returns the PinnedThreadMetadataDao from the field commentDao, creating a
     * PinnedThreadsMetadataDaoImpl on the first call. The field name is unrelated to the getter
     * name, so check here before renaming either.
     */
    @Override
    public PinnedThreadMetadataDao getPinnedThreadMetadataDao() {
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

    /**
     * Creates a PinnedThreadsMarkerImpl once and returns it on every call, cached in
     * pinnedThreadsMarker.
     */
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
     * Returns the MiscMarkerImpl held in miscMarker, building it the first time it is asked for.
     */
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

    /**
     * Returns the ViewedThreadDao, a SearchListDao created on first use and stored in
     * viewedThreadDao.
     */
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
     * Returns the ViewedCriteriaDao kept in alarmDao1; the object is a SearchSectionJoinDaoImpl
     * built on the first call.
     */
    @Override
    public ViewedCriteriaDao getViewedCriteriaDao() {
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

    /**
     * Returns the ActionDao cached in profileDao, creating an ActionDaoImpl on first use. The
     * getters that carry a written comment point to this one as the model for their locking.
     */
    @Override
    public ActionDao getActionDao() {
        if (profileDao != null) {
            return profileDao;
        } else {
            synchronized(this) {
                if(profileDao == null) {
                    profileDao = new ActionDaoImpl(this);
                }
                return profileDao;
            }
        }
    }

    /**
     * Returns the ActivitiesDao from budgetDao, creating an ActivitiesDaoImpl if no thread has
     * done so yet.
     */
    @Override
    public ActivitiesDao getActivitiesDao() {
        if (budgetDao != null) {
            return budgetDao;
        } else {
            synchronized(this) {
                if(budgetDao == null) {
                    budgetDao = new ActivitiesDaoImpl(this);
                }
                return budgetDao;
            }
        }
    }

    /**
     * Returns the AdditionalInfoContract, implemented by an AdditionalInfoDao and cached in
     * memoDao.
     */
    @Override
    public AdditionalInfoContract getAdditionalInfoContract() {
        if (memoDao != null) {
            return memoDao;
        } else {
            synchronized(this) {
                if(memoDao == null) {
                    memoDao = new AdditionalInfoDao(this);
                }
                return memoDao;
            }
        }
    }

    /**
     * Returns the ItemDao from folderDao. The first caller constructs the ItemDaoImpl while
     * holding the lock that all getters share.
     */
    @Override
    public ItemDao getItemDao() {
        if (folderDao != null) {
            return folderDao;
        } else {
            synchronized(this) {
                if(folderDao == null) {
                    folderDao = new ItemDaoImpl(this);
                }
                return folderDao;
            }
        }
    }

    /**
     * Cached in sessionDaoInstance, with the same locking rules as getActionDao.
     */
    @Override
    public SessionDao getSessionDao() {
        if (sessionDaoInstance != null) {
            return sessionDaoInstance;
        } else {
            synchronized(this) {
                if(sessionDaoInstance == null) {
                    // The SessionDaoImpl constructor runs while the lock is held, so a slow
                    // constructor also delays the first call of any other getter.
                    sessionDaoInstance = new SessionDaoImpl(this);
                }
                return sessionDaoInstance;
            }
        }
    }

    /**
     * Returns the CriteriaMarker, a BannerDaoImpl stored in accountDao. getBannerDao returns a
     * DestinationDaoImpl instead, so BannerDaoImpl is reached only through this getter.
     */
    @Override
    public CriteriaMarker getCriteriaMarker() {
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new BannerDaoImpl(this);
                }
                return accountDao;
            }
        }
    }

    /**
     * getThreadDao2 returns a ThreadModelDao from cardDao, built as a ThreadModelDaoImpl.
     * getThreadDao is a different getter that returns a ThreadDaoImpl from contactDao.
     */
    @Override
    public ThreadModelDao getThreadDao2() {
        if (cardDao != null) {
            return cardDao;
        } else {
            synchronized(this) {
                if(cardDao == null) {
                    cardDao = new ThreadModelDaoImpl(this);
                }
                return cardDao;
            }
        }
    }

    /**
     * Returns the CommentGapDao cached in invoiceDao, creating a CommentGapDaoImpl under the lock
     * on first use.
     */
    @Override
    public CommentGapDao getCommentGapDao() {
        if (invoiceDao != null) {
            return invoiceDao;
        } else {
            synchronized(this) {
                if(invoiceDao == null) {
                    invoiceDao = new CommentGapDaoImpl(this);
                }
                return invoiceDao;
            }
        }
    }

    /**
     * Returns the CommentMetadataAccess, built as a CommentMetadataDao and held in issueDao.
     */
    @Override
    public CommentMetadataAccess getCommentMetadataAccess() {
        if (issueDao != null) {
            return issueDao;
        } else {
            synchronized(this) {
                if(issueDao == null) {
                    issueDao = new CommentMetadataDao(this);
                }
                return issueDao;
            }
        }
    }

    /**
     * Returns the StatementMarker as a ConversationDaoImpl kept in vendorDao. getConversationDao
     * also builds a ConversationDaoImpl but stores it in conversationDao, so the two getters
     * return separate instances.
     */
    @Override
    public StatementMarker getStatementMarker() {
        if (vendorDao != null) {
            return vendorDao;
        } else {
            synchronized(this) {
                if(vendorDao == null) {
                    vendorDao = new ConversationDaoImpl(this);
                }
                return vendorDao;
            }
        }
    }

    /**
     * Returns the ThreadSyncMarker, a ConversationListDao cached in orderDao.
     * getConversationListQueries creates a second ConversationListDao in its own field, so the two
     * objects differ even though their class is the same.
     */
    @Override
    public ThreadSyncMarker getThreadSyncMarker() {
        if (orderDao != null) {
            return orderDao;
        } else {
            synchronized(this) {
                if(orderDao == null) {
                    orderDao = new ConversationListDao(this);
                }
                return orderDao;
            }
        }
    }

    /**
     * Cached in conversationListQueriesInstance, with the same locking rules as getActionDao.
     */
    @Override
    public ConversationListQueries getConversationListQueries() {
        if (conversationListQueriesInstance != null) {
            return conversationListQueriesInstance;
        } else {
            synchronized(this) {
                if(conversationListQueriesInstance == null) {
                    // Constructs a ConversationListDao that is a separate object from the one
                    // getThreadSyncMarker keeps in orderDao.
                    conversationListQueriesInstance = new ConversationListDao(this);
                }
                return conversationListQueriesInstance;
            }
        }
    }

    /**
     * Returns the ThreadMetadataDao from weightDao, constructing a ThreadMetadataDaoImpl the first
     * time.
     */
    @Override
    public ThreadMetadataDao getThreadMetadataDao() {
        if (weightDao != null) {
            return weightDao;
        } else {
            synchronized(this) {
                if(weightDao == null) {
                    weightDao = new ThreadMetadataDaoImpl(this);
                }
                return weightDao;
            }
        }
    }

    /**
     * Returns the ThreadSearchSource held in taskDao, created as a ThreadSearchSourceImpl when
     * first needed.
     */
    @Override
    public ThreadSearchSource getThreadSearchSource() {
        if (taskDao != null) {
            return taskDao;
        } else {
            synchronized(this) {
                if(taskDao == null) {
                    taskDao = new ThreadSearchSourceImpl(this);
                }
                return taskDao;
            }
        }
    }

    /**
     * Cached in sectionItemDaoInstance, with the same locking rules as getActionDao.
     */
    @Override
    public SectionItemDao getSectionItemDao() {
        if (sectionItemDaoInstance != null) {
            return sectionItemDaoInstance;
        } else {
            synchronized(this) {
                if(sectionItemDaoInstance == null) {
                    // SectionItemDaoImpl is built with this database, under the same lock, and
                    // stored in sectionItemDaoInstance.
                    sectionItemDaoInstance = new SectionItemDaoImpl(this);
                }
                return sectionItemDaoInstance;
            }
        }
    }

    /**
     * Returns the SmileyDao from habitDao, creating a SmileyDaoImpl if it is still absent.
     */
    @Override
    public SmileyDao getSmileyDao() {
        if (habitDao != null) {
            return habitDao;
        } else {
            synchronized(this) {
                if(habitDao == null) {
                    habitDao = new SmileyDaoImpl(this);
                }
                return habitDao;
            }
        }
    }

    /**
     * Returns the KeywordRepository kept in journalDao; the KeywordRepositoryImpl is built only
     * once.
     */
    @Override
    public KeywordRepository getKeywordRepository() {
        if (journalDao != null) {
            return journalDao;
        } else {
            synchronized(this) {
                if(journalDao == null) {
                    journalDao = new KeywordRepositoryImpl(this);
                }
                return journalDao;
            }
        }
    }

    /**
     * Returns the ThreadDao cached in contactDao, built as a ThreadDaoImpl. Compare getThreadDao2,
     * which returns a ThreadModelDao from cardDao.
     */
    @Override
    public ThreadDao getThreadDao() {
        if (contactDao != null) {
            return contactDao;
        } else {
            synchronized(this) {
                if(contactDao == null) {
                    contactDao = new ThreadDaoImpl(this);
                }
                return contactDao;
            }
        }
    }

    /**
     * Returns DaoMarkerA from listDao, creating a DaoMarkerAImpl on first use.
     */
    @Override
    public DaoMarkerA getDaoMarkerA() {
        if (listDao != null) {
            return listDao;
        } else {
            synchronized(this) {
                if(listDao == null) {
                    listDao = new DaoMarkerAImpl(this);
                }
                return listDao;
            }
        }
    }

    /**
     * Returns the ThreadGapDao from photoDao, constructed as a ThreadGapDaoImpl the first time any
     * thread calls.
     */
    @Override
    public ThreadGapDao getThreadGapDao() {
        if (photoDao != null) {
            return photoDao;
        } else {
            synchronized(this) {
                if(photoDao == null) {
                    photoDao = new ThreadGapDaoImpl(this);
                }
                return photoDao;
            }
        }
    }

    /**
     * Returns the ThreadBundle from reminderDao, built as a ThreadBundleImpl on first use.
     */
    @Override
    public ThreadBundle getThreadBundle() {
        if (reminderDao != null) {
            return reminderDao;
        } else {
            synchronized(this) {
                if(reminderDao == null) {
                    reminderDao = new ThreadBundleImpl(this);
                }
                return reminderDao;
            }
        }
    }

    /**
     * Returns ThreadListAccess, a ThreadListDao cached in recipeDao.
     */
    @Override
    public ThreadListAccess getThreadListAccess() {
        if (recipeDao != null) {
            return recipeDao;
        } else {
            synchronized(this) {
                if(recipeDao == null) {
                    recipeDao = new ThreadListDao(this);
                }
                return recipeDao;
            }
        }
    }

    /**
     * Returns the ThreadSyncDao, built as a ThreadLocationDaoImpl and cached in locationDao.
     */
    @Override
    public ThreadSyncDao getThreadSyncDao() {
        if (locationDao != null) {
            return locationDao;
        } else {
            synchronized(this) {
                if(locationDao == null) {
                    locationDao = new ThreadLocationDaoImpl(this);
                }
                return locationDao;
            }
        }
    }

    /**
     * Returns the UpdateDao as an UpdatesDao kept in shiftDao.
     */
    @Override
    public UpdateDao getUpdateDao() {
        if (shiftDao != null) {
            return shiftDao;
        } else {
            synchronized(this) {
                if(shiftDao == null) {
                    shiftDao = new UpdatesDao(this);
                }
                return shiftDao;
            }
        }
    }

    /**
     * Returns the EmptyDaoMarker from the field named taxDao, built as a UserBadgeDaoImpl.
     * getTaxDao does not read that field; it uses zoneDao.
     */
    @Override
    public EmptyDaoMarker getEmptyDaoMarker() {
        if (taxDao != null) {
            return taxDao;
        } else {
            synchronized(this) {
                if(taxDao == null) {
                    taxDao = new UserBadgeDaoImpl(this);
                }
                return taxDao;
            }
        }
    }

    /**
     * Returns the BadgeDao from the badgeDao field. BadgeDao is both the declared type and the
     * class constructed, so it is a concrete class whose constructor takes this database.
     */
    @Override
    public BadgeDao getBadgeDao() {
        if (badgeDao != null) {
            return badgeDao;
        } else {
            synchronized(this) {
                if(badgeDao == null) {
                    badgeDao = new BadgeDao(this);
                }
                return badgeDao;
            }
        }
    }

    /**
     * Returns the UserRelationsMarkerImpl cached in userRelationsMarker, built on the first call.
     */
    @Override
    public UserRelationsMarker getUserRelationsMarker() {
        if (userRelationsMarker != null) {
            return userRelationsMarker;
        } else {
            synchronized(this) {
                if(userRelationsMarker == null) {
                    userRelationsMarker = new UserRelationsMarkerImpl(this);
                }
                return userRelationsMarker;
            }
        }
    }

    /**
     * Returns the UserDao from voteDao, created as a UserDaoImpl once per database.
     */
    @Override
    public UserDao getUserDao() {
        if (voteDao != null) {
            return voteDao;
        } else {
            synchronized(this) {
                if(voteDao == null) {
                    voteDao = new UserDaoImpl(this);
                }
                return voteDao;
            }
        }
    }

    /**
     * Returns the TaxDao from zoneDao, built as a TaxDaoImpl; the taxDao field belongs to
     * getEmptyDaoMarker instead.
     */
    @Override
    public TaxDao getTaxDao() {
        if (zoneDao != null) {
            return zoneDao;
        } else {
            synchronized(this) {
                if(zoneDao == null) {
                    zoneDao = new TaxDaoImpl(this);
                }
                return zoneDao;
            }
        }
    }

    /**
     * Returns the UserStatisticsDao from yardDao, built as a UserStatisticsDaoImpl.
     */
    @Override
    public UserStatisticsDao getUserStatisticsDao() {
        if (yardDao != null) {
            return yardDao;
        } else {
            synchronized(this) {
                if(yardDao == null) {
                    yardDao = new UserStatisticsDaoImpl(this);
                }
                return yardDao;
            }
        }
    }

    /**
     * Returns ThreadMetadataQueries from settingDao, created as a ThreadMetadataQueriesImpl.
     * getThreadMetadataDao is a separate getter with the field weightDao.
     */
    @Override
    public ThreadMetadataQueries getThreadMetadataQueries() {
        if (settingDao != null) {
            return settingDao;
        } else {
            synchronized(this) {
                if(settingDao == null) {
                    settingDao = new ThreadMetadataQueriesImpl(this);
                }
                return settingDao;
            }
        }
    }

    /**
     * Returns the SuggestionStore from stepDao, creating a SuggestionStoreImpl on first use.
     */
    @Override
    public SuggestionStore getSuggestionStore() {
        if (stepDao != null) {
            return stepDao;
        } else {
            synchronized(this) {
                if(stepDao == null) {
                    stepDao = new SuggestionStoreImpl(this);
                }
                return stepDao;
            }
        }
    }

    /**
     * Returns DaoMarkerB from noteDao, built once as a DaoMarkerBImpl.
     */
    @Override
    public DaoMarkerB getDaoMarkerB() {
        if (noteDao != null) {
            return noteDao;
        } else {
            synchronized(this) {
                if(noteDao == null) {
                    noteDao = new DaoMarkerBImpl(this);
                }
                return noteDao;
            }
        }
    }

    /**
     * Returns the TagDao as a UserTypeBannerDao cached in tagDao.
     */
    @Override
    public TagDao getTagDao() {
        if (tagDao != null) {
            return tagDao;
        } else {
            synchronized(this) {
                if(tagDao == null) {
                    tagDao = new UserTypeBannerDao(this);
                }
                return tagDao;
            }
        }
    }

    /**
     * Empties every entity table in one transaction, then checkpoints the write-ahead log and
     * vacuums so the freed pages leave the file. The schema and room_master_table are left in
     * place.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries;
        // this happens before any write starts.
        super.assertNotMainThread();
        // Getting the writable database opens the file if it is not open yet, which may first run
        // the create or validate path above.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is started through the superclass rather than on _db directly, so
            // Room's own handling around transactions applies to these deletes.
            super.beginTransaction();
            // DELETE without WHERE removes every row. No table has a foreign key, so the order of
            // these statements does not matter.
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
            // Marks success only after every DELETE has run. If any statement throws,
            // endTransaction rolls all of them back and every table keeps its rows.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether the deletes succeeded or not.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, for example when clearAllTables is called from inside another
            // transaction. In that case the file is not compacted here.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file without the freed pages, so deleted rows do not remain
                // in unused space.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Registers every entity table with the tracker, so observers are told when any of them
     * changes. Both maps are empty because there are no FTS shadow tables and no views. A table
     * added to createAllTables but not to this list would not notify its observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The name list matches createAllTables, dropAllTables and clearAllTables in content and
        // order, and leaves out room_master_table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "actions","activities","additional_info","android_template_notification_columns","badges","banners","comments","comment_gaps","comment_lists","comment_metadata","conversation_lists","conversations","countries","country_lists","criteria","criteria_list_banners","criteria_pinned_thread","criteria_sponsored_thread","criteria_thread_list","criteria_thread_list_order","lorlaza_messages","destinations","destination_urls","events","event_statistics","exploration_definition","groups","group_lists","keywords","keyword_lists","list_banners","list_banners_metadata","locations","merchants","merchant_lists","merchant_statistics","messages","notification_payload","ocular_on_click_event","pinned_threads","pinned_threads_metadata","rich_content","search_history_item","search_display","search_list","search_section_and_section_items_join","search_section","search_section_item","smileys","subscribed_keywords","threads","thread_events","thread_gaps","thread_lists","thread_groups","thread_locations","thread_metadata","thread_suggestions","top_display","updates","users","users_badges","user_lists","user_statistics","users_top_badges","user_type_banners");
    }
    /**
     * Returns the AccountActivationListener cached in accountActivationListener, created as an
     * AccountActivationListenerImpl on the first call.
     */
    @Override
    public AccountActivationListener getAccountActivationListener() {
        if (accountActivationListener != null) {
            return accountActivationListener;
        } else {
            synchronized(this) {
                if(accountActivationListener == null) {
                    accountActivationListener = new AccountActivationListenerImpl(this);
                }
                return accountActivationListener;
            }
        }
    }

    /**
     * Returns the BaseActivity from baseActivity, built as a BaseActivityImpl on the first call
     * and shared by all later callers.
     */
    @Override
    public BaseActivity getBaseActivity() {
        if (baseActivity != null) {
            return baseActivity;
        } else {
            synchronized(this) {
                if(baseActivity == null) {
                    baseActivity = new BaseActivityImpl(this);
                }
                return baseActivity;
            }
        }
    }

    /**
     * Returns the ConversationDao from conversationDao. A second ConversationDaoImpl, a separate
     * object from this one, lives in vendorDao for getStatementMarker.
     */
    @Override
    public ConversationDao getConversationDao() {
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized(this) {
                if(conversationDao == null) {
                    conversationDao = new ConversationDaoImpl(this);
                }
                return conversationDao;
            }
        }
    }

    /**
     * Returns the FeedbackDao, created once as a FeedbackDaoImpl under the instance lock.
     */
    @Override
    public FeedbackDao getFeedbackDao() {
        if (feedbackDao != null) {
            return feedbackDao;
        } else {
            synchronized(this) {
                if(feedbackDao == null) {
                    feedbackDao = new FeedbackDaoImpl(this);
                }
                return feedbackDao;
            }
        }
    }

    /**
     * Returns the GroupDao stored in groupDao. getGroupAccess builds a separate GroupDao in
     * threadDao, so callers of the two getters do not share one object.
     */
    @Override
    public GroupDao getGroupDao() {
        if (groupDao != null) {
            return groupDao;
        } else {
            synchronized(this) {
                if(groupDao == null) {
                    groupDao = new GroupDao(this);
                }
                return groupDao;
            }
        }
    }

    /**
     * Returns the NotificationDao, built as a NotificationDaoImpl on first use and cached in
     * notificationDao.
     */
    @Override
    public NotificationDao getNotificationDao() {
        if (notificationDao != null) {
            return notificationDao;
        } else {
            synchronized(this) {
                if(notificationDao == null) {
                    notificationDao = new NotificationDaoImpl(this);
                }
                return notificationDao;
            }
        }
    }

    /**
     * Returns the SearchResultDao, created once as a SearchResultDaoImpl and returned unchanged
     * afterward.
     */
    @Override
    public SearchResultDao getSearchResultDao() {
        if (searchResultDao != null) {
            return searchResultDao;
        } else {
            synchronized(this) {
                if(searchResultDao == null) {
                    searchResultDao = new SearchResultDaoImpl(this);
                }
                return searchResultDao;
            }
        }
    }

    /**
     * Returns Snackbars from the snackbars field, created once as a SnackbarsImpl and returned for
     * every later call.
     */
    @Override
    public Snackbars getSnackbars() {
        if (snackbars != null) {
            return snackbars;
        } else {
            synchronized(this) {
                if(snackbars == null) {
                    snackbars = new SnackbarsImpl(this);
                }
                return snackbars;
            }
        }
    }
}
