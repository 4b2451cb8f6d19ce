/*
 * Base fragment for a rich-text editor that can start blank, open a supplied holder, or load
 * stored content by key and optionally wrap it as a quote. A RichContentEditorDelegate built in
 * onCreate does the formatting, image, smiley and mention work, and most host callbacks forward to
 * it. readArguments stores an action code from the arguments. onActivityCreated starts the smileys
 * loader, and when it finishes onSmileysLoaded installs a smiley manager and, on a first create,
 * either shows content or starts the cursor loader whose row goes through onRichContentLoaded. The
 * validate menu item is enabled only while the trimmed editor text is non-empty, and selecting it
 * builds content for onContentValidated.
 */
package app.content.editor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.belnerex.pelando.R;

import app.database.ContentCursorLoader;
import app.forum.tasks.SmileyLoadTask;
import app.forum.tasks.base.BaseTask;
import app.post.thread.ImagePickerDelegate;
import app.post.thread.RichContentEditorDelegate;
import app.post.thread.UserMentionLoaderCallbacks;
import provider.ContentUris;
import app.richtext.span.DefaultSmileyProvider;
import app.richtext.span.SpanUtils;
import app.ui.dialog.content.AddHyperlinkDialog;
import app.ui.dialog.content.ImageSourceDialogFragment;
import app.ui.dialog.content.ImageUrlDialogFragment;
import app.common.coroutine.CoroutineUtils;

public abstract class BaseRichContentEditorFragment extends ContentLoaderFragment implements LoaderManager.LoaderCallbacks<Cursor>, ImagePickerDelegate.ImagePickerHost, AddHyperlinkDialog.HyperlinkListener, UserMentionLoaderCallbacks.MentionHost {

    public EditText textEditor;
    public RichContentKey richContentKey;
    /**
     * Set only for action 2 and used as the username of the quote span built in
     * onRichContentLoaded.
     */
    public String quoteUsername;
    public RichContentHolder richContentHolder;
    /**
     * Null until onCreateOptionsMenu runs, so each use checks it first.
     */
    public MenuItem validateItem;
    /**
     * Code read from "arg:action": 0 starts blank, 1 and 4 use a supplied holder, 2 and 3 query
     * content by key, and 2 also rebuilds it as a quote.
     */
    public int action;
    /**
     * True when onCreate received no saved state; onSmileysLoaded uses it to choose between
     * loading the initial content and just reshowing the editor.
     */
    public boolean isFirstCreate;
    public RichContentEditorDelegate<BaseRichContentEditorFragment> editorHelper;

    /**
     * Sets action 3 with the key; the capacity counts these two entries plus whatever the caller
     * adds.
     */
    public static Bundle buildKeyArguments(int extraCapacity, RichContentKey key) {
        Bundle args = new Bundle(extraCapacity + 2);
        args.putInt("arg:action", 3);
        args.putParcelable("arg:rich_content_key", key);
        return args;
    }

    /**
     * Action 0 needs no other argument, so one entry plus the caller's extras are reserved.
     */
    public static Bundle buildEmptyArguments(int extraCapacity) {
        Bundle args = new Bundle(extraCapacity + 1);
        args.putInt("arg:action", 0);
        return args;
    }

    @Override
    public void onImageUriSelected(@NonNull Uri uri) {
        editorHelper.onImageUriSelected(uri);
    }

    @Override
    public EmptyView.Type getEmptyType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void onImagePathSet(@NonNull String path) {
        editorHelper.onImagePathSet(path);
    }

    @Override
    public void onImageUrlSelected(@NonNull String url) {
        editorHelper.onImageUrlSelected(url);
    }

