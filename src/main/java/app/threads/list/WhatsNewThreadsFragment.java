package app.threads.list;

import app.domain.model.JsonPayload;
import e.b.a.a.a;

public class WhatsNewThreadsFragment extends SocialNetworkAlertsFragment {

    @Override
    public JsonPayload.Builder getInformation() {
        // Reports only the screen name, with no order, thread type or group.
        return a.c("screen_name", "whatsnew_messenger");
    }
}
