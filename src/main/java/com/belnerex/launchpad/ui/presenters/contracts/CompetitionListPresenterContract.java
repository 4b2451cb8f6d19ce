/*
 * Empty contract for the competition list presenter, declaring no methods.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

public interface CompetitionListPresenterContract {
}
