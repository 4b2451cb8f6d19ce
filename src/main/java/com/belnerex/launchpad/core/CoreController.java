/*
 * Holds the app-wide wiring for the core layer in static fields. configure stores the Android
 * context, REST client, event bus, shared preferences and currency helper, builds one instance of
 * each repository and restores a saved session; the static getters then hand these out.
 * trimDatabase keeps the local cache bounded: it checks table row counts against fixed thresholds,
 * trims the first cache in a fixed order that it actually cuts, rewrites or clears that list's
 * saved view state, and then deletes rows in dependent tables that nothing kept still references.
 * Because everything is static, configure must run before any getter, trim or error factory is
 * used.
 */
package com.belnerex.launchpad.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Bus;
import com.belnerex.junkdrawer.CurrencyHelpers;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.Conversation;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadPhoto;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.UserBadge;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.temporary.EventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestEventThreadModel;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.core.models.temporary.SubscribedThreadModel;
import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.models.temporary.UserThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.core.repositories.BadgeRepository;
import com.belnerex.launchpad.core.repositories.CommentDraftRepository;
import com.belnerex.launchpad.core.repositories.CommentRepository;
import com.belnerex.launchpad.core.repositories.CompetitionPeriodRepository;
import com.belnerex.launchpad.core.repositories.CompetitionRepository;
import com.belnerex.launchpad.core.repositories.ConfigurationRepository;
import com.belnerex.launchpad.core.repositories.ConversationRepository;
import com.belnerex.launchpad.core.repositories.CurrentUserRepository;
import com.belnerex.launchpad.core.repositories.DeviceRepository;
import com.belnerex.launchpad.core.repositories.EventModelRepository;
import com.belnerex.launchpad.core.repositories.EventThreadModelRepository;
import com.belnerex.launchpad.core.repositories.FeedModelRepository;
import com.belnerex.launchpad.core.repositories.FeedSettingsRepository;
import com.belnerex.launchpad.core.repositories.FlashMessageRepository;
import com.belnerex.launchpad.core.repositories.HottestPeriodRepository;
import com.belnerex.launchpad.core.repositories.KeywordRepository;
import com.belnerex.launchpad.core.repositories.MerchantRepository;
import com.belnerex.launchpad.core.repositories.PinnedThreadModelRepository;
import com.belnerex.launchpad.core.repositories.PrivateMessagesRepository;
import com.belnerex.launchpad.core.repositories.PushNotificationRepository;
import com.belnerex.launchpad.core.repositories.QuickTipModalRepository;
import com.belnerex.launchpad.core.repositories.SearchRepository;
import com.belnerex.launchpad.core.repositories.SortOrderRepository;
import com.belnerex.launchpad.core.repositories.ThreadDraftModelRepository;
import com.belnerex.launchpad.core.repositories.ThreadEventRepository;
import com.belnerex.launchpad.core.repositories.ThreadModelRepository;
import com.belnerex.launchpad.core.repositories.ThreadTopicRepository;
import com.belnerex.launchpad.core.repositories.ThreadTypeRepository;
import com.belnerex.launchpad.core.repositories.UserActivityGroupRepository;
import com.belnerex.launchpad.core.repositories.UserActivityRepository;
import com.belnerex.launchpad.core.repositories.UserActivityTypeRepository;
import com.belnerex.launchpad.core.repositories.UserBadgeRepository;
import com.belnerex.launchpad.core.repositories.UserCommentLikerRepository;
import com.belnerex.launchpad.core.repositories.UserRepository;
import com.belnerex.launchpad.core.repositories.UserThreadModelRepository;
import com.belnerex.launchpad.core.repositories.ViewStateRepository;
import com.belnerex.launchpad.core.repositories.contracts.AppPreferencesRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.BadgeRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.CommentDraftRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.CommentRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.CompetitionPeriodRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.CompetitionRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ConfigurationRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ConversationRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.CurrentUserRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.DeviceRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.EventModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.EventThreadModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.FeedModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.FeedSettingsRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.FlashMessageRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.HottestPeriodRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.KeywordRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.MerchantRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.PinnedThreadModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.PrivateMessagesRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.PushNotificationRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.QuickTipModalRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.SearchRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.SortOrderRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ThreadDraftModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ThreadEventRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ThreadModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ThreadTopicRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ThreadTypeRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserActivityGroupRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserActivityRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserActivityTypeRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserBadgeRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserCommentLikerRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.UserThreadModelRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.ViewStateRepositoryContract;
import com.belnerex.launchpad.core.rest.RestApi;

import java.util.Collections;
import java.util.List;

import ollie.Ollie;

/**
 * Almost every member is static and reads the shared fields below; the single instance near the
 * end exists for callers that use the few instance methods.
 */
public class CoreController {

