/*
 * Cancels the notifications that the poster's store lists under the given key, and always returns
 * 1 so the runner goes on.
 */
package app.tasks;

import app.tasks.base.Task;
import app.common.coroutine.NotificationPoster;

public class ResolveTask extends Task {

    public final NotificationPoster repository;
    public final String key;

    public ResolveTask(NotificationPoster notificationPoster, String key) {
        this.repository = notificationPoster;
        this.key = key;
    }

    @Override
    public int execute() {
        NotificationPoster notificationPoster = this.repository;
        notificationPoster.cancelNotifications(notificationPoster.notificationStore.getListByName(key));
        return 1;
    }
}
