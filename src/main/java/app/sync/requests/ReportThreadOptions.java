package app.sync.requests;

/**
 * The last constructor argument of the ReportThread request; the callers pass null and no option is read.
 */
public final class ReportThreadOptions {
}
