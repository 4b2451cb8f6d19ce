package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.CurrentUser;

/** Reads a CurrentUser of a response. */
public class CurrentUserAdapter extends FieldAdapter<CurrentUser> {
}
