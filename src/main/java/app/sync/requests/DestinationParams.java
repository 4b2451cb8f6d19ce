package app.sync.requests;

/** The options of a destination lookup (DestinationFromUrlSyncable); its caller passes none. */
public final class DestinationParams {
}
