/*
 * Reports a CheckableImageButton's checked state to accessibility services. It adds that state to
 * the events and node info that the framework builds for the host view, after the base delegate
 * has filled in its defaults.
 */
package app.accessibility.checkable;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pelnono.apps.android.widget.CheckableImageButton;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class CheckableAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final CheckableImageButton button;

    public CheckableAccessibilityDelegate(CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setChecked(button.isChecked());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The checkable flag is read from the button's public field each time node info is built,
        // so a change to it shows up on the next query.
        info.unwrap().setCheckable(button.checkable);
        info.unwrap().setChecked(button.isChecked());
    }
}
