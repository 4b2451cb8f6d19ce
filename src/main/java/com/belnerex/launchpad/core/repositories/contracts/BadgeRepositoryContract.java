/*
 * Declares badge storage on top of the common repository contract, adding a lookup that returns a
 * list of badges for a user id.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.Badge;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.List;

public interface BadgeRepositoryContract extends RepositoryContract<Badge> {
    List<Badge> findByUserId(Long userId);
}
