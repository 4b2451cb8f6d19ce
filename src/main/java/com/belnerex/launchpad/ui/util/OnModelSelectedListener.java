/*
 * Callback contract receiving a selected model of one chosen Model subtype.
 */
package com.belnerex.launchpad.ui.util;

import com.belnerex.launchpad.core.models.base.Model;

public interface OnModelSelectedListener<T extends Model> {
    public void onModelSelected(T model);
}
