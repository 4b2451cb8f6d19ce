/*
 * Combines paginated private message list loading with comment content listening, and adds
 * replying within a conversation, reading its id and reloading it.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belnerex.launchpad.core.models.PrivateMessage;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedListPresenterContract;
import com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget;

public interface ConversationDetailPresenterContract extends PaginatedListPresenterContract<PrivateMessage>, ThreadDetailSettingsWidget.CommentContentListener {

    /**
     * Only the parent message id is nullable; the other three arguments are annotated non-null.
     */
    void replyToConversation(@NonNull Long conversationId,
                             @NonNull String subject,
                             @NonNull String bodyMarkdown,
                             @Nullable Long messageParentId);

    Long getConversationId();

    void reloadConversation();
}
