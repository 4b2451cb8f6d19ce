/*
 * Lets a view show a list of error models in a given flash message style, and clear the messages
 * it shows.
 */
package com.belnerex.launchpad.ui.views.contracts.base;

import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.util.FlashMessage;

import java.util.List;

public interface MessageableViewContract {

    void showErrors(List<ErrorModel> errors, FlashMessage.Style messageStyle);
    void clearMessages();
}
