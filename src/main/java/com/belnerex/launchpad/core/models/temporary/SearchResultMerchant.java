package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.Merchant;

/**
 * Adds nothing to Merchant; only its type tells it apart.
 */
public class SearchResultMerchant extends Merchant {
}
