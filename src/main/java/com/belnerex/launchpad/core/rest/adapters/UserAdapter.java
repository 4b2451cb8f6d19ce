package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.User;

/** Reads a User of a response. */
public class UserAdapter extends FieldAdapter<User> {
}