    //database trim values
    private static final int maxRecordThresholdThreadModel = 1000;
    /**
     * Each threshold is compared with >=, so a search-user table holding exactly 500 rows already
     * triggers a trim. maxRecordThresholdThreadModel above is shared by the thread, event, pinned
     * and search-result thread checks.
     */
    private static final int maxRecordThresholdSearchResultUser = 500;
    private static final int maxRecordThresholdSearchResultMerchant = 500;
    private static final int maxRecordThresholdHottestThreadModel = 1000;
    private static final int maxRecordThresholdComment = 1000;
    private static final int maxRecordThresholdUserActivity = 500;
    private static final int maxRecordThresholdConversation = 500;
    private static final int maxRecordThresholdPrivateMessage = 500;
    private static final int maxRecordThresholdFeed = 1000;
    /**
     * Rows kept by the partial thread-list trim: the 20 rows highest in the active sort column
     * survive. A saved scroll position of 20 or more is reset to 0, because that row no longer
     * exists.
     */
    private static final int threadModelCacheSize = 20;
    /**
     * Rows kept by the partial activity trim, newest by created_date; positions at or past 20 are
     * reset the same way.
     */
    private static final int userActivityCacheSize = 20;
    /**
     * Rows kept by the partial conversation trim, newest by updated_time; positions at or past 20
     * are reset the same way.
     */
    private static final int conversationCacheSize = 20;
    /**
     * Keys under which list view states are stored in viewStateRepository. Each trim clears or
     * rewrites the state under the matching key, so a restored state does not point at a scroll
     * position or page cursor among deleted rows.
     */
    private static final String commentsListTag = "commentsList/";
    private static final String threadListBaseTag = "threadList/";
    private static final String eventThreadListBaseTag = "eventThreadList/";
    private static final String searchResultsTag = "searchResults/";
    private static final String searchUserListTag = "searchUserList";
    private static final String searchMerchantListTag = "searchMercantList";
    private static final String userActivityTag = "activity/";
    private static final String conversationListTag = "conversationList";
    private static final String conversationDetailTag = "conversation_detail/";
    private static final String feedTag = "feed/";
    /**
     * Extra key inside the thread-list view state that holds the id of the sort order in use;
     * trimThreadModelCache reads it to pick the column that decides which rows survive.
     */
    private static final String threadSortOrderND = "_threadSortOrder";
    /**
     * Shared platform objects, null until configure assigns them; every static getter and error
     * factory reads them directly.
     */
    static RestApi restApi;
    static Context context;
    static CurrencyHelpers.CurrencyHelper currencyHelper;
    static SharedPreferences sharedPreferences;
    static Bus bus;

    /**
     * One repository per contract, created by initRepositories and shared by every caller. Calling
     * configure again replaces all of them with fresh instances.
     */
    static BadgeRepositoryContract badgeRepository;
    static CurrentUserRepositoryContract currentUserRepository;
    static MerchantRepositoryContract merchantRepository;
    static PushNotificationRepositoryContract pushNotificationRepository;
    static SortOrderRepositoryContract sortOrderRepository;
    static ThreadModelRepositoryContract threadModelRepository;
    static ThreadTopicRepositoryContract threadTopicRepository;
    static ThreadTypeRepositoryContract threadTypeRepository;
    static UserBadgeRepositoryContract userBadgeRepository;
    static UserRepositoryContract userRepository;
    static ViewStateRepositoryContract viewStateRepository;
    static AppPreferencesRepositoryContract appPreferencesRepository;
    static CommentRepositoryContract commentRepository;
    static SearchRepositoryContract searchRepository;
    static DeviceRepositoryContract deviceRepository;
    static UserActivityGroupRepositoryContract userActivityGroupRepository;
    static UserActivityTypeRepositoryContract userActivityTypeRepository;
    static UserActivityRepositoryContract userActivityRepository;
    static CompetitionPeriodRepositoryContract competitionPeriodRepository;
    static UserThreadModelRepositoryContract userThreadModelRepository;
    static ConversationRepositoryContract conversationRepository;
    static PrivateMessagesRepositoryContract privateMessagesRepository;
    static KeywordRepositoryContract keywordRepository;
    static UserCommentLikerRepositoryContract userCommentLikerRepository;
    static HottestPeriodRepositoryContract hottestPeriodRepository;
    static ConfigurationRepositoryContract configurationRepository;
    static FlashMessageRepositoryContract flashMessageRepository;
    static EventModelRepositoryContract eventModelRepository;
    static ThreadEventRepositoryContract threadEventRepository;
    static EventThreadModelRepositoryContract eventThreadModelRepository;
    static PinnedThreadModelRepositoryContract pinnedThreadModelRepository;
    static CompetitionRepositoryContract competitionRepository;
    static FeedModelRepositoryContract feedModelRepository;
    static FeedSettingsRepositoryContract feedSettingsRepository;
    static CommentDraftRepositoryContract commentDraftRepository;
    static ThreadDraftModelRepositoryContract threadDraftModelRepository;
    static QuickTipModalRepositoryContract quickTipModalRepository;
    /**
     * Assigned at the very end of configure, so while repositories are built and the session
     * restored they still hold their earlier values (null and false on the first call).
     */
    private static String clientIdentifier;
    private static boolean analyticsEnabled;
    private static boolean pushEnabled;
    private static boolean offlineModeEnabled;

