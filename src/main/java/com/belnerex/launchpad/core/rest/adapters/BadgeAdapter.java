package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.Badge;

/** Reads a Badge of a response. */
public class BadgeAdapter extends FieldAdapter<Badge> {
}
