package app.common.coroutine;

/**
 * Handed to NotificationPoster, which keeps it; the poster picks its plural forms itself, so
 * nothing in it is called.
 */
public final class PluralFormatter {
}
