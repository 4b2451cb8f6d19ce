/*
 * Fading toolbar for an account page, with username and avatar alpha.
 */
package com.belnerex.launchpad.ui.views.contracts;

public interface UserAccountToolbarContract extends FadingToolbarContract {
  void setUsername(String username);

  void setAvatarAlpha(float alpha);
}
