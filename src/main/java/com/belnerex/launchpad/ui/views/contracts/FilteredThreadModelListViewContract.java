/*
 * Thread-model list contract extended with showing and hiding filter options.
 */
package com.belnerex.launchpad.ui.views.contracts;

public interface FilteredThreadModelListViewContract extends ThreadModelListViewContract {
  void showFilterOptions();
  void hideFilterOptions();
}
