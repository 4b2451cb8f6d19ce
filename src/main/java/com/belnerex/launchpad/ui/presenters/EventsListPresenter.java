/*
 * Stores the event model interactor passed to its constructor and defines no further behaviour.
 */
package com.belnerex.launchpad.ui.presenters;

import com.belnerex.launchpad.core.interactors.contracts.EventModelInteractorContract;
import com.belnerex.launchpad.ui.presenters.contracts.EventsListPresenterContract;

public class EventsListPresenter implements EventsListPresenterContract {
  
  private EventModelInteractorContract eventModelInteractor;
  
  public EventsListPresenter(EventModelInteractorContract eventModelInteractor) {
    this.eventModelInteractor = eventModelInteractor;
  }
  
}