    @Override
    public EmptyView getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean isEmptyStateShown() {
        // False before the empty view exists, which also keeps the validate item visible in that
        // case.
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case R.id.loader_query_rich_content: {
                onRichContentLoaded(cursor);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_rich_content: {
                RichContentKey key = args.getParcelable("arg:rich_content_key");
                // The order matches the placeholders in the selection: object id first, then
                // object type.
                String[] selectionArgs = new String[]{String.valueOf(key.objectId), String.valueOf(key.objectType)};
                return new ContentCursorLoader(getContext(), ContentUris.richContentUri,
                        new String[]{"rich_content_object_id", "rich_content_object_type", "rich_content_content",
                                "rich_content_tags_info"}, "rich_content_object_id = ? AND rich_content_object_type = ?",
                        selectionArgs, "rich_content_object_type, rich_content_object_id");
            }
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_rich_content: {
                // Nothing to release, since onRichContentLoaded keeps no reference to the cursor.
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onImageCleared() {
        editorHelper.onImageCleared();
    }

    @Override
    public ImageUrlDialogFragment.ImageUrlListener getChooserDelegate() {
        return editorHelper.controller;
    }

    @Override
    public int[] createLoaderIds(int requestedCount) {
        int[] ids = new int[1 + requestedCount];
        // The smileys task id takes the last slot, leaving the earlier slots at 0.
        ids[requestedCount] = R.id.loader_query_smileys;

        return ids;
    }

    @Override
    public void showContent() {
        super.showContent();
        // Rebuilding the menu re-runs onCreateOptionsMenu, so the validate item's visibility
        // follows the empty view again.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoaderFinished(int id, BaseTask loader, int action, Bundle extra) {
        switch (id) {
            case R.id.loader_query_smileys: {
                onSmileysLoaded((SmileyLoadTask) loader, action);
                break;
            }

            default:
                // Ids other than the smileys task are handled by the superclass.
                super.onLoaderFinished(id, loader, action, extra);
                break;
        }
    }

    @Override
    public void onLoaderReset(int id, BaseTask loader) {
        switch (id) {
            case R.id.loader_query_smileys: {
                break;
            }

            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }

    @Override
    public BaseTask createLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_query_smileys: {
                return new SmileyLoadTask(getContext(), args);
            }

            default:
                return super.createLoader(id, args);
        }
    }

    @Override
    public void onLoaderRestarting(int id) {
        // Unlike the email fragment, every id is accepted here and puts the empty view into
        // loading before retrying.
        emptyView.setType(EmptyView.Type.LOADING);
        onRetry();
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        return getLoaderManager();
    }

    @Override
    public void onHyperlinkSelected(@NonNull String url, @NonNull String text, int start, int end) {
        editorHelper.insertHyperlink(url, text, start, end);
    }

    /**
     * Returns null for actions 3 and 4, and also whenever a smileys loader exists; otherwise the
     * editor's current text.
     */
    public String getEditorText() {
        return isEditingExistingContent()
                || isSmileysLoaderActive() ? null : textEditor.getText().toString();
    }

    public boolean isEditingExistingContent() {
        return action == 3 || action == 4;
    }

    public boolean isSmileysLoaderActive() {
        // Checks only that a loader with this id exists, not that it has delivered a result.
        Loader<?> smileysLoader = getLoaderManager().getLoader(R.id.loader_query_smileys);
        return smileysLoader != null;
    }

    @Override
    public EmptyView.Type getCurrentType() {
        return EmptyView.Type.EMPTY_NONE;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader state is restored through the delegate before onRetry and before the smileys
        // loader is started.
        editorHelper.restoreLoaders(savedInstanceState);

        onRetry();

        LoaderManager loaderManager = getLoaderManager();
        Loader<?> smileysLoader = loaderManager.getLoader(R.id.loader_query_smileys);
        // Args are built only when no smileys loader exists, because initLoader keeps an existing
        // loader together with its original args.
        Bundle args = null;
        if (smileysLoader == null) {
            args = new Bundle(2);
            args.putStringArray("arg:sizes", new String[]{"__smiley_18dp", "__smiley_24dp"});
            args.putBoolean("arg:only_available_in_editor", true);
        }
        // The smileys task goes through loaderCallbacks, while the cursor loader later uses this
        // fragment as its callbacks.
        loaderManager.initLoader(R.id.loader_query_smileys, args, loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the delegate's controller, whatever the request code.
        editorHelper.controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No saved state means this is the first creation, not a restore after recreation.
        isFirstCreate = savedInstanceState == null;
        // Arguments are read before the delegate is built; a missing required entry throws here.
        readArguments(getArguments());
        setHasOptionsMenu(true);

        // The delegate is created before any view exists and receives the subclass layout, the ids
        // of the editor, formatter, smiley and mention views, and the subclass's source name.
        editorHelper = new RichContentEditorDelegate<>(this,
                getEditorLayoutId(),
                R.id.text_editor,
                R.id.text_formatter,
                R.id.smileys_container,
                R.id.user_mention_suggestions_container,
                R.id.user_mention_suggestions,
                R.id.user_mention_empty_textview,
                -1,
                getContentSourceName());
    }

    @Override
    @CallSuper
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_content_editor, menu);
        validateItem = menu.findItem(R.id.menu_validate);
        Context context = getContext();
        // A null drawable skips tinting but is still set as the icon.
        Drawable drawable = CoroutineUtils.getDrawable(context, getValidateIconRes());
        if (drawable != null) {
            CoroutineUtils.tintDrawable(drawable, ContextCompat.getColor(context, R.color.bg_validation_icon), true);
        }
        validateItem.setIcon(drawable);
        // Hidden while the empty view shows, such as during loading.
        validateItem.setVisible(!isEmptyStateShown());
    }

    @Nullable
    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass shares this layout; the subclass's own layout id goes to the delegate
        // instead.
        return inflater.inflate(R.layout.fragment_content_editor, container, false);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Pending mention-change messages are dropped so they are not handled after the fragment
        // is destroyed.
        Handler handler = editorHelper.searchDelegate.handler;
        if (handler != null) {
            handler.removeMessages(R.id.handler_mention_changed);
        }
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // The delegate releases its view-bound state before the superclass tears the view down.
        editorHelper.release();
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_validate) {
            CoroutineUtils.hideKeyboard(getActivity());

            RichContentHolder content = editorHelper.buildContent();
            // A null result from buildContent passes nothing on, but the item is still consumed by
            // returning true.
            if (content != null) {
                onContentValidated(content);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @CallSuper
    public void onPrepareOptionsMenu(Menu menu) {
        if (this.validateItem != null) {
            // Stays disabled until the editor view has been found and holds text beyond
            // whitespace, e.g. "  " keeps it disabled.
            this.validateItem.setEnabled(textEditor != null && TextUtils.getTrimmedLength(textEditor.getText()) > 0);
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // A pick started before the fragment paused is resumed through the controller once it is
        // active again.
        editorHelper.controller.resumePendingPick();
    }

    @Override
    @CallSuper
    public void onSaveInstanceState(Bundle outState) {
        // Records whether the empty view is visible, then lets the delegate save its own state
        // into the same bundle.
        outState.putBoolean("state:is_empty_view_shown", isEmptyStateShown());
        editorHelper.saveState(outState);
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate is set up with the view before textEditor is looked up from it.
        editorHelper.onViewCreated(view, savedInstanceState);

        textEditor = view.findViewById(R.id.text_editor);
        textEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { // Nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { // Nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (validateItem != null) {
                    validateItem.setEnabled(TextUtils.getTrimmedLength(textEditor.getText()) > 0);
                }
            }
        });
    }

