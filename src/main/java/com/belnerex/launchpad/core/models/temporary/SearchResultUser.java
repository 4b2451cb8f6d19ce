package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.User;

/**
 * Adds nothing to User; only its type tells it apart.
 */
public class SearchResultUser extends User {
}
