package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.ThreadModel;

/**
 * Adds nothing to ThreadModel; only its type tells it apart: the one thread the user is writing,
 * kept in a table of its own until it is submitted.
 */
public class ThreadDraftModel extends ThreadModel {
}
