/*
 * Presents a list of hottest threads narrowed by thread type, topic, source and a time period. The
 * filters live in fields set at construction. loadHottestThreads compares new filter values with
 * the stored ones, saves any that changed and turns a change into a forced database reload. It
 * then goes through load, which hands the stored filters to the interactor with this presenter as
 * the callback. The period changes only through its setter and is read on the next load.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.core.interactors.contracts.HottestThreadModelListInteractorContract;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.ui.presenters.base.SimpleListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.HottestThreadsListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;

public class HottestThreadsListPresenter extends SimpleListPresenter<HottestThreadModel>
        implements HottestThreadsListPresenterContract {

    //region ------------------ Variables ------------------

    ThreadType threadType;
    ThreadTopic threadTopic;
    /**
     * The period may be null, in which case load sends null instead of a day count.
     */
    HottestPeriod period;
    HottestThreadModelListInteractorContract interactor;
    Long sourceId;

    Context context2;

    //endregion

    //region ------------------ Constructors ------------------

    public HottestThreadsListPresenter(
            LoaderManager loaderManager,
            HottestThreadModelListInteractorContract interactor,
            ThreadType threadType,
            ThreadTopic threadTopic,
            HottestPeriod period,
            Long sourceId,
            Context context) {
        // No view or page size is given here; both reach the superclass as null.
        super(null, LoaderIds.HOTTEST_THREADS_LIST_LOADER_ID.getId(), loaderManager, context, null, null);

        this.threadType = threadType;
        this.threadTopic = threadTopic;
        this.period = period;
        this.interactor = interactor;
        this.sourceId = sourceId;

        context2 = context;
    }

    //endregion

    //region ------------------ Property Methods ------------------

    @Override
    public HottestPeriod getHottestPeriod() {
        return period;
    }

    @Override
    public void setHottestPeriod(HottestPeriod period) {
        // This only stores the new period. Nothing reloads until load or loadHottestThreads is
        // next called.
        this.period = period;
    }

    @Override
    public ThreadType getThreadType() {
        return threadType;
    }

    //endregion

    //region ------------------ Public Methods ------------------

    @Override
    public void loadHottestThreads(
            boolean forceRefresh,
            ThreadType threadType,
            ThreadTopic threadTopic,
            Long sourceId) {
        // The flag starts from the caller's value, and the checks below can only raise it to true,
        // never lower it.
        boolean forceDbReload = forceRefresh;

        // Each filter check stores the new value and forces a reload when it differs from the
        // stored one. For example, forceRefresh false with the same type and source but a new
        // topic ends with forceDbReload true.
        if (!ObjectHelpers.objectsEqual(threadType, this.threadType)) {
            this.threadType = threadType;
            forceDbReload = true;
        }

        if (!ObjectHelpers.objectsEqual(threadTopic, this.threadTopic)) {
            this.threadTopic = threadTopic;
            forceDbReload = true;
        }

        if (!ObjectHelpers.objectsEqual(sourceId, this.sourceId)) {
            forceDbReload = true;
            this.sourceId = sourceId;
        }

        // THIS calls load(Context, boolean)
        load(getContext(), forceDbReload);
    }

    @Override
    public void load(Context context, boolean forceDbReload) {
        super.load(context, forceDbReload);

        // Fields are read at call time, so values just saved by loadHottestThreads or
        // setHottestPeriod are the ones sent. The period contributes only its getDays value.
        interactor.loadHottestThreads(
                period != null ? period.getDays() : null,
                threadType,
                threadTopic,
                sourceId,
                context,
                forceDbReload,
                this);
    }

    //endregion
}
