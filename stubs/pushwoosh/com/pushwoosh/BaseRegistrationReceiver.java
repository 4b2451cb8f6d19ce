// Stand-in for the registration receiver of the Pushwoosh SDK (see PushManager.java).
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BaseRegistrationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {onRegisterActionReceive(context, intent);}

    public abstract void onRegisterActionReceive(Context context, Intent intent);
}
