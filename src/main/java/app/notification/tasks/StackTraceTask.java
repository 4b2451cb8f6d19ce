/*
 * Runs three storage calls off the main thread for one non-empty text in params[0], using the
 * STACK type.
 */
package app.notification.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.data.dao.ItemDao;
import app.data.dao.ThreadCacheDao;
import app.search.suggestion.model.NotificationPayloadType;

public class StackTraceTask extends AsyncTask<String, Void, Boolean> {

    public final ItemDao stackService;
    public final ThreadCacheDao stackStore;

    public StackTraceTask(ItemDao stackService, ThreadCacheDao stackStore) {
        this.stackService = stackService;
        this.stackStore = stackStore;
    }

    @Override
    public Boolean doInBackground(String... params) {
        NotificationPayloadType stackTraceType = NotificationPayloadType.STACK;
        String stackTraceText = params[0];

        if (!TextUtils.isEmpty(stackTraceText)) {
            // Order is updateCriteria, deleteByName, then saveCriteria. Empty or null text skips
            // them all, but TRUE is still returned.
            stackStore.updateCriteria(stackTraceType);

            stackService.deleteByName(stackTraceText);

            stackStore.saveCriteria(stackTraceText, stackTraceType);
        }

        return Boolean.TRUE;
    }
}
