/*
 * Click handler that makes the item at a fixed adapter position the selection of an
 * ItemSelectionFragment. It clears the items view's drawing cache and converts the position into
 * an item index. It then records whether that item was displayed before storing the new selected
 * position in the adapter state. If the item was displayed, it makes an extra adapter call for
 * that position, and it always finishes by displaying the item.
 */
package app.threads.list;

import android.view.View;

import app.ui.adapter.ItemSelectionAdapter;

/**
 * Selects the item at the given position of the fragment's adapter when clicked.
 */
public class SelectItemClickListener implements View.OnClickListener {

  public final ItemSelectionFragment fragment;
  public final int position;

  public SelectItemClickListener(ItemSelectionFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    ItemSelectionFragment.getItemsView(fragment).destroyDrawingCache();
    int index = ((ItemSelectionAdapter) fragment.adapter).getItemIndex(this.position);
    ItemSelectionAdapter adapter = (ItemSelectionAdapter) fragment.adapter;
    int position = this.position;
    // Checked before the selection is updated
    boolean displayed = fragment.isItemDisplayed(index);
    adapter.state.selectedPosition = position;
    if (displayed) {
      adapter.a_5.d(position, 1, null);
    }
    fragment.displayItem(index, true);
  }
}
