/*
 * Toolbar contract for fading, taking an alpha and an offset as floats.
 */
package com.belnerex.launchpad.ui.views.contracts;

public interface FadingToolbarContract {
  void setFadeAlpha(float alpha);
  void setFadeOffset(float offset);
}
