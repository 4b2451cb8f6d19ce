package app.accessibility.checkable;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.pelnono.presentation.widget.CheckableImageButton;

import q.i.r.x.b;

public class CheckableAccessibilityDelegate extends q.i.r.a {

    public final CheckableImageButton button;

    public CheckableAccessibilityDelegate(CheckableImageButton button) {
        this.button = button;
    }

    @Override
    public void c(View host, AccessibilityEvent event) {
        a_5.onInitializeAccessibilityEvent(host, event);
        // Events carry the button's current checked state.
        event.setChecked(button.isChecked());
    }

    @Override
    public void d(View host, b info) {
        a_5.onInitializeAccessibilityNodeInfo(host, info.a);
        // Checkability follows the button's flag, while the checked state is reported either way.
        info.a.setCheckable(button.checkable);
        info.a.setChecked(button.isChecked());
    }
}
