/*
 * Shows the main thread list with a floating submit button, extra adapter sections fed by
 * hottest-threads, competition and events presenters, and slide-in prompt widgets for competition
 * prizes. The three section presenters are created lazily by their getters, first from
 * createAdapter, and handed to the adapter. applyThreadFilter and a preference event turn the
 * hottest section on or off depending on the deal type and the user preference. Prize widgets go
 * through showPromptWithAnimation, which stores the one current promptView, slides it in and hides
 * the submit button. startVoteAnimation slides that view out, removes it and shows the button
 * again. Several handlers are overridden only to carry @Subscribe.
 */
package com.belnerex.launchpad.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.DismissInlinePeriodicPromptEvent;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShowHottestDealsPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.CompetitionInteractor;
import com.belnerex.launchpad.core.interactors.EventModelInteractor;
import com.belnerex.launchpad.core.interactors.PinnedThreadsInteractor;
import com.belnerex.launchpad.core.interactors.ThreadModelListInteractor;
import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.core.models.Competition;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.MainThreadListAdapter;
import com.belnerex.launchpad.ui.adapters.ThreadAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.presenters.CompetitionListPresenter;
import com.belnerex.launchpad.ui.presenters.EventsListPresenter;
import com.belnerex.launchpad.ui.presenters.FilteredThreadModelListPresenter;
import com.belnerex.launchpad.ui.presenters.HottestThreadsListPresenter;
import com.belnerex.launchpad.ui.presenters.MainThreadListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.CompetitionListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.EventsListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.HottestThreadsListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.VotePresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.MainThreadListViewContract;
import com.belnerex.launchpad.ui.views.widgets.competition.CompetitionClaimedPrizeWidget;
import com.belnerex.launchpad.ui.views.widgets.competition.CompetitionErrorPrizeWidget;
import com.belnerex.launchpad.ui.views.widgets.competition.CompetitionSeenPrizeWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

import java.util.List;

