/*
 * Declares keyword operations on top of the generic subscription contract, with Keyword as the
 * model and SubscribedKeyword as the subscribed form. Both loads are asynchronous and hand their
 * results to Repository callbacks instead of returning them.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.Keyword;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.core.models.temporary.SuggestedKeyword;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.SubscribeableRepositoryContract;

import java.util.List;

public interface KeywordRepositoryContract extends SubscribeableRepositoryContract<Keyword, SubscribedKeyword> {

    /**
     * Results arrive as one whole list through a LoadDataCallback, unlike the paged subscribed
     * load below.
     */
    void loadSuggestedKeywords(final Context context, Boolean refreshCache, Repository.LoadDataCallback<List<SuggestedKeyword>> loadCallback);

    /**
     * Paged by an ApiRepository.RequestDirection and a pagination Cursor, and answered through a
     * model-list callback typed to SubscribedKeyword.
     */
    void loadSubscribedKeywords(ApiRepository.RequestDirection direction, Cursor cursor, final Context context, Boolean refreshCache, final Repository.LoadModelListCallback<SubscribedKeyword> loadModelListCallback);

}
