/*
 * Declares an empty final class with no members beyond the default constructor.
 */
package app.common.coroutine;

public final class NotificationChannelResolver {
}
