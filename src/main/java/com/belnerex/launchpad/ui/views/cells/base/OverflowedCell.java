/*
 * Abstract relative-layout cell that carries an icon overflow button, bound from its layout by
 * annotation and handed to callers through a getter.
 */
package com.belnerex.launchpad.ui.views.cells.base;

import android.content.Context;

import butterknife.Bind;

import com.joanzapata.iconify.widget.IconButton;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

abstract public class OverflowedCell extends BaseXmlBackedRelativeLayout {
  /**
   * Package-private so the binder in this package can assign it directly; it is null after unbind.
   */
  @Bind(R.id.overflow_button)
  IconButton overflowButton;

  public OverflowedCell(final Context context) {
    super(context);
  }

  @Override
  protected void setup(final Context context) {
    // Runs the base setup first, then turns off padding clipping so children can draw into the
    // padding area.
    super.setup(context);

    setClipToPadding(false);
  }

  public IconButton getOverflowButton() {
    return overflowButton;
  }
}
