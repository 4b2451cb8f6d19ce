/*
 * Presents a paginated list of user activity settings for one activity group, together with that
 * group's activity types. load starts a type request and a REPLACE settings request, and
 * loadPrevious and loadNext page the settings using the cursor the base class keeps for each
 * direction. The activityTypes field holds the list last passed to showActivityTypes, and
 * selectActivityType, removeActivityType and clearActivities all work on that same list, so types
 * must be shown before they are toggled. Interactor results come back to onSubmitted and onError.
 * The view is cast to BaseUserActivitySettingsDetailsFragment throughout, so it must be that
 * fragment.
 */
package com.belnerex.launchpad.ui.presenters.user_activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.UserActivitySettingsDetailsInteractorContract;
import com.belnerex.launchpad.core.models.UserActivityGroup;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.fragments.user_activity.BaseUserActivitySettingsDetailsFragment;
import com.belnerex.launchpad.ui.presenters.base.PaginatedListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.UserActivitySettingsDetailsPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the base presenter for the user activity settings details screen.
 */
public abstract class BaseUserActivitySettingsDetailsPresenter<T extends Model> extends PaginatedListPresenter<T>
        implements Repository.SubmitModelCallback<T>, UserActivitySettingsDetailsPresenterContract<T> {
    /**
     * Handles every remote operation for this screen; a subclass may cast it to a narrower
     * interactor contract.
     */
    UserActivitySettingsDetailsInteractorContract<T> interactor;
    UserActivityGroup group;
    /**
     * The same list object last handed to the fragment by showActivityTypes; it is null until a
     * type load succeeds, and the else branch of loadActivityTypes leaves it as it is.
     */
    List<UserActivityType> activityTypes;
    /**
     * When true, loadActivityTypes never requests types and clears them in the fragment instead.
     */
    boolean skipLoad;

    public BaseUserActivitySettingsDetailsPresenter(UserActivityGroup group, int loaderId, LoaderManager loaderManager, PaginatedListViewContract view, UserActivitySettingsDetailsInteractorContract<T> interactor, Context context, Integer placeHolderResourceId, boolean skipLoad) {
        super(loaderId, loaderManager, view, context, placeHolderResourceId, null);
        this.group = group;
        this.interactor = interactor;
        this.skipLoad = skipLoad;
    }

    @Override
    public void load(Context context, boolean refresh) {
        // The base load runs first, then the types are requested, then the settings with REPLACE
        // and no cursor, whose results return through this presenter.
        super.load(context, refresh);
        loadActivityTypes();
        interactor.loadSettings(ApiRepository.RequestDirection.REPLACE, null, getContext(), refresh, this);
    }

    public void loadActivityTypes() {
        // Types are fetched only for a logged-in user and only when skipLoad is false; otherwise
        // the fragment's types are set to null without touching activityTypes.
        if (!skipLoad && CoreController.getCurrentUserRepository().isLoggedIn()) {

            // Ends the list's REPLACE loading state before the type request is even sent.
            getView().setListDoneLoading(ApiRepository.RequestDirection.REPLACE);
            interactor.loadActivityTypes(group.getId(), getContext(), new Repository.LoadDataCallback<List<UserActivityType>>() {
                @Override
                public void onLoaded(List<UserActivityType> activityTypes, List<ErrorModel> errors, boolean allTypesLoaded) {
                    showActivityTypes(activityTypes);
                    // When not all types were loaded, the loading state is ended again, and if the
                    // fragment has no items an empty-list error with no detail is shown.
                    if (!allTypesLoaded) {
                        getView().setListDoneLoading(ApiRepository.RequestDirection.REPLACE);
                        if (!((BaseUserActivitySettingsDetailsFragment) getView()).hasExistingItems()) {
                            getView().setListNoResultsError(null);
                        }
                    }
                    // Errors that come with a successful load are still shown, as warnings.
                    getView().showErrors(errors, FlashMessage.Style.WARNING);
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    getView().setListDoneLoading(ApiRepository.RequestDirection.REPLACE);
                    getView().showErrors(errors, FlashMessage.Style.ERROR);
                    if (!((BaseUserActivitySettingsDetailsFragment) getView()).hasExistingItems()) {
                        // Only the first error becomes the empty-list message: three errors show
                        // the first one, while a null or empty list passes null.
                        getView().setListNoResultsError((errors != null && errors.size() > 0) ? errors.get(0) : null);
                    }
                }
            });
        } else {
            ((BaseUserActivitySettingsDetailsFragment) getView()).setActivityTypes((List<UserActivityType>) null);
        }
    }

    @Override
    public void selectActivityType(UserActivityType type) {
        AnalyticsHelper analytics = ApplicationController.getAnalytics();
        analytics.trackEventWithAction(AnalyticsHelper.EventCategories.ACTIVITY,
                "enable", "" + type.getId());
        // Matches by id through equals, so a different instance with the same id updates the
        // stored entry in place; an unknown type is enabled and appended instead.
        for (UserActivityType t : activityTypes) {
            if (t.getId().equals(type.getId())) {
                t.setEnabledForCurrentUser(true);
                showActivityTypes(activityTypes);
                return;
            }
        }

        type.setEnabledForCurrentUser(true);
        activityTypes.add(type);
        showActivityTypes(activityTypes);
    }

    @Override
    public void removeActivityType(UserActivityType type) {
        AnalyticsHelper analytics = ApplicationController.getAnalytics();
        analytics.trackEventWithAction(AnalyticsHelper.EventCategories.ACTIVITY,
                "disable", "" + type.getId());
        // Mirrors selectActivityType: a matching id is disabled in place, otherwise the type is
        // disabled and appended, so the list keeps a record of it.
        for (UserActivityType t : activityTypes) {
            if (t.getId().equals(type.getId())) {
                t.setEnabledForCurrentUser(false);
                showActivityTypes(activityTypes);
                return;
            }
        }

        type.setEnabledForCurrentUser(false);
        activityTypes.add(type);
        showActivityTypes(activityTypes);
    }

    @Override
    public void clearActivities() {
        // Sends the whole activityTypes list only when the fragment shows items; success is
        // ignored and only errors reach the view.
        if (((BaseUserActivitySettingsDetailsFragment) getView()).hasExistingItems()) {
            interactor.updateActivityTypes(activityTypes, getContext(), new Repository.SubmitCallback() {
                @Override
                public void onSuccess(List<ErrorModel> errors) {
                }

                @Override
                public void onError(List<ErrorModel> errors) {
                    getView().showErrors(errors, FlashMessage.Style.ERROR);
                }
            });
        }
    }

    @Override
    public void addActivity(T model) {
        AnalyticsHelper analytics = ApplicationController.getAnalytics();
        analytics.trackEventWithAction(AnalyticsHelper.EventCategories.ACTIVITY,
                "subscribe", "" + group.getId());
        // A successful save is routed to onModelRemoved, which in this class shows the
        // data-updated message and which subclasses may override.
        interactor.saveSetting(model, new Repository.SubmitModelCallback<T>() {
            @Override
            public void onSubmitted(T model, List<ErrorModel> errors) {
                onModelRemoved(model);
            }

            @Override
            public void onError(List<ErrorModel> errors) {
                getView().showErrors(errors, FlashMessage.Style.ERROR);
            }
        });
    }

    @Override
    public void removeActivity(T model) {
        AnalyticsHelper analytics = ApplicationController.getAnalytics();
        analytics.trackEventWithAction(AnalyticsHelper.EventCategories.ACTIVITY,
                "unsubscribe", "" + group.getId());
        // The presenter itself is the callback, so a successful delete reaches onSubmitted and
        // then onModelAdded, which tells the fragment the item was deleted.
        interactor.deleteSetting(model, this);
    }

    public void onModelAdded(T model) {
        ((BaseUserActivitySettingsDetailsFragment) getView()).onDataDeleted(model);
    }

    public void onModelRemoved(T model) {
        ((BaseUserActivitySettingsDetailsFragment) getView()).showDataUpdatedMessage(model);
    }

    @Override
    public void loadActivities() {
        // The fragment is passed to the router only when the view is a support Fragment; otherwise
        // null is passed.
        AppRouter.openAddSubscription(getContext(), group.getId(),
                false, getView() instanceof Fragment ? (Fragment) getView() : null);
    }

    /**
     * Hands the list to the fragment and refreshes the list view only when the list is non-empty.
     * It then keeps the same reference as activityTypes, so later toggles edit this very list.
     */
    protected void showActivityTypes(List<UserActivityType> types) {
        ((BaseUserActivitySettingsDetailsFragment) getView()).setActivityTypes(types);
        if (types != null && types.size() > 0) {
            getView().refreshListView();
        }
        activityTypes = types;
    }

    @Override
    protected boolean shouldRestoreScroll() {
        return false;
    }

    @Override
    public void loadPrevious(Context context) {
        // After the base call, requests the PREVIOUS page from that direction's cursor, always
        // with refresh set to true.
        super.loadPrevious(context);
        interactor.loadSettings(ApiRepository.RequestDirection.PREVIOUS,
                getCursor(ApiRepository.RequestDirection.PREVIOUS), getContext(), true, this);
    }

    @Override
    public void loadNext(Context context) {
        // Same as loadPrevious, but for the NEXT direction and its cursor.
        super.loadNext(context);
        interactor.loadSettings(ApiRepository.RequestDirection.NEXT,
                getCursor(ApiRepository.RequestDirection.NEXT), getContext(), true, this);
    }

    /**
     * The key under which this screen's view state is stored in the view state repository; it is
     * also the identifier given to newly created states.
     */
    protected abstract String getSettingsPath();

    @Override
    public void onViewStateChanged(ViewState state) {
        // Settings are refreshed and the stored state for this path is cleared before the base
        // class handles the change.
        interactor.refreshSettings();
        CoreController.getViewStateRepository().clearViewState(getSettingsPath());
        super.onViewStateChanged(state);
    }

    @Override
    public void submitChanges() {
            // The raw double cast needs getItems to return an ArrayList at run time, or a
            // ClassCastException is thrown; the element types are not checked.
            interactor.replaceSettings((ArrayList<T>) (ArrayList) getItems());
    }

    @Override
    public ViewState obtainViewState(boolean fromStack) {
        // fromStack is ignored. A stored state for the settings path is returned if there is one;
        // otherwise a new state with that identifier is created and passed through the base
        // onViewStateDestroyed before it is returned.
        ViewState state = CoreController.getViewStateRepository().getViewState(this.getSettingsPath());

        if (state == null) {
            state = new ViewState();
            state.setIdentifier(getSettingsPath());
            super.onViewStateDestroyed(state);
        }
        return state;
    }

    @Override
    public void onSubmitted(T model, List<ErrorModel> errors) {
        // onModelAdded runs for every result, including a null model. Errors are shown only when
        // the model is null and there is at least one error, and then in SUCCESS style.
        onModelAdded(model);
        if (model == null && errors != null && errors.size() > 0) {
            getView().showErrors(errors, FlashMessage.Style.SUCCESS);
        }
    }

    @Override
    public void onError(List<ErrorModel> errors) {
        // Shared failure path for the deleteSetting and saveSettingById calls that pass this
        // presenter as their callback.
        getView().showErrors(errors, FlashMessage.Style.ERROR);
    }
}
