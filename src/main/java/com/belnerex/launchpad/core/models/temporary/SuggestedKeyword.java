package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.Keyword;

/**
 * Adds nothing to Keyword; only its type tells it apart.
 */
public class SuggestedKeyword extends Keyword {
}
