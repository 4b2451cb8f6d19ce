/*
 * Serves thread topics from the local Ollie table and refreshes them from the REST API when a
 * caller asks or the refresh strategy reports them stale. Both loaders first hand the caller what
 * is stored. If an update is due, they fetch topics, save them with the All and placeholder topics
 * put in front, and report again from the database. A topic list and the exclusion flags it was
 * built with are cached between list loads. The joined url names are cached until a fresh server
 * list is saved.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.ThreadTopicRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.ResultQuery;
import ollie.query.Select;
import ollie.query.Update;

import retrofit.client.Response;

public class ThreadTopicRepository extends ApiRepository<ThreadTopic> implements ThreadTopicRepositoryContract {
	/**
	 * Last list served by loadThreadTopicList; null means the next call must query the database.
	 */
	protected List<ThreadTopic> topics;
	/**
	 * Holds the excludeAll and excludePlaceholder flags that topics was built with, as the names
	 * stand; a cached list is reused only when both match the current call.
	 */
	protected boolean includeAll;
	protected boolean includePlaceholder;
	/**
	 * Joined url names from getThreadTopicKey; null means not yet computed or nothing to join.
	 */
	private String cachedUrlNames = null;

	public ThreadTopicRepository() {
		// Uses TopicRefreshStrategy, so topics count as stale after the given lifetime and also
		// whenever the All topic row is missing.
		super(new TopicRefreshStrategy(1814400L));
	}

	@Override
	public void loadThreadTopics(boolean replaceData, final Context context, boolean excludeAll, boolean excludePlaceholder,
			final CreateLoaderCallback<ThreadTopic> callback) {
		// Built before the request and reused by onSuccess, so the second report reads the same
		// filtered, ordered rows after the save.
		final ResultQuery query = buildTopicQuery(excludeAll, excludePlaceholder);
		boolean performUpdate = replaceData || getApi().isStale(ThreadTopic.class);

		// Reports the stored rows at once, even when a refresh follows, with performUpdate passed
		// through.
		callback.onLoaded(context, query, null, null, null, RequestDirection.REPLACE, performUpdate, false, false);

		if(performUpdate) {
			CoreController.getRestApi().getRestApiService().getTopics(
					new EnvelopeCallback<ListEnvelope<ThreadTopic>, ThreadTopic>(){
						@Override
						public WorkStats<ThreadTopic> processResponse(ListEnvelope<ThreadTopic> results, Response response) {
							// Server topics come without the All and placeholder topics;
							// prependSpecialTopics adds them, so each refresh stores them as well.
							return saveAll(prependSpecialTopics(context, results), true, ThreadTopic.class);
						}

						@Override
						public void onFailure(ArrayList<ErrorModel> errors, int httpStatusCode) {
							callback.onError(errors, RequestDirection.REPLACE);
						}

						@Override
						public void onSuccess(WorkStats<ThreadTopic> workStats, ListEnvelope<ThreadTopic> results,
							Response response) {
							callback.onLoaded(context, query, workStats, results.getMessages().getErrors(), null,
									RequestDirection.REPLACE, false, true, false);
						}
					});
		}
	}

	@Override
	public void loadThreadTopicList(boolean replaceData, final Context context, final boolean excludeAll,
			final boolean excludePlaceholder, final LoadModelListCallback<ThreadTopic> callback) {
		List<ThreadTopic> topicsFromQuery;
		// Example: a list cached with excludeAll true is reused by another call with excludeAll
		// true and the same placeholder flag, but a call with excludeAll false queries again.
		if (topics == null || includeAll != excludeAll || includePlaceholder != excludePlaceholder) {
			topicsFromQuery = buildTopicQuery(excludeAll, excludePlaceholder).fetch();
		}
		else {
			topicsFromQuery = topics;
		}

		// The cache and its flags change only when the query returned a list, so a null fetch
		// keeps the previous cache but still passes null to the callback.
		if (topicsFromQuery != null) {
			topics = topicsFromQuery;
			includeAll = excludeAll;
			includePlaceholder = excludePlaceholder;
		}

		boolean performUpdate = replaceData || getApi().isStale(ThreadTopic.class);
		callback.onLoaded(topicsFromQuery, null, null, performUpdate);

		if (performUpdate) {
			CoreController.getRestApi().getRestApiService().getTopics(
					new EnvelopeCallback<ListEnvelope<ThreadTopic>, ThreadTopic>() {
						@Override
						public WorkStats<ThreadTopic> processResponse(ListEnvelope<ThreadTopic> results, Response response) {
							return saveAll(prependSpecialTopics(context, results), true, ThreadTopic.class);
						}

						@Override
						public void onFailure(ArrayList<ErrorModel> errors, int httpStatusCode) {
							callback.onError(errors);
						}

						@Override
						public void onSuccess(WorkStats<ThreadTopic> workStats, ListEnvelope<ThreadTopic> results,
							Response response) {
							// Re-reads the table rather than using the response, so the list shows
							// the saved rows, special topics included unless the flags exclude
							// them.
							topics = buildTopicQuery(excludeAll, excludePlaceholder).fetch();
							callback.onLoaded(topics, workStats, results.getMessages().getErrors(), false);
						}
					});

			// Dropping the cache once the request is issued makes a following call read the
			// database instead of the list reported before the refresh.
			topics = null;
		}
	}

	@Override
	public ThreadTopic getDefaultThreadTopic(Context context) {
		return ThreadTopic.getDefault(context);
	}

	@Override
	public ThreadTopic getSelectedThreadTopic(Context context) {
		ThreadTopic allTopic = (ThreadTopic) new Select()
				.from(ThreadTopic.class)
				.where("_id = ?", ThreadTopic.ALL_TOPIC_ID)
				.fetchSingle();

		if (allTopic == null) {
			allTopic = ThreadTopic.getAllTopic(context);
			// Saving the built All topic lets the next call find it in the table; the refresh
			// strategy also reads this row to decide staleness.
			saveModel(allTopic, false, ThreadTopic.class);
		}

		return allTopic;
	}

	@Override
	public ThreadTopic getThreadTopicByName(String urlName) {
		return (ThreadTopic) new Select()
				.from(ThreadTopic.class)
				.where("url_name = ?", urlName)
				.fetchSingle();
	}

	/**
	 * Disables every topic for the feed
	 */
	@Override
	public void clearThreadTopics() {
		new Update(ThreadTopic.class)
				.set("enabled_for_feed=?", 0)
				.execute();
	}

	@Override
	public List<ThreadTopic> getThreadTopics() {
		WhereClauseAndParameters where = new WhereClauseAndParameters();
		where.addClause(Ollie.getTableName(ThreadTopic.class) + ".enabled_for_feed = ?", 1);
		where.addClause(Ollie.getTableName(ThreadTopic.class) + "._id != ?", ThreadTopic.PLACEHOLDER_ID);
		where.addClause(Ollie.getTableName(ThreadTopic.class) + "._id != ?", ThreadTopic.ALL_TOPIC_ID);

		return new Select()
				.from(ThreadTopic.class)
				.where(where.getClauses(), where.getParameters())
				.orderBy("display_order ASC")
				.fetch();
	}

	@Override
	public void refreshThreadTopics() {
		// Counterpart of clearThreadTopics: with no where clause it marks every row, the special
		// ones included, as enabled for the feed.
		new Update(ThreadTopic.class)
				.set("enabled_for_feed=?", 1)
				.execute();
	}

	@Override
	public boolean hasThreadTopics() {
		Select.From query = new Select("COUNT(*)")
				.from(ThreadTopic.class);

		WhereClauseAndParameters whereClause = new WhereClauseAndParameters();
		whereClause.addClause("_id != ?", ThreadTopic.PLACEHOLDER_ID);
		whereClause.addClause("_id != ?", ThreadTopic.ALL_TOPIC_ID);
		whereClause.addClause("enabled_for_feed = ?", 0);

		// True when no ordinary topic is disabled for the feed, an empty table included; one
		// disabled row gives a count of 1 and false.
		return query.where(whereClause.getClauses(), whereClause.getParameters()).fetchValue(Long.class) == 0;
	}

	@Override
	public String getThreadTopicKey() {
		if (cachedUrlNames == null) {
			// Names are joined with '|'; the All and placeholder rows are left out, but the INSIDE
			// row is not.
			String topicUrlNames = new Select("group_concat(url_name, '|')")
				.from(ThreadTopic.class)
				.where(Ollie.getTableName(ThreadTopic.class) + "._id != ? and " +
						Ollie.getTableName(ThreadTopic.class) + "._id != ?", ThreadTopic.ALL_TOPIC_ID, ThreadTopic.PLACEHOLDER_ID)
				.fetchValue(String.class);

			if (StringHelpers.isNotEmpty(topicUrlNames)) {
				// Each hyphen gets a backslash in front, so names 'a-b' and 'c' give 'a\-b|c'.
				topicUrlNames = topicUrlNames.replace("-", "\\-");
			}
			else {
				// An empty result is stored as null, so with no rows the query runs again on every
				// call.
				topicUrlNames = null;
			}

			cachedUrlNames = topicUrlNames;
		}

		return cachedUrlNames;
	}

	/**
	 * Builds, without running, the ordered query both loaders use; the INSIDE topic is excluded
	 * whatever the flags.
	 */
	protected ResultQuery buildTopicQuery(boolean excludeAll, boolean excludePlaceholder) {
		WhereClauseAndParameters topicClause = new WhereClauseAndParameters();
		if(excludeAll) {
			topicClause.addClause(Ollie.getTableName(ThreadTopic.class) + "._id != ?", ThreadTopic.ALL_TOPIC_ID);
		}
		if(excludePlaceholder) {
			topicClause.addClause(Ollie.getTableName(ThreadTopic.class) + "._id != ?", ThreadTopic.PLACEHOLDER_ID);
		}

		topicClause.addClause(Ollie.getTableName(ThreadTopic.class) + "._id != ?", ThreadTopic.INSIDE_ID);

		return new Select()
				.from(ThreadTopic.class)
				.where(topicClause.getClauses(), topicClause.getParameters())
				.orderBy("display_order ASC");
	}

	protected List<ThreadTopic> prependSpecialTopics(Context context, ListEnvelope<ThreadTopic> results) {
		List<ThreadTopic> topics = results.getElements();
		// Saves the server list as fetched, before the special topics are added; callers then save
		// the full list again through saveAll.
		saveList(topics, false, ThreadTopic.class);
		// New names may have arrived, so the joined key is recomputed on next use.
		cachedUrlNames = null;
		// Inserting the placeholder at index 0 and then All at index 0 gives the order All,
		// placeholder, server topics.
		topics.add(0, ThreadTopic.getPlaceholder(context));
		topics.add(0, ThreadTopic.getAllTopic(context));
		return topics;
	}

	@Override
	public <S extends ThreadTopic> void truncate(Class<S> modelClass) {
		// Does nothing: this table is not truncated here
	}

	@Override
	public <S extends ThreadTopic> void deleteList(List<S> items, Class<S> clazz) {
		// Does nothing: rows of this table are not deleted here
	}

	@Override
	public <S extends ThreadTopic> void delete(S model, Class<S> threadTopicClass) {
		// Removing a single model does nothing here
	}

	/**
	 * Ensures that the refresh strategy will happen if needed, and that it's automatically considered
	 * to be stale if the internal all topic is not present.
	 */
	private static class TopicRefreshStrategy extends RefreshStrategy<ThreadTopic> {
		private TopicRefreshStrategy(long microSecondLifetime) {
			super(microSecondLifetime);
		}

		@Override
		public boolean isStale(Class<? extends ThreadTopic> modelClass) {
			// A missing All row settles the answer, so the lifetime test runs only when the row
			// exists.
			ThreadTopic allTopic = (ThreadTopic) ThreadTopic.find(ThreadTopic.class, ThreadTopic.ALL_TOPIC_ID);
			return allTopic == null || super.isStale(modelClass);
		}
	}
}