    /**
     * Order matters here: the fields read by initRepositories and restoreSession are set first,
     * then the repositories are built, then the stored session is pushed into the REST client.
     */
    public static void configure(Context context,
                                 RestApi restApi,
                                 Bus bus,
                                 SharedPreferences sharedPreferences,
                                 CurrencyHelpers.CurrencyHelper currencyHelper,
                                 String clientIdentifier,
                                 boolean analyticsEnabled,
                                 boolean pushEnabled,
                                 boolean offlineModeEnabled) {
        // context must be set before initRepositories because SearchRepository is constructed with
        // it, and restApi must be set before restoreSession, which calls it.
        CoreController.context = context;
        CoreController.restApi = restApi;
        CoreController.sharedPreferences = sharedPreferences;
        CoreController.currencyHelper = currencyHelper;
        CoreController.bus = bus;

        // restoreSession reads currentUserRepository, so it can only run after the repositories
        // exist.
        initRepositories();
        restoreSession();

        CoreController.clientIdentifier = clientIdentifier;
        CoreController.analyticsEnabled = analyticsEnabled;
        CoreController.pushEnabled = pushEnabled;
        CoreController.offlineModeEnabled = offlineModeEnabled;
    }

    /**
     * Overwrites every repository field with a new instance. SearchRepository is the one
     * constructor that takes an argument, the stored context, so that field must be assigned
     * first.
     */
    protected static void initRepositories() {
        badgeRepository = new BadgeRepository();
        currentUserRepository = new CurrentUserRepository();
        merchantRepository = new MerchantRepository();
        pushNotificationRepository = new PushNotificationRepository();
        sortOrderRepository = new SortOrderRepository();
        threadModelRepository = new ThreadModelRepository();
        threadTopicRepository = new ThreadTopicRepository();
        threadTypeRepository = new ThreadTypeRepository();
        userBadgeRepository = new UserBadgeRepository();
        userRepository = new UserRepository();
        viewStateRepository = new ViewStateRepository();
        appPreferencesRepository = new AppPreferencesRepository();
        commentRepository = new CommentRepository();
        searchRepository = new SearchRepository(context);
        deviceRepository = new DeviceRepository();
        userActivityRepository = new UserActivityRepository();
        competitionPeriodRepository = new CompetitionPeriodRepository();
        userActivityTypeRepository = new UserActivityTypeRepository();
        userActivityGroupRepository = new UserActivityGroupRepository();
        userThreadModelRepository = new UserThreadModelRepository();
        conversationRepository = new ConversationRepository();
        privateMessagesRepository = new PrivateMessagesRepository();
        keywordRepository = new KeywordRepository();
        userCommentLikerRepository = new UserCommentLikerRepository();
        hottestPeriodRepository = new HottestPeriodRepository();
        configurationRepository = new ConfigurationRepository();
        flashMessageRepository = new FlashMessageRepository();
        eventModelRepository = new EventModelRepository();
        threadEventRepository = new ThreadEventRepository();
        eventThreadModelRepository = new EventThreadModelRepository();
        pinnedThreadModelRepository = new PinnedThreadModelRepository();
        competitionRepository = new CompetitionRepository();
        feedModelRepository = new FeedModelRepository();
        feedSettingsRepository = new FeedSettingsRepository();
        commentDraftRepository = new CommentDraftRepository();
        threadDraftModelRepository = new ThreadDraftModelRepository();
        quickTipModalRepository = new QuickTipModalRepository();
    }

    /**
     * When the repository reports a logged-in user, copies that user's token and secret into the
     * REST client; with no logged-in user the client's session tokens are left untouched.
     */
    protected static void restoreSession() {
        if (currentUserRepository.isLoggedIn()) {
            CurrentUser user = currentUserRepository.getCurrentUser();
            restApi.setSessionTokens(user.getToken(), user.getSecret());
        }
    }

    /**
     * The accessors below return the shared fields as they stand, so each returns null until
     * configure has run.
     */
    public static RestApi getRestApi() {
        return restApi;
    }

    public static Bus getBus() {
        return bus;
    }

    public static Context getContext() {
        return context;
    }

