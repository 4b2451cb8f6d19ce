/*
 * Declares hooks called when a load starts and when it ends.
 */
package app.thread.callback;

public interface ThreadCallback {

    void onLoadStart();

    void onLoadEnd();

}
