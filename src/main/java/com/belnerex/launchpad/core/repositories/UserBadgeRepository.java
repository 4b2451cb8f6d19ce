/*
 * Stores a user's badges under an id derived from the user and badge ids, so callers can save them
 * without assigning ids. Both save paths fill in a missing id through computeBadgeId before
 * handing off to the base Repository. markBadgeViewed removes all of a user's badge rows.
 * deleteList saves the distinct Badge rows behind the given user badges through the badge
 * repository.
 */
package com.belnerex.launchpad.core.repositories;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.models.UserBadge;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.UserBadgeRepositoryContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;

public class UserBadgeRepository extends Repository<UserBadge> implements UserBadgeRepositoryContract
{
	@Override
	public <S extends UserBadge> WorkStats<S> saveModel(S model, boolean updateTheBridge, Class<S> type)
	{
		// An id that is already set is kept. A null id is computed, which needs both the user and
		// the badge to be non-null.
		if (model.getId() == null) {
			model.setId(computeBadgeId(model.getUser().getId(), model.getBadge().getId()));
		}

		return super.saveModel(model, updateTheBridge, type);
	}

	@Override
	public <S extends UserBadge> WorkStats<S> saveAll(List<S> models, boolean updateTheBridge, Class<S> type)
	{
		// Every model gets its id filled in, under the same rule as saveModel, before the list is
		// passed on.
		for (S model : models) {
			if (model.getId() == null) {
				model.setId(computeBadgeId(model.getUser().getId(), model.getBadge().getId()));
			}
		}

		return super.saveAll(models, updateTheBridge, type);
	}

	@Override
	public void markBadgeViewed(long userId)
	{
		// Viewing is recorded by deleting every UserBadge row of the user and then calling Ollie.b
		// for the UserBadge class.
		new Delete()
			.a(UserBadge.class)
			.a("user = ?", userId)
			.c()
		;

		Ollie.b(UserBadge.class);
	}

	public long computeBadgeId(long userId, long badgeId)
	{
		// For example, user 7 and badge 42 give 7042.
		return 1000 * userId + badgeId;
	}

	@Override
	public <S extends UserBadge> void truncate(Class<S> type) {

	}

	@Override
	public <S extends UserBadge> void deleteList(List<S> itemsToDelete, Class<S> type) {
		// Keyed by badge id so each distinct badge is saved once; user badges without a badge are
		// skipped.
		Map<Long, Badge> badges = new HashMap<Long, Badge>();

		for (UserBadge userBadge : itemsToDelete) {
			if (userBadge.getBadge() != null) {
				badges.put(userBadge.getBadge().getId(), userBadge.getBadge());
			}
		}

		CoreController.getBadgeRepository().saveAll(new ArrayList<Badge>(badges.values()), false, Badge.class);
	}

	@Override
	public <S extends UserBadge> void delete(S savedModel, Class<S> type) {

	}
}
