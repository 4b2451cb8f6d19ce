// Stand-in for the AppsFlyer attribution SDK, which no registry serves: it logs the events it is
// given and reports no attribution.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {return INSTANCE;}

    public void setUseHTTPFalback(boolean useHttp) {}

    public void startTracking(Application application, String devKey) {}

    public void sendDeepLinkData(Activity activity) {}

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {}

    public void trackEvent(Context context, String eventName, Map<String, Object> values) {
        Log.i("AppsFlyer", eventName);
    }
}
