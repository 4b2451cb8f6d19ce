/*
 * Serves thread types from the local Ollie table, refreshing them from the REST API when asked or
 * when the refresh strategy finds them stale. Loaders report what is stored first. A refresh calls
 * deleteAll, saves the server types with the All type in front, resets the cached url-name key and
 * reports again from the database. Submittable types, chosen by admin mode and known universal
 * type ids, are read only from the database and cached per mode.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.contracts.ThreadTypeRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;
import com.belnerex.launchpad.core.rest.refresh.RefreshStrategy;

import java.util.ArrayList;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.FetchedResultCallback;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class ThreadTypeRepository extends ApiRepository<ThreadType> implements ThreadTypeRepositoryContract {
	public static class ThreadTypeRefreshStrategy extends RefreshStrategy<ThreadType> {
		public ThreadTypeRefreshStrategy(long microSecondLifeTime) {
			super(microSecondLifeTime);
		}

		@Override
		public boolean isStale(Class<? extends ThreadType> modelClass) {
			// Also stale while no more than two thread types have a universal type id
			long identifiedThreadTypes = new Select("COUNT(*)")
					.from(ThreadType.class)
					.where("universal_type_id IS NOT NULL")
					.fetchValue(Long.class);

			// The lifetime test runs first; example: with two identified rows the result is true
			// even inside the lifetime, while with three it follows the lifetime test alone.
			return super.isStale(modelClass) || identifiedThreadTypes <= 2;
		}
	}

	/**
	 * Filterable types last served by loadThreadTypes; null forces a database read on the next
	 * call.
	 */
	protected List<ThreadType> types;
	/**
	 * Submittable types cached by loadThreadTypeList for the mode held in adminMode.
	 */
	protected List<ThreadType> submittableTypes;
	/**
	 * Mode the submittableTypes cache was built for; a call with the other mode rebuilds it.
	 */
	boolean adminMode;
	private String cachedUrlNames = null;

	public ThreadTypeRepository() {
		super(new ThreadTypeRefreshStrategy(1814400L));
	}

	@Override
	public void loadThreadTypeModels(boolean replaceData, Context context, boolean excludeAll,
			CreateLoaderCallback<ThreadType> callback) {
		// Only types marked as filterable
		WhereClauseAndParameters whereClause = new WhereClauseAndParameters();
		whereClause.addClause(Ollie.getTableName(ThreadType.class) + ".is_filterable = ?", 1);
		if (excludeAll) {
			// The All type is dropped only on request; otherwise it appears if its row passes the
			// filterable test.
			whereClause.addClause(Ollie.getTableName(ThreadType.class) + "._id != ?", ThreadType.ALL_TYPE_ID);
		}

		loadTypesWithQuery(replaceData, context, whereClause, callback);
	}

	@Override
	public void loadThreadTypes(boolean replaceData, final Context context, final LoadModelListCallback callback) {
		boolean performUpdate = replaceData || getApi().isStale(ThreadType.class);

		// Only types marked as filterable
		WhereClauseAndParameters whereClause = new WhereClauseAndParameters();
		whereClause.addClause(Ollie.getTableName(ThreadType.class) + ".is_filterable = ?", 1);

		final ResultQuery query = new Select()
				.from(ThreadType.class)
				.where(whereClause.getClauses(), whereClause.getParameters())
				.orderBy("display_order ASC");

		// This query never varies, so a cached list stays valid across calls and is dropped only
		// around a refresh.
		if (types == null) {
			types = query.fetch();
		}

		callback.onLoaded(types, null, null, performUpdate);

		if (performUpdate) {
			CoreController.getRestApi().getRestApiService().getThreadTypes(
					new EnvelopeCallback<ListEnvelope<ThreadType>, ThreadType>() {
						@Override
						public WorkStats<ThreadType> processResponse(ListEnvelope<ThreadType> results, Response response) {
							// The base deleteAll is called before the server list, with the All
							// type at index 0, is saved, and both happen before onSuccess reads
							// the table.
							deleteAll(false, ThreadType.class);
							List<ThreadType> topics = results.getElements();
							topics.add(0, ThreadType.getAllType(context));

							return saveAll(topics, true, ThreadType.class);
						}

						@Override
						public void onFailure(ArrayList<ErrorModel> errors, int httpStatusCode) {
							callback.onError(errors);
						}

						@Override
						public void onSuccess(WorkStats<ThreadType> workStats, ListEnvelope<ThreadType> results,
							Response response) {
							// The key is reset only on success; a failed refresh leaves the old
							// key cached.
							cachedUrlNames = null;
							types = query.fetch();
							callback.onLoaded(types, workStats, results.getMessages().getErrors(), false);
						}
					});

			// Dropping the list once the request is issued makes a following call read the
			// database instead of the list reported before the refresh.
			types = null;
		}
	}

	@Override
	public void loadThreadTypeList(boolean replaceData, boolean adminMode, final LoadModelListCallback callback) {
		// Example: a cache built with adminMode false is reused while calls pass false; passing
		// true rebuilds it from is_admin_submittable.
		if (ThreadTypeRepository.this.submittableTypes == null ||
				ThreadTypeRepository.this.adminMode != adminMode) {

			WhereClauseAndParameters whereClause = new WhereClauseAndParameters();
			if (adminMode) {
				whereClause.addClause(Ollie.getTableName(ThreadType.class) + ".is_admin_submittable = ?", 1);
			}
			else {
				whereClause.addClause(Ollie.getTableName(ThreadType.class) + ".is_submittable = ?", 1);
			}

			whereClause.addClause(Ollie.getTableName(ThreadType.class) + "._id != ?", ThreadType.ALL_TYPE_ID);

			// The known universal type ids are joined with ', ' into the SQL text itself rather
			// than passed as parameters.
			whereClause.addClause(Ollie.getTableName(ThreadType.class) + ".universal_type_id IN (" +
					StringHelpers.join(ThreadType.getKnownUniversalTypeIdsAsList(), ", ", "") + ")");

			ThreadTypeRepository.this.submittableTypes = new Select()
					.from(ThreadType.class)
					.where(whereClause.getClauses(), whereClause.getParameters())
					.orderBy("display_order ASC")
					.fetch();

			ThreadTypeRepository.this.adminMode = adminMode;
		}

		// No network request is made here, and false is passed where the other loaders pass
		// performUpdate.
		callback.onLoaded(submittableTypes, null, null, false);
	}

	@Override
	public ThreadType getDefaultThreadType(Context context) {
		return ThreadType.getDefault(context);
	}

	@Override
	public ThreadType getSelectedThreadType(Context context) {
		// Builds the All type from context instead of reading a stored row.
		return ThreadType.getAllType(context);
	}

	@Override
	public ThreadType getThreadTypeByName(String urlName) {
		return (ThreadType) new Select()
				.from(ThreadType.class)
				.where("url_name = ?", urlName)
				.fetchSingle();
	}

	@Override
	public void loadThreadTypeIds(FetchedResultCallback<Long> callback) {
		// The query counts filterable rows other than the All type and is handed to b together
		// with the callback.
		new Select("COUNT (*)")
				.from(ThreadType.class)
				.where("is_filterable = ? AND _id != ?", 1, ThreadType.ALL_TYPE_ID)
				.b(Long.class, callback);
	}

	@Override
	public String getThreadTypeKey() {
		if (cachedUrlNames == null) {
			// Only the All row is left out, so every other type name, filterable or not, joins the
			// key.
			String typeUrlNames = new Select("group_concat(url_name, '|')")
				.from(ThreadType.class)
				.where(Ollie.getTableName(ThreadType.class) + "._id != ?", ThreadType.ALL_TYPE_ID)
				.fetchValue(String.class);

			if (StringHelpers.isNotEmpty(typeUrlNames)) {
				// Each hyphen gets a backslash in front, so names 'a-b' and 'c' give 'a\-b|c'.
				typeUrlNames = typeUrlNames.replace("-", "\\-");
			}
			else {
				// An empty result stays null, so with no rows the query runs on each call.
				typeUrlNames = null;
			}

			cachedUrlNames = typeUrlNames;
		}

		return cachedUrlNames;
	}

	/**
	 * The caller's clause filters only the rows read back; a refresh saves every server type
	 * regardless of that filter.
	 */
	protected void loadTypesWithQuery(boolean replaceData, final Context context, WhereClauseAndParameters topicFilterClause,
			final CreateLoaderCallback<ThreadType> callback) {
		final ResultQuery query = new Select()
				.from(ThreadType.class)
				.where(topicFilterClause.getClauses(), topicFilterClause.getParameters())
				.orderBy("display_order ASC");

		boolean performUpdate = replaceData || getApi().isStale(ThreadType.class);

		// Reports the stored rows first, with performUpdate passed through, before any request is
		// made.
		callback.onLoaded(context, query, null, null, null, RequestDirection.REPLACE, performUpdate, false, false);

		if (performUpdate) {
			CoreController.getRestApi().getRestApiService().getThreadTypes(
					new EnvelopeCallback<ListEnvelope<ThreadType>, ThreadType>() {
						@Override
						public WorkStats<ThreadType> processResponse(ListEnvelope<ThreadType> results, Response response) {
							deleteAll(false, ThreadType.class);
							List<ThreadType> topics = results.getElements();
							topics.add(0, ThreadType.getAllType(context));

							return saveAll(topics, true, ThreadType.class);
						}

						@Override
						public void onSuccess(WorkStats<ThreadType> workStats, ListEnvelope<ThreadType> results,
							Response response) {
							// The key is reset only after the save succeeds, so the next
							// getThreadTypeKey reads the new names.
							cachedUrlNames = null;
							callback.onLoaded(context, query, workStats, results.getMessages().getErrors(), null,
									RequestDirection.REPLACE, false, true, false);
						}

						@Override
						public void onFailure(ArrayList<ErrorModel> errors, int httpStatusCode) {
							callback.onError(errors, RequestDirection.REPLACE);
						}
					});
		}
	}

	@Override
	public <S extends ThreadType> void truncate(Class<S> modelClass) {
		// Does nothing: this table is not truncated here
	}

	@Override
	public <S extends ThreadType> void deleteList(List<S> items, Class<S> clazz) {
		// Does nothing: rows of this table are not deleted here
	}

	@Override
	public <S extends ThreadType> void delete(S model, Class<S> threadTypeClass) {
		// Removing a single model does nothing here
	}
}