public class MainThreadListFragment extends FilteredThreadListFragment
                                    implements MainThreadListViewContract
{
    /**
     * The section presenters stay null until their getters first run. applyThreadFilter reads
     * hottestThreadsPresenter directly, so createAdapter, which calls the getter, must have run
     * first.
     */
    HottestThreadsListPresenterContract hottestThreadsPresenter;
    CompetitionListPresenterContract competitionPresenter;
    EventsListPresenterContract eventsPresenter;

    /**
     * The prompt widget currently shown at the bottom of quickReturnContainer, or null when none
     * is shown. It is set by showPromptWithAnimation and cleared once the slide-down in
     * startVoteAnimation ends.
     */
    View promptView;

    /**
     * Filled by the generated ViewBinder, which also routes its clicks to openSubmitPage.
     */
    @Bind(R.id.submit_button)
    FloatingActionButton submitButton;

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event)
    {
        super.updateQuickReturnAutoshow(event);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event)
    {
        super.updateQuickReturnAutohide(event);
    }

    @Override
    protected ListPresenterContract createPresenter()
    {
        // This fragment is passed as the presenter's view, along with interactors for threads,
        // pinned threads, competitions and events. The presenter loads under the thread-list
        // loader id.
        return new MainThreadListPresenter(getLoaderManager(),
                this,
                new ThreadModelListInteractor(),
                new PinnedThreadsInteractor(),
                new CompetitionInteractor(),
                new EventModelInteractor(),
                getActivity(),
                "threadList/",
                LoaderIds.THREAD_LIST_LOADER_ID.getId());
    }

    @Override
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event)
    {
        super.onViewSettingsUpdated(event);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater,
                              ViewGroup viewGroup)
    {
        // The layout must contain submit_button, or the required-view lookup in the ViewBinder
        // fails.
        return layoutInflater.inflate(R.layout.grid_refresh_threads_filtered_submit, viewGroup, false);
    }

    @Override
    public void onViewCreated(View rootView,
                              Bundle savedInstanceState)
    {
        super.onViewCreated(rootView, savedInstanceState);

        // Runs after the superclass setup because it needs submitButton already bound.
        bindSubmitButton();
    }

    protected void bindSubmitButton()
    {
        submitButton.setImageDrawable(new IconDrawable(getActivity(), FontIcons.icon_top_submit)
                                              .colorRes(R.color.white)
                                              .sizeDp(24));
    }

    @Override
    @Subscribe
    public void onConfigurationsChanged(ConfigurationsUpdatedEvent event)
    {
        super.onConfigurationsChanged(event);
    }


    /**
     * Passes the event's dismissed value straight to the adapter's inline-prompt flag; a null
     * event leaves the adapter unchanged. The adapter must be a ThreadAdapter for the cast to
     * hold.
     */
    @Subscribe
    public void onDismissDialogWidget(DismissInlinePeriodicPromptEvent event)
    {
        if (event != null)
        {
            ((ThreadAdapter) getAdapter()).setHasInlinePrompt(event.getDismissed());
        }
    }

    @Override
    protected void onConfigureQuickReturn(QuickReturnContainer quickReturnContainer)
    {
        // The submit button is registered before the superclass adds its own quick-return views.
        quickReturnContainer.addQuickReturnView(submitButton, true, true, false);
        super.onConfigureQuickReturn(quickReturnContainer);
    }

    @Override
    protected void retryLoad(ApiRepository.RequestDirection direction)
    {
        super.retryLoad(direction);
        // Only a retry of the next page hides the submit button; retries in other directions leave
        // it as it is.
        if (direction == ApiRepository.RequestDirection.NEXT)
        {
            quickReturnContainer.hideView(submitButton, true);
        }
    }

    @Override
    protected void onErrorDismissed()
    {
        super.onErrorDismissed();
        // The button comes back only when no snackbar is still on screen, so it is not shown while
        // another message is up.
        if (!FlashMessage.isSnackbarShowing())
        {
            quickReturnContainer.showView(submitButton, true);
        }
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter()
    {
        // The hottest section starts enabled only if the preference is on and the main presenter's
        // filter type is a deal type. So the main presenter must already exist, and its filter
        // type must be non-null here. The three section getters run here, creating their
        // presenters on first use. The ads flag is passed twice, and the display type comes from
        // preferences with StyleUtils' value as the fallback.
        return new MainThreadListAdapter<>(getScreen(),
                getLoaderManager(),
                this,
                CoreController.getUserPreferences()
                        .isShowHottestDealsEnabled() && ((FilteredThreadModelListPresenter) getPresenter()).getFilterType()
                        .getIsDealType(),
                getHottestThreadsPresenter(),
                getCompetitionPresenter(),
                getEventsPresenter(),
                ApplicationController.isAdsSupported(),
                ApplicationController.isAdsSupported(),
                InlinePeriodicPrompt.shouldShowPrompt(getContext()),
                CoreController.getUserPreferences()
                        .getDisplayType(StyleUtils.getDisplayType()),
                ThreadModel.class,
                this);
    }

    @Override
    public Rect getCellMargin(RecyclerView recyclerView,
                              int index,
                              View item)
    {
        // A cell gets zero margin only when the hottest section is shown, the index is a header
        // position, and that header's type is the hottest-threads header. Every other cell uses
        // the superclass margin.
        if (((MainThreadListAdapter) adapter).getShowHottestThreads() &&
                adapter.isHeaderPosition(index) &&
                adapter.getHeaderViewType(index) ==
                        ((MainThreadListAdapter) adapter).getHottestThreadsHeaderType())
        { return new Rect(0, 0, 0, 0); }
        else
        { return super.getCellMargin(recyclerView, index, item); }
    }

    protected HottestThreadsListPresenterContract getHottestThreadsPresenter()
    {
        // Lazy creation means each getter returns the same instance for the fragment's lifetime.
        if (hottestThreadsPresenter == null)
        {hottestThreadsPresenter = createHottestThreadsPresenter();}
        return hottestThreadsPresenter;
    }

    protected CompetitionListPresenterContract getCompetitionPresenter()
    {
        if (competitionPresenter == null)
        {competitionPresenter = createCompetitionPresenter();}
        return competitionPresenter;
    }

    protected EventsListPresenterContract getEventsPresenter()
    {
        if (eventsPresenter == null)
        {eventsPresenter = createEventsPresenter();}
        return eventsPresenter;
    }

    protected HottestThreadsListPresenterContract createHottestThreadsPresenter()
    {
        // The stored hottest-period id is cast to int before the repository lookup.
        int periodId = (int) CoreController.getUserPreferences().getHottestPeriodId();
        HottestPeriod period = CoreController.getHottestPeriodRepository()
                .findHottestPeriod(periodId);
        // The filter type and topic are taken from the main presenter at creation time; later
        // filter changes reach this presenter through loadHottestThreads.
        return new HottestThreadsListPresenter(getLoaderManager(), new ThreadModelListInteractor(), ((FilteredThreadModelListPresenter) getPresenter()).getFilterType(), ((FilteredThreadModelListPresenter) getPresenter()).getFilterTopic(), period, null, getActivity());
    }

    protected CompetitionListPresenterContract createCompetitionPresenter()
    {
        return new CompetitionListPresenter(new CompetitionInteractor());
    }

    protected EventsListPresenterContract createEventsPresenter()
    {
        return new EventsListPresenter(new EventModelInteractor());
    }

    @Override
    public void applyThreadFilter(boolean shouldForceRefresh,
                                  ThreadType threadType,
                                  ThreadTopic threadTopic)
    {
        // A null type counts as a deal type here. With a deal type and the preference on, the
        // section is shown and loaded. With a deal type and the preference off, the adapter flag
        // is left unchanged. Any non-deal type hides the section.
        if (threadType == null || threadType.getIsDealType())
        {
            if (CoreController.getUserPreferences().isShowHottestDealsEnabled())
            {
                ((MainThreadListAdapter) getAdapter()).setShowHottestThreads(true);
                hottestThreadsPresenter.loadHottestThreads(shouldForceRefresh, threadType, threadTopic, null);
            }
        }
        else
        {
            ((MainThreadListAdapter) getAdapter()).setShowHottestThreads(false);
        }
    }

    /**
     * The ViewBinder also attaches the click listener for this method.
     */
    @OnClick(R.id.submit_button)
    public void openSubmitPage()
    {AppRouter.startScreen(AppRouter.Screens.SUBMIT, getActivity(), true, null, null, null);}

    @Subscribe
    public void onShowHottestDealsPreferenceChangedEvent(ShowHottestDealsPreferenceChangedEvent event)
    {
        ((MainThreadListAdapter) adapter).setShowHottestThreads(getHottestThreadsPresenter().getThreadType() != null && getHottestThreadsPresenter().getThreadType()
                .getIsDealType()
                .booleanValue() && event.getShowHottestDeals());
    }

    @Override
    public void showCompetition(Competition competition)
    {((MainThreadListAdapter) adapter).setCompetition(competition);}

    @Override
    public void showEvents(List<EventModel> events)
    {((MainThreadListAdapter) adapter).setEvents(events);}

    @Override
    public void startVoteAnimation(final VotePresenterContract.AnimationFinishedListener listener)
    {
        // If the fragment is not attached, nothing happens and the listener is never called.
        if (isAdded())
        {
            // With no prompt showing, the listener is called at once so callers are not left
            // waiting.
            if (promptView != null)
            {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                animation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // The view is detached only when the slide-down ends, so it stays
                            // visible for the whole animation.
                            ViewHelpers.removeFromParent(promptView);
                            promptView = null;

                            if (listener != null)
                            {listener.onAnimationFinished();}
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {

                        }
                    });

                promptView.startAnimation(animation);
                // The submit button is shown again as the slide-down starts, not when it ends.
                quickReturnContainer.showView(submitButton, true);
            } else
            {
                if (listener != null)
                {listener.onAnimationFinished();}
            }
        }
    }

    /**
     * Adds the given view as the current prompt, slides it up from the bottom and hides the submit
     * button. The listener, if not null, is called once the slide-up ends. Nothing happens if the
     * fragment is not attached.
     */
    public void showPromptWithAnimation(View promptView,
                                        final VotePresenterContract.AnimationFinishedListener listener)
    {
        if (isAdded())
        {
            this.promptView = promptView;
            // The RelativeLayout rules center the prompt at the bottom of the container. They take
            // effect only if quickReturnContainer lays out its children as a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.bottomMargin = promptView.getContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.padding_l_negative);
            this.promptView.setLayoutParams(layoutParams);

            quickReturnContainer.addView(this.promptView, this.promptView.getLayoutParams());

            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            animation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        if (listener != null)
                        {listener.onAnimationFinished();}
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }
                });

            this.promptView.startAnimation(animation);

            // The submit button stays hidden while a prompt is up; startVoteAnimation brings it
            // back.
            quickReturnContainer.hideView(submitButton, true);
        }
    }

    @Override
    public void showPrize(Prize prize)
    {
        if (isAdded())
        {
            // The close click slides the prompt out via startVoteAnimation(null), and the claim
            // click asks the presenter to claim the prize.
            CompetitionSeenPrizeWidget prizeView = new CompetitionSeenPrizeWidget(getActivity());
            prizeView.populateSeenPrize(prize,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {startVoteAnimation(null);}
                    },
                    new CompetitionSeenPrizeWidget.OnClaimPrizeClickedListener()
                    {
                        @Override
                        public void onClaimPrizeClicked(Prize prize)
                        {((MainThreadListPresenter) presenter).claimPrize(prize);}
                    });

            showPromptWithAnimation(prizeView, null);
        }
    }

    @Override
    public void showClaimedPrize(ClaimedPrize claimedPrize)
    {
        if (isAdded())
        {
            // Clicking the prize asks the presenter to open the prize URL; the second listener
            // closes the prompt.
            CompetitionClaimedPrizeWidget prizeView = CompetitionClaimedPrizeWidget.create(getActivity(), claimedPrize);
            prizeView.populate(new CompetitionClaimedPrizeWidget.OnClaimedPrizeClickedListener()
                               {
                                   @Override
                                   public void onPrizeClicked(ClaimedPrize claimedPrize)
                                   {((MainThreadListPresenter) presenter).openPrizeUrl(claimedPrize);}
                               },
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {startVoteAnimation(null);}
                    });

            showPromptWithAnimation(prizeView, null);
        }
    }

    @Override
    public void hidePrize(Prize prize)
    {
        if (isAdded())
        {
            // Shows an error widget for the prize whose only action is closing the prompt.
            CompetitionErrorPrizeWidget errorPrizeView = new CompetitionErrorPrizeWidget(getActivity());
            errorPrizeView.showErrorPrize(prize,
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {startVoteAnimation(null);}
                    });

            showPromptWithAnimation(errorPrizeView, null);
        }
    }
}
