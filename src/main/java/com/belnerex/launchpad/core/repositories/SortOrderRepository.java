/*
 * Serves SortOrder rows from the local database. The list and search variants are each cached in a
 * field together with the flags used to build them, so a call with the same flags skips the query.
 * Defaults and alternates come from SortOrder.getDefault. A pipe-joined, dash-escaped string of
 * the list-capable api names is built once and cached.
 */
package com.belnerex.launchpad.core.repositories;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.WhereClauseAndParameters;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.SortOrderRepositoryContract;

import java.util.List;

import ollie.query.Select;

public class SortOrderRepository extends Repository<SortOrder> implements SortOrderRepositoryContract {

	/**
	 * Stays null until a query returns a non-empty string, so an empty table is queried again on
	 * every call.
	 */
	private String apiNames = null;

	protected List<SortOrder> listOrders;
	protected boolean listIncludeNonDealTypes;
	protected boolean listIncludeSpecial;

	protected List<SortOrder> searchOrders;
	protected boolean searchIncludeNonDealTypes;
	protected boolean searchIncludeSpecial;

	@Override
	public void loadSortOrders(boolean includeNonDealTypes, boolean includeSpecial, LoadModelListCallback callback) {
		// The cache is reused only when both flags match the last build; for example, (true,
		// false) twice hits the cache, while changing either flag rebuilds the list.
		if (listOrders == null || listIncludeNonDealTypes != includeNonDealTypes || listIncludeSpecial != includeSpecial) {
			WhereClauseAndParameters whereClauses = new WhereClauseAndParameters();

			whereClauses.addClause("supports_list = ?", 1);

			// A true flag narrows the list to orders that support non-deal types; false applies no
			// filter on that column.
			if (includeNonDealTypes) {
				whereClauses.addClause("supports_non_deal_types = ?", 1);
			}

			// Unless special orders are wanted, the row with id 5 is excluded.
			if (!includeSpecial) {
				whereClauses.addClause("_id NOT IN (5)");
			}

			// Ordered by display_order; the search variant below has no ORDER BY, so its order is
			// left to the database.
			listOrders = new Select()
					.a(SortOrder.class)
					.a(whereClauses.getClauses(), whereClauses.getParameters())
					.b("display_order ASC")
					.f()
			;

			listIncludeNonDealTypes = includeNonDealTypes;
			listIncludeSpecial = includeSpecial;
		}

		// Always delivers null stats and errors with false as the final flag, whether or not the
		// list came from the cache.
		callback.onLoaded(listOrders, null, null, false);
	}

	@Override
	public void loadAlternateSortOrders(boolean includeNonDealTypes, boolean includeSpecial, LoadModelListCallback callback)
	{
		if (searchOrders == null || searchIncludeNonDealTypes != includeNonDealTypes || searchIncludeSpecial != includeSpecial) {
			WhereClauseAndParameters whereClauses = new WhereClauseAndParameters();

			whereClauses.addClause("supports_search = ?", 1);

			if (includeNonDealTypes) {
				whereClauses.addClause("supports_non_deal_types = ?", 1);
			}

			if (!includeSpecial) {
				whereClauses.addClause("_id NOT IN (5)");
			}

			// Uses the same flag filters as the list variant but requires supports_search instead
			// of supports_list.
			searchOrders = new Select()
					.a(SortOrder.class)
					.a(whereClauses.getClauses(), whereClauses.getParameters())
					.f()
			;

			searchIncludeNonDealTypes = includeNonDealTypes;
			searchIncludeSpecial = includeSpecial;
		}

		callback.onLoaded(searchOrders, null, null, false);
	}

    @Override
    public SortOrder getSortOrderByFlag(boolean isNonDealType) {
	    // Ignores the argument and always looks up the row with id 3.
	    return findById(3L, SortOrder.class);
    }

	@Override
	public SortOrder getDefaultSortOrder(boolean isNonDealType, boolean listAllowsNonDealTypes) {
		return SortOrder.getDefault(CoreController.getContext(), isNonDealType, false, listAllowsNonDealTypes);
	}

	@Override
	public SortOrder getAlternateSortOrder(boolean isNonDealType, boolean listAllowsNonDealTypes) {
		// Differs from getDefaultSortOrder only in passing true as the third argument to
		// SortOrder.getDefault.
		return SortOrder.getDefault(CoreController.getContext(), isNonDealType, true, listAllowsNonDealTypes);
	}

	@Override
	public SortOrder getSortOrderByName(String name)
	{
		return (SortOrder) new Select()
			.a(SortOrder.class)
			.a("api_name = ?", name)
			.g();
	}

	@Override
	public String getSortOrderKey()
	{
		if (apiNames == null) {
			// Joins the api names of list-capable orders with '|'; for example, the names "a-b"
			// and "c" become "a\-b|c" after the escape below.
			String listedOrders = new Select("group_concat(api_name, '|')")
				.a(SortOrder.class)
				.a("supports_list = ?", 1)
				.a(String.class)
			;

			if (StringHelpers.isNotEmpty(listedOrders)) {
				// Each '-' is prefixed with a backslash in the cached string.
				apiNames = listedOrders.replace("-", "\\-");
			} else {
				apiNames = null;
			}
		}

		return apiNames;
	}

	@Override
	public <S extends SortOrder> void truncate(Class<S> table)
	{

	}

	@Override
	public <S extends SortOrder> void deleteList(List<S> models, Class<S> table)
	{

	}

	@Override
	public <S extends SortOrder> void delete(S model, Class<S> table)
	{

	}
}
