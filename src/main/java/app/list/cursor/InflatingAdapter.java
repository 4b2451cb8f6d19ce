/*
 * BaseAdapter that inflates a layout only when no recycled view is supplied and passes it to
 * bindView, with a flag telling whether it is a dropdown row. Position 0 is disabled and all other
 * positions are enabled.
 */
package app.list.cursor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class InflatingAdapter extends BaseAdapter {

  public final LayoutInflater inflater;

  public InflatingAdapter(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  @Override public boolean areAllItemsEnabled() {
    // Must be false because isEnabled disables position 0.
    return false;
  }

  @Override public boolean isEnabled(int position) {
    return position != 0;
  }

  @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // Inflating against the parent without attaching lets the parent's layout params apply while
      // the adapter still returns the view itself.
      convertView = inflater.inflate(getDropDownLayoutId(), parent, false);
    }
    bindView(convertView, position, true);
    return convertView;
  }

  public abstract int getDropDownLayoutId();

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(getLayoutId(), parent, false);
    }
    bindView(convertView, position, false);
    return convertView;
  }

  public abstract int getLayoutId();

  public abstract void bindView(View view, int position, boolean isDropDown);
}
