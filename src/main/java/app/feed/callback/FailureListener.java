/*
 * Callback contract: onComplete signals completion and getError returns a Throwable.
 */
package app.feed.callback;

public interface FailureListener {
    void onComplete();
    Throwable getError();

}
