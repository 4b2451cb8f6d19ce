package app.sync.requests;

/**
 * The last constructor argument of the LatestThreads request; the callers pass null and no option is read.
 */
public final class LatestThreadsOptions {
}
