/*
 * Holds four notification-style settings. The constructor gives them defaults, and loadSettings
 * overwrites them from SettingsPreferences.
 */
package e.a.d.a.h.a.settings;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.SettingsPreferences;

public abstract class SettingsLoader extends BaseTask {

  public boolean soundEnabled, vibrateEnabled, ledEnabled;
  public String ringtone;

  public SettingsLoader(Context context, Bundle arguments) {
    super(context, arguments);

    // These defaults hold until loadSettings runs.
    this.soundEnabled = true;
    this.vibrateEnabled = true;
    this.ledEnabled = true;
    this.ringtone = null;
  }

  /**
   * Load relevant settings.
   */
  public void loadSettings() {
    Context context = this.context;
    SettingsPreferences preferences = new SettingsPreferences(context);
    // Each field takes the value of the SettingsPreferences getter on its line.
    soundEnabled = preferences.includeExpiredDeals(context);
    vibrateEnabled = preferences.includeExpiredDiscussions(context);
    ledEnabled = preferences.includeLocalDeals(context);
    ringtone = preferences.getLocationFilter(context);
  }

}
