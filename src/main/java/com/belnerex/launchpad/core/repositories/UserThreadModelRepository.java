/*
 * Loads and prunes the thread list stored for a user-scoped query. loadUserThreads counts the rows
 * matching a where clause and shows a query built from that same clause. It fetches a page from
 * the API when forced, when ten or fewer rows match, or when the type is stale. Type and topic are
 * normalized at each entry point before filters or ids are built. syncThreads removes matching
 * UserThreadModel rows through the inherited delete builder, and refreshThreads calls it with no
 * thread list.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.temporary.UserThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.contracts.UserThreadModelRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;

import java.util.ArrayList;
import java.util.HashMap;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

/**
 * Reuses ThreadModelRepository's normalizers, clause builders and select query for UserThreadModel
 * rows.
 */
public class UserThreadModelRepository extends ThreadModelRepository implements UserThreadModelRepositoryContract {

	@Override
	public void loadUserThreads(
			ThreadType type,
			ThreadTopic topic,
			Merchant merchant,
			User user,
			SortOrder sortOrder,
			Boolean excludeSubscriptions,
			Boolean excludeIgnored,
			final RequestDirection direction,
			Cursor c,
			Context context,
			Boolean forceRefresh,
			final CreateLoaderCallback<UserThreadModel> callback) {

		type = normalizeType(type);
		topic = normalizeTopic(topic);

		// A cursor adds one option keyed by its direction; with no cursor the request has no
		// paging options.
		HashMap<String, String> options = new HashMap<String, String>();
		if (c != null) {
			options.put(c.getDirection(), c.getCursor());
		}

		// The same clause feeds both the list query and the count, so the count covers exactly the
		// rows the caller will see.
		WhereClauseAndParameters whereClause = buildWhereClause(UserThreadModel.class, type, topic, merchant, user, excludeSubscriptions, excludeIgnored, true);

		// Rows are ordered newest first by the sort column, with _id ascending as a tie-break
		// between equal values.
		final ResultQuery query = selectThreadQuery(UserThreadModel.class)
				.a(whereClause.getClauses(), whereClause.getParameters())
				.b(sortOrder.getDatabaseColumnName() + " DESC, _id ASC");

		long existingCount = new Select("COUNT(*)")
				.a(UserThreadModel.class)
				.a(whereClause.getClauses(), whereClause.getParameters())
				.a(Long.class);

		// With 10 matching rows a fetch always happens; with 11, only when forced or stale.
		boolean refresh = forceRefresh || existingCount <= 10 || getApi().isStale(UserThreadModel.class);

		// The first delivery always uses REPLACE; the network result uses the caller's direction.
		callback.onLoaded(context, query,  null, null, null, RequestDirection.REPLACE, refresh, false, false);

		final ThreadType finalType = type;
		final ThreadTopic finalTopic = topic;
		if (refresh) {
			// Each filter is sent as its id, or null when absent, together with the sort order's
			// API name.
			CoreController.getRestApi().getRestApiService().getUserThreads(finalType == null ? null : finalType.id, finalTopic == null ? null : finalTopic.id, merchant == null ? null : merchant.id, user == null ? null : user.id, sortOrder.getApiName(), true, true, options, new EnvelopeCallback<PaginatedListEnvelope<UserThreadModel>, UserThreadModel>() {
				@Override
				public WorkStats<UserThreadModel> convert(PaginatedListEnvelope<UserThreadModel> response, Response r) {
					return saveAll(response.getElements(), true, UserThreadModel.class);
				}

				@Override
				public void onSuccess(WorkStats<UserThreadModel> workStats, PaginatedListEnvelope<UserThreadModel> envelope, Response response) {
					callback.onLoaded(context, query, workStats, envelope.getMessages().getErrors(), envelope.getPagination(), direction, false, true, false);
				}

				@Override
				public void onError(ArrayList<ErrorModel> errors, int statusCode) {
					callback.onError(errors, direction);
				}
			});
		}
	}

	@Override
	public void syncThreads(ArrayList<ThreadModel> threads, ThreadType type, ThreadTopic topic, Merchant merchant, User user, Boolean excludeSubscriptions, Boolean excludeIgnored, boolean syncAllModels) {
		type = normalizeType(type);
		topic = normalizeTopic(topic);

		// Builds a delete over UserThreadModel from the thread list and the normalized filters,
		// then runs it.
		buildDeleteQuery(new Delete().a(UserThreadModel.class), threads, UserThreadModel.class, type, topic, merchant, user, excludeSubscriptions, excludeIgnored).c();

		if (syncAllModels) {
			// UserThreadModel rows are handled above; ThreadModel.class is passed to Ollie.b only
			// when syncAllModels is true.
			Ollie.b(ThreadModel.class);
		}
	}

	@Override
	public void refreshThreads(ThreadType type, ThreadTopic topic, Merchant merchant, User user, Boolean excludeSubscriptions, Boolean excludeIgnored, boolean refreshAllModels) {
		// Passes a null thread list and the caller's refreshAllModels flag to syncThreads.
		syncThreads(null, type, topic, merchant, user, excludeSubscriptions, excludeIgnored, refreshAllModels);
	}
}
