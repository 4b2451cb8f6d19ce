/*
 * Loads or resyncs a thread list for a filter made of order, thread type, group, user and event.
 * buildResult first runs the smileys and country configuration tasks when their stored tokens
 * differ from fixed values. It then queues, in order, an optional database cleanup, a group list
 * sync, a configuration sync when no token is stored, and either a partial LatestThreadsSync over
 * an order range or a ThreadListSyncable load. All queued tasks run through one
 * ValidationTaskRunner. After a top-of-list load it compares the configuration token from the sync
 * with the stored one. Finally it copies the mascot prize id, gap position and status into the
 * result.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.TextUtils;

import e.a.d.a.h.a.settings.SettingsLoader;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.Placeholder;
import app.common.coroutine.QueryResult;
import app.core.BaseApplication;
import app.messaging.query.ThreadQueries;
import app.preferences.AppPreferences;
import app.preferences.SettingsPreferences;
import app.sync.requests.ConfigurationSyncable;
import app.sync.requests.GroupListSyncable;
import app.sync.requests.LatestThreadsSync;
import app.sync.requests.ThreadListSyncable;
import app.sync.requests.ThreadSyncableBase;
import app.tasks.CountryConfigTask;
import app.tasks.DatabaseCleanupTask;
import app.tasks.SmileysConfigTask;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import app.tasks.base.ValidationTaskRunner;
import app.util.ScreenArgs;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ThreadListTask extends SettingsLoader {

    /**
     * Ordre de tri de la liste.
     */
    public int orderBy = 0;

    /**
     * Identifiant du groupe.
     */
    public long groupId = -1;

    /**
     * Identifiant du type de topic.
     */
    public long threadTypeId = 0;

    /**
     * Borne supérieure de message à charger (inclue).
     */
    public long after = 0;

    /**
     * Borne inférieure de message à charger (inclue).
     */
    public long before = 0;

    /**
     * Charge les réglages lors de la lecture des arguments.
     */
    public boolean initialLoad = true;

    /**
     * Borne supérieure de la plage à synchroniser (exclue).
     */
    public long notAfter = 0;

    /**
     * Borne inférieure de la plage à synchroniser (exclue).
     */
    public long notBefore = 0;

    /**
     * Borne inférieure de la plage à synchroniser (inclue).
     */
    public long partialAfter = 0;

    /**
     * Borne supérieure de la plage à synchroniser (exclue).
     */
    public long partialNotAfter = 0;

    /**
     * Active la gestion des insertions multiples.
     */
    public boolean multiInsert = false;

    /**
     * Autorise la suppression des topics avant la sauvegarde du chargement.
     */
    public boolean cleanThread = false;

    /**
     * Identifiant de l'evénement.
     */
    public long eventId = -1;

    /** The user whose threads the list holds (-1 for none). */
    public long userId = -1;

    /**
     * Index de la nouvelle insertion.
     */
    public int gapPosition;

    /**
     * Demande le chargement de la liste des mascotcards en plus des topics.
     */
    public boolean withBririNia = false;

    public ThreadListTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * A missing key falls back to the default given in each call. gapPosition defaults to -1,
     * which keeps it out of the result.
     */
    @Override
    public void readArguments(Bundle bundle) {
        orderBy = bundle.getInt("arg:order_by", 0);
        groupId = bundle.getLong("arg:group_id", -1);
        eventId = bundle.getLong("arg:event_id", -1);
        userId = bundle.getLong("arg:user_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", 0);
        bundle.getBoolean("arg:is_latest_thread_request", false);

        multiInsert = bundle.getBoolean("arg:multi_insert_management", false);
        after = bundle.getLong("arg:after", 0);
        before = bundle.getLong("arg:before", 0);
        notAfter = bundle.getLong("arg:not_after", 0);
        notBefore = bundle.getLong("arg:not_before", 0);
        cleanThread = bundle.getBoolean("arg:clean_thread", false);
        gapPosition = bundle.getInt("arg:gap_position", -1);

        partialAfter = bundle.getLong("arg:partial_after", 0);
        partialNotAfter = bundle.getLong("arg:partial_not_after", 0);
        withBririNia = bundle.getBoolean("arg:with_bririnia", false);

        /*
         * Charge les réglages si aucun évènement n'est demandé.
         */
        if (initialLoad && (eventId == -1)) {
            // Settings load only when initialLoad is set and no event is given. Otherwise
            // soundEnabled, ledEnabled, ringtone and vibrateEnabled keep the values they already
            // had.
            loadSettings();
        }
    }

    /**
     * Returns the result bundle with arg:status, and also arg:gap_position and
     * arg:prize_identifier when those apply.
     */
    @Override
    public Bundle buildResult() {
        Context context = this.context;
        AppPreferences preferences = new AppPreferences(context);
        StringBuilder buffer = new StringBuilder();

        /*
         * Recharge les configurations des smileys et des pays si elles sont périmées.
         */
        List<Task> configurationList = new ArrayList<>();
        String smileysToken = preferences.getSmileysConfigurationToken();
        // Queued when the stored token differs from the fixed one and the stored token date is
        // below the fixed threshold. A missing date reads as 0 and always passes that test.
        if ((!TextUtils.isEmpty("1811e2c3a5b6172ea5412c7d259823a5"))
                && (!"1811e2c3a5b6172ea5412c7d259823a5".equals(smileysToken))
                && (1605641346L > preferences.preferences.getLong("pepper_smileys_configuration_token_date", 0))) {
            Task configuration = new SmileysConfigTask(context);
            configurationList.add(configuration);
        }
        String countryToken = preferences.getCountryConfigurationToken();
        if ((!TextUtils.isEmpty("be2b3fdcfd82bf1e4b286e7a2ab4ba19"))
                && (!"be2b3fdcfd82bf1e4b286e7a2ab4ba19".equals(countryToken))
                && (1605641346L > preferences.preferences.getLong("pepper_country_configuration_token_date", 0))) {
            Task country = new CountryConfigTask(context);
            configurationList.add(country);
        }
        // These tasks run through a plain TaskRunner before the main list, and their outcome is
        // not checked. An empty list is still handed to the runner.
        TaskRunner configurationRunner = new TaskRunner(context,
                configurationList.toArray(new Task[configurationList.size()]));
        configurationRunner.runTasks();

        /*
         * Construction d'une liste de tâches qui sera executée dans un ordre immuable.
         */
        Bundle result = this.result;
        int status;
        ThreadSyncableBase synchro;
        List<Task> list = new ArrayList<>();

        new SettingsPreferences(context);
        // Cleanup is queued first, so it comes before every load in the list.
        if (cleanThread) {
            Task clean = new DatabaseCleanupTask(context, null);
            list.add(clean);
        }

        /*
         * Synchronisation des groupes.
         */
        long section = 1;
        long currentThreadTypeId = threadTypeId;
        // Thread type 3 selects group section 2, and any other type selects section 1.
        if (currentThreadTypeId == 3) {
            section = 2;
        }
        GroupListSyncable.Builder groupListBuilder = GroupListSyncable.builder(context);
        groupListBuilder.preferences = preferences;
        groupListBuilder.type = 0;
        groupListBuilder.section = section;
        Task synchroForTask = groupListBuilder.build();
        list.add(synchroForTask);

        /*
         * Chargement de la configuration si aucun token n'est connu.
         */
        String configurationToken = preferences.getConfigurationToken();
        // A full configuration sync is queued only when no token is stored. configurationToken
        // then stays empty, so the token comparison after the run is skipped.
        if (TextUtils.isEmpty(configurationToken)) {
            String smileysHash = preferences.getSmileysConfigurationToken();
            String eventHash = preferences.getEventConfigurationToken();
            String locationHash = preferences.getLocationConfigurationToken();
            String countryHash = preferences.getCountryConfigurationToken();
            String bririniaHash = preferences.getBririniaConfigurationToken();
            String badgeHash = preferences.getBadgeConfigurationToken();
            ConfigurationSyncable.Builder configurationBuilder = ConfigurationSyncable.builder(context);
            configurationBuilder.store = preferences;
            configurationBuilder.smileysHash = smileysHash;
            configurationBuilder.eventHash = eventHash;
            configurationBuilder.locationHash = locationHash;
            configurationBuilder.countryHash = countryHash;
            configurationBuilder.badgeHash = badgeHash;
            configurationBuilder.mascotHash = bririniaHash;
            synchroForTask = configurationBuilder.build();
            list.add(synchroForTask);
        }

        /*
         * Récupère l'ordre serveur lors d'un chargement complet.
         */
        long orderServer = 0;
        // The server order is fetched only for a complete load with all four bounds at 0.
        // Otherwise orderServer stays 0, which forces the ThreadListSyncable branch because the
        // partial branch needs orderServer > 0.
        if ((before == 0) && (after == 0) && (notAfter == 0) && (notBefore == 0)) {
            orderServer = ThreadQueries.queryThreadListOrder(context, buffer, orderBy, threadTypeId,
                    groupId, userId, -1, eventId);
        }
        if ((partialAfter > 0) && (partialNotAfter > 0) && (orderServer > 0)) {

            ArrayList<Long> threadIdentifiers = new ArrayList<>();
            long eventIdentifier = eventId;

            /*
             * Recherche les topics de la plage à synchroniser.
             * La synchronisation repart de la date la plus ancienne de ces topics.
             */
            long newRequestTime = System.currentTimeMillis();

            threadIdentifiers.clear();
            // The same key names the list in the selection args and builds the table URI below.
            String eventOrderKey = ThreadQueries.buildEventOrderKey(buffer, orderBy,
                    currentThreadTypeId, groupId, userId, -1, eventIdentifier);
            String[] projection = {"threads_id", "threads_sync_date"};
            QueryResult queryResult = CoroutineUtils.buildSelection(context, buffer,
                    orderBy, currentThreadTypeId, groupId, userId, -1, eventIdentifier);

            // buffer is cleared because the calls above were handed it.
            buffer.setLength(0);
            String selection = queryResult.selection;
            // The base selection is wrapped in parentheses so that any OR it contains cannot
            // combine with the AND terms appended after it.
            if (!TextUtils.isEmpty(selection)) {
                buffer.append("(").append(queryResult.selection).append(") AND ");
            }
            // The base arguments come first, then the list's key and query, partialAfter for the <=
            // placeholder and partialNotAfter for the >= one.
            String[] args = DatabaseUtils.appendSelectionArgs(queryResult.selectionArgs,
                    new String[]{eventOrderKey, "NO_SEARCH_QUERY", String.valueOf(partialAfter),
                            String.valueOf(partialNotAfter)});

            // The final WHERE is "(base) AND list id AND query AND order <= partialAfter AND order
            // >= partialNotAfter". For example, 900 and 700 select orders 700 through 900.
            ScreenArgs.appendClauseParts(buffer, "thread_lists_list_id = ? AND thread_lists_query = ? AND ", "thread_lists_order", " <= ? AND ",
                    "thread_lists_order", " >= ?");
            selection = buffer.toString();

            String table = ScreenArgs.buildSql(ThreadQueries.buildListUri(eventOrderKey), new Placeholder());
            SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
            queryBuilder.columns(projection);
            queryBuilder.selection(selection, args);
            Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // Values of 0 or less are skipped, so newRequestTime ends as the oldest
                        // positive value read, or now if there is none.
                        long requestTimeOfThread = ScreenArgs.readRow(cursor, "threads_id", threadIdentifiers, "threads_sync_date");
                        if (requestTimeOfThread > 0) {
                            newRequestTime = Math.min(newRequestTime, requestTimeOfThread);
                        }
                    }
                }
                cursor.close();
            }

            /*
             * Synchronisation partielle des topics récupérés.
             */
            int currentOrderBy = orderBy;
            long currentThreadType = threadTypeId;
            long currentGroupId = groupId;
            long currentEventId = eventId;
            boolean alert = soundEnabled;
            boolean led = ledEnabled;
            String ringtone = this.ringtone;
            boolean multiInsertion = multiInsert;
            // The lower bound of the range, partialNotAfter, is passed as range.
            long range = partialNotAfter;
            boolean grouped = withBririNia;
            synchro = new LatestThreadsSync(context, null, preferences, buffer,
                    currentThreadType, currentGroupId, currentOrderBy, userId, -1,
                    currentEventId, alert, led, ringtone, vibrateEnabled, true,
                    orderServer, range, newRequestTime,
                    multiInsertion, 0, threadIdentifiers, grouped, null);

        } else {
            /*
             * Requête de chargement des topics.
             */
            int currentOrderBy = orderBy;
            long currentThreadType = threadTypeId;
            long currentGroupId = groupId;
            long currentEventId = eventId;
            boolean alert = soundEnabled;
            boolean led = ledEnabled;
            String ringtone = this.ringtone;
            boolean multiInsertion = multiInsert;
            long afterSync = after;
            long beforeSync = before;
            long notAfterSync = notAfter;
            long notBeforeSync = notBefore;
            boolean grouped = withBririNia;
            // Receives all four bounds, and orderServer is 0 unless this is a complete load.
            synchro = new ThreadListSyncable(context, null, preferences, buffer,
                    currentThreadType, currentGroupId, currentOrderBy, null, userId, -1,
                    currentEventId, alert, led, ringtone, vibrateEnabled, true,
                    0, afterSync, beforeSync, notAfterSync, notBeforeSync,
                    orderServer, multiInsertion, false, 0, null, grouped, false, null);
        }
        // The list sync is added last, after the cleanup, group and configuration tasks.
        list.add(synchro);

        ValidationTaskRunner runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]),
                result, null);
        status = runner.run();
        // The token check needs status 1 or 2 and zero before, after and notBefore. notAfter is
        // not tested here.
        if (((status == 1) || (status == 2))
                && (before == 0) && (after == 0) && (notBefore == 0)) {
            String newConfigurationToken = synchro.cacheToken;
            if (!TextUtils.isEmpty(configurationToken)) {
                // When a new token differs from the stored one, configuration is resynced with the
                // current hashes, and this run's status replaces the list status.
                if ((!TextUtils.isEmpty(newConfigurationToken)) && (!configurationToken.equals(newConfigurationToken))) {

                    String smileysHash = preferences.getSmileysConfigurationToken();
                    String eventHash = preferences.getEventConfigurationToken();
                    String locationHash = preferences.getLocationConfigurationToken();
                    String countryHash = preferences.getCountryConfigurationToken();
                    String bririniaHash = preferences.getBririniaConfigurationToken();
                    String badgeHash = preferences.getBadgeConfigurationToken();
                    ConfigurationSyncable.Builder secondaryBuilder = ConfigurationSyncable.builder(context);
                    secondaryBuilder.smileysHash = smileysHash;
                    secondaryBuilder.eventHash = eventHash;
                    secondaryBuilder.locationHash = locationHash;
                    secondaryBuilder.countryHash = countryHash;
                    secondaryBuilder.badgeHash = badgeHash;
                    secondaryBuilder.mascotHash = bririniaHash;
                    ConfigurationSyncable secondaryConfiguration = secondaryBuilder.build();

                    // The list is cleared so that only the configuration task runs again.
                    list.clear();
                    list.add(secondaryConfiguration);
                    runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]),
                            result, null);
                    status = runner.run();

                }

                /*
                 * Sinon le token reçu est sauvegardé.
                 */
                else if (!TextUtils.isEmpty(newConfigurationToken)) {
                    // Reached when the new token equals the stored one. Saving it refreshes its
                    // date to now.
                    AppPreferences.PreferencesEditor editor = preferences.edit();
                    editor.setConfigurationToken(newConfigurationToken, System.currentTimeMillis());
                    editor.preferencesEditor.apply();
                }
            }
        }

        // Runs after the token handling, whatever the status.
        sync(synchro);

        // The gap position is added only when the caller supplied a value of 0 or more.
        if (gapPosition > -1) {
            result.putInt("arg:gap_position", gapPosition);
        }
        result.putInt("arg:status", status);
        return result;
    }

    /**
     * Hands the mascot prize that the list's answer named to the screen, whose loader callbacks
     * open it from arg:prize_identifier.
     */
    public void sync(ThreadSyncableBase synchro) {
        // A bririniaId of -1 or below leaves arg:prize_identifier out of the result.
        if (synchro.bririniaId > -1) {
            result.putLong("arg:prize_identifier", synchro.bririniaId);
        }
    }
}