    public static CurrencyHelpers.CurrencyHelper getCurrencyHelper() {
        return currencyHelper;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Repository getters return the instances made by the latest initRepositories call; no getter
     * creates one lazily.
     */
    public static BadgeRepositoryContract getBadgeRepository() {
        return badgeRepository;
    }

    public static CurrentUserRepositoryContract getCurrentUserRepository() {
        return currentUserRepository;
    }

    public static MerchantRepositoryContract getMerchantRepository() {
        return merchantRepository;
    }

    public static PushNotificationRepositoryContract getPushNotificationRepository() {
        return pushNotificationRepository;
    }

    public static ThreadModelRepositoryContract getThreadModelRepository() {
        return threadModelRepository;
    }

    public static ThreadTopicRepositoryContract getThreadTopicRepository() {
        return threadTopicRepository;
    }

    public static ThreadTypeRepositoryContract getThreadTypeRepository() {
        return threadTypeRepository;
    }

    public static UserBadgeRepositoryContract getUserBadgeRepository() {
        return userBadgeRepository;
    }

    public static UserRepositoryContract getUserRepository() {
        return userRepository;
    }

    public static ViewStateRepositoryContract getViewStateRepository() {
        return viewStateRepository;
    }

    public static AppPreferencesRepositoryContract getAppPreferencesRepository() {
        return appPreferencesRepository;
    }

    public static CommentRepositoryContract getCommentRepository() {
        return commentRepository;
    }

    public static SearchRepositoryContract getSearchRepository() {
        return searchRepository;
    }

    public static DeviceRepositoryContract getDeviceRepository() {
        return deviceRepository;
    }

    public static UserActivityGroupRepositoryContract getUserActivityGroupRepository() {
        return userActivityGroupRepository;
    }

    public static UserActivityTypeRepositoryContract getUserActivityTypeRepository() {
        return userActivityTypeRepository;
    }

    public static UserActivityRepositoryContract getUserActivityRepository() {
        return userActivityRepository;
    }

    public static CompetitionPeriodRepositoryContract getCompetitionPeriodRepository() {
        return competitionPeriodRepository;
    }

    public static UserThreadModelRepositoryContract getUserThreadModelRepository() {
        return userThreadModelRepository;
    }

    public static ConversationRepositoryContract getConversationRepository() {
        return conversationRepository;
    }

    public static PrivateMessagesRepositoryContract getPrivateMessagesRepository() {
        return privateMessagesRepository;
    }

    public static KeywordRepositoryContract getKeywordRepository() {
        return keywordRepository;
    }

    public static UserCommentLikerRepositoryContract getUserCommentLikerRepository() {
        return userCommentLikerRepository;
    }

    public static HottestPeriodRepositoryContract getHottestPeriodRepository() {
        return hottestPeriodRepository;
    }

    public static ConfigurationRepositoryContract getConfigurationRepository() {
        return configurationRepository;
    }

    public static FlashMessageRepositoryContract getFlashMessageRepository() {
        return flashMessageRepository;
    }

    public static EventModelRepositoryContract getEventModelRepository() {
        return eventModelRepository;
    }

    public static ThreadEventRepositoryContract getThreadEventRepository() {
        return threadEventRepository;
    }

    public static EventThreadModelRepositoryContract getEventThreadModelRepository() {
        return eventThreadModelRepository;
    }

    public static PinnedThreadModelRepositoryContract getPinnedThreadModelRepository() {
        return pinnedThreadModelRepository;
    }

    public static CompetitionRepositoryContract getCompetitionRepository() {
        return competitionRepository;
    }

    public static FeedModelRepositoryContract getFeedModelRepository() {
        return feedModelRepository;
    }

    public static FeedSettingsRepositoryContract getFeedSettingsRepository() {
        return feedSettingsRepository;
    }

    public static CommentDraftRepositoryContract getCommentDraftRepository() {
        return commentDraftRepository;
    }

    public static ThreadDraftModelRepositoryContract getThreadDraftModelRepository() {
        return threadDraftModelRepository;
    }

    public static QuickTipModalRepositoryContract getQuickTipModalRepository() {
        return quickTipModalRepository;
    }

    // Stops at the first cache that gets trimmed, then removes rows no longer referenced.
    public static void trimDatabase() {
        // The chain short-circuits, so each call cuts at most one cache. For example, with 1200
        // ThreadModel rows and a saved thread-list state, only the thread list is cut; a 600-row
        // Comment table waits for a later call, though deleteOrphanedComments may already remove
        // comments of the deleted threads. If no check cuts anything, the orphan pass is skipped.
        if (trimThreadModelCache()
                || trimEventThreadCache()
                || trimPinnedThreadCache()
                || trimSearchResultThreadCache()
                || trimSearchMerchantCache()
                || trimSearchUserCache()
                || trimHottestThreadCache()
                || trimCommentCache()
                || trimUserActivityCache()
                || trimConversationCache()
                || trimPrivateMessageCache()
                || trimFeedCache()) {
            deleteOrphanedRows();
        }
    }

    /**
     * Partial trim of the main thread list. It keeps the top threadModelCacheSize rows in the
     * current sort order and rewrites the saved list state so paging resumes right after them.
     */
    protected static boolean trimThreadModelCache() {
        boolean cleaned = false;
        long threadModelCount = threadModelRepository.countAll(ThreadModel.class);
        if (threadModelCount >= maxRecordThresholdThreadModel) {
            // The latest state is read into memory before the stored states under this key are
            // cleared, so it can be rewritten and saved again below.
            ViewState currentState = viewStateRepository.getLatestViewState(threadListBaseTag);
            viewStateRepository.clearViewState(threadListBaseTag);

            if (currentState != null && currentState.getPagination() != null) {
                // With the id cleared, the save below is not tied to the stored record that
                // clearViewState has just removed.
                currentState.setId(null);
                // Only the first threadModelCacheSize rows remain, so the next-page cursor becomes
                // the one recorded after the first page; nextAfterFirst is emptied so it is not
                // applied a second time.
                currentState.getPagination().setNext(currentState.getPagination().getNextAfterFirst());
                currentState.getPagination().setNextAfterFirst(null);

                // Example: a first visible position of 25 is at or past the 20 kept rows and is
                // reset to 0 with a zero offset; a position of 7 still points at a kept row and is
                // left as is.
                if (currentState.getFirstVisiblePosition() >= threadModelCacheSize) {
                    currentState.setFirstVisiblePosition(0);
                    currentState.setFirstVisiblePositionOffset(0);
                }

                currentState.save();

                // The sort order id is read from the state's extras, and its database column
                // becomes the ORDER BY column, so the rows kept are the ones the list shows first.
                Long stateSortOrderId = currentState.getExtra(threadSortOrderND);
                SortOrder order = getSortOrderRepository().findById(stateSortOrderId, SortOrder.class);

                // Keeps the 20 rows with the highest values in the sort column and deletes all
                // others. The LIMIT subquery is wrapped in an outer select over a derived table
                // named s.
                Ollie.b().execSQL("DELETE FROM " +
                        Ollie.a(ThreadModel.class) +
                        " WHERE _id NOT IN(SELECT * FROM(SELECT _id FROM " +
                        Ollie.a(ThreadModel.class) +
                        " ORDER BY " +
                        order.getDatabaseColumnName() +
                        " DESC LIMIT " +
                        threadModelCacheSize +
                        ") s)");
                // Reached only when a state with pagination existed. If the state or its
                // pagination is null, the view state has still been cleared but no rows are
                // deleted, and false lets trimDatabase go on to the next cache.
                cleaned = true;
            }
        }

        return cleaned;
    }

    /**
     * Compares the EventThreadModel count with the shared 1000-row thread threshold. At or above
     * it, the event list's view state is cleared and the built DELETE, which has no WHERE clause,
     * removes every row of that table.
     */
    protected static boolean trimEventThreadCache() {
        boolean cleaned = false;
        long threadModelCount = threadModelRepository.countAll(EventThreadModel.class);
        if (threadModelCount >= maxRecordThresholdThreadModel) {
            viewStateRepository.clearViewState(eventThreadListBaseTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(EventThreadModel.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Same full delete for PinnedThreadModel at 1000 rows or more; no view state is cleared for
     * this cache.
     */
    protected static boolean trimPinnedThreadCache() {
        boolean cleaned = false;
        long threadModelCount = threadModelRepository.countAll(PinnedThreadModel.class);
        if (threadModelCount >= maxRecordThresholdThreadModel) {
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(PinnedThreadModel.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Full delete of SearchResultThreadModel rows once they reach 1000, after clearing the search
     * results view state.
     */
    protected static boolean trimSearchResultThreadCache() {
        boolean cleaned = false;
        long threadModelCount = threadModelRepository.countAll(SearchResultThreadModel.class);
        if (threadModelCount >= maxRecordThresholdThreadModel) {
            viewStateRepository.clearViewState(searchResultsTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(SearchResultThreadModel.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Counts SearchResultMerchant rows through merchantRepository. At 500 or more it clears the
     * merchant search state and deletes every row.
     */
    protected static boolean trimSearchMerchantCache() {
        boolean cleaned = false;
        long searchMerchantCount = merchantRepository.countAll(SearchResultMerchant.class);
        if (searchMerchantCount >= maxRecordThresholdSearchResultMerchant) {
            viewStateRepository.clearViewState(searchMerchantListTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(SearchResultMerchant.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Counts SearchResultUser rows through userRepository. At 500 or more it clears the user
     * search state and deletes every row.
     */
    protected static boolean trimSearchUserCache() {
        boolean cleaned = false;
        long searchUserCount = userRepository.countAll(SearchResultUser.class);
        if (searchUserCount >= maxRecordThresholdSearchResultUser) {
            viewStateRepository.clearViewState(searchUserListTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(SearchResultUser.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Full delete of HottestThreadModel rows at 1000 or more; no view state is cleared for this
     * cache.
     */
    protected static boolean trimHottestThreadCache() {
        boolean cleaned = false;
        long hottestThreadCount = threadModelRepository.countAll(HottestThreadModel.class);
        if (hottestThreadCount >= maxRecordThresholdHottestThreadModel) {
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(HottestThreadModel.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * At 1000 comments or more, clears the comment list state and deletes all comments.
     * deleteOrphanedUserCommentLiker later removes the likers tied to them.
     */
    protected static boolean trimCommentCache() {
        boolean cleaned = false;
        long commentCount = commentRepository.countAll(Comment.class);
        if (commentCount >= maxRecordThresholdComment) {
            viewStateRepository.clearViewState(commentsListTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(Comment.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Partial trim of user activity, in the same shape as the thread-list trim. Here the state is
     * read with getViewState and saved back in place: the stored state is neither cleared nor
     * given a null id.
     */
    protected static boolean trimUserActivityCache() {
        boolean cleaned = false;
        long activityCount = userActivityRepository.countAll(UserActivity.class);
        if (activityCount >= maxRecordThresholdUserActivity) {
            // With no saved state or no pagination, nothing is deleted and false is returned even
            // though the count is over 500.
            ViewState currentState = viewStateRepository.getViewState(userActivityTag);

            if (currentState != null && currentState.getPagination() != null) {
                currentState.getPagination().setNext(currentState.getPagination().getNextAfterFirst());
                currentState.getPagination().setNextAfterFirst(null);

                if (currentState.getFirstVisiblePosition() >= userActivityCacheSize) {
                    currentState.setFirstVisiblePosition(0);
                    currentState.setFirstVisiblePositionOffset(0);
                }

                currentState.save();

                // Keeps the 20 activities with the newest created_date and deletes the rest; for
                // example, 500 rows become 20.
                Ollie.b().execSQL("DELETE FROM " +
                        Ollie.a(UserActivity.class) +
                        " WHERE _id NOT IN(SELECT * FROM(SELECT _id FROM " +
                        Ollie.a(UserActivity.class) +
                        " ORDER BY created_date DESC LIMIT " +
                        userActivityCacheSize +
                        ") s)");
                cleaned = true;
            }
        }
        return cleaned;
    }

    /**
     * Partial trim of the conversation list, handled like the activity trim but ordered by
     * updated_time.
     */
    protected static boolean trimConversationCache() {
        boolean cleaned = false;
        long conversationCount = conversationRepository.countAll(Conversation.class);
        if (conversationCount >= maxRecordThresholdConversation) {
            ViewState currentState = viewStateRepository.getViewState(conversationListTag);

            if (currentState != null && currentState.getPagination() != null) {
                currentState.getPagination().setNext(currentState.getPagination().getNextAfterFirst());
                currentState.getPagination().setNextAfterFirst(null);

                if (currentState.getFirstVisiblePosition() >= conversationCacheSize) {
                    currentState.setFirstVisiblePosition(0);
                    currentState.setFirstVisiblePositionOffset(0);
                }

                currentState.save();

                // Keeps the 20 most recently updated conversations; a user referenced only by a
                // deleted conversation can then be removed by deleteOrphanedUser.
                Ollie.b().execSQL("DELETE FROM " +
                        Ollie.a(Conversation.class) +
                        " WHERE _id NOT IN (SELECT * FROM(SELECT _id FROM " +
                        Ollie.a(Conversation.class) +
                        " ORDER BY updated_time DESC LIMIT " +
                        conversationCacheSize +
                        ") s)");
                cleaned = true;
            }
        }
        return cleaned;
    }

    /**
     * At 500 private messages or more, clears the conversation detail state and deletes every
     * message, whichever conversation it belongs to.
     */
    protected static boolean trimPrivateMessageCache() {
        boolean cleaned = false;
        long conversationCount = privateMessagesRepository.countAll(PrivateMessage.class);
        if (conversationCount >= maxRecordThresholdPrivateMessage) {
            viewStateRepository.clearViewState(conversationDetailTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(PrivateMessage.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * At 1000 feed rows or more, clears the feed state and deletes every row; photos and merchants
     * referenced only by feed rows become orphans for the pass that follows.
     */
    protected static boolean trimFeedCache() {
        boolean cleaned = false;
        long feedCount = feedModelRepository.countAll(FeedModel.class);
        if (feedCount >= maxRecordThresholdFeed) {
            viewStateRepository.clearViewState(feedTag);
            Ollie.b().execSQL("DELETE FROM " +
                    Ollie.a(FeedModel.class));
            cleaned = true;
        }
        return cleaned;
    }

    /**
     * Order matters. Comments go before their likers, and users go before their badges and
     * avatars, so children of parents removed earlier in this same pass are caught. Reordering
     * would leave those children until the next trim.
     */
    protected static void deleteOrphanedRows() {
        deleteOrphanedComments();
        deleteOrphanedUserCommentLiker();
        deleteOrphanedUser();
        deleteOrphanedUserBadge();
        deleteOrphanedThreadPhoto();
        deleteOrphanedUserAvatar();
        deleteOrphanedMerchant();
    }

    /**
     * A comment survives only if its thread_id matches an _id in one of the six thread tables
     * listed; every other comment is deleted.
     */
    protected static void deleteOrphanedComments() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(Comment.class) +
                " WHERE thread_id" +
                " NOT IN (SELECT _id FROM " +
                Ollie.a(ThreadModel.class) +
                ") AND thread_id NOT IN (SELECT _id FROM " +
                Ollie.a(SubscribedThreadModel.class) +
                ") AND thread_id NOT IN (SELECT _id FROM " +
                Ollie.a(HottestThreadModel.class) +
                ") AND thread_id NOT IN (SELECT _id FROM " +
                Ollie.a(EventThreadModel.class) +
                ") AND thread_id NOT IN (SELECT _id FROM " +
                Ollie.a(PinnedThreadModel.class) +
                ") AND thread_id NOT IN (SELECT _id FROM " +
                Ollie.a(SearchResultThreadModel.class) + ")");
    }

    /**
     * Deletes likers whose comment value is not a remaining Comment _id. This runs after
     * deleteOrphanedComments, so likers of comments removed there are caught too.
     */
    protected static void deleteOrphanedUserCommentLiker() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(UserCommentLiker.class) +
                " WHERE comment" +
                " NOT IN (SELECT _id" +
                " FROM " +
                Ollie.a(Comment.class) + ")");
    }

    /**
     * A user survives if referenced as poster in any of the six thread tables, as with_user of a
     * conversation, as sender of a private message, or if its _id matches a CurrentUser row; all
     * other users are deleted.
     */
    protected static void deleteOrphanedUser() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(User.class) +
                " WHERE _id" +
                " NOT IN (SELECT poster " +
                "FROM " +
                Ollie.a(ThreadModel.class) + ") " +
                "AND _id NOT IN (SELECT poster " +
                "FROM " +
                Ollie.a(SubscribedThreadModel.class) + ") " +
                "AND _id NOT IN (SELECT poster " +
                "FROM " +
                Ollie.a(EventThreadModel.class) + ") " +
                "AND _id NOT IN (SELECT poster " +
                "FROM " +
                Ollie.a(PinnedThreadModel.class) + ") " +
                "AND _id NOT IN (SELECT poster " +
                "FROM " +
                Ollie.a(SearchResultThreadModel.class) + ") " +
                "AND _id NOT IN (SELECT poster " +
                "FROM " +
                Ollie.a(HottestThreadModel.class) + ") " +
                "AND _id NOT IN (SELECT with_user " +
                "FROM " +
                Ollie.a(Conversation.class) + ") " +
                "AND _id NOT IN (SELECT sender " +
                "FROM " +
                Ollie.a(PrivateMessage.class) + ") " +
                "AND _id NOT IN (SELECT _id " +
                "FROM " +
                Ollie.a(CurrentUser.class) + ")");
    }

    /**
     * Keeps a badge only while its user value matches an _id in User or CurrentUser; runs after
     * deleteOrphanedUser for that reason.
     */
    protected static void deleteOrphanedUserBadge() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(UserBadge.class) +
                " WHERE user" +
                " NOT IN (SELECT _id FROM " +
                Ollie.a(User.class) + ") AND user NOT IN (SELECT _id FROM "+
                Ollie.a(CurrentUser.class) + ")");
    }

    /**
     * A photo survives if any of the ten listed tables references it in image. Each subquery
     * filters out NULL because in SQL a NULL inside a NOT IN list makes the test unknown for every
     * non-matching row, and no photo would ever be deleted.
     */
    protected static void deleteOrphanedThreadPhoto() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(ThreadPhoto.class) +
                " WHERE _id" +
                " NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(ThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(SubscribedThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(EventThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(PinnedThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(HottestThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(SearchResultThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(UserThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(FeedModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(HottestEventThreadModel.class) + " WHERE image IS NOT NULL) " +
                "AND _id NOT IN (SELECT image " +
                "FROM " +
                Ollie.a(ThreadDraftModel.class) + " WHERE image IS NOT NULL)"
        );
    }

    /**
     * Keeps an avatar referenced by User, SearchResultUser or CurrentUser. The IS NOT NULL filters
     * keep NOT IN effective, and the step runs after deleteOrphanedUser so avatars of just-deleted
     * users go.
     */
    protected static void deleteOrphanedUserAvatar() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(UserAvatar.class) +
                " WHERE _id" +
                " NOT IN (SELECT avatar " +
                "FROM " +
                Ollie.a(User.class) + " WHERE avatar IS NOT NULL) " +
                "AND _id NOT IN (SELECT avatar " +
                "FROM " +
                Ollie.a(SearchResultUser.class) + " WHERE avatar IS NOT NULL) " +
                "AND _id NOT IN (SELECT avatar " +
                "FROM " +
                Ollie.a(CurrentUser.class) + " WHERE avatar IS NOT NULL)");
    }

    /**
     * A merchant survives if any of the ten listed tables references it in merchant, with the same
     * NULL filtering as the photo cleanup.
     */
    protected static void deleteOrphanedMerchant() {
        Ollie.b().execSQL("DELETE FROM " +
                Ollie.a(Merchant.class) +
                " WHERE _id" +
                " NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(ThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(SubscribedThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(EventThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(PinnedThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(HottestThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(SearchResultThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(UserThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(FeedModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(HottestEventThreadModel.class) + " WHERE merchant IS NOT NULL) " +
                "AND _id NOT IN (SELECT merchant " +
                "FROM " +
                Ollie.a(ThreadDraftModel.class) + " WHERE merchant IS NOT NULL)");
    }

    public static SortOrderRepositoryContract getSortOrderRepository() {
        return sortOrderRepository;
    }

    /**
     * Returns an immutable one-element list, for callers that expect a list of errors. Each call
     * builds a new ErrorModel.
     */
    public static List<ErrorModel> getNotLoggedInErrors() {
        return Collections.singletonList(getNotLoggedInError());
    }

    /**
     * Builds the error from a localized string resource read through the stored context, so
     * configure must have set context first. Only the middle constructor argument is filled.
     */
    public static ErrorModel getNotLoggedInError() {
        return new ErrorModel(null, context.getString(R.string.not_logged_in_error), null);
    }

    /**
     * Immutable one-element list wrapping a fresh unknown-error model.
     */
    public static List<ErrorModel> getUnknownErrors() {
        return Collections.singletonList(getUnknownError());
    }

    public static ErrorModel getUnknownError() {
        return new ErrorModel(null, context.getString(R.string.unknown_error), null);
    }

    /**
     * Flags return what the last configure call passed in, and false before any call.
     */
    public static boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static boolean isPushEnabled() {
        return pushEnabled;
    }

    public static boolean isOfflineModeEnabled() {
        return offlineModeEnabled;
    }

    public static String getClientIdentifier() {
        return clientIdentifier;
    }

    /**
     * Built like the other error factories, from a localized string resource read through the
     * stored context.
     */
    public static ErrorModel getThreadDeletedError() {
        return new ErrorModel(null, context.getString(R.string.thread_deleted_error), null);
    }

    // The names that the screens call for the repositories above.
    private static final CoreController instance = new CoreController();

    /**
     * Returns the one instance created when the class is loaded; the instance methods below read
     * the same static repositories.
     */
    public static CoreController getInstance() {
        return instance;
    }

    /**
     * getUserPreferences and getAppState both return the same appPreferencesRepository instance.
     */
    public static AppPreferencesRepositoryContract getUserPreferences() {
        return appPreferencesRepository;
    }

    public static AppPreferencesRepositoryContract getAppState() {
        return appPreferencesRepository;
    }

    /**
     * Returns the same object as getCurrentUserRepository.
     */
    public static CurrentUserRepositoryContract getUserAccountRepository() {
        return currentUserRepository;
    }

    /**
     * Delegates to the current-user repository, so the result tracks the stored session that
     * restoreSession reads.
     */
    public boolean isLoggedIn() {
        return currentUserRepository.isLoggedIn();
    }

    public CurrentUser getCurrentUser() {
        return currentUserRepository.getCurrentUser();
    }

    /**
     * Both URL getters return what configurationRepository holds for the matching URI; nothing
     * here builds or checks the string.
     */
    public String getPrivacyPolicyUrl() {
        return configurationRepository.getPrivacyPolicyUri();
    }

    public String getRulesAndRegulationsUrl() {
        return configurationRepository.getTermsAndConditionsUri();
    }

    /**
     * Reads the formatted-title flag from the app preferences repository on each call; nothing is
     * cached here.
     */
    public boolean useFormattedTitles() {
        return appPreferencesRepository.isFormattedTitleEnabled();
    }

    public void setInlinePromptDismissed(boolean dismissed) {
        appPreferencesRepository.setShowImages(dismissed);
    }

    public boolean isSwipeBackEnabled(Context context) {
        return appPreferencesRepository.shouldSwipeToGoBack(true);
    }
}
