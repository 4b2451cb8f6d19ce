/*
 * Long-press handler for the text editor that does the same as the click handler: it unchecks a
 * checked smileys toggle and hides the panel unless the keyboard is flagged open.
 */
package app.post.thread;

import android.view.View;

public class EmojiToggleLongClickListener implements View.OnLongClickListener {
    public final SmileysPanelController ownerController;

    public EmojiToggleLongClickListener(SmileysPanelController ownerController) {
        this.ownerController = ownerController;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ownerController.smileysToggle.isChecked()) {
            ownerController.smileysToggle.setChecked(false);
            if (!ownerController.keyboardOpen) {
                ownerController.hideSmileys();
            }
        }
        // Returning false leaves the long press unconsumed, so the editor's own long-press
        // handling still runs.
        return false;
    }
}
