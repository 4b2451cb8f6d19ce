/*
 * Extends an EditText so a keyboard can commit GIF content, pasted clipboard items arrive as plain
 * text, and callers can observe back-key presses and selection changes. Content support is set up
 * in onCreateInputConnection only when a commit listener is already registered, and committed URIs
 * are passed on to that listener. Back-key listeners run in list order until one consumes the key,
 * and selection listeners always receive start and end in ascending order.
 */
package com.pelnono.apps.android.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Edit text that accepts GIF content from the keyboard and pastes clipboard content as plain text
 */

public class RichContentEditText extends AppCompatEditText {

    public interface BackKeyListener {
        boolean onBackKey();
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);
    }

    public interface CommitContentListener {
        void onCommitContent(Uri uri);
    }

    /**
     * Callers add to these public lists directly; if the superclass constructor triggers one of
     * the callbacks below, the lists are still null, since Java runs field initializers after
     * super returns, hence the null checks.
     */
    public final ArrayList<BackKeyListener> backKeyListeners = new ArrayList<>();
    public final ArrayList<SelectionListener> selectionListeners = new ArrayList<>();
    public CommitContentListener commitContentListener;

    public final ClipboardManager clipboardManager;

    public RichContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        // The check happens when the connection is created, so a listener set afterwards only
        // takes effect once a new input connection is made.
        if (this.commitContentListener != null) {
            String[] mimeTypes = {"image/gif"};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                editorInfo.contentMimeTypes = mimeTypes;
            } else {
                // Before API 25 the MIME types travel in the extras bundle under the keys read by
                // both the AndroidX and the older support-library compat helpers, so keyboards
                // built on either one see them.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                editorInfo.extras.putStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
                editorInfo.extras.putStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
            }

            InputConnectionCompat.OnCommitContentListener callback = new InputConnectionCompat.OnCommitContentListener() {
                @Override
                public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle bundle) {
                    // Flag 1 asks for read permission on the content URI
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
                        try {
                            inputContentInfo.requestPermission();
                        } catch (Exception e) {
                            // A failed permission request reports the content as not accepted, and
                            // the commit listener is not called.
                            return false;
                        }
                    }
                    if (RichContentEditText.this.commitContentListener != null) {
                        RichContentEditText.this.commitContentListener.onCommitContent(inputContentInfo.getContentUri());
                    }
                    return true;
                }
            };

            // The wrapper hands committed content to the callback above.
            ic = InputConnectionCompat.createWrapper(ic, editorInfo, callback);
        }
        return ic;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The first listener returning true consumes the back key; if none does, false is returned
        // without calling the superclass, so the key goes on to the input method as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && backKeyListeners != null) {
            for (BackKeyListener listener : backKeyListeners) {
                if (listener.onBackKey()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Selection ends can arrive in either order, e.g. a backward drag from 10 to 4 arrives as
        // (10, 4) and is reported as (4, 10).
        if (selStart > selEnd) {
            int swap = selStart;
            selStart = selEnd;
            selEnd = swap;
        }

        if (selectionListeners != null) {
            for (SelectionListener listener : selectionListeners) {
                listener.onSelectionChanged(selStart, selEnd);
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste)
        {
            // Before pasting, the primary clip is replaced with a plain-text copy: each item is
            // coerced to text, the first one creates the new clip and later ones are appended, so
            // three items stay three items. The superclass then pastes from this rewritten clip,
            // and the clipboard keeps the text form afterwards; a missing or empty clip leaves the
            // clipboard unchanged.
            ClipData data = clipboardManager.getPrimaryClip();

            ClipData clipData = null;

            if (data != null)
            {
                int numItems = data.getItemCount();

                for (int i = 0; i < numItems; i++) {
                    ClipData.Item item = data.getItemAt(i);

                    if (clipData == null)
                    {
                        clipData = ClipData.newPlainText(null, item.coerceToText(getContext()));
                    }
                    else
                    {
                        clipData.addItem(new ClipData.Item(item.coerceToText(getContext())));
                    }
                }
            }

            if (clipData != null) clipboardManager.setPrimaryClip(clipData);
        }

        return super.onTextContextMenuItem(id);
    }

    public void setOnCommitContentListener(CommitContentListener listener) {
        this.commitContentListener = listener;
    }
}
