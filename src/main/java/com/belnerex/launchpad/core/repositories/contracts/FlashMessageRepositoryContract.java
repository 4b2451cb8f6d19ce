/*
 * Declares flash message loading through a data callback, plus getters and setters for the last
 * shown date and a message count; unlike most repository contracts it does not extend
 * RepositoryContract.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import com.belnerex.launchpad.core.models.utility.GroupedFlashMessage;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.Date;

public interface FlashMessageRepositoryContract {
    void loadFlashMessages(Integer limit, boolean numbered, Repository.LoadDataCallback<GroupedFlashMessage> callback);

    void setLastShownDate(Date date);

    Date getLastShownDate();

    int getFlashMessageCount();

    void setFlashMessageCount(int count);
}
