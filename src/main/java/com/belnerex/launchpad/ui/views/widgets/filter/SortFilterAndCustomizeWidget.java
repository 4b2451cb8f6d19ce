/*
 * A horizontal filter bar that inflates its own layout and holds spinners for thread type, topic
 * and sort order, plus search, overflow and optional display-style toggles. setup styles and pads
 * the bar, routes overflow clicks to an optional callback, and in tablet mode highlights and wires
 * the display toggles. The type and topic containers are shown or hidden from a loaded count of
 * thread type ids and from the current thread type. Each of these changes ends in
 * updateSpinnerWeights, which sets the container's weight sum to the number of visible spinners.
 * Callers reach the spinners through getters.
 */
package com.belnerex.launchpad.ui.views.widgets.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconButton;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadSortOrderSpinnerWidget;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTopicSpinnerWidget;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTypeSpinnerWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import ollie.query.FetchedResultCallback;

public class SortFilterAndCustomizeWidget extends BaseXmlBackedLinearLayout {
  // View Injection //

  @Bind(R.id.spinner_container)
  protected LinearLayout spinnerContainer;

  @Bind(R.id.thread_type_spinner)
  protected ThreadTypeSpinnerWidget threadTypeSpinner;

  @Bind(R.id.thread_type_spinner_container)
  protected ViewGroup threadTypeSpinnerContainer;

  @Bind(R.id.thread_topic_spinner_container)
  protected ViewGroup threadTopicSpinnerContainer;

  @Bind(R.id.thread_topic_spinner)
  protected ThreadTopicSpinnerWidget threadTopicSpinner;

  @Bind(R.id.thread_sort_order_spinner)
  protected ThreadSortOrderSpinnerWidget threadSortOrderSpinner;

  @Bind(R.id.thread_sort_order_spinner_container)
  protected ViewGroup threadSortOrderSpinnerContainer;

  @Bind(R.id.search_button)
  protected IconButton searchButton;

  @Bind(R.id.overflow_button)
  protected IconButton overflowButton;

  @Bind(R.id.button_display_list)
  IconTextView displayList;

  @Bind(R.id.button_display_list_alt)
  IconTextView displayListAlt;

  @Bind(R.id.button_display_text)
  IconTextView displayText;

  @Bind(R.id.button_display_grid)
  IconTextView displayGrid;


  // Properties //

  OnShowOverflowMenuCallback overflowMenuCallback;

  /**
   * Lets the host show its own menu for the overflow button, which is passed in as v.
   */
  public interface OnShowOverflowMenuCallback {
    void onShowOverflowMenu(View v);
  }

  /**
   * The callback is stored after super(context), but the overflow listener reads the field only at
   * click time, so clicks still reach it.
   */
  public SortFilterAndCustomizeWidget(Context context,
                                      OnShowOverflowMenuCallback overflowMenuCallback) {
    super(context);

    this.overflowMenuCallback = overflowMenuCallback;
  }

  /**
   * This and the other constructors without a callback leave it null, so overflow clicks do
   * nothing until setOnShowOverflowMenuCallback is called.
   */
  public SortFilterAndCustomizeWidget(Context context) {
    super(context);
  }

  public SortFilterAndCustomizeWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SortFilterAndCustomizeWidget(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void setup(final Context context) {
    super.setup(context);

    setGravity(Gravity.CENTER);
    ViewHelpers.setBackground(this, context.getResources().getDrawable(
        R.drawable.filter_bar_background));

    // The left padding is the full dimension. The right padding is half of it in tablet mode and
    // zero otherwise, using integer division, so a value of 15 gives 7 on the right.
    int padding = (int) DimensionHelpers.getDipDimension(R.dimen.filter_bar_padding_lr, context,
        true);
    setPadding(padding, 0, ApplicationController.isTabletMode() ? padding / 2 : 0, 0);

    overflowButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (overflowMenuCallback != null) {
          overflowMenuCallback.onShowOverflowMenu(v);
        }
      }
    });

    // Display toggles are highlighted and wired only in tablet mode. bindDisplayButtons runs only
    // when the toggles exist, since optional binding leaves them null.
    if (ApplicationController.isTabletMode()) {
      applyDisplayType();

      if (hasDisplayToggles()) {
        ViewSettingsWidget.bindDisplayButtons(getContext(), displayList, displayListAlt, displayText,
            displayGrid, null);
      }
    }

    // Starts the count of thread type ids; its callback later sets the type spinner's visibility
    // and the weights.
    refreshThreadTypeVisibility();
  }

  /**
   * Looks up the stored display type, passing StyleUtils' display type into the preferences
   * lookup, and highlights the matching toggle. Nothing changes when the toggles are absent.
   */
  public void applyDisplayType() {
    AppPreferencesRepository.DisplayType displayType = CoreController.getAppPreferencesRepository()
        .getDisplayType(StyleUtils.getDisplayType());

    if (hasDisplayToggles()) {
      ViewSettingsWidget.highlightDisplayButton(getContext(), displayType, displayList,
          displayListAlt, displayText, displayGrid);
    }
  }

  /**
   * True only when the list, text and grid toggles were all found in the layout.
   */
  public boolean hasDisplayToggles() {
    return displayList != null &&
        displayText != null &&
        displayGrid != null;
  }

  /**
   * The callback receives a count. Zero or less hides the type spinner container, and any positive
   * count shows it. The weights are recomputed afterward to match.
   */
  public void refreshThreadTypeVisibility() {
    CoreController.getThreadTypeRepository().loadThreadTypeIds(new FetchedResultCallback<Long>() {
      @Override
      public void a(Long count) {
        if (count <= 0) {
          threadTypeSpinnerContainer.setVisibility(GONE);
        } else {
          threadTypeSpinnerContainer.setVisibility(VISIBLE);
        }

        updateSpinnerWeights();
      }
    });
  }

  /**
   * Counts the visible spinner containers to use as the weight sum. For example, type and sort
   * visible with topic gone gives 2. A container that is INVISIBLE rather than VISIBLE is not
   * counted.
   */
  public void updateSpinnerWeights() {
    int weight = 0;

    if (threadTypeSpinnerContainer.getVisibility() == View.VISIBLE) {
      weight++;
    }

    if (threadTopicSpinnerContainer.getVisibility() == View.VISIBLE) {
      weight++;
    }

    if (threadSortOrderSpinnerContainer.getVisibility() == View.VISIBLE) {
      weight++;
    }

    spinnerContainer.setWeightSum(weight);
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.widget_sort_filter_and_customize;
  }

  @Override
  protected Orientation getViewOrientation() {
    return Orientation.HORIZONTAL;
  }

  public ThreadSortOrderSpinnerWidget getThreadSortOrderSpinner() {
    return threadSortOrderSpinner;
  }

  public ThreadTopicSpinnerWidget getThreadTopicSpinner() {
    return threadTopicSpinner;
  }

  public void setOnShowOverflowMenuCallback(
      OnShowOverflowMenuCallback overflowMenuCallback) {
    this.overflowMenuCallback = overflowMenuCallback;
  }

  /**
   * A null thread type, or one that is not topic filterable, hides the topic spinner. The weight
   * sum is then recomputed from the new visibilities.
   */
  public void updateTopicSpinnerVisibility(ThreadType currentThreadType) {
    if (currentThreadType == null || !currentThreadType.isTopicFilterable()) {
      threadTopicSpinnerContainer.setVisibility(View.GONE);
    } else {
      threadTopicSpinnerContainer.setVisibility(View.VISIBLE);
    }

    updateSpinnerWeights();
  }

  public ThreadTypeSpinnerWidget getThreadTypeSpinner() {
    return threadTypeSpinner;
  }

  /**
   * The view binder also attaches this as a debounced click on the search button. It opens search
   * with a null query string.
   */
  @OnClick(R.id.search_button)
  public void openSearchScreen() {
    AppRouter.openSearch(getContext(), (String) null);
  }

  /**
   * GONE rather than INVISIBLE, so the button takes no space in the horizontal row.
   */
  public void hideSearchButton() {
    searchButton.setVisibility(View.GONE);
  }
}
