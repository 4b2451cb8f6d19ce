package app;

/**
 * Build constants of the app module; the privacy choice entries are the keys of app.privacy2.PrivacyChoice.
 */
public final class BuildConfig {
  public static final String[] USER_PRIVACY_CHOICES_ENTRIES = new String[] {"essentials", "audience_measurement", "functional", "error_reports", "behavioral_advertising"};
}
