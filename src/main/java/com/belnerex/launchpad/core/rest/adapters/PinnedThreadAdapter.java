package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;

/** Reads a PinnedThreadModel of a response. */
public class PinnedThreadAdapter extends FieldAdapter<PinnedThreadModel> {
}
