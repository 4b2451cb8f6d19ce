package app.content.editor;

/**
 * Callback receiving a selected identifier.
 */
@SuppressWarnings("nullness")
public interface IdCallback {

    /**
     * Called with the selected id.
     * @param id The selected identifier.
     */
    void onIdSelected(long id);
}
