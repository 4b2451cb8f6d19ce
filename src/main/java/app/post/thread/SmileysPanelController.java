package app.post.thread;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.exception.RichContentException;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.belnerex.pelando.R;

import app.action.request.ImageUploadTask;
import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.richtext.span.SmileyResolver;
import app.richtext.span.SpanUtils;
import app.text.image.ContextImageSpan;
import app.text.image.Marker;

/**
 * Controller class that manages display of the smiley panel for the text editor.
 */
public class SmileysPanelController<F extends Fragment> extends LoaderCallbacksBase
        implements android.view.View.OnLayoutChangeListener, SmileysContainerView.SmileySelectedListener, RichContentEditText.CommitContentListener {
    public final F fragment;
    public final int baseId;

    public final int minHeight;

    public final int flags;

    /**
     * Container view for recyclerView that displays the emoticons that can be selected.
     */
    public SmileysContainerView smileysView;
    public SmileyResolver spanHelper;

    /**
     * Displays the text field
     */
    public RichContentEditText editText;

    public View anchorView;

    /**
     * Control's visibility of the smileysView.
     */
    public CheckableImageButton smileysToggle;

    public SpannableStringBuilder spannableBuilder;

    // Parent that the smileys view is added to and removed from
    public ViewGroup container;
    public SmileysPanelController<F>.RichTextWatcher textWatcher;
    // True while the soft keyboard is shown
    public boolean smileysHidden = false;
    // Height of the soft keyboard
    public int keyboardHeight = -1;
    public boolean keyboardOpen;
    public ImageButton imageButton;

    /**
     * Constructor
     *
     * @param fragment The fragment
     */
    public SmileysPanelController(F fragment, int baseId, int minHeight, int flags) {
        this.fragment = fragment;
        this.baseId = baseId;
        this.minHeight = minHeight;
        this.flags = flags;
    }

    /** Takes the resolver for inserted smileys and hands it to the panel's list. */
    public void setSmileyManager(SmileyResolver smileyManager) {
        spanHelper = smileyManager;
        if (smileysView != null) {
            smileysView.setSmileyManager(smileyManager);
        }
    }

    /**
     * Finds the editor (baseId), the anchor (minHeight) and the smileys panel (flags) in the
     * fragment's view; the panel starts detached from its parent, and the toggle shows it.
     */
    public void onPrepareContentView(View view, Bundle savedInstanceState) {
        editText = view.findViewById(baseId);
        anchorView = view.findViewById(minHeight);
        smileysView = view.findViewById(flags);
        container = (ViewGroup) smileysView.getParent();
        smileysToggle = view.findViewById(R.id.insert_smiley);
        smileysToggle.setOnClickListener(new SmileysToggleClickListener(this));
        smileysView.setOnSmileySelectedListener(this);
        smileysView.setSmileyManager(spanHelper);
        editText.setOnCommitContentListener(this);
        editText.setOnClickListener(new EmojiToggleClickListener(this));
        editText.setOnLongClickListener(new EmojiToggleLongClickListener(this));
        textWatcher = new RichTextWatcher(fragment, editText);
        editText.addTextChangedListener(textWatcher);
        view.addOnLayoutChangeListener(this);
        hideSmileys();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        restoreLoaders(savedInstanceState);
    }

    public void onDestroyView() {
        editText.removeTextChangedListener(textWatcher);
        smileysView.setOnSmileySelectedListener(null);
        View root = fragment.getView();
        if (root != null) {
            root.removeOnLayoutChangeListener(this);
        }
    }

    /** Shows or hides the smileys toggle; the panel closes with a hidden toggle. */
    public void setSmileysToggleVisibility(int visibility) {
        smileysToggle.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            smileysToggle.setChecked(false);
            hideSmileys();
        }
    }

    @Override
    public void onSmileySelected(String code) {
        Context context = editText.getContext();

        // Handle insertion
        int start, end;
        // The current selection range is passed through, so a selected range is handled together
        // with the inserted code.
        start = editText.getSelectionStart();
        end = editText.getSelectionEnd();

        Editable editable = editText.getText();
        Paint.FontMetricsInt metrics = editText.getPaint()
                .getFontMetricsInt();
        // caches new string
        if (spannableBuilder == null) {
            spannableBuilder = new SpannableStringBuilder();
        }

        SpanUtils.insertSmiley(context, editable, spanHelper, spannableBuilder, code, start, end, metrics);
    }

    @Override
    public int[] getLoaderIds(int extra) {
        // This follows the same layout as other controllers: the single image slot sits at index
        // extra.
        int[] ids = new int[extra + 1];
        int p = extra;
        ids[p++] = R.id.loader_post_image;
        return ids;
    }

    @Override
    public androidx.loader.app.LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    @Override
    public void onLoadFinishedFor(int id, BaseTask loader, int resultCode, Bundle data) {
        switch (id) {
            case R.id.loader_post_image:
                // Image results and resets are handled here and never forwarded to the base class.
                break;
            default:
                super.onLoadFinishedFor(id, loader, resultCode, data);
        }
    }

    @Override
    public void onLoaderResetFor(int loaderId, BaseTask loader) {
        switch (loaderId) {
            case R.id.loader_post_image:
                break;
            default:
                super.onLoaderResetFor(loaderId, loader);
        }
    }

    @Override
    public BaseTask onCreateLoaderFor(int loaderId, Bundle data) {
        switch (loaderId) {
            case R.id.loader_post_image:
                return new ImageUploadTask(fragment.getContext(), data);
            default:
                return super.onCreateLoaderFor(loaderId, data);
        }
    }


    public void hideSmileys() {
        // The list adapter is dropped and the placeholder shown before the view is detached from
        // the container.
        if (isSmileysShowing()) {
            smileysView.smileysList.setAdapter(null);
            smileysView.smileysList.setVisibility(View.GONE);
            smileysView.emptyView.setVisibility(View.VISIBLE);
            container.removeView(smileysView);
        }
    }

    public final boolean isSmileysShowing() {
        // A view that is detached, or attached but not visible, counts as not showing.
        return smileysView.getParent() != null && smileysView.getVisibility() == View.VISIBLE;
    }

    public void showSmileys() {
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent.
        if (!isSmileysShowing()) {
            smileysView.showSmileys();
            container.addView(smileysView);
            editText.requestFocus();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only movement of the bottom edge matters here.
        if (bottom == oldBottom) {
            return;
        }

        // A positive diff means the view grew and a negative diff means it shrank. A positive diff
        // smaller than keyboardHeight matches neither branch and is ignored. With keyboardHeight
        // at its initial -1, any growth counts as closing.
        int diff  = bottom - oldBottom;
        if (diff >= keyboardHeight) {
            // soft keyboard is closed, if smileys should be shown, show it
            smileysToggle.setEnabled(true);
            smileysHidden = false;

            if (smileysToggle.isChecked()) {
                showSmileys();
            }
        } else if (diff < 0) {
            // if the soft keyboard was changed to a different height
            // edge-case: could not figure out the size of keyboard when it was initially shown,
            if (keyboardOpen && (-diff > keyboardHeight)) {
                keyboardHeight = -diff;
                // resize smileys container view to height of keyboard
                ViewGroup.LayoutParams layoutParams  = smileysView.getLayoutParams();
                // The panel is resized to the keyboard height so it takes the keyboard's place.
                layoutParams.height = keyboardHeight;
                smileysView.setLayoutParams(layoutParams);
            }
            // soft keyboard is opened, if smileys is open, hide it
            smileysToggle.setEnabled(true);
            smileysHidden = true;

            // If the toggle is checked, the panel stays while the keyboard is up.
            if (!smileysToggle.isChecked()) {
                hideSmileys();
            }
        }
    }

    @Override
    public void onCommitContent(Uri imageUri) {
    }

    /**
     * Toggles between the smileys panel and the soft keyboard.
     */
    public static class SmileysToggleClickListener extends ControllerClickListener {
        public SmileysToggleClickListener(SmileysPanelController controller) {
            super(controller);
        }

        @Override
        public void onClick(View view) {
            Checkable checkable = (Checkable) view;
            SmileysPanelController controller = this.controller;
            // The view toggles first, and the branches read the new state.
            checkable.toggle();
            if (checkable.isChecked()) {
                if (controller.smileysHidden) {
                    // The toggle stays disabled until the next bottom change in onLayoutChange
                    // re-enables it. This blocks further taps during the keyboard transition.
                    controller.smileysToggle.setEnabled(false);
                    CoroutineUtils.hideKeyboard(controller.fragment);
                } else {
                    controller.showSmileys();
                }
            } else {
                controller.smileysToggle.setEnabled(false);
                CoroutineUtils.showKeyboard(controller.editText);
                // When keyboardOpen is true the panel is left in place, and onLayoutChange decides
                // once the keyboard has moved.
                if (!controller.keyboardOpen) {
                    controller.hideSmileys();
                }
            }
        }
    }

    public abstract static class ControllerClickListener implements View.OnClickListener {
        public final SmileysPanelController controller;

        public ControllerClickListener(SmileysPanelController controller) {
            this.controller = controller;
        }
    }

    /**
     * The before and on callbacks capture what is being replaced and inserted, and
     * afterTextChanged applies the span fixes. Edits made by the watcher itself set ignoreChanges
     * first so the nested callbacks skip.
     */
    public class RichTextWatcher implements TextWatcher {

        public final RichContentEditText editor;

        public int selectionStart = 0;
        public boolean shouldInsertBullet = false;
        public Editable previousText = null;
        public boolean bulletStart = false;
        public Editable changedText = null;
        public boolean ignoreChanges = false;
        public Marker imageSpans[];
        public PepperBulletSpan bulletSpans[];
        public ContextImageSpan quoteSpans[];

        public RichTextWatcher(Fragment fragment, RichContentEditText editor) {
            this.editor = editor;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The first afterTextChanged after an internal edit only clears the flag and skips
                // all processing.
                if (ignoreChanges) {
                    ignoreChanges = false;
                    return;
                }

                // Text was removed: drop the image and quote spans that were part of it.
                if (!TextUtils.isEmpty(changedText)) {
                    boolean stripEmojis = false;

                    if (imageSpans != null && imageSpans.length > 0) {
                        int size = imageSpans.length;
                        for (int i = 0; i < size; i++) {
                            Marker span = imageSpans[i];
                            int startPos = editable.getSpanStart(span);
                            int endPos = editable.getSpanEnd(span);

                            // A bound of -1 means the span is no longer in the text.
                            if (startPos > -1 && endPos > -1) {
                                ignoreChanges = true;
                                editable.replace(startPos, endPos, "");
                                stripEmojis = true;
                            }
                        }
                    }

                    // no image span was removed, keep a line break in front of a following span
                    if (!stripEmojis) {
                        fixSpanBoundary(editable);
                    }

                    if (quoteSpans != null && quoteSpans.length > 0) {
                        int len = quoteSpans.length;
                        for (int i = 0; i < len; i++) {
                            ContextImageSpan span = quoteSpans[i];

                            int sStart = editable.getSpanStart(span);
                            int sEnd = editable.getSpanEnd(span);

                            if (sStart > -1 && sEnd > -1) {
                                ignoreChanges = true;
                                editable.replace(sStart, sEnd, "");
                            }
                        }
                    }

                } else {
                    // Text was added: keep spans separated by line breaks and links before the first break.
                    if (!TextUtils.isEmpty(previousText)) {
                        ensureSpanSeparator(editable);
                        extendUrlSpans(editable);
                    }
                }

                // Bullets are updated for both insertions and removals, after the span cleanup.
                updateBullets(editable);
            } catch (Exception e) {
                RichContentException exception = new RichContentException(e);
                exception.setStart(selectionStart);
                exception.sequenceAdded = !TextUtils.isEmpty(previousText);
                exception.sequenceDeleted = !TextUtils.isEmpty(changedText);
                AppUtils.reportError(exception);
            }
        }

        /**
         * Update bullets
         */
        public final void updateBullets(Editable editable) {
            // This is the inserted range, from selectionStart to selectionStart plus the inserted
            // length. It is empty for a pure removal.
            PepperBulletSpan spans[] = editable.getSpans(selectionStart, selectionStart + previousText.length(), PepperBulletSpan.class);
            // the change touches a bullet line
            if (spans.length > 0) {
                // bulletStart means a line break was typed at the start of a bullet line, so that
                // break is removed again.
                if (bulletStart) {
                    for (PepperBulletSpan span : bulletSpans) {
                    }

                    if (previousText.length() > 0) {
                        int selectionStart = this.selectionStart - 0;
                        this.selectionStart = selectionStart;
                        ignoreChanges = true;
                        editable.replace(selectionStart, selectionStart + SpanUtils.newline.length(), "");
                    }

                } else {
                    // Bullets in the range are removed and then reapplied line by line.
                    for (PepperBulletSpan span : spans) {
                        editable.removeSpan(span);
                    }

                    if (shouldInsertBullet) {
                        String text = editable.toString();
                        // Each line of the inserted range gets its own bullet span.
                        String[] lines = SpanUtils.splitLines(text, selectionStart, selectionStart + previousText.length());
                        int start = selectionStart;
                        for (String line : lines) {
                            int lineEnd = start + line.length();
                            String current = editable.toString();
                            boolean atLineEnd = SpanUtils.isLineEnd(current, lineEnd);
                            int spanStart;
                            int spanEnd;
                            if (lineEnd == 0 && atLineEnd) {
                                spanStart = 0;
                                spanEnd = 0;
                            } else if (lineEnd == 0) {
                                spanEnd = SpanUtils.indexOfLineEnd(current, lineEnd);
                                spanStart = 0;
                            } else if (atLineEnd) {
                                spanStart = SpanUtils.lineStartBefore(current, lineEnd);
                                spanEnd = lineEnd;
                            } else {
                                spanStart = SpanUtils.lineStartBefore(current, lineEnd);
                                spanEnd = SpanUtils.indexOfLineEnd(current, lineEnd);
                            }
                            // make sure the line starts with a zero width space
                            if (spanStart >= editable.length() || editable.charAt(spanStart) != '\u200b') {
                                textWatcher.ignoreChanges = true;
                                editable.insert(spanStart, SpanUtils.zeroWidthSpace);
                                spanEnd += SpanUtils.zeroWidthSpace.length();
                            }

                            Resources res = fragment.getResources();
                            int width = res.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
                            int radius = res.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
                            int color = androidx.core.content.ContextCompat.getColor(fragment.getContext(), R.color.content_quote_span);
                            // INCLUSIVE_INCLUSIVE lets text typed at either edge of the line join
                            // the bullet.
                            editable.setSpan(new PepperBulletSpan(color, width, radius), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // The next line starts just past the separator.
                            start = lineEnd + SpanUtils.newline.length();
                        }
                    }
                }
            }
        }

        /**
         * Keep a line break in front of an image span when text before it was removed.
         *
         * @param editable editable text
         */
        public final void fixSpanBoundary(Editable editable) {
            // This runs only when the cursor is inside the text, not at position 0, and not on a
            // line break.
            if (selectionStart > 0
                    && selectionStart < editable.length()
                    && editable.charAt(selectionStart) != '\n') {
                Marker spans[] = editable.getSpans(selectionStart, selectionStart, Marker.class);
                if (spans.length > 0) {
                    ignoreChanges = true;
                    editable.insert(selectionStart, SpanUtils.newline);
                    // The cursor is kept in front of the inserted break.
                    editor.setSelection(selectionStart);
                }
            }
        }

        /**
         * Keep image spans separated from newly entered text by a line break.
         *
         * @param editable added text
         */
        public final void ensureSpanSeparator(Editable editable) {
            // This first check keeps a span that follows the inserted text on its own line.
            if (!AppUtils.endsWithNewline(previousText)) {
                Marker spans[] = editable.getSpans(selectionStart + previousText.length(),
                        selectionStart + previousText.length(),
                        Marker.class);

                if (spans.length > 0) {
                    ignoreChanges = true;
                    editable.insert(selectionStart + previousText.length(),
                            SpanUtils.newline);
                    // For example, with selectionStart 4 and inserted text "ab", the break goes in
                    // at 6 and the cursor stays at 6, after the text.
                    editor.setSelection(selectionStart + previousText.length());
                }
            }

            // if we are not at the start of the text, make sure a span before the entered text stays separated
            if (selectionStart > 0) {

                // The caller only runs this when previousText is non-empty, so charAt(0) exists.
                boolean insertNewLineBeforeCurrent = previousText != null && previousText.charAt(0) == '\n';
                if (!insertNewLineBeforeCurrent) {
                    // check that the current position element is a span
                    Marker spans[] = editable.getSpans(selectionStart, selectionStart, Marker.class);
                    if (spans.length > 0) {
                        ignoreChanges = true;
                        editable.insert(selectionStart, SpanUtils.newline);
                    }
                }
            }
        }

        /**
         * Make sure that a link span covering the entered text ends before its first line break.
         *
         * @param text edited text
         */
        public final void extendUrlSpans(Editable text) {
            if (previousText.toString().contains("\n")) {
                // This is the absolute index of the first inserted break. For example,
                // selectionStart 10 with inserted text "ab\ncd" gives 12.
                int len = previousText.toString().indexOf("\n") + selectionStart;
                // make sure that the url span ends before the break.
                PepperURLSpan spans[] = text.getSpans(selectionStart, selectionStart + previousText.length(), PepperURLSpan.class);
                for (PepperURLSpan span : spans) {
                    int sStart = text.getSpanStart(span);
                    int sEnd = text.getSpanEnd(span);
                    // Only a link span that fully covers the inserted text is cut back. The same
                    // span object is set again from its old start up to the break.
                    if (sStart <= selectionStart && selectionStart + previousText.length() <= sEnd) {
                        text.removeSpan(span);
                        text.setSpan(span, sStart, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        /**
         * Called before the text changes, remembers the text and spans about to be replaced.
         *
         * @param sequence      current text
         * @param start         starting selection position
         * @param count         number of characters about to be replaced -> chars [start, start + count]
         * @param previousCount length of the replacement text
         */
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int previousCount) {
            if (ignoreChanges) {
                return;
            }

            // State is reset for every change the watcher does not ignore. shouldInsertBullet
            // defaults to true, which a pure insertion keeps.
            selectionStart = 0;
            previousText = null;
            changedText = null;
            imageSpans = null;
            bulletSpans = null;
            bulletStart = false;
            shouldInsertBullet = true;

            if (count > 0) {
                Editable editable = (Editable) sequence;
                changedText = (Editable) editable.subSequence(start, start + count);
                imageSpans = editable.getSpans(start, start + count, Marker.class);
                quoteSpans = editable.getSpans(start, start + count, ContextImageSpan.class);

                // If the replaced text starts with a zero width space, the bullet marker is being
                // deleted, so the code checks for a bullet span at the end of the range.
                if (sequence.charAt(start) == '\u200b') {
                    bulletSpans = ((Editable) sequence).getSpans(start + count, start + count, PepperBulletSpan.class);
                    bulletStart = bulletSpans.length > 0;

                } else {
                    PepperBulletSpan spans[] = ((Editable) sequence).getSpans(start, start, PepperBulletSpan.class);
                    // Otherwise bullets are re-applied only if a bullet span sits at the start of
                    // the replaced text.
                    shouldInsertBullet = spans != null && spans.length > 0;
                }
            }
        }

        /**
         * Called when the text has changed, remembers the entered text.
         *
         * @param sequence text
         * @param start    starting position
         * @param before   number for char replaced -> chars [start, start + before]
         * @param count    elements added
         */
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (ignoreChanges) {
                return;
            }

            // afterTextChanged and the helpers read this start position.
            selectionStart = start;
            if (count > 0) {
                previousText = (Editable) sequence.subSequence(start, start + count);
                if (sequence.charAt(start) == '\n') {
                    //Check if the user inserts a new line at the start of a bullet line
                    bulletSpans = ((Editable) sequence).getSpans(start + count, start + count, PepperBulletSpan.class);
                    // A new line starts a bullet when a bullet span follows it and it sits at the
                    // text start or right after a zero width space.
                    bulletStart = bulletSpans.length > 0
                            && (selectionStart == 0
                            || sequence.charAt(selectionStart - SpanUtils.zeroWidthSpace.length()) == '\u200b');

                }

            } else {
                // An empty builder rather than null keeps length() calls valid. It still reads as
                // "nothing added" to the isEmpty checks.
                previousText = new SpannableStringBuilder();
            }
        }

    }


}
