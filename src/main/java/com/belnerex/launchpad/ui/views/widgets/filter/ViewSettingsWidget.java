/*
 * Shows the app's view settings as a scrollable panel of display-type buttons, preference switches
 * and a clear-search row, and keeps them in step with the app preferences repository. Callers run
 * configure once the views are bound: it applies the context, copies stored preferences into the
 * controls, and then attaches listeners that write each change back and announce it on an event
 * bus or through the caller's callbacks. The static display-button helpers share one path,
 * saveDisplayType, which persists a new display type, reports it to analytics, posts an update
 * event and recolors the buttons so the chosen one is marked active.
 */
package com.belnerex.launchpad.ui.views.widgets.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShowHottestDealsPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository.DisplayType;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedScrollView;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.pelando.R;

/**
 * The panel content comes from the layout returned by getLayoutResource. The fields below are
 * filled from it by the companion binder and are null before binding and after unbinding, so
 * configure must only run while they are bound.
 */
public class ViewSettingsWidget extends BaseXmlBackedScrollView {
  /**
   * SEARCH also reveals the clear-search row; DEFAULT changes nothing.
   */
  public enum ViewSettingsContext {
    DEFAULT,
    SEARCH
  }

  /**
   * onSearchCleared is called only from the clear-search row, after the stored query and search
   * results have been reset.
   */
  public interface OnClearSearchCallback {
    public void onSearchCleared();
  }

  /**
   * The switches never call these callbacks and post bus events instead. A caller that relies only
   * on callbacks hears about display-type taps and search clearing, but not about switch changes.
   */
  public interface ViewSettingsWidgetCallbacks extends OnClearSearchCallback {
    public void onSettingsChanged();
  }

  @Bind(R.id.display_preference_view_container)
  ViewGroup       displayPreferenceViewContainer;
  @Bind(R.id.button_display_list)
  IconTextView    displayList;
  @Bind(R.id.button_display_list_alt)
  IconTextView    displayListAlt;
  @Bind(R.id.button_display_text)
  IconTextView    displayText;
  @Bind(R.id.button_display_grid)
  IconTextView    displayGrid;
  @Bind(R.id.switch_include_expired)
  CompoundButton  includeExpired;
  @Bind(R.id.switch_include_local_deals)
  CompoundButton  includeLocalDeals;
  @Bind(R.id.switch_highlight_title)
  CompoundButton  highlightTitle;
  @Bind(R.id.switch_remember_list_position)
  CompoundButton  rememberListPosition;
  @Bind(R.id.switch_show_hottest_deals)
  CompoundButton  showHottestDeals;
  @Bind(R.id.switch_autoshow_hidden_views)
  CompoundButton  autoshowHiddenViews;
  @Bind(R.id.switch_hide_views_when_scrolling)
  CompoundButton  hideViewsWhenScrolling;
  @Bind(R.id.switch_swipe_to_go_back)
  CompoundButton  swipeToGoBack;
  @Bind(R.id.autoshow_hidden_views_container)
  LinearLayout    autoshowHiddenViewsContainer;
  @Bind(R.id.clear_search_results_container)
  LinearLayout    clearSearchResultsContainer;

  public ViewSettingsWidget(Context context) {
    super(context);
  }

  /**
   * The layout must define every id the binder looks up, or binding fails.
   */
  @Override
  protected int getLayoutResource() {
    return R.layout.widget_view_settings;
  }

