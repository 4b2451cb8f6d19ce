package app.sync.requests;

/**
 * The last constructor argument of the AccountDelete request; the callers pass null and no option is read.
 */
public final class AccountDeleteOptions {
}
