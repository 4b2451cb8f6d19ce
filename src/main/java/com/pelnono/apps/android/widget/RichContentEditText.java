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

import q.b.q.i;
import q.i.r.y.a;
import q.i.r.y.e_2;

/**
 * Edit text that accepts GIF content from the keyboard and pastes clipboard content as plain text
 */

public class RichContentEditText extends i {

    public interface BackKeyListener {
        boolean onBackKey();
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectionStart, int selectionEnd);
    }

    public interface CommitContentListener {
        void onCommitContent(Uri uri);
    }

    public final ArrayList<BackKeyListener> backKeyListeners = new ArrayList<>();
    public final ArrayList<SelectionListener> selectionListeners = new ArrayList<>();
    public CommitContentListener commitContentListener;

    public final ClipboardManager clipboardManager;

    public RichContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

    }

    /**
     * GIF input is advertised and the connection wrapped only while a commit-content listener is
     * set. Without one, the base connection is returned untouched. The listener is checked only
     * when a connection is created.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        InputConnection ic = super.onCreateInputConnection(editorInfo);
        if (this.commitContentListener != null) {
            String[] mimeTypes = {"image/gif"};
            // From API 25 the MIME types go in the platform field. Older versions carry them in
            // extras, written under both the AndroidX key and the support-library key so a reader
            // of either finds them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                editorInfo.contentMimeTypes = mimeTypes;
            } else {
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                editorInfo.extras.putStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
                editorInfo.extras.putStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES", mimeTypes);
            }

            q.i.r.y.d callback = new q.i.r.y.d() {
                @Override
                public boolean a(e_2 inputContentInfo, int flags, Bundle bundle) {
                    // Flag 1 asks for read permission on the content URI
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
                        try {
                            // If this call throws, the content is refused by returning false and
                            // the listener is not told.
                            inputContentInfo.a.b();
                        } catch (Exception e) {
                            return false;
                        }
                    }
                    // The listener is read again here because it may have been cleared after the
                    // connection was created.
                    if (RichContentEditText.this.commitContentListener != null) {
                        RichContentEditText.this.commitContentListener.onCommitContent(inputContentInfo.a.a());
                    }
                    return true;
                }
            };

            if (ic == null) {
                throw new IllegalArgumentException("inputConnection must be non-null");
            }
            if (editorInfo == null) {
                throw new IllegalArgumentException("editorInfo must be non-null");
            }
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.N_MR1) {
                ic = new q.i.r.y.b(ic, false, callback);
            } else {
                String[] contentMimeTypes;
                if (sdkInt >= Build.VERSION_CODES.N_MR1) {
                    contentMimeTypes = editorInfo.contentMimeTypes;
                    if (contentMimeTypes == null) {
                        contentMimeTypes = a.a;
                    }
                } else {
                    Bundle extras = editorInfo.extras;
                    if (extras == null) {
                        contentMimeTypes = a.a;
                    } else {
                        contentMimeTypes = extras.getStringArray("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                        if (contentMimeTypes == null) {
                            contentMimeTypes = editorInfo.extras.getStringArray("android.support.v13.view.inputmethod.EditorInfoCompat.CONTENT_MIME_TYPES");
                        }
                        if (contentMimeTypes == null) {
                            contentMimeTypes = a.a;
                        }
                    }
                }
                // The connection is wrapped only when at least one MIME type is found. On this
                // path that is the GIF type written into extras above.
                if (contentMimeTypes.length != 0) {
                    ic = new q.i.r.y.c(ic, false, callback);
                }
            }
        }
        return ic;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Listeners are asked in list order. The first to return true consumes the back key and
        // the rest are not asked. Returning false leaves the key to normal handling.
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
        if (selEnd > selStart) {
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

    /**
     * Before the base paste runs, every clipboard item is replaced by its text form, so styled or
     * URI content is pasted as plain text. The clipboard keeps the converted clip afterwards.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste)
        {
            ClipData data = clipboardManager.getPrimaryClip();

            ClipData clipData = null;

            if (data != null)
            {
                int numItems = data.getItemCount();

                for (int i = 0; i < numItems; i++) {
                    ClipData.Item item = data.getItemAt(i);

                    if (clipData == null)
                    {
                        // The first item creates the clip with a null label. Later items are
                        // appended in their original order.
                        clipData = ClipData.newPlainText(null, item.coerceToText(getContext()));
                    }
                    else
                    {
                        clipData.addItem(new ClipData.Item(item.coerceToText(getContext())));
                    }
                }
            }

            clipboardManager.setPrimaryClip(clipData);
        }

        return super.onTextContextMenuItem(id);
    }

    public void setOnCommitContentListener(CommitContentListener listener) {
        this.commitContentListener = listener;
    }
}