    public void onSmileysLoaded(SmileyLoadTask smileysLoader, int action) {
        // The task's action picks the smiley source: 0 installs a new DefaultSmileyProvider
        // directly on the delegate and its container, 1 passes the task's result through
        // setSmileyManager, and other values change nothing.
        switch (action) {
            case 0: {
                RichContentEditorDelegate<BaseRichContentEditorFragment> helper = editorHelper;
                DefaultSmileyProvider smileyProvider = new DefaultSmileyProvider();
                helper.smileyManager = smileyProvider;
                SmileysContainerView smileysContainer = helper.smileysContainer;
                if (smileysContainer != null) {
                    smileysContainer.setSmileyManager(smileyProvider);
                }
                break;
            }
            case 1:
                editorHelper.setSmileyManager(smileysLoader.result);
                break;
            default: // Ignore
                break;
        }

        // This switch is on the fragment's own action, not the task action received as a
        // parameter.
        if (isFirstCreate) {
            switch (this.action) {
                case 0: {
                    showContent();
                    textEditor.requestFocus();
                    CoroutineUtils.showKeyboard(textEditor);
                    break;
                }
                // Actions 1 and 4 already carry their holder, so it goes into the editor at once.
                case 1:
                case 4: {
                    showContent();
                    editorHelper.setContent(richContentHolder);
                    textEditor.requestFocus();
                    CoroutineUtils.showKeyboard(textEditor);
                    break;
                }
                // Actions 2 and 3 query the stored content by key; the content is shown later in
                // onRichContentLoaded.
                case 2:
                case 3: {
                    RichContentKey key = richContentKey;
                    LoaderManager loaderManager = getLoaderManager();
                    Loader<?> loader = loaderManager.getLoader(R.id.loader_query_rich_content);
                    Bundle args = null;
                    // The key is passed only when no cursor loader exists, since an existing one
                    // keeps its original args.
                    if (loader == null) {
                        args = new Bundle(1);
                        args.putParcelable("arg:rich_content_key", key);
                    }
                    loaderManager.initLoader(R.id.loader_query_rich_content, args, this);
                    break;
                }
                default:
                    break;
            }
        } else if (!isContentReady()) {
            // Restore from savedInstanceState
            showContent();
            textEditor.requestFocus();
            CoroutineUtils.showKeyboard(textEditor);
        }
    }

