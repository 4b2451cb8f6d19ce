/*
 * Presents the list of hottest periods. The superclass's list machinery is set up with the view,
 * loader manager and page size. Each load then asks the interactor to fetch periods, passing this
 * presenter as the callback that receives them.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.HottestPeriodsListInteractorContract;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.ui.presenters.base.SimpleListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.HottestPeriodsListPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.SimpleListViewContract;

public class HottestPeriodsListPresenter
        extends SimpleListPresenter<HottestPeriod>
        implements HottestPeriodsListPresenterContract {

    /**
     * The interactor is the source of the period data. It is set once in the constructor and used
     * on every load.
     */
    HottestPeriodsListInteractorContract interactor;

    public HottestPeriodsListPresenter(
            SimpleListViewContract view,
            LoaderManager loaderManager,
            HottestPeriodsListInteractorContract interactor,
            Context context,
            Integer pageSize){
        // The loader id comes from a name visible to this class rather than from a parameter, and
        // the last superclass argument is passed as null.
        super(view, hottestPeriodsLoaderId, loaderManager, context, pageSize, null);

        this.interactor = interactor;
    }

    @Override
    public void load(Context context, boolean reset) {
        super.load(context, reset);

        // The reset flag is forwarded unchanged, so a reset load also makes the interactor fetch
        // again with reset set.
        interactor.loadHottestPeriods(reset, context, this);
    }
}
