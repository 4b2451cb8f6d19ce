/*
 * Merges three base contracts for merchants and adds no members of its own: search results typed
 * as SearchResultMerchant, the generic repository over Merchant, and subscriptions where the
 * subscribed form is Merchant itself.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.core.repositories.contracts.base.FindNewSubscriptionRepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;
import com.belnerex.launchpad.core.repositories.contracts.base.SubscribeableRepositoryContract;

public interface MerchantRepositoryContract extends FindNewSubscriptionRepositoryContract<SearchResultMerchant>, RepositoryContract<Merchant>, SubscribeableRepositoryContract<Merchant, Merchant> {
}
