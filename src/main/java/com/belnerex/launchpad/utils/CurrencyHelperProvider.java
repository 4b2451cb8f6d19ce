/*
 * Creates a new CurrencyHelper on each call, configured with the string resource R.string.locale.
 */
package com.belnerex.launchpad.utils;

import android.content.Context;

import com.belnerex.junkdrawer.CurrencyHelpers;
import com.belnerex.pelando.R;

public class CurrencyHelperProvider {

    public static CurrencyHelpers.CurrencyHelper getCurrencyHelper(Context context) {
        return new CurrencyHelpers.CurrencyHelper(context.getString(R.string.locale));
    }

}
