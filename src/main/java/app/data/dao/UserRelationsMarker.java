package app.data.dao;

/**
 * Declares no methods; EntityCascadeHelper casts it to UserRelationsMarkerImpl before use.
 */
public interface UserRelationsMarker {
}
