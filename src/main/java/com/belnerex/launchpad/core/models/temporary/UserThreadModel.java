package com.belnerex.launchpad.core.models.temporary;

import com.belnerex.launchpad.core.models.ThreadModel;

/**
 * Adds nothing to ThreadModel; only its type tells it apart.
 */
public class UserThreadModel extends ThreadModel {
}
