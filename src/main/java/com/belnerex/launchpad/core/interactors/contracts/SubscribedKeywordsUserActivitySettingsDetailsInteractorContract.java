/*
 * Extends the generic settings-details contract with T fixed to SubscribedKeyword, adding loads of
 * subscribed keywords and suggested keywords.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface SubscribedKeywordsUserActivitySettingsDetailsInteractorContract
        extends UserActivitySettingsDetailsInteractorContract<SubscribedKeyword> {

    /**
     * Paged by direction and cursor, with results delivered as a model list rather than through a
     * loader.
     */
    void loadSubscribedKeywords(ApiRepository.RequestDirection direction, Cursor paginationCursor, Context context, Boolean force, Repository.LoadModelListCallback<SubscribedKeyword> callback);

    /**
     * Suggested keywords take no cursor and arrive as one List of SuggestedKeyword.
     */
    void loadSuggestedKeywords(Context context, Boolean force, Repository.LoadDataCallback<List<SuggestedKeyword>> callback);

}
