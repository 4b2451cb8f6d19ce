package app.sync.requests;

/**
 * Extra parameters of a keyword alert removal. KeywordAlertRemoveSyncable takes them but does not
 * store them, and its callers pass none.
 */
public final class KeywordAlertRemoveParams {
}
