/*
 * Runs three storage calls off the main thread for one non-empty key in params[0], using the
 * NOTIFICATIONPayload type.
 */
package app.notification.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.data.dao.ItemDao;
import app.data.dao.ThreadCacheDao;
import app.search.suggestion.model.NotificationPayloadType;

public class NotificationPayloadTask extends AsyncTask<String, Void, Boolean> {

    public final ItemDao notificationService;
    public final ThreadCacheDao notificationStore;

    public NotificationPayloadTask(ItemDao notificationService, ThreadCacheDao notificationStore) {
        this.notificationService = notificationService;
        this.notificationStore = notificationStore;
    }

    @Override
    public Boolean doInBackground(String... params) {
        NotificationPayloadType notificationPayloadType = NotificationPayloadType.NOTIFICATIONPayload;
        // Calling execute with no arguments makes this index throw.
        String stackTraceText = params[0];

        if (!TextUtils.isEmpty(stackTraceText)) {
            // Order is updateCriteria for the type, deleteByKey on the item store, then
            // saveCriteria for the key. An empty or null key skips all three, yet TRUE is still
            // returned.
            notificationStore.updateCriteria(notificationPayloadType);

            notificationService.deleteByKey(stackTraceText);

            notificationStore.saveCriteria(stackTraceText, notificationPayloadType);
        }

        return Boolean.TRUE;
    }
}
