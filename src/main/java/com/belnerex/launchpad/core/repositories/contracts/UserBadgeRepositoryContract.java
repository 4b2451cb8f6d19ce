/*
 * Generic repository over UserBadge, with one extra call that marks badges as viewed for a user
 * id.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.UserBadge;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface UserBadgeRepositoryContract extends RepositoryContract<UserBadge> {

    void markBadgeViewed(long userId);

}
