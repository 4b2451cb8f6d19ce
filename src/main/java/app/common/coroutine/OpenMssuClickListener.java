/*
 * Click handler that starts MssuActivity for a result with the listener's destination, launching
 * from the listener itself when it is an Activity and otherwise from it as a Fragment.
 */
package app.common.coroutine;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.EmptyStateListener;
import app.notification.contract.BannerContract;

import com.pelnono.presentation.mssu.MssuActivity;

public final class OpenMssuClickListener implements View.OnClickListener {
    public final EmptyStateListener listener;

    public OpenMssuClickListener(EmptyStateListener emptyStateListener) {
        this.listener = emptyStateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmptyStateListener emptyStateListener = this.listener;
        // In either branch the listener also has to implement BannerContract for getDestination; a
        // listener that is neither an Activity nor a Fragment fails the cast in the else branch.
        if (emptyStateListener instanceof Activity) {
            MssuActivity.startMssuForResult((Activity) emptyStateListener, ((BannerContract) emptyStateListener).getDestination());
        } else {
            MssuActivity.startMssuForResultFromFragment((Fragment) emptyStateListener, ((BannerContract) emptyStateListener).getDestination());
        }
    }
}
