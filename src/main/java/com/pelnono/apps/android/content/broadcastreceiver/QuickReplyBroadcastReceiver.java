/*
 * Receives the inline reply from a notification. It reads the conversation, notification and stack
 * IDs from the extras and the typed text stored under "KEY_TEXT_REPLY". It passes them to
 * QuickReplyService.enqueueReply only when the text is non-empty.
 */
package com.pelnono.apps.android.content.broadcastreceiver;

import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.app.service.QuickReplyService;

import dagger.android.DaggerBroadcastReceiver;

public class QuickReplyBroadcastReceiver extends DaggerBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        long conversationId = intent.getLongExtra("com.belnerex.pelando:extra:conversation_id", -1L);
        String notificationId = intent.getStringExtra("com.belnerex.pelando:extra:notification_id");
        String notificationStackId = intent.getStringExtra("com.belnerex.pelando:extra:notification_stack_id");

        Bundle results = RemoteInput.getResultsFromIntent(intent);
        if (results != null) {
            // The key must match the one used when the notification's RemoteInput was built. If
            // there are no results or the text is empty, nothing is sent.
            CharSequence message = results.getCharSequence("KEY_TEXT_REPLY");
            if (!TextUtils.isEmpty(message)) {
                QuickReplyService.enqueueReply(context, conversationId, notificationId, notificationStackId, message.toString());
            }
        }
    }

}