    /**
     * A null or empty cursor leaves the editor text unchanged, but the loader is still destroyed
     * and the content still shown. The holder reads the cursor's first row.
     */
    public final void onRichContentLoaded(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            // For action 3 this holder goes straight to the editor; only action 2 rebuilds it
            // below.
            RichContentHolder holder = RichContentHolder.fromCursor(getContext(), cursor);
            if (action == 2) {
                // Quoting: strip quote and separator markup, then wrap the whole text in one quote span
                Context context = getContext();
                String username = quoteUsername;
                Resources resources = context.getResources();
                int gapWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                int stripeWidth = resources.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                int quoteColor = ContextCompat.getColor(context, R.color.content_quote_span);
                // A mutable copy of the text in which removal markers are inserted and then
                // deleted.
                StringBuilder builder = new StringBuilder(holder.text);
                // Without both position arrays no markup is stripped, but the quote span is still
                // built around the whole text.
                if (holder.spanStarts != null && holder.spanEnds != null) {
                    PepperQuoteSpan[] quoteSpans = holder.quoteSpans;
                    if (quoteSpans != null) {
                        int[] starts = holder.spanStarts;
                        int[] ends = holder.spanEnds;
                        PepperSeparatorSpan[] separatorSpans = holder.separatorSpans;
                        // The number of separator spans is passed as offset, so quote positions
                        // are read after the separator entries, e.g. with 2 separators the first
                        // quote uses index 2.
                        int quoteOffset = separatorSpans != null ? separatorSpans.length : 0;
                        int quoteCount = holder.quoteSpans.length;
                        if (holder.externalImageSpans != null) {
                            int externalImageCount = holder.externalImageSpans.length;
                        }
                        SpanUtils.markSpansForRemoval(builder, quoteSpans, starts, ends, quoteOffset);
                    }
                    PepperSeparatorSpan[] separatorSpans = holder.separatorSpans;
                    if (separatorSpans != null) {
                        SpanUtils.markSpansForRemoval(builder, separatorSpans, holder.spanStarts, holder.spanEnds, 0);
                    }
                    // Each pass deletes the first remaining marker and shifts the stored positions
                    // by the marker's negative length; the loop ends when indexOf finds no marker.
                    while (true) {
                        int markerIndex = builder.indexOf(SpanUtils.removalMarker);
                        if (markerIndex <= -1) {
                            break;
                        }
                        builder.delete(markerIndex, SpanUtils.removalMarker.length() + markerIndex);
                        int[] starts = holder.spanStarts;
                        int[] ends = holder.spanEnds;
                        int shift = -SpanUtils.removalMarker.length();
                        int separatorCount = holder.separatorSpans.length;
                        PepperQuoteSpan[] quotes = holder.quoteSpans;
                        int quoteCount = quotes != null ? quotes.length : 0;
                        PepperBulletSpan[] bullets = holder.bulletSpans;
                        int bulletCount = bullets != null ? bullets.length : 0;
                        PepperUserMentionSpan[] mentions = holder.userMentionSpans;
                        int mentionCount = mentions != null ? mentions.length : 0;
                        PepperURLSpan[] urls = holder.urlSpans;
                        int urlCount = urls != null ? urls.length : 0;
                        PepperImageLocationSpan[] images = holder.imageLocationSpans;
                        int imageCount = images != null ? images.length : 0;
                        ExternalUrlImageLocationSpan[] externalImages = holder.externalImageSpans;
                        int externalImageCount = externalImages != null ? externalImages.length : 0;
                        PepperBoldSpan[] bolds = holder.boldSpans;
                        int boldCount = bolds != null ? bolds.length : 0;
                        PepperItalicSpan[] italics = holder.italicSpans;
                        int italicCount = italics != null ? italics.length : 0;
                        PepperStrikethroughSpan[] strikethroughs = holder.strikethroughSpans;
                        int strikethroughCount = strikethroughs != null ? strikethroughs.length : 0;
                        PepperHeadlineSpan[] headlines = holder.headlineSpans;
                        // The sum of the other span counts is the index where the value span
                        // entries begin, the same index used below, and valueSpans.length is how
                        // many entries follow.
                        SpanUtils.shiftIndices(starts, ends, markerIndex, shift,
                                RichContentHolder.sumSpanCounts(separatorCount, quoteCount, 0, bulletCount, mentionCount,
                                        urlCount, imageCount, externalImageCount, boldCount, italicCount,
                                        strikethroughCount, headlines != null ? headlines.length : 0),
                                holder.valueSpans.length);
                    }
                }
                // One quote span replaces all the stripped markup; it carries the quoted object's
                // id, the username and sizes from dimension resources.
                PepperQuoteSpan[] spans = {new PepperQuoteSpan(holder.key.objectId, username, quoteColor, gapWidth,
                        stripeWidth)};
                PepperSeparatorSpan[] separatorSpans = holder.separatorSpans;
                int separatorCount = separatorSpans != null ? separatorSpans.length : 0;
                PepperQuoteSpan[] quotes = holder.quoteSpans;
                int quoteCount = quotes != null ? quotes.length : 0;
                PepperBulletSpan[] bullets = holder.bulletSpans;
                int bulletCount = bullets != null ? bullets.length : 0;
                PepperUserMentionSpan[] mentions = holder.userMentionSpans;
                int mentionCount = mentions != null ? mentions.length : 0;
                PepperURLSpan[] urls = holder.urlSpans;
                int urlCount = urls != null ? urls.length : 0;
                PepperImageLocationSpan[] images = holder.imageLocationSpans;
                int imageCount = images != null ? images.length : 0;
                ExternalUrlImageLocationSpan[] externalImages = holder.externalImageSpans;
                int externalImageCount = externalImages != null ? externalImages.length : 0;
                PepperBoldSpan[] bolds = holder.boldSpans;
                int boldCount = bolds != null ? bolds.length : 0;
                PepperItalicSpan[] italics = holder.italicSpans;
                int italicCount = italics != null ? italics.length : 0;
                PepperStrikethroughSpan[] strikethroughs = holder.strikethroughSpans;
                int strikethroughCount = strikethroughs != null ? strikethroughs.length : 0;
                PepperHeadlineSpan[] headlines = holder.headlineSpans;
                // Index in the old position arrays of the first value span entry, found by
                // counting every span kind stored before them.
                int sourceIndex = RichContentHolder.sumSpanCounts(separatorCount, quoteCount, 0, bulletCount,
                        mentionCount, urlCount, imageCount, externalImageCount, boldCount, italicCount,
                        strikethroughCount, headlines != null ? headlines.length : 0);
                // Index in the new arrays where value entries go, counting the single quote span
                // that now comes first.
                int targetStart = RichContentHolder.sumAllSpanCounts(0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                int[] values = holder.valueSpans;
                int[] starts = new int[values.length + 1];
                int[] ends = new int[values.length + 1];
                // The quote covers the text before the trailing newlines are appended, e.g. 40
                // characters give a quote over 0 to 40 and a final text of length 42.
                starts[0] = 0;
                ends[0] = builder.length();
                int targetIndex = targetStart;
                // Copies the value span positions one by one from their old index to their new
                // one, keeping their order.
                while (targetIndex < holder.valueSpans.length + targetStart) {
                    starts[targetIndex] = holder.spanStarts[sourceIndex];
                    ends[targetIndex] = holder.spanEnds[sourceIndex];
                    targetIndex++;
                    sourceIndex++;
                }
                StringBuilder quotedText = builder.append("\n\n");
                // The new holder gets a fresh key, the quote span and the value spans; every other
                // span kind is passed as null and not carried over.
                holder = new RichContentHolder(new RichContentKey(), quotedText.toString(), null, spans, null, null,
                        null, null, null, null, null, null, null, null, holder.valueSpans, starts, ends);
            }
            editorHelper.setContent(holder);
        }

        // Destroyed whether or not a row was found, so a later initLoader with this id creates a
        // new loader with fresh args.
        getLoaderManager().destroyLoader(R.id.loader_query_rich_content);

        textEditor.requestFocus();
        CoroutineUtils.showKeyboard(textEditor);

        showContent();
    }

