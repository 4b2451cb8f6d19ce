/*
 * Reuses the inherited alerts list unchanged and only tags its analytics screen as
 * whatsnew_messenger.
 */
package app.threads.list;

import app.domain.model.JsonPayload;
import app.util.ScreenArgs;

public class WhatsNewThreadsFragment extends SocialNetworkAlertsFragment {

    @Override
    public JsonPayload.Builder getInformation() {
        return ScreenArgs.create("screen_name", "whatsnew_messenger");
    }
}
