/*
 * Declares opening the message composer, optionally for a given user id, and sending a private
 * message; every parameter is annotated non-null.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;
import android.support.annotation.NonNull;

public interface NewPrivateMessagePresenterContract {
    void openComposer(@NonNull Context context);
    void openComposerForUser(@NonNull Context context, @NonNull Long userId);
    void sendPrivateMessage(@NonNull Long userId, @NonNull String subject, @NonNull String bodyMarkdown);
}
