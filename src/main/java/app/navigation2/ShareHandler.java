/*
 * Implements ExternalLinkHandler by forwarding both calls to CoroutineUtils. Sharing also passes
 * device info built from the activity and its resources.
 */
package app.navigation2;

import android.app.Activity;
import android.content.Context;

import app.common.coroutine.CoroutineUtils;
import app.share.api.ExternalLinkHandler;

public class ShareHandler implements ExternalLinkHandler {

    @Override
    public void openUrl(Context context, String url) {
        CoroutineUtils.openUrl(context, url);
    }

    @Override
    public void shareContent(Activity activity, String url, String name, String message) {
        CoroutineUtils.shareContent(activity, url, name, message, CoroutineUtils.getDeviceInfo(activity, activity.getResources()));
    }

}
