/*
 * Messageable contract with a type parameter T that no member uses.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface UserActivitySettingsDetailsViewContract<T> extends MessageableViewContract {
}
