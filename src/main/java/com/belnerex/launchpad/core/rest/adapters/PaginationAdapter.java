package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.utility.pagination.Pagination;

/** Reads the Pagination of a paginated list envelope. */
public class PaginationAdapter extends FieldAdapter<Pagination> {
}
