package com.belnerex.launchpad.core.rest.adapters;

import com.belnerex.launchpad.core.models.Merchant;

/** Reads a Merchant of a response. */
public class MerchantAdapter extends FieldAdapter<Merchant> {
}
