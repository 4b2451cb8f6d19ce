/*
 * Click handler for the text editor: when the smileys toggle is checked it unchecks it, and hides
 * the smileys panel only if the controller does not flag the soft keyboard as open.
 */
package app.post.thread;

import android.view.View;

/**
 * Unchecks the smileys toggle and hides the smileys panel on click.
 */
public class EmojiToggleClickListener implements View.OnClickListener {
    public final SmileysPanelController ownerController;

    public EmojiToggleClickListener(SmileysPanelController ownerController) {
        this.ownerController = ownerController;
    }

    @Override
    public void onClick(View v) {
        if (ownerController.smileysToggle.isChecked()) {
            ownerController.smileysToggle.setChecked(false);
            if (!ownerController.keyboardOpen) {
                ownerController.hideSmileys();
            }
        }
    }
}