    public void readArguments(Bundle args) {
        // A missing entry reads as 0, which is the blank editor.
        int action = args.getInt("arg:action");
        this.action = action;
        // Action 0 and unknown values need no further arguments.
        switch (action) {
            case 1:
            case 4: {
                if (!args.containsKey("arg:rich_content_holder")) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_HOLDER must be set.");
                }
                richContentHolder = args.getParcelable("arg:rich_content_holder");
                break;
            }
            case 2:
            case 3: {
                if (!args.containsKey("arg:rich_content_key")) {
                    throw new IllegalArgumentException("ARG_RICH_CONTENT_KEY must be set.");
                }
                if (action == 2) {
                    if (!args.containsKey("arg:rich_content_string")) {
                        throw new IllegalArgumentException("ARG_QUOTE_USERNAME must be set.");
                    }
                    // The quote username is read from the "arg:rich_content_string" entry.
                    quoteUsername = args.getString("arg:rich_content_string");
                }

                richContentKey = args.getParcelable("arg:rich_content_key");
                break;
            }
        }
    }

    /**
     * Passed to the delegate in onCreate as the layout it works with.
     */
    public abstract int getEditorLayoutId();

    /**
     * Drawable resource for the validate item, tinted in onCreateOptionsMenu.
     */
    public abstract int getValidateIconRes();

    /**
     * Receives the content built by the delegate when the validate item is selected and the build
     * is not null.
     */
    public abstract void onContentValidated(@NonNull RichContentHolder content);

    /**
     * Passed to the delegate in onCreate.
     */
    public abstract String getContentSourceName();

    /**
     * Checked in onSmileysLoaded after recreation; false makes the editor show and take focus.
     */
    public abstract boolean isContentReady();

    @Override
    public ImageSourceDialogFragment.ImageSourceListener getImageDelegate() {
        // The same controller serves as image source listener, image URL listener and activity
        // result handler.
        return editorHelper.controller;
    }

    @Override
    public void onCameraImageSaved(@NonNull String path) {
        editorHelper.onCameraImageSaved(path);
    }

}