  /**
   * The order matters: loadPreferences sets the switches' checked states before any listener is
   * attached, so restoring stored values neither writes them back nor posts events. callbacks may
   * be null, and every use of it checks for that.
   */
  public void configure(ViewSettingsContext context, final ViewSettingsWidgetCallbacks callbacks) {
    applyViewContext(context);
    loadPreferences();
    bindDisplayButtons(getContext(),
        displayList,
        displayListAlt,
        displayText,
        displayGrid,
        callbacks);

    // Both deal-filter switches post ViewSettingsUpdatedEvent with only the first flag set, while
    // highlightTitle sets only the third, so the flags differ by the kind of setting changed.
    includeExpired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setIncludeExpired(isChecked);
        ApplicationController.getBus().post(new ViewSettingsUpdatedEvent(true, false, false, false));
      }
    });
    includeLocalDeals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setIncludeLocalDeals(isChecked);
        ApplicationController.getBus().post(new ViewSettingsUpdatedEvent(true, false, false, false));
      }
    });
    highlightTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setHighlightTitle(isChecked);
        ApplicationController.getBus().post(new ViewSettingsUpdatedEvent(false, false, true, false));
      }
    });
    // This is only persisted and no event is posted, so nothing already on screen is told about
    // the change.
    rememberListPosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setRememberListPosition(isChecked);
      }
    });
    // This switch and the two that post events below send them through CoreController.getBus(),
    // not the ApplicationController.getBus() used for the settings-updated events above.
    showHottestDeals.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setShowHottestDeals(isChecked);
        CoreController.getBus().post(new ShowHottestDealsPreferenceChangedEvent(isChecked));
      }
    });
    // Besides saving the value, this shows the autoshow row only while hiding on scroll is on,
    // which matches the visibility loadPreferences sets at the start.
    hideViewsWhenScrolling.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setHideViewsWhenScrolling(isChecked);
        CoreController.getBus().post(new QuickReturnViewPreferenceChangedEvent(isChecked));
        autoshowHiddenViewsContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      }
    });
    // Only persisted, like rememberListPosition.
    swipeToGoBack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setSwipeToGoBack(isChecked);
      }
    });
    autoshowHiddenViews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CoreController.getAppPreferencesRepository().setAutoshowHiddenViews(isChecked);
        CoreController.getBus()
            .post(new ShouldAutoshowViewPreferenceChangedEvent(isChecked));
      }
    });
    // The steps run in a fixed order: null query, delete the search-result thread models, then
    // clearQuery. By the time the callbacks fire, the stored search is already gone, and
    // onSearchCleared always runs before onSettingsChanged.
    clearSearchResultsContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        CoreController.getSearchRepository().setQuery(null);
        CoreController.getThreadModelRepository().deleteAll(true, SearchResultThreadModel.class);
        CoreController.getSearchRepository().clearQuery();

        if (callbacks != null) {
          callbacks.onSearchCleared();
          callbacks.onSettingsChanged();
        }
      }
    });

    // On tablets the display-type chooser is hidden, although its buttons have still been given
    // listeners above.
    if (ApplicationController.isTabletMode()) {
      displayPreferenceViewContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Only SEARCH touches visibility; with DEFAULT the row keeps whatever visibility the layout
   * gives it.
   */
  protected void applyViewContext(ViewSettingsContext context) {
    if (context == ViewSettingsContext.SEARCH) {
      clearSearchResultsContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * getDisplayType is given StyleUtils' display type as its argument. saveDisplayType repeats the
   * same lookup, so both compare against the same stored value.
   */
  protected void loadPreferences() {
    DisplayType displayType = CoreController.getAppPreferencesRepository().getDisplayType(StyleUtils.getDisplayType());
    highlightDisplayButton(getContext(),
        displayType,
        displayList,
        displayListAlt,
        displayText,
        displayGrid);


    includeExpired.setChecked(CoreController.getAppPreferencesRepository().shouldIncludeExpired());
    includeLocalDeals.setChecked(CoreController.getAppPreferencesRepository().shouldIncludeLocalDeals());
    highlightTitle.setChecked(CoreController.getAppPreferencesRepository().shouldHighlightTitle());
    rememberListPosition.setChecked(CoreController.getAppPreferencesRepository().shouldRememberListPosition());
    showHottestDeals.setChecked(CoreController.getAppPreferencesRepository().shouldShowHottestDeals());
    // The arguments depend on device mode in opposite ways: a phone passes true for hide-on-scroll
    // and false for swipe-to-go-back, and a tablet passes the reverse.
    hideViewsWhenScrolling.setChecked(CoreController.getAppPreferencesRepository().shouldHideViewsWhenScrolling(!ApplicationController.isTabletMode()));
    swipeToGoBack.setChecked(CoreController.getAppPreferencesRepository().shouldSwipeToGoBack(ApplicationController.isTabletMode()));
    autoshowHiddenViews.setChecked(CoreController.getAppPreferencesRepository().shouldAutoshowHiddenViews());
    // This reads the same preference as the hide-on-scroll switch, so the autoshow row starts
    // visible exactly when that switch starts checked.
    autoshowHiddenViewsContainer.setVisibility(CoreController.getAppPreferencesRepository().shouldHideViewsWhenScrolling(!ApplicationController.isTabletMode()) ? View.VISIBLE : View.GONE);
  }

  /**
   * It is public and static so that any screen holding four such buttons can reuse this wiring.
   * Each tap calls saveDisplayType and then onSettingsChanged when callbacks is non-null. The
   * callback fires even when the tapped type is already stored and nothing was saved.
   */
  public static void bindDisplayButtons(final Context context,
      final IconTextView displayList,
      final IconTextView displayListAlt,
      final IconTextView displayText,
      final IconTextView displayGrid,
      final ViewSettingsWidgetCallbacks callbacks) {
    displayList.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        saveDisplayType(context,
            DisplayType.LIST,
            displayList,
            displayListAlt,
            displayText,
            displayGrid);

        if (callbacks != null) {
          callbacks.onSettingsChanged();
        }
      }
    });
    displayListAlt.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        saveDisplayType(context,
            DisplayType.LIST_ALT,
            displayList,
            displayListAlt,
            displayText,
            displayGrid);

        if (callbacks != null) {
          callbacks.onSettingsChanged();
        }
      }
    });
    displayText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        saveDisplayType(context,
            DisplayType.SLIM,
            displayList,
            displayListAlt,
            displayText,
            displayGrid);

        if (callbacks != null) {
          callbacks.onSettingsChanged();
        }
      }
    });
    displayGrid.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        saveDisplayType(context, DisplayType.GRID, displayList, displayListAlt, displayText,
            displayGrid);

        if (callbacks != null) {
          callbacks.onSettingsChanged();
        }
      }
    });
  }

  /**
   * displayType must not be null, because equals is called on it. For the four handled types,
   * exactly one button gets the active color and the other three get the inactive one; any other
   * type changes no colors. For example, SLIM makes displayText active and displayList,
   * displayListAlt and displayGrid inactive.
   */
  public static void highlightDisplayButton(final Context context,
      DisplayType displayType,
      final IconTextView displayList,
      final IconTextView displayListAlt,
      final IconTextView displayText,
      final IconTextView displayGrid) {
    if (displayType.equals(DisplayType.LIST)) {
      displayList.setTextColor(context.getResources().getColor(R.color.display_type_button_active));
      displayListAlt.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayText.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayGrid.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
    } else if (displayType.equals(DisplayType.LIST_ALT)) {
      displayListAlt.setTextColor(context.getResources().getColor(
          R.color.display_type_button_active));
      displayList.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayText.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayGrid.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
    } else if (displayType.equals(DisplayType.SLIM)) {
      displayText.setTextColor(context.getResources().getColor(
          R.color.display_type_button_active));
      displayList.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayListAlt.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayGrid.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
    } else if (displayType.equals(DisplayType.GRID)) {
      displayGrid.setTextColor(context.getResources().getColor(
          R.color.display_type_button_active));
      displayText.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayList.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
      displayListAlt.setTextColor(context.getResources().getColor(
          R.color.display_type_button_inactive));
    }
  }

  /**
   * Does nothing unless the stored type differs from newDisplayType, so tapping the already active
   * button neither saves, reports nor recolors. For example, with LIST stored and GRID tapped,
   * GRID is saved, "grid" is sent to analytics, an update event is posted and displayGrid turns
   * active.
   */
  protected static void saveDisplayType(Context context,
      DisplayType newDisplayType,
      IconTextView displayList,
      IconTextView displayListAlt,
      IconTextView displayText,
      IconTextView displayGrid) {
    DisplayType displayType = CoreController.getAppPreferencesRepository().getDisplayType(StyleUtils.getDisplayType());

    if (!ObjectHelpers.objectsEqual(displayType, newDisplayType)) {
      CoreController.getAppPreferencesRepository().setDisplayType(newDisplayType);

      // Label reported to analytics for the chosen display type
      String displayTypeName = "list";

      // LIST needs no branch here, because the label already starts as "list".
      if (newDisplayType == DisplayType.GRID) {
        displayTypeName = "grid";
      } else if (newDisplayType == DisplayType.SLIM) {
        displayTypeName = "slim";
      } else if (newDisplayType == DisplayType.LIST_ALT) {
        displayTypeName = "list_alt";
      }

      ApplicationController.getAnalytics().setCustomDimension(AnalyticsHelper.CustomDimensions.GRID_SLIM_LIST,
          displayTypeName);

      // This is posted before the buttons are recolored. Its third and fourth flags are set,
      // unlike the switch events, which set a single flag.
      ApplicationController.getBus().post(new ViewSettingsUpdatedEvent(false, false, true, true));

      highlightDisplayButton(context,
          newDisplayType,
          displayList,
          displayListAlt,
          displayText,
          displayGrid);
    }
  }
}
