// Stand-in for a received push of the Pushwoosh SDK (see com/pushwoosh/PushManager.java): its title
// ("header"), text ("title"), message id and extras.
package com.pushwoosh.notification;

import android.os.Bundle;

public class PushData {
    private final Bundle extras;
    /** The message id. */
    private String messageId;

    public PushData(Bundle extras) {
        this.extras = extras;
        this.messageId = extras.getString("pw_msg");
    }

    public String getHeader() {return extras.getString("header");}

    public String getMessage() {return extras.getString("title");}

    public String getMessageId() {return messageId;}

    public Bundle getExtras() {return extras;}
}
