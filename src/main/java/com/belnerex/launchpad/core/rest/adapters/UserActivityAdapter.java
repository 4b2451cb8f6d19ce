package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.UserActivity;

/** Reads a UserActivity of a response. */
public class UserActivityAdapter extends FieldAdapter<UserActivity> {
}
