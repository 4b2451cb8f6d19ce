package app.sync.requests;

/**
 * The last constructor argument of the PartialActions request; the callers pass null and no option is read.
 */
public final class PartialActionsOptions {
}
