/*
 * Comment submission uses only the inherited messaging methods.
 */
package com.belnerex.launchpad.ui.views.contracts;

import com.belnerex.launchpad.ui.views.contracts.base.MessageableViewContract;

public interface SubmitCommentViewContract extends MessageableViewContract {
}
