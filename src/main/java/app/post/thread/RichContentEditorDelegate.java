/*
 * Drives a rich text editor inside a host fragment. onViewCreated binds the edit text, the
 * formatting toolbar and the smileys panel, and wires click listeners that add, split, merge or
 * remove style, bullet, separator and link spans at the cursor or over the selection. Images go
 * through a single upload loader: each accepted pick inserts a marker span indexed by postImageId
 * with a placeholder image, and onLoadFinishedFor swaps that marker for the uploaded image span or
 * an error image. RichTextWatcher and onSelectionChanged repair marker boundaries, zero width
 * spaces before bullets and the toolbar's checked states after each edit or cursor move; the
 * delegate's own edits first set textWatcher.suppressed or suppressSelection so those callbacks
 * skip them once. restoreLoaders loads the descriptions and size limits used by insertion,
 * setContent fills the editor from a RichContentHolder, buildContent turns the text back into one,
 * and release drops the view references.
 */
package app.post.thread;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.DynamicDrawableSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.api.exception.RichContentException;
import com.pelnono.apps.android.api.object.PepperImage;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.GifPepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;
import com.pelnono.apps.android.widget.CheckableImageButton;
import com.pelnono.apps.android.widget.RichContentEditText;
import com.pelnono.apps.android.widget.SmileysContainerView;
import com.pelnono.apps.android.widget.TintedCheckableImageButton;
import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.BannerContract;
import app.forum.tasks.base.BaseTask;
import app.action.request.ImageUploadTask;
import app.di.providers.AppUtils;
import app.ui.dialog.content.AddHyperlinkDialog;
import app.ui.dialog.content.ImageSourceDialogFragment.ImageSourceListener;
import app.ui.dialog.content.ImageUrlDialogFragment.ImageUrlListener;
import app.richtext.span.SmileyResolver;
import app.richtext.span.SpanUtils;
import app.text.image.ContextImageSpan;
import app.text.image.IndexedTextSpan;
import app.text.image.LocatedText;
import app.text.image.Marker;
import app.text.image.PlaceholderImageSpan;
import app.text.image.RichImageSpan;
import app.text.image.TextSpan;

/**
 * Adds handling for rich text editing.
 */
public class RichContentEditorDelegate<F extends Fragment & ImagePickerDelegate.ImagePickerHost & UserMentionLoaderCallbacks.MentionHost & BannerContract>
        extends LoaderCallbacksBase
        implements View.OnLayoutChangeListener,
        SmileysContainerView.SmileySelectedListener,
        RichContentEditText.SelectionListener,
        ImagePickerDelegate.ImagePickerHost,
        UserMentionLoaderCallbacks.MentionPopupListener,
        RichContentEditText.CommitContentListener {

    /**
     * Host fragment; it supplies the loader manager, resources, the child fragment manager for the
     * hyperlink dialog and, through BannerContract, the destination for upload error snackbars.
     */
    public final F fragment;
    /**
     * Handles showing the user mention suggestion popup.
     */
    public final UserMentionLoaderCallbacks searchDelegate;
    /**
     * Handed to every image upload loader under "arg:filter_type", whichever of the three image
     * entry points started it.
     */
    public final String filterType;
    /**
     * Looked up from bottomViewId in onViewCreated.
     */
    public View bottomView;
    /**
     * Its checked state means the user wants the smileys panel; the panel itself is attached or
     * detached separately by showSmileys and hideSmileys, depending on the keyboard.
     */
    public CheckableImageButton smileyButton;
    public TintedCheckableImageButton boldButton;
    public TintedCheckableImageButton italicButton;
    public TintedCheckableImageButton strikethroughButton;
    public TintedCheckableImageButton hyperlinkButton;
    public ImageButton insertSeparatorButton;
    public ImageButton insertImageButton;
    public TintedCheckableImageButton listButton;
    /**
     * Parent of smileysContainer, captured in onViewCreated; showing and hiding the smileys panel
     * means adding it to or removing it from this layout.
     */
    public LinearLayout toolbarContainer;
    public SmileysContainerView smileysContainer;
    public RichContentEditText editText;
    /**
     * Created in onViewCreated and registered on editText; the delegate sets its suppressed flag
     * before editing the text itself so the watcher does not reprocess that edit.
     */
    public RichTextWatcher textWatcher;
    /**
     * Picks the images to insert.
     */
    public ImagePickerDelegate<F> controller;
    /**
     * May still be null when onViewCreated runs; setSmileyManager stores it here and forwards it
     * to the panel once the panel exists.
     */
    public SmileyResolver smileyManager;
    /**
     * Buffer handed to {@link SpanUtils#insertSmiley} when a smiley is inserted.
     */
    public SpannableStringBuilder pendingText;
    /**
     * Only the value 3 is checked in this class, in onViewCreated.
     */
    public int mode;
    /**
     * Placeholder text that an image marker covers in the editor; read from resources in
     * restoreLoaders, so insertImage needs restoreLoaders to have run first.
     */
    public String imageDescription;
    /**
     * Placeholder text covered by a separator marker; also loaded in restoreLoaders.
     */
    public String separatorDescription;
    public int separatorColor;
    /**
     * The four min and max bounds are read in restoreLoaders and passed to every uploaded image
     * location span to size the drawn image.
     */
    public int maxImageWidth;
    public int maxImageHeight;
    public int minImageWidth;
    public int minImageHeight;
    /**
     * Read from a boolean resource in onViewCreated. When true, the smileys panel is kept attached
     * when the smiley button is unchecked, and its height follows the largest keyboard height seen
     * in onLayoutChange.
     */
    public boolean portrait;
    /**
     * Next index for an image marker. It is incremented only when an upload loader is actually
     * started, saved in saveState and restored in restoreLoaders, so indices keep growing after
     * the fragment is recreated.
     */
    public int postImageId = 0;
    /**
     * True to ignore the next selection change, which was caused by our own setSelection call.
     */
    public boolean suppressSelection = false;
    /**
     * Updated only in onLayoutChange from the direction of the root view's height change; the
     * smiley button uses it to decide whether to hide the keyboard first.
     */
    public boolean keyboardOpen = false;
    /**
     * -1 until a keyboard height is known. In portrait it grows to the largest shrink of the root
     * view, and onLayoutChange also uses it as the minimum growth that counts as the keyboard
     * closing.
     */
    public int smileysMaxHeight = -1;
    /**
     * Identifies the content being edited. It is restored from saved state, replaced by setContent
     * and handed to RichContentHolder.create in buildContent.
     */
    public RichContentKey contentKey;
    /**
     * The three view ids are stored so onViewCreated can look the views up in the fragment's
     * inflated layout.
     */
    public final int editTextId;
    public final int bottomViewId;
    public final int smileysContainerId;

    /**
     * Only stores configuration and builds the mention helper, passing this delegate as its popup
     * listener. No view is touched until onViewCreated.
     */
    public RichContentEditorDelegate(F fragment,
                                     int mode,
                                     int editTextId,
                                     int bottomViewId,
                                     int smileysContainerId,
                                     int emptyId,
                                     int overlayId,
                                     int suggestionPopupDefaultLayoutId,
                                     int rollbackIndicatorId,
                                     String filterType) {
        this.fragment = fragment;
        this.mode = mode;
        this.editTextId = editTextId;
        this.bottomViewId = bottomViewId;
        this.smileysContainerId = smileysContainerId;
        this.filterType = filterType;
        searchDelegate = new UserMentionLoaderCallbacks(
                fragment,
                editTextId,
                emptyId,
                overlayId,
                suggestionPopupDefaultLayoutId,
                rollbackIndicatorId,
                this
        );
    }

    /**
     * Must run before any editing method, because every view field is null until here. The smiley
     * manager, toolbar listeners and text watcher are wired in this order, and the method ends
     * with the panel detached.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A saved key overrides the one set before recreation; setContent can replace it again
        // later.
        if (savedInstanceState != null) {
            this.contentKey = savedInstanceState.getParcelable("state:rich_content_key");
        }
        // The mention helper binds its own views from the same root before the editor fields are
        // filled.
        searchDelegate.bindViews(view);
        editText = view.findViewById(editTextId);
        bottomView = view.findViewById(bottomViewId);
        smileysContainer = view.findViewById(smileysContainerId);
        // Read while the smileys container is still attached; hideSmileys at the end of this
        // method detaches it, after which getParent would return null.
        toolbarContainer = (LinearLayout) smileysContainer.getParent();
        // The picker is rebuilt with the saved state, so a pick that was in progress can resume
        // after recreation.
        controller = new ImagePickerDelegate<>(fragment, savedInstanceState);
        // Selection changes arrive in onSelectionChanged, which drives the checked and enabled
        // state of the toolbar buttons.
        editText.selectionListeners.add(this);
        editText.setOnCommitContentListener(this);
        // True for layouts where the smileys panel stays open next to the keyboard.
        portrait = fragment.getActivity().getApplication().getApplicationContext().getResources().getBoolean(R.bool.rich_content_editor_delegate_portrait);

        // Root layout changes are how the delegate detects the soft keyboard opening and closing;
        // see onLayoutChange.
        view.addOnLayoutChangeListener(this);
        boldButton = view.findViewById(R.id.bold);
        italicButton = view.findViewById(com.batch.android.R.id.italic);
        strikethroughButton = view.findViewById(R.id.strikethrough);
        insertImageButton = view.findViewById(R.id.insert_image);
        hyperlinkButton = view.findViewById(R.id.insert_hyperlink);
        listButton = view.findViewById(R.id.insert_list);
        insertSeparatorButton = view.findViewById(R.id.insert_separator);
        smileyButton = view.findViewById(R.id.insert_smiley);
        // Each toggle listener captures editText in its constructor, so these must be created
        // after editText is looked up above.
        boldButton.setOnClickListener(new BoldToggleListener(this));
        italicButton.setOnClickListener(new ItalicToggleListener(this));
        strikethroughButton.setOnClickListener(new StrikethroughToggleListener(this));
        hyperlinkButton.setOnClickListener(new InsertHyperlinkClickListener(this));
        // In mode 3 the list and separator buttons are hidden.
        if (mode == 3) {
            listButton.setEnabled(false);
            listButton.setVisibility(View.GONE);
            insertSeparatorButton.setEnabled(false);
            insertSeparatorButton.setVisibility(View.GONE);
        } else {
            listButton.setOnClickListener(new BulletToggleListener(this));
            insertSeparatorButton.setOnClickListener(new SeparatorClickListener(this));
        }

        // The smiley and image buttons are wired in every mode.
        smileyButton.setOnClickListener(new SmileyButtonClickListener(this));
        insertImageButton.setOnClickListener(new InsertImageClickListener(this));
        // Tapping into the text means the user is back to typing, so the smiley button is
        // unchecked.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (smileyButton.isChecked()) {
                    smileyButton.setChecked(false);
                    // if landscape, we can just hide it on selection.
                    if (!portrait) {
                        hideSmileys();
                    }
                }
            }
        });
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (smileyButton.isChecked()) {
                    smileyButton.setChecked(false);
                    // if landscape, we can just hide it on selection.
                    if (!portrait) {
                        hideSmileys();
                    }
                }
                // Returning false lets the long click continue to the default handling, such as
                // text selection.
                return false;
            }
        });

        // The panel reports chosen codes to onSmileySelected.
        smileysContainer.setOnSmileySelectedListener(this);
        // smileyManager is set here only if setSmileyManager ran before; a later call forwards
        // the manager itself.
        smileysContainer.setSmileyManager(smileyManager);
        // The watcher is created before it is registered so its suppressed flag can be set first.
        textWatcher = new RichTextWatcher(fragment, editText);
        // Ignore the next text change.
        textWatcher.suppressed = true;
        editText.addTextChangedListener(textWatcher);
        // The editor starts with the smileys panel detached; it is attached only once the smiley
        // button is checked and the keyboard is out of the way.
        hideSmileys();
    }

    /**
     * Removes the bullet and the zero width space at its start.
     *
     * @param editable The editable to modify.
     * @param bullet   The bullet to remove.
     * @return The number of characters removed.
     */
    public final int removeBulletSpan(Editable editable, PepperBulletSpan bullet) {
        // Works from the span's current start, which is where insertBullet and setContent place
        // the zero width space.
        int start = editable.getSpanStart(bullet);
        int removed = 0;
        // A bullet may start at the very end of the text, for example on an empty last line; then
        // there is no character to inspect and only the span is removed.
        if (start < editable.length()) {
            char c = editable.charAt(start);
            if (c == '\u200b') {
                // The deletion is the delegate's own, so the watcher skips it instead of running
                // its bullet cleanup on it.
                textWatcher.suppressed = true;
                editable.replace(start, start + SpanUtils.zeroWidthSpace.length(), "");
                removed += SpanUtils.zeroWidthSpace.length();
            }
        }
        editable.removeSpan(bullet);
        // The count lets callers shift positions that lay after the removed character, as
        // cleanupBullets does with position.
        return removed;
    }

    @Override
    public void onImageUriSelected(Uri resultUri) {
        // The index is read before the loader check, and postImageId only advances when a loader
        // was actually started, so a rejected pick does not use up an index.
        int id = postImageId;
        androidx.loader.app.LoaderManager manager = getLoaderManager();
        boolean loaderAdded;
        // Only one image upload may run at a time.
        if (manager.getLoader(R.id.loader_post_image) == null) {
            Bundle args = new Bundle(3);
            args.putInt("arg:image_id", id);
            args.putString("arg:filter_type", filterType);
            args.putParcelable("arg:image_uri", resultUri);
            // The bundle carries the image id, the filter type and the URI. The same id becomes
            // the marker index in insertImage, and onLoadFinishedFor compares marker indices with
            // the image id it reads from its result bundle.
            manager.initLoader(R.id.loader_post_image, args, loaderCallbacks);
            loaderAdded = true;
        } else {
            loaderAdded = false;
        }
        if (loaderAdded) {
            // The marker and placeholder are inserted right away at the current selection, while
            // the upload runs in the background.
            insertImage(postImageId, resultUri.toString());
            postImageId++;
        } else {
            // A second pick while an upload is running only shows a short notice.
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_picture_is_currently_uploaded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the text between the given start and end positions with the given text, marks it with the given span and surrounds it with
     * newline characters where they are missing.
     *
     * @param editable The Editable to modify.
     * @param marker   The marker span to set on the inserted text.
     * @param text     The replacement text to insert.
     * @param start    The start insertion position.
     * @param end      The end insertion position.
     */
    public final void insertSpan(Editable editable, Marker marker, String text, int start, int end) {
        // Suppress all the text update logic.
        textWatcher.suppressed = true;
        // The prefix is decided after the replacement, from the character before start, so the
        // surrounding text is judged as it stands after the replace.
        String prefix = "";
        editable.replace(start, end, text);
        // end is recomputed for the inserted text; the old end pointed into the replaced range.
        end = start + text.length();
        editable.setSpan(marker, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A newline or a zero width space before start counts as a line start, so no extra newline
        // is needed there.
        if (start > 0 && !((editText.getText().charAt(start - 1) == '\n') || editText.getText().charAt(start - 1) == '\u200b')) {
            prefix = SpanUtils.newline;
        }
        String postfix = "";
        // Any character other than a newline after the inserted text forces a newline; at the end
        // of the text one is always added, so the marker always ends its line.
        if (end < editText.length()) {
            char c = editable.charAt(end);
            if (c != '\n') {
                postfix = SpanUtils.newline;
            }
        } else {
            postfix = SpanUtils.newline;
        }
        // Example: text "ab", cursor at 2, text "img": after the replace the marker spans 2 to 5,
        // the postfix goes in at 5 and the prefix at 2, giving "ab", newline, "img", newline, and
        // the marker shifts right by the newline's length.
        editable.insert(end, postfix);
        // Do start last, it may affect our new end value.
        editable.insert(start, prefix);
    }

    /**
     * Loads the content of the given holder into the editor.
     *
     * @param holder The holder which owns the content you want to edit.
     */
    public void setContent(RichContentHolder holder) {
        // Without bound views there is nothing to fill, so the holder and its key are left
        // untouched.
        EditText target = editText;
        if (target != null) {
            // buildContent later passes this key to RichContentHolder.create.
            this.contentKey = holder.key;
            SmileyResolver manager = smileyManager;
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(fragment);
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.text);
            Context context = target.getContext();
            Paint.FontMetricsInt metrics = target.getPaint().getFontMetricsInt();
            // i walks the holder's parallel spanStarts and spanEnds arrays. Each category consumes
            // its entries in this fixed order (quote, url, bullet, separator, mention, image
            // location, external image, bold, italic, strikethrough, headline, icon, then
            // smileys), and each applySpans call continues from the index the previous one
            // returned, so the holder must list positions in the same order.
            int i = 0;
            i = RichContentHolder.applySpans(builder, holder.quoteSpans, holder.spanStarts, holder.spanEnds, 33, i);
            i = RichContentHolder.applySpans(builder, holder.urlSpans, holder.spanStarts, holder.spanEnds, 33, i);
            // Bullet spans are set with a different flag value from the other block spans.
            i = RichContentHolder.applySpans(builder, holder.bulletSpans, holder.spanStarts, holder.spanEnds, 18, i);
            i = RichContentHolder.applySpans(builder, holder.separatorSpans, holder.spanStarts, holder.spanEnds, 33, i);
            i = RichContentHolder.applySpans(builder, holder.userMentionSpans, holder.spanStarts, holder.spanEnds, 33, i);
            if (holder.imageLocationSpans != null) {
                for (PepperImageLocationSpan span : holder.imageLocationSpans) {
                    builder.setSpan(span, holder.spanStarts[i], holder.spanEnds[i], 33);
                    i++;
                }
            }
            if (holder.externalImageSpans != null) {
                for (ExternalUrlImageLocationSpan span : holder.externalImageSpans) {
                    builder.setSpan(span, holder.spanStarts[i], holder.spanEnds[i], 33);
                    // The placeholder is built once and cached on the holder, so every later
                    // external image on this holder reuses the same drawable.
                    Drawable d = holder.placeholderDrawable;
                    if (d == null) {
                        Resources resources = context.getResources();
                        int maxHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                        // Scales the placeholder icon to the content image span height limit,
                        // passing 0 for the width.
                        d = SpanUtils.fitDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_no_shelter_48dp), 0, maxHeight,
                                false);
                        holder.placeholderDrawable = d;
                    }
                    // The external image location span holds the data; the separate RichImageSpan
                    // over the same range draws the placeholder.
                    builder.setSpan(new RichImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE), holder.spanStarts[i], holder.spanEnds[i], 33);
                    i++;
                }
            }
            // Bold, italic and strikethrough are set exclusive at the start and inclusive at the
            // end, the same flag onSelectionChanged restores, so typing at a styled run's end
            // extends it.
            i = RichContentHolder.applySpans(builder, holder.boldSpans, holder.spanStarts, holder.spanEnds, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, i);
            i = RichContentHolder.applySpans(builder, holder.italicSpans, holder.spanStarts, holder.spanEnds, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, i);
            i = RichContentHolder.applySpans(builder, holder.strikethroughSpans, holder.spanStarts, holder.spanEnds, Spanned.SPAN_EXCLUSIVE_INCLUSIVE, i);
            if (holder.headlineSpans != null) {
                for (PepperHeadlineSpan span : holder.headlineSpans) {
                    // Headlines get both the marker span and an AbsoluteSizeSpan at the editor
                    // headline size over the same range.
                    builder.setSpan(span, holder.spanStarts[i], holder.spanEnds[i], 33);
                    Resources resources = context.getResources();
                    int textSize = resources.getDimensionPixelSize(R.dimen.content_headline_span_size_editor);
                    builder.setSpan(new AbsoluteSizeSpan(textSize),
                            holder.spanStarts[i],
                            holder.spanEnds[i],
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    i++;
                }
            }
            i = RichContentHolder.applyIconSpans(context, manager, builder, holder.iconSpans, holder.spanStarts, holder.spanEnds, i, metrics);
            // Each valueSpans entry marks a smiley; the smiley code is the text inside its range,
            // read from the plain string of the builder.
            int[] smileys = holder.valueSpans;
            if (smileys != null && smileys.length > 0) {
                int[] startIndices = holder.spanStarts;
                int[] endIndices = holder.spanEnds;
                String string = builder.toString();
                // Exactly valueSpans.length index entries follow the icon entries.
                int endIndex = i + smileys.length;
                while (i < endIndex) {
                    String code = string.substring(startIndices[i], endIndices[i]);
                    // A result of 0 means the resolver has no resource id for this code.
                    int res = manager.getResourceId(context, code, "__smiley_18dp");
                    PlaceholderImageSpan span;
                    if (res != 0) {
                        span = new PlaceholderImageSpan(context, res, metrics);
                    } else {
                        // No resource for this smiley, ask the resolver for a drawable.
                        Drawable drawable = manager.getDrawable(context, code, "__smiley_18dp");
                        span = new PlaceholderImageSpan(drawable, metrics);
                    }
                    builder.setSpan(span, startIndices[i], endIndices[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i++;
                }
            }
            // Runs before the zero width spaces go in, so the bullet positions below are read from
            // the text as it stands after this step.
            SpanUtils.ensureTrailingSpace(builder);
            // All bullets are collected first; each start is read again inside the loop, so
            // positions stay correct after earlier insertions have shifted the text.
            PepperBulletSpan[] spans = builder.getSpans(0, builder.length(), PepperBulletSpan.class);
            for (PepperBulletSpan span : spans) {
                int start = builder.getSpanStart(span);
                // Every loaded bullet gets the leading zero width space that insertBullet,
                // removeBulletSpan and the watcher rely on to find a bullet's line start.
                builder.insert(start, SpanUtils.zeroWidthSpace);
            }
            //decorate quotes
            SpanUtils.decorateQuoteSpans(context, builder);
            // Set as EDITABLE so the watcher and toolbar listeners can change the text and its
            // spans in place.
            target.setText(builder, TextView.BufferType.EDITABLE);
            // Image spans are loaded through Glide after setText, once they are attached to the
            // view.
            SpanUtils.loadAllImageSpans(target, requestManager);
            // The cursor starts at the end of the loaded content.
            target.setSelection(target.getText().length());
        }
    }

    /** A photo taken with the camera is set as the image to upload. */
    @Override
    public void onCameraImageSaved(String path) {
        onImagePathSet(path);
    }

    /**
     * @param imagePath The local image path.
     */
    @Override
    public void onImagePathSet(String imagePath) {
        // Same flow as onImageUriSelected, but the bundle carries the local path under
        // "arg:image_path".
        int id = postImageId;
        androidx.loader.app.LoaderManager manager = getLoaderManager();
        boolean loaderAdded;
        // Only one image upload may run at a time.
        if (manager.getLoader(R.id.loader_post_image) == null) {
            Bundle args = new Bundle(3);
            args.putInt("arg:image_id", id);
            args.putString("arg:filter_type", filterType);
            args.putString("arg:image_path", imagePath);
            manager.initLoader(R.id.loader_post_image, args, loaderCallbacks);
            loaderAdded = true;
        } else {
            loaderAdded = false;
        }
        if (loaderAdded) {
            insertImage(postImageId, imagePath);
            postImageId++;
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_picture_is_currently_uploaded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param imageUrl The remote image url.
     */
    public void onImageUrlSelected(String imageUrl) {
        // Same flow as onImageUriSelected, with the remote URL under "arg:image_url"; the URL is
        // also the location stored on the marker.
        int id = postImageId;
        androidx.loader.app.LoaderManager manager = getLoaderManager();
        boolean loaderAdded;
        // Only one image upload may run at a time.
        if (manager.getLoader(R.id.loader_post_image) == null) {
            Bundle args = new Bundle(3);
            args.putInt("arg:image_id", id);
            args.putString("arg:filter_type", filterType);
            args.putString("arg:image_url", imageUrl);
            manager.initLoader(R.id.loader_post_image, args, loaderCallbacks);
            loaderAdded = true;
        } else {
            loaderAdded = false;
        }
        if (loaderAdded) {
            insertImage(postImageId, imageUrl);
            postImageId++;
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_picture_is_currently_uploaded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hook this up in your fragment constructor, if you wish to have smileys in your editor.
     *
     * @param manager The SmileyManager to get your smileys from.
     */
    public void setSmileyManager(SmileyResolver manager) {
        // Stored even when the panel does not exist yet, in which case onViewCreated forwards it.
        smileyManager = manager;
        if (smileysContainer != null) {
            smileysContainer.setSmileyManager(manager);
        }
    }

    /**
     * Sets the visibility of the toolbar buttons and the smileys panel.
     *
     * @param visibility The visibility.
     */
    public void setToolbarVisibility(int visibility) {
        // Affects every toolbar button and the panel's visibility, but does not attach or detach
        // the panel.
        boldButton.setVisibility(visibility);
        italicButton.setVisibility(visibility);
        strikethroughButton.setVisibility(visibility);
        insertImageButton.setVisibility(visibility);
        hyperlinkButton.setVisibility(visibility);
        listButton.setVisibility(visibility);
        insertSeparatorButton.setVisibility(visibility);
        smileyButton.setVisibility(visibility);
        smileysContainer.setVisibility(visibility);
    }

    public void showSmileys() {
        // A null parent means the panel is hidden, so a second call while it is shown does
        // nothing.
        if (smileysContainer.getParent() == null) {
            // The panel is filled before it is added back to the toolbar container.
            smileysContainer.showSmileys();
            toolbarContainer.addView(smileysContainer);
        }
    }

    /**
     * Inserts a placeholder for the given image into the editor.
     *
     * @param location The image location.
     */
    public void insertImage(int index, String location) {
        // Checked style buttons are clicked so their toggle listeners remove or split the style at
        // the selection before the placeholder text is inserted.
        if (boldButton.isChecked()) {
            boldButton.performClick();
        }
        if (italicButton.isChecked()) {
            italicButton.performClick();
        }
        if (strikethroughButton.isChecked()) {
            strikethroughButton.performClick();
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // The index ties this marker to its upload; the location is shown as text if the upload
        // fails.
        IndexedTextSpan marker = new IndexedTextSpan(index, location);
        insertSpan(editText.getEditableText(), marker, imageDescription, start, end);
        // The marker's range is read back because insertSpan may have shifted it by inserting a
        // newline before it.
        int newStart = editText.getEditableText().getSpanStart(marker);
        int newEnd = editText.getEditableText().getSpanEnd(marker);
        //Placeholder image until the upload has finished.
        editText.getEditableText().setSpan(
                new RichImageSpan(fragment.getContext(), R.drawable.ic_placeholder_image_48dp),
                newStart,
                newEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * Inserts the smiley on press.
     *
     * @param code The smiley code that was selected.
     */
    @Override
    public void onSmileySelected(String code) {
        Context context = editText.getContext();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        Editable text = editText.getText();
        Paint.FontMetricsInt metrics = editText.getPaint().getFontMetricsInt();
        // A missing buffer is only created here, so SpanUtils.insertSmiley always receives a
        // non-null buffer.
        if (pendingText == null) {
            pendingText = new SpannableStringBuilder();
        }
        // The current selection is passed so the smiley replaces any selected text.
        SpanUtils.insertSmiley(context, text, smileyManager, pendingText, code, selectionStart, selectionEnd, metrics);
    }

    @Override
    public ImageUrlListener getChooserDelegate() {
        // The image picker also answers the image URL dialog.
        return controller;
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {
        // Any exception in this pass is reported with the selection instead of reaching the edit
        // text.
        try {
            // Selection events can still arrive after release has cleared the views.
            if (editText == null) return;
            // One-shot flag: it is set only just before the delegate's own setSelection at the end
            // of this method, and is consumed by the next event.
            if (suppressSelection) {
                suppressSelection = false;
                return;
            }
            Editable text = editText.getText();
            int length = text.length();
            // Computed before the swap, from the raw offsets.
            boolean hasSelection = selectionStart != selectionEnd;
            // Ensure the starting offset is before the end offset.
            if (hasSelection && selectionStart > selectionEnd) {
                int temp = selectionStart;
                selectionStart = selectionEnd;
                selectionEnd = temp;
            }
            // Move the selection past zero width spaces.
            boolean rangeAdjusted = false;
            // Example: text starting with a zero width space and the cursor at 0: the end moves to
            // 1, then the start moves to 1, and the cursor lands after the invisible character.
            if (selectionEnd != length && text.charAt(selectionEnd) == '\u200b') {
                selectionEnd += 1;
                rangeAdjusted = true;
            }
            if (selectionStart != length && text.charAt(selectionStart) == '\u200b') {
                selectionStart += 1;
                // Keeps the range from inverting when only the start was moved forward.
                if (selectionStart > selectionEnd) {
                    selectionEnd += 1;
                }
                rangeAdjusted = true;
            }
            // The adjusted range is applied and this pass ends; suppressSelection is not set here,
            // so if setSelection reports back, the new range is evaluated normally.
            if (rangeAdjusted) {
                editText.setSelection(selectionStart, selectionEnd);
                return;
            }
            //Prevent empty styled spans from lingering around in the Text.
            SpanUtils.removeEmptySpans(text, 0, text.length(), PepperBoldSpan.class);
            SpanUtils.removeEmptySpans(text, 0, text.length(), PepperItalicSpan.class);
            SpanUtils.removeEmptySpans(text, 0, text.length(), PepperStrikethroughSpan.class);

            // With a cursor, reset the style spans at it to SPAN_EXCLUSIVE_INCLUSIVE.
            if (selectionStart == selectionEnd) {
                PepperBoldSpan[] boldSpans = text.getSpans(selectionStart,
                        selectionEnd,
                        PepperBoldSpan.class
                );
                for (PepperBoldSpan span : boldSpans) {
                    // toggleAt may have set a span exclusive at both ends to stop it growing, and
                    // applyBold sets it inclusive at both ends. Putting the span back to
                    // exclusive-inclusive restores the normal rule that typing at a styled run's
                    // end extends it.
                    if (isSpanFlagDifferent(text, span)) {
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        text.removeSpan(span);
                        text.setSpan(new PepperBoldSpan(),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        );
                    }
                }
                PepperItalicSpan[] italicSpans = text.getSpans(selectionStart,
                        selectionEnd,
                        PepperItalicSpan.class
                );
                for (PepperItalicSpan span : italicSpans) {
                    if (isSpanFlagDifferent(text, span)) {
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        text.removeSpan(span);
                        text.setSpan(new PepperItalicSpan(),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        );
                    }
                }
                PepperStrikethroughSpan[] strikethroughSpans = text.getSpans(selectionStart,
                        selectionEnd,
                        PepperStrikethroughSpan.class
                );
                for (PepperStrikethroughSpan span : strikethroughSpans) {
                    if (isSpanFlagDifferent(text, span)) {
                        int start = text.getSpanStart(span);
                        int end = text.getSpanEnd(span);
                        text.removeSpan(span);
                        text.setSpan(new PepperStrikethroughSpan(),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        );
                    }
                }
            }
            // The style buttons are disabled while the selection overlaps a quote span.
            boolean isBoldEnabled = !SpanUtils.hasSpanOverlap(text,
                    PepperQuoteSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            );
            boldButton.setEnabled(isBoldEnabled);
            boolean isItalicEnabled = !SpanUtils.hasSpanOverlap(text,
                    PepperQuoteSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            );
            italicButton.setEnabled(isItalicEnabled);
            boolean isStrikethroughEnabled = !SpanUtils.hasSpanOverlap(text,
                    PepperQuoteSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            );
            strikethroughButton.setEnabled(isStrikethroughEnabled);
            boolean isLinkEnabled = !SpanUtils.hasSpanOverlap(text,
                    PepperQuoteSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            );
            hyperlinkButton.setEnabled(isLinkEnabled);
            // Lists are also unavailable across separators.
            boolean isListEnabled = !SpanUtils.hasSpanOverlap(text,
                    PepperQuoteSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            ) && !SpanUtils.hasSpanOverlap(text,
                    PepperSeparatorSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            );
            listButton.setEnabled(isListEnabled);
            // A separator cannot be inserted while the selection touches a bullet.
            insertSeparatorButton.setEnabled(!SpanUtils.hasSpanOverlap(text,
                    PepperBulletSpan.class,
                    selectionStart,
                    selectionEnd,
                    true,
                    true
            ));
            boolean containsRegular;
            boolean containsItalic;
            boolean containsStrikethrough;
            boolean containsHyperlink;
            boolean containsBullet;
            // This flag holds whether the selection is bold.
            containsRegular = SpanUtils.hasSpanContaining(text,
                    PepperBoldSpan.class,
                    selectionStart,
                    selectionEnd,
                    hasSelection,
                    true
            );
            containsItalic = SpanUtils.hasSpanContaining(text,
                    PepperItalicSpan.class,
                    selectionStart,
                    selectionEnd,
                    hasSelection,
                    true
            );
            containsStrikethrough = SpanUtils.hasSpanContaining(text,
                    StrikethroughSpan.class,
                    selectionStart,
                    selectionEnd,
                    hasSelection,
                    true
            );
            // For a cursor, hasSelection is false in both the third and fourth arguments, unlike
            // the other style checks.
            containsHyperlink = SpanUtils.hasSpanContaining(text,
                    PepperURLSpan.class,
                    selectionStart,
                    selectionEnd,
                    hasSelection,
                    hasSelection
            );
            // A cursor needs just one bullet at its position for the list button to show checked.
            if (selectionStart == selectionEnd) {
                containsBullet = SpanUtils.hasSpanContaining(text,
                        PepperBulletSpan.class,
                        selectionStart,
                        selectionEnd,
                        true,
                        true
                );
            } else {
                String lines = text.toString();
                // For a range, the list counts as checked only when every line in it lies inside a
                // bullet span.
                String[] split = SpanUtils.splitLines(lines, selectionStart, selectionEnd);
                if (split.length > 0) {
                    int index = selectionStart;
                    containsBullet = true;
                    for (String line : split) {
                        containsBullet &= SpanUtils.hasSpanContaining(text,
                                PepperBulletSpan.class,
                                index,
                                index + line.length(),
                                true,
                                true
                        );
                        // Example, with a one-character newline: a selection starting at 10 over
                        // "a", newline, "bc" checks 10 to 11, then 12 to 14.
                        index += line.length() + SpanUtils.newline.length();
                    }
                } else {
                    containsBullet = false;
                }
            }
            boldButton.setChecked(containsRegular);
            italicButton.setChecked(containsItalic);
            strikethroughButton.setChecked(containsStrikethrough);
            hyperlinkButton.setChecked(containsHyperlink);
            listButton.setChecked(containsBullet);
            // Extend the selection so that it does not end inside a marker span.
            Marker[] boundarySpansStart = text.getSpans(selectionStart, selectionStart, Marker.class);
            int newSelectionStart = selectionStart;
            if (boundarySpansStart != null && boundarySpansStart.length > 0) {
                for (Marker marker : boundarySpansStart) {
                    int spanStart = text.getSpanStart(marker);
                    int spanEnd = text.getSpanEnd(marker);
                    if (spanStart < newSelectionStart && newSelectionStart < spanEnd) {
                        newSelectionStart = spanStart;
                    }
                }
            }
            Marker[] boundarySpansEnd = text.getSpans(selectionEnd, selectionEnd, Marker.class);
            int newSelectionEnd = selectionEnd;
            if (boundarySpansEnd != null && boundarySpansEnd.length > 0) {
                for (Marker marker : boundarySpansEnd) {
                    int spanStart = text.getSpanStart(marker);
                    int spanEnd = text.getSpanEnd(marker);
                    if (spanStart < newSelectionEnd && newSelectionEnd < spanEnd) {
                        newSelectionEnd = spanEnd;
                    }
                }
            }
            if (newSelectionStart != selectionStart || newSelectionEnd != selectionEnd) {
                // The change comes from this method, so the event it causes is ignored once.
                suppressSelection = true;
                editText.setSelection(newSelectionStart, newSelectionEnd);
            }
        } catch (Exception e) {
            // Failures are reported with the selection offsets and swallowed, so editing
            // continues.
            RichContentException pepperException = new RichContentException(e);
            pepperException.setStart(selectionStart);
            AppUtils.logInt("APP PARAM", "end", selectionEnd);
            AppUtils.reportError(pepperException);
        }
    }

    @Override
    public void onLoaderResetFor(int id, BaseTask loader) {
        // The upload loader needs no reset handling here; other ids go to the base class.
        if (id != R.id.loader_post_image) {
            super.onLoaderResetFor(id, loader);
            throw null;
        }
    }

    @Override
    public void onCommitContent(Uri resultUri) {
        // Content committed from the keyboard goes through the same single-upload flow as a picked
        // URI.
        onImageUriSelected(resultUri);
    }

    @Override
    public int[] getLoaderIds(int baseLength) {
        // The upload loader id is placed in the extra last slot of an array one longer than
        // baseLength.
        int[] idsWithSearch = new int[baseLength + 1];
        idsWithSearch[baseLength] = R.id.loader_post_image;
        return idsWithSearch;
    }

    @Override
    public androidx.loader.app.LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    @Override
    public void restoreLoaders(Bundle savedInstanceState) {
        // The base loaders and the mention loaders are restored first, then the upload index.
        super.restoreLoaders(savedInstanceState);
        searchDelegate.restoreLoaders(savedInstanceState);
        if (savedInstanceState != null) {
            postImageId = savedInstanceState.getInt("state:post_image_id");
        }
        // The resource lookups below load the placeholder texts, separator color and image bounds
        // that insertion uses.
        Resources resources = fragment.getResources();
        imageDescription = resources.getString(R.string.image_description);
        separatorDescription = resources.getString(R.string.separator_description);
        separatorColor = androidx.core.content.ContextCompat.getColor(fragment.getContext(), R.color.content_separator_span);
        maxImageWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_max_width);
        maxImageHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_max_height);
        minImageWidth = resources.getDimensionPixelSize(R.dimen.content_image_span_min_width);
        minImageHeight = resources.getDimensionPixelSize(R.dimen.content_image_span_min_height);
    }

    @Override
    public void onLoadFinishedFor(int id, BaseTask loader, int result, Bundle outState) {
        // Only the upload loader's results are handled here; other ids go to the base class.
        if (id != R.id.loader_post_image) {
            super.onLoadFinishedFor(id, loader, result, outState);
            throw null;
        }
        ImageUploadTask uploadTask = (ImageUploadTask) loader;
        // Any result code other than 1 is handled as a failed upload.
        int resultCode = loader.getResultCode();
        // The upload failed: replace the placeholder with the error image.
        if (resultCode != 1) {
            // The host fragment, as a BannerContract, supplies where the error is shown.
            ErrorDisplay.showErrorSnackbar(fragment.getActivity(), resultCode, outState, ((BannerContract) fragment).getDestination());
            Editable editable = editText.getEditableText();
            IndexedTextSpan[] indexedSpans = editable.getSpans(0, editText.length(), IndexedTextSpan.class);
            // The image id and the location are read from the result bundle to find the marker
            // that belongs to this upload.
            int index = outState.getInt("arg:image_id");
            String imageLocation = outState.getString("arg:image_location");
            // Without a location there is nothing to show in place of the image, so the marker is
            // left as it is.
            if (TextUtils.isEmpty(imageLocation)) {
                return;
            }
            for (IndexedTextSpan indexedSpan : indexedSpans) {
                // Only the marker with the matching index changes; markers of other uploads stay
                // pending.
                if (index == indexedSpan.index) {
                    int spanStart = editable.getSpanStart(indexedSpan);
                    int spanEnd = editable.getSpanEnd(indexedSpan);
                    // The indexed marker is removed, so this upload can no longer be matched.
                    editable.removeSpan(indexedSpan);
                    editable.setSpan(
                            new RichImageSpan(fragment.getContext(), R.drawable.ic_placeholder_image_error_48dp),
                            spanStart,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    //Set the old image location as text.
                    editable.setSpan(
                            new TextSpan(imageLocation),
                            spanStart,
                            spanEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
            return;
        }
        Editable editable = editText.getEditableText();
        IndexedTextSpan[] indexedSpans = editable.getSpans(0, editText.length(), IndexedTextSpan.class);
        int index = outState.getInt("arg:image_id");
        String imageLocation = outState.getString("arg:image_location");
        PepperUploadedImage outPhoto = outState.getParcelable("arg:pepper_uploaded_image");
        // The image id, the uploaded location and the original location must all be present;
        // otherwise the marker is left unchanged.
        if (outPhoto == null || TextUtils.isEmpty(outPhoto.image.id) || TextUtils.isEmpty(outPhoto.location)
                || TextUtils.isEmpty(imageLocation)) {
            return;
        }
        for (IndexedTextSpan indexedSpan : indexedSpans) {
            // Replace the placeholder of this upload with the uploaded image.
            if (index == indexedSpan.index) {
                int spanStart = editable.getSpanStart(indexedSpan);
                int spanEnd = editable.getSpanEnd(indexedSpan);
                editable.removeSpan(indexedSpan);
                PepperImage image = outPhoto.image;
                PepperImageLocationSpan span;
                // Animated images get the GIF location span, all others the static one; both take
                // the min and max bounds loaded in restoreLoaders.
                if (image.animated) {
                    span = new GifPepperImageLocationSpan(
                            image,
                            outPhoto.location,
                            minImageWidth,
                            minImageHeight,
                            maxImageWidth,
                            maxImageHeight
                    );
                } else {
                    span = new StaticPepperImageLocationSpan(
                            image,
                            outPhoto.location,
                            minImageWidth,
                            minImageHeight,
                            maxImageWidth,
                            maxImageHeight
                    );
                }
                // The new span takes the marker's exact range.
                editable.setSpan(
                        span,
                        spanStart,
                        spanEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                //Load the actual image.
                SpanUtils.loadImageSpan(
                        editText,
                        com.bumptech.glide.Glide.with(fragment),
                        (app.text.image.RemoteImage) span
                );
            }
        }
    }

    @Override
    public BaseTask onCreateLoaderFor(int id, Bundle args) {
        // Only the upload id yields a task; its arguments are the bundle built by one of the three
        // image entry points.
        if (id != R.id.loader_post_image) {
            super.onCreateLoaderFor(id, args);
            throw null;
        }
        // The task gets the full bundle: image id, filter type and one of URI, path or URL.
        return new ImageUploadTask(fragment.getContext(), args);
    }

    /**
     * @param start
     * @param end
     */
    public final void applyBold(Spannable content, int start, int end) {
        // Inclusive at both ends, so a zero-length span set at the cursor by toggleAt takes in the
        // text typed there.
        PepperBoldSpan bold = new PepperBoldSpan();
        content.setSpan(bold, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Inserts a zero width space at the line start (if there is none yet) and sets a bullet span over the line.
     *
     * @param editable The Editable to modify and set spans on.
     * @param position The position within the edited line.
     * @return The end position of the bullet span, including the added characters.
     */
    public final int insertBullet(Editable editable, int position) {
        // The line is found in the plain string; four cases pick start and end from whether the
        // position is 0 and whether it sits at a line end.
        String text = editable.toString();
        boolean atLineBreakInitially = SpanUtils.isLineEnd(text, position);
        int start;
        int end;
        // Position 0 at a line break means an empty first line, so the span starts out
        // zero-length.
        if (position == 0 && atLineBreakInitially) {
            // Empty first line.
            start = position;
            end = position;
        } else if (position == 0) {
            // Start of the first line: the span runs to the end of the line.
            start = position;
            // Starting at 0, the span covers the first line up to its end.
            end = SpanUtils.indexOfLineEnd(text, position);
        } else if (atLineBreakInitially) {
            // End of a line: the span starts at the line start.
            start = SpanUtils.lineStartBefore(text, position);
            // At a line's end, the span runs back to that line's start.
            end = position;
        } else {
            // Inside a line: the span covers the whole line.
            start = SpanUtils.lineStartBefore(text, position);
            // Inside a line, the span covers that whole line.
            end = SpanUtils.indexOfLineEnd(text, position);
        }
        // Don't insert zero width space if there already is one.
        if (start >= editable.length() || editable.charAt(start) != '\u200b') {
            // The insertion is the delegate's own, so the watcher skips it.
            textWatcher.suppressed = true;
            editable.insert(start, SpanUtils.zeroWidthSpace);
            // end moves past the inserted character so the span still reaches the line end.
            end += SpanUtils.zeroWidthSpace.length();
        }
        Resources resources = fragment.getResources();
        int gapWidth = resources.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
        int radius = resources.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
        // The bullet is drawn in the quote span color, with the gap width and dot radius from
        // resources.
        int color = androidx.core.content.ContextCompat.getColor(fragment.getContext(), R.color.content_quote_span);
        PepperBulletSpan bulletSpan = new PepperBulletSpan(color, gapWidth, radius);
        // Inclusive at both ends, so text typed at either edge of the line stays in the bullet.
        editable.setSpan(bulletSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Callers such as BulletToggleListener.toggleRange continue from this end, which already
        // includes any inserted zero width space.
        return end;
    }

    /**
     * @param start
     * @param end
     */
    public final void applyItalic(Editable content, int start, int end) {
        // Same flags as applyBold, for the same reason.
        PepperItalicSpan italic = new PepperItalicSpan();
        content.setSpan(italic, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only height changes matter; width-only layout passes are ignored.
        if (bottom == oldBottom) {
            // No change in height.
            return;
        }
        int heightDelta = bottom - oldBottom;
        // Growth of at least smileysMaxHeight is taken as the keyboard closing. Example: once the
        // keyboard has shrunk the view by 800 px, smileysMaxHeight is 800, so growth of 300 px is
        // ignored and growth of 800 px counts as a close.
        if (heightDelta >= smileysMaxHeight) {
            // Keyboard height is reference for smiley height.
            smileyButton.setEnabled(true);
            // With the keyboard gone, a checked smiley button can now show the panel in the freed
            // space.
            keyboardOpen = false;
            if (smileyButton.isChecked()) {
                showSmileys();
            }
        } else if (heightDelta < 0) {
            // In portrait the panel takes the largest keyboard height seen so far, so it fills the
            // same space the keyboard did.
            if (portrait && -heightDelta > smileysMaxHeight) {
                smileysMaxHeight = -heightDelta;
                smileysContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        smileysMaxHeight
                ));
            }
            // The smiley button is enabled again after being disabled while it waited for the
            // keyboard to open.
            smileyButton.setEnabled(true);
            keyboardOpen = true;
            if (!smileyButton.isChecked()) {
                // A keyboard opening while the smiley button is unchecked means the panel is not
                // wanted.
                hideSmileys();
            }
        }
    }

    /**
     * @param start
     * @param end
     */
    public final void applyStrikethrough(Spannable content, int start, int end) {
        // Same flags as applyBold, for the same reason.
        PepperStrikethroughSpan strikethrough = new PepperStrikethroughSpan();
        content.setSpan(strikethrough, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Resets the smileys panel and removes it from the toolbar container.
     */
    public void hideSmileys() {
        // Only an attached panel is cleared and removed, so calling this while it is hidden does
        // nothing.
        if (smileysContainer.getParent() != null) {
            SmileysContainerView container = smileysContainer;
            // The list adapter is dropped and the empty view shown, so the next showSmileys starts
            // from an empty panel.
            container.smileysList.setAdapter(null);
            container.smileysList.setVisibility(View.GONE);
            container.emptyView.setVisibility(View.VISIBLE);
            toolbarContainer.removeView(smileysContainer);
        }
    }

    /**
     * Returns whether the span is not set with SPAN_EXCLUSIVE_INCLUSIVE.
     */
    public final boolean isSpanFlagDifferent(Spannable content, CharacterStyle span) {
        // 34 = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        int flags = content.getSpanFlags(span);
        // onSelectionChanged replaces any style span at the cursor for which this returns true.
        return flags != 34;
    }

    /**
     * @param newStart
     * @param newend
     */
    public final void mergeBoldSpans(Editable content, PepperBoldSpan[] boldSpans, int newStart, int newend) {
        // Example: bold spans over 2 to 5 and 8 to 12 with a selection of 4 to 9 are removed and
        // replaced by a single bold span over 2 to 12.
        for (PepperBoldSpan existingSpan : boldSpans) {
            int existingStart = content.getSpanStart(existingSpan);
            int existingEnd = content.getSpanEnd(existingSpan);
            newStart = Math.min(newStart, existingStart);
            newend = Math.max(newend, existingEnd);
            content.removeSpan(existingSpan);
        }
        applyBold(content, newStart, newend);
    }

    /**
     * @param newStart
     * @param newend
     */
    public final void mergeItalicSpans(Editable content, PepperItalicSpan[] italicSpans, int newStart, int newend) {
        // Same merge as mergeBoldSpans, for italic.
        for (PepperItalicSpan existingSpan : italicSpans) {
            int existingStart = content.getSpanStart(existingSpan);
            int existingEnd = content.getSpanEnd(existingSpan);
            newStart = Math.min(newStart, existingStart);
            newend = Math.max(newend, existingEnd);
            content.removeSpan(existingSpan);
        }
        applyItalic(content, newStart, newend);
    }

    @Override
    public ImageSourceListener getImageDelegate() {
        // The image picker also handles the choice of image source.
        return controller;
    }

    /**
     * @param newStart
     * @param newend
     */
    public final void mergeStrikethroughSpans(Editable content, PepperStrikethroughSpan[] strikethroughSpans, int newStart, int newend) {
        // Same merge as mergeBoldSpans, for strikethrough.
        for (PepperStrikethroughSpan existingSpan : strikethroughSpans) {
            int existingStart = content.getSpanStart(existingSpan);
            int existingEnd = content.getSpanEnd(existingSpan);
            newStart = Math.min(newStart, existingStart);
            newend = Math.max(newend, existingEnd);
            content.removeSpan(existingSpan);
        }
        applyStrikethrough(content, newStart, newend);
    }

    /**
     * Removes the references to the views and the layout listener when the views are destroyed.
     */
    public void release() {
        // The layout listener is removed only while the fragment still has a view; the view fields
        // are cleared regardless.
        if (fragment.getView() != null) {
            fragment.getView().removeOnLayoutChangeListener(this);
        }
        // Later callbacks such as onSelectionChanged and setContent check editText for null and do
        // nothing.
        toolbarContainer = null;
        editText = null;
        smileysContainer = null;
    }

    /**
     * Replaces [start, end) with the link title and makes it a hyperlink to [url].
     *
     * @param start     The start index.
     * @param end       The end index (exclusive).
     */
    public void insertHyperlink(String url, String linkTitle, int start, int end) {
        // Example: start 3, end 7 and title "link" delete four characters, insert the title at 3,
        // and link 3 to 7.
        Editable text = editText.getText();
        // With a bare cursor nothing is deleted and the title is only inserted.
        if (start < end) {
            text.delete(start, end);
        }
        text.insert(start, linkTitle);
        text.setSpan(new PepperURLSpan(url), start, start + linkTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The button is unchecked after the insertion; onSelectionChanged sets it again when the
        // cursor enters a link.
        hyperlinkButton.setChecked(false);
    }

    public void saveState(Bundle outState) {
        // The picker, the past mention searches, the next image index and the content key are
        // saved.
        controller.saveState(outState);
        outState.putStringArrayList("state:old_search", searchDelegate.oldSearches);
        outState.putInt("state:post_image_id", postImageId);
        outState.putParcelable("state:rich_content_key", contentKey);
        // The smiley button is reset to unchecked.
        smileyButton.setChecked(false);
    }

    @Override
    public void onImageCleared() {
    }

    /**
     * Builds and returns a RichContentHolder following validation.
     */
    public RichContentHolder buildContent() {
        // No bound views or an empty text give null, so callers must handle a missing result.
        Spannable editorContent = editText != null ? editText.getText() : null;
        if (TextUtils.isEmpty(editorContent)) {
            return null;
        }
        //don't allow posting while an image is still being validated
        LocatedText[] imagePosts = editorContent.getSpans(0, editorContent.length(), LocatedText.class);
        if (imagePosts.length > 0) {
            CoroutineUtils.showMessage(fragment.getActivity(), -1, R.string.content_editor_validating_image_error);
            return null;
        }
        // The holder is built from the current key and the live spannable text.
        return RichContentHolder.create(contentKey, editorContent);
    }

    /**
     * The class used to manage a toggle on the selection.
     */
    public abstract static class SpanToggleListener implements View.OnClickListener {
        /**
         * Captured at construction, so these listeners must be created after editText is bound in
         * onViewCreated.
         */
        public final EditText editText;

        public SpanToggleListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {
            // The clicked view must be Checkable; its checked state becomes the result of the
            // toggle.
            Checkable button = (Checkable) v;
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            boolean toggled;
            // Selections can be made backwards, with the start after the end.
            if (selectionStart > selectionEnd) {
                // Swap so we have ascending indices.
                int temp = selectionStart;
                selectionStart = selectionEnd;
                selectionEnd = temp;
            }
            int length = editText.getText().length();
            // Empty text is always treated as a cursor, even if the start and end offsets differ.
            if (length == 0 || selectionStart == selectionEnd) {
                // Toggle at the cursor.
                toggled = toggleAt(selectionStart);
            } else {
                // Toggle over the selected range.
                toggled = toggleRange(selectionStart, selectionEnd);
            }
            // The button shows whether the style is now on at the cursor or over the range.
            button.setChecked(toggled);
        }

        /**
         * Returns true when the style is now on at the position.
         */
        public abstract boolean toggleAt(int position);

        /**
         * Returns true when the style now covers the whole range.
         */
        public abstract boolean toggleRange(int start, int end);
    }

    /**
     * The class used to manage the bold button on the toolbar.
     */
    public static class BoldToggleListener extends SpanToggleListener {
        public final RichContentEditorDelegate editor;

        public BoldToggleListener(RichContentEditorDelegate editor) {
            super(editor.editText);
            this.editor = editor;
        }

        @Override
        public boolean toggleAt(int position) {
            // A zero-length query returns the bold spans that contain or touch the cursor.
            Editable content = editor.editText.getText();
            PepperBoldSpan[] boldSpans = content.getSpans(position, position, PepperBoldSpan.class);
            final boolean toggled;
            if (boldSpans != null && boldSpans.length != 0) {
                if (boldSpans.length == 1) {
                    PepperBoldSpan boldSpan = boldSpans[0];
                    int end = content.getSpanEnd(boldSpan);
                    // Only a single span ending exactly at the cursor is kept. The new copy is
                    // exclusive at both ends, so the next typed text is not bold.
                    if (position == end) {
                        // At the end of the span: set it again so that it does not grow with new text.
                        int start = content.getSpanStart(boldSpan);
                        content.removeSpan(boldSpan);
                        content.setSpan(new PepperBoldSpan(),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        // With the cursor inside the span, the whole span is removed, not only the
                        // part around the cursor.
                        content.removeSpan(boldSpan);
                    }
                } else {
                    // With several spans at the cursor, all of them are removed.
                    for (PepperBoldSpan span : boldSpans) {
                        content.removeSpan(span);
                    }
                }
                toggled = false;
            } else {
                // A zero-length span at the cursor makes the next typed text bold.
                editor.applyBold(content, position, position);
                toggled = true;
            }
            return toggled;
        }

        @Override
        public boolean toggleRange(int start, int end) {
            Editable content = editor.editText.getText();
            // The query reaches one character beyond each side, so bold spans that only touch the
            // selection are also merged.
            PepperBoldSpan[] boldSpans = content.getSpans(start - 1, end + 1, PepperBoldSpan.class);
            final boolean toggled;
            if (boldSpans != null && boldSpans.length != 0) {
                if (boldSpans.length == 1) {
                    PepperBoldSpan boldSpan = boldSpans[0];
                    int spanStart = content.getSpanStart(boldSpan);
                    int spanEnd = content.getSpanEnd(boldSpan);
                    // Example: bold over 0 to 10 and a selection of 3 to 6 leaves bold over 0 to 3
                    // and 6 to 10.
                    if (spanStart <= start && end <= spanEnd) {
                        content.removeSpan(boldSpan);
                        // Keep the parts of the span outside the range.
                        if (spanStart < start) {
                            editor.applyBold(content, spanStart, start);
                        }
                        if (end < spanEnd) {
                            editor.applyBold(content, end, spanEnd);
                        }
                        toggled = false;
                    } else {
                        // A span that only partly overlaps is merged with the selection into one
                        // wider bold span.
                        editor.mergeBoldSpans(content, boldSpans, start, end);
                        toggled = true;
                    }
                } else {
                    editor.mergeBoldSpans(content, boldSpans, start, end);
                    toggled = true;
                }
            } else {
                editor.applyBold(content, start, end);
                toggled = true;
            }
            return toggled;
        }
    }

    /**
     * The class used to manage the italic button on the toolbar.
     */
    public static class ItalicToggleListener extends SpanToggleListener {
        public final RichContentEditorDelegate editor;

        public ItalicToggleListener(RichContentEditorDelegate editor) {
            super(editor.editText);
            this.editor = editor;
        }

        @Override
        public boolean toggleAt(int position) {
            // Same handling as BoldToggleListener.toggleAt, for italic spans.
            Editable content = editor.editText.getText();
            PepperItalicSpan[] italicSpans = content.getSpans(position, position, PepperItalicSpan.class);
            final boolean toggled;
            if (italicSpans != null && italicSpans.length != 0) {
                if (italicSpans.length == 1) {
                    PepperItalicSpan italicSpan = italicSpans[0];
                    int end = content.getSpanEnd(italicSpan);
                    // A span ending at the cursor is replaced by a copy that is exclusive at both
                    // ends, so new text is not italic.
                    if (position == end) {
                        // At the end of the span: set it again so that it does not grow with new text.
                        int start = content.getSpanStart(italicSpan);
                        content.removeSpan(italicSpan);
                        content.setSpan(new PepperItalicSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        content.removeSpan(italicSpan);
                    }
                } else {
                    for (PepperItalicSpan span : italicSpans) {
                        content.removeSpan(span);
                    }
                }
                toggled = false;
            } else {
                editor.applyItalic(content, position, position);
                toggled = true;
            }
            return toggled;
        }

        @Override
        public boolean toggleRange(int start, int end) {
            Editable content = editor.editText.getText();
            // Same widened search and split-or-merge rules as BoldToggleListener.toggleRange.
            PepperItalicSpan[] italicSpans = content.getSpans(start - 1, end + 1, PepperItalicSpan.class);
            final boolean toggled;
            if (italicSpans != null && italicSpans.length != 0) {
                if (italicSpans.length == 1) {
                    PepperItalicSpan italicSpan = italicSpans[0];
                    int spanStart = content.getSpanStart(italicSpan);
                    int spanEnd = content.getSpanEnd(italicSpan);
                    // A span containing the whole selection is removed; the parts outside the
                    // selection are set again.
                    if (spanStart <= start && end <= spanEnd) {
                        content.removeSpan(italicSpan);
                        // Keep the parts of the span outside the range.
                        if (spanStart < start) {
                            editor.applyItalic(content, spanStart, start);
                        }
                        if (end < spanEnd) {
                            editor.applyItalic(content, end, spanEnd);
                        }
                        toggled = false;
                    } else {
                        editor.mergeItalicSpans(content, italicSpans, start, end);
                        toggled = true;
                    }
                } else {
                    editor.mergeItalicSpans(content, italicSpans, start, end);
                    toggled = true;
                }
            } else {
                editor.applyItalic(content, start, end);
                toggled = true;
            }
            return toggled;
        }
    }

    /**
     * The class used to manage the strikethrough button on the toolbar.
     */
    public static class StrikethroughToggleListener extends SpanToggleListener {
        public final RichContentEditorDelegate editor;

        public StrikethroughToggleListener(RichContentEditorDelegate editor) {
            super(editor.editText);
            this.editor = editor;
        }

        @Override
        public boolean toggleAt(int position) {
            // Same handling as BoldToggleListener.toggleAt, for strikethrough spans.
            Editable content = editor.editText.getText();
            PepperStrikethroughSpan[] strikethroughSpans = content.getSpans(position, position, PepperStrikethroughSpan.class);
            final boolean toggled;
            if (strikethroughSpans != null && strikethroughSpans.length != 0) {
                if (strikethroughSpans.length == 1) {
                    PepperStrikethroughSpan strikethroughSpan = strikethroughSpans[0];
                    int end = content.getSpanEnd(strikethroughSpan);
                    // A span ending at the cursor is replaced by a copy that is exclusive at both
                    // ends, so new text is not struck through.
                    if (position == end) {
                        // At the end of the span: set it again so that it does not grow with new text.
                        int start = content.getSpanStart(strikethroughSpan);
                        content.removeSpan(strikethroughSpan);
                        content.setSpan(new PepperStrikethroughSpan(),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } else {
                        content.removeSpan(strikethroughSpan);
                    }
                } else {
                    for (PepperStrikethroughSpan span : strikethroughSpans) {
                        content.removeSpan(span);
                    }
                }
                toggled = false;
            } else {
                editor.applyStrikethrough(content, position, position);
                toggled = true;
            }
            return toggled;
        }

        @Override
        public boolean toggleRange(int start, int end) {
            Editable content = editor.editText.getText();
            // Same widened search and split-or-merge rules as BoldToggleListener.toggleRange.
            PepperStrikethroughSpan[] strikethroughSpans = content.getSpans(start - 1, end + 1, PepperStrikethroughSpan.class);
            final boolean toggled;
            if (strikethroughSpans != null && strikethroughSpans.length != 0) {
                if (strikethroughSpans.length == 1) {
                    PepperStrikethroughSpan strikethroughSpan = strikethroughSpans[0];
                    int spanStart = content.getSpanStart(strikethroughSpan);
                    int spanEnd = content.getSpanEnd(strikethroughSpan);
                    // A span containing the whole selection is removed; the parts outside the
                    // selection are set again.
                    if (spanStart <= start && end <= spanEnd) {
                        content.removeSpan(strikethroughSpan);
                        // Keep the parts of the span outside the range.
                        if (spanStart < start) {
                            editor.applyStrikethrough(content, spanStart, start);
                        }
                        if (end < spanEnd) {
                            editor.applyStrikethrough(content, end, spanEnd);
                        }
                        toggled = false;
                    } else {
                        editor.mergeStrikethroughSpans(content, strikethroughSpans, start, end);
                        toggled = true;
                    }
                } else {
                    editor.mergeStrikethroughSpans(content, strikethroughSpans, start, end);
                    toggled = true;
                }
            } else {
                editor.applyStrikethrough(content, start, end);
                toggled = true;
            }
            return toggled;
        }
    }

    /**
     * The class used to manage the list button on the toolbar.
     */
    public static class BulletToggleListener extends SpanToggleListener {
        public final RichContentEditorDelegate editor;

        public BulletToggleListener(RichContentEditorDelegate editor) {
            super(editor.editText);
            this.editor = editor;
        }

        @Override
        public boolean toggleAt(int position) {
            // Bullets are toggled for the line at the cursor, using the zero width space
            // convention of insertBullet and removeBulletSpan.
            Editable content = editor.editText.getEditableText();
            PepperBulletSpan[] bulletSpans = content.getSpans(position, position, PepperBulletSpan.class);
            final boolean toggled;
            if (bulletSpans != null && bulletSpans.length > 0) {
                // Remove the bullets at the cursor.
                for (PepperBulletSpan span : bulletSpans) {
                    // Each removal also deletes the bullet's leading zero width space when
                    // present.
                    editor.removeBulletSpan(content, span);
                }
                toggled = false;
            } else {
                // No bullet at the cursor, add one.
                editor.insertBullet(content, position);
                toggled = true;
            }
            // Separators are allowed again only when no bullet remains at the cursor.
            editor.insertSeparatorButton.setEnabled(!toggled);
            return toggled;
        }

        @Override
        public boolean toggleRange(int start, int end) {
            Editable content = editor.editText.getEditableText();
            String rawText = content.toString();
            // Lines are split out of the selected range, and position walks through them in the
            // live text.
            String[] lines = SpanUtils.splitLines(rawText, start, end);
            int position = start;
            boolean shouldRemove = true;
            // Add a bullet to every line without one; if all lines had one, remove them.
            for (String line : lines) {
                // Each line is checked for any bullet span over its range.
                PepperBulletSpan[] bulletSpans = content.getSpans(position,
                        position + line.length(),
                        PepperBulletSpan.class);
                // position now sits at the line end, which is where insertBullet is called for the
                // line.
                position += line.length();
                if (bulletSpans == null || bulletSpans.length == 0) {
                    // insertBullet returns the span end, which includes any inserted zero width
                    // space, so later lines are still found at the right offsets.
                    position = editor.insertBullet(content, position);
                    shouldRemove = false;
                }
                // Steps over the newline to the start of the next line.
                position += SpanUtils.newline.length();
            }
            // Only when every line already had a bullet are all bullets in the range removed.
            if (shouldRemove) {
                PepperBulletSpan[] bulletSpans = content.getSpans(start, end, PepperBulletSpan.class);
                if (bulletSpans != null) {
                    for (PepperBulletSpan span : bulletSpans) {
                        editor.removeBulletSpan(content, span);
                    }
                }
            }
            // Separators are enabled only when the range has no bullets left.
            editor.insertSeparatorButton.setEnabled(shouldRemove);
            return !shouldRemove;
        }
    }

    /**
     * The class used to manage the hyperlink button on the toolbar.
     */
    public static class InsertHyperlinkClickListener extends EditorClickListener {
        public InsertHyperlinkClickListener(RichContentEditorDelegate editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the hyperlink button; its checked state is set by
            // onSelectionChanged when the selection is in a link.
            Checkable button = (Checkable) v;
            // The smileys panel is closed before the dialog opens.
            if (editor.smileyButton.isChecked()) {
                editor.smileyButton.setChecked(false);
                editor.hideSmileys();
            }
            int selectionStart = editor.editText.getSelectionStart();
            int selectionEnd = editor.editText.getSelectionEnd();
            // Prefill the dialog with the selected text.
            Editable text = editor.editText.getText();
            // Empty for a bare cursor.
            String title = text.subSequence(selectionStart, selectionEnd).toString();
            String url = null;
            if (button.isChecked()) {
                // We might be editing a hyperlink.
                PepperURLSpan[] urlSpans = text.getSpans(selectionStart, selectionEnd, PepperURLSpan.class);
                if (urlSpans != null && urlSpans.length > 0) {
                    // Only the first link found is edited; the range grows to that link's full
                    // extent, so the dialog's start and end cover the whole existing link.
                    PepperURLSpan urlSpan = urlSpans[0];
                    selectionStart = text.getSpanStart(urlSpan);
                    selectionEnd = text.getSpanEnd(urlSpan);
                    url = urlSpan.getURL();
                    title = text.subSequence(selectionStart, selectionEnd).toString();
                }
            }
            Fragment fragment = editor.fragment;
            AddHyperlinkDialog dialog = new AddHyperlinkDialog();
            // The dialog gets the insert range, the existing URL (null for a new link) and the
            // title.
            Bundle args = new Bundle(4);
            args.putInt("arg:insert_start", selectionStart);
            args.putInt("arg:insert_end", selectionEnd);
            args.putString("arg:url", url);
            args.putString("arg:title", title);
            dialog.setArguments(args);
            dialog.show(
                    fragment.getChildFragmentManager(),
                    "AddHyperlinkDialogFragment"
            );
        }
    }

    /**
     * The class used to manage the separator button on the toolbar.
     */
    public static class SeparatorClickListener extends EditorClickListener {
        public SeparatorClickListener(RichContentEditorDelegate editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            // The separator replaces the selection; insertSpan puts it on its own line.
            int start = editor.editText.getSelectionStart();
            int end = editor.editText.getSelectionEnd();
            editor.insertSpan(
                    editor.editText.getEditableText(),
                    new PepperSeparatorSpan(editor.separatorColor),
                    editor.separatorDescription,
                    start,
                    end
            );
        }
    }

    /**
     * The class used to manage the smiley button on the toolbar.
     */
    public static class SmileyButtonClickListener extends EditorClickListener {
        public SmileyButtonClickListener(RichContentEditorDelegate editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            Checkable smileyButton = (Checkable) v;
            RichContentEditorDelegate editor = this.editor;
            // The new checked state decides the branch below.
            smileyButton.toggle();
            if (smileyButton.isChecked()) {
                // With the keyboard up, the button is disabled and the keyboard hidden;
                // onLayoutChange re-enables the button and shows the panel once the view grows
                // back.
                if (editor.keyboardOpen) {
                    // The smileys are shown once the keyboard is hidden.
                    editor.smileyButton.setEnabled(false);
                    CoroutineUtils.hideKeyboard(editor.fragment);
                } else {
                    editor.showSmileys();
                }
            } else {
                // Unchecking brings the keyboard back; the button stays disabled until
                // onLayoutChange sees the view shrink.
                editor.smileyButton.setEnabled(false);
                CoroutineUtils.showKeyboard(editor.editText);
                // In portrait the panel stays attached under the keyboard; in landscape it is
                // removed.
                if (!editor.portrait) {
                    editor.hideSmileys();
                }
            }
        }
    }

    /**
     * The class used to manage the insert image button on the toolbar.
     */
    public static class InsertImageClickListener extends EditorClickListener {

        public InsertImageClickListener(RichContentEditorDelegate editor) {
            super(editor);
        }

        @Override
        public void onClick(View v) {
            ImageButton imageBtn = (ImageButton) v;
            // Opens the picker with the item list that includes the URL option.
            editor.controller.pickImage(R.array.select_image_dialog_items_with_url_option);
        }
    }

    public abstract static class EditorClickListener implements View.OnClickListener {
        /**
         * Holds the delegate so subclasses can reach its views and editing methods.
         */
        public final RichContentEditorDelegate editor;

        public EditorClickListener(RichContentEditorDelegate editor) {
            this.editor = editor;
        }
    }

    /**
     * The custom TextWatcher used to manage the rich editor.
     */
    public class RichTextWatcher implements TextWatcher {
        /**
         * The watcher edits spans on this view's text and moves its selection after its own
         * insertions.
         */
        public final RichContentEditText editText;
        /**
         * Offset where the current change starts, set in onTextChanged; cleanupBullets shifts it
         * when it removes characters before it.
         */
        public int position = 0;
        /**
         * Reset to true before every change the watcher handles, and recomputed only when a
         * removed range does not start with a zero width space.
         */
        public boolean hadBulletBefore = false; // Whether or not this is an ongoing span of bullets.
        /**
         * Text inserted by the current change; onTextChanged sets an empty builder for pure
         * deletions, so later steps can read its length without a null check.
         */
        public Editable insertedText = null;
        public boolean startsWithBullet = false; // Whether or not an inserted line break precedes a bullet.
        /**
         * Copy of the text a change removes; its presence decides whether afterTextChanged takes
         * the removal or the insertion path.
         */
        public Editable removedText = null;
        public Marker[] insertedSpans; // Marker spans inside the removed range.
        /**
         * Bullets found right after the change, used when a change lands at a bullet's line start.
         */
        public PepperBulletSpan[] bulletSpans;
        public ContextImageSpan[] imageSpans; // Image spans inside the removed range.
        /**
         * True if we temporarily want to suppress text changes.
         */
        public boolean suppressed = false;

        public RichTextWatcher(Fragment fragment, RichContentEditText editText) {
            this.editText = editText;
        }

        public final void fixSpanBoundaries(Editable content) {
            // Only insertions that do not end in a newline can run into a marker that follows
            // them.
            if (!AppUtils.endsWithNewline(insertedText)) {
                Marker[] spansAtEnd = content.getSpans(position + insertedText.length(), position + insertedText.length(), Marker.class);
                // A marker span follows the insertion: separate it with a newline.
                if (spansAtEnd.length > 0) {
                    suppressed = true;
                    content.insert(position + insertedText.length(),
                            SpanUtils.newline
                    );
                    //Update selection.
                    editText.setSelection(position + insertedText.length());
                }
            }
            // Inserted text that does not start with a newline and sits right after a marker would
            // join the marker's line.
            if (position > 0 && !(insertedText != null && insertedText.charAt(0) == '\n')) {
                Marker[] spans = content.getSpans(position, position, Marker.class);
                if (spans.length > 0) {
                    // A marker span precedes the insertion: start a new line.
                    suppressed = true;
                    content.insert(position, SpanUtils.newline);
                }
            }
        }

        public final void cleanupBullets(final Editable editable) {
            // Only bullets overlapping the inserted range are considered; pure deletions give an
            // empty range at position.
            PepperBulletSpan[] newBulletSpans = editable.getSpans(position, position + insertedText.length(), PepperBulletSpan.class);
            if (newBulletSpans.length > 0) {
                // The change landed at a bullet's line start, such as a newline typed just after
                // the zero width space.
                if (startsWithBullet) {
                    int removalCount = 0;
                    for (PepperBulletSpan bullet : bulletSpans) {
                        // Each bullet after the change is removed together with its zero width
                        // space, and the characters removed are counted.
                        int bulletRemoval = RichContentEditorDelegate.this.removeBulletSpan(editable, bullet);
                        removalCount += bulletRemoval;
                    }
                    if (insertedText.length() > 0) {
                        // The removed zero width spaces came before position, so it moves back by
                        // their count before the inserted newline is deleted.
                        position -= removalCount;
                        suppressed = true;
                        // Removes the typed newline, so a newline at the start of a bulleted line
                        // ends the list instead of adding a line.
                        editable.replace(position, position + SpanUtils.newline.length(), "");
                    }
                } else {
                    // Bullets that spread over the inserted text are removed first.
                    for (final PepperBulletSpan newBullet : newBulletSpans) {
                        editable.removeSpan(newBullet);
                    }
                    // Give every inserted line its own bullet.
                    if (hadBulletBefore) {
                        String string = editable.toString();
                        String[] lines = SpanUtils.splitLines(string,
                                position,
                                position + insertedText.length()
                        );
                        int start = position;
                        for (String line : lines) {
                            int lineEnd = start + line.length();
                            // Each inserted line gets a fresh bullet from its line end; the return
                            // value is not used here.
                            RichContentEditorDelegate.this.insertBullet(editable, lineEnd);
                            start = lineEnd + SpanUtils.newline.length();
                        }
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // If we didn't cause the change.
            if (!this.suppressed) {
                // Captured state is reset only for changes the watcher handles; during a
                // suppressed change the previous values are left as they are.
                this.position = 0;
                this.insertedText = null;
                this.removedText = null;
                this.insertedSpans = null;
                this.bulletSpans = null;
                this.startsWithBullet = false;
                // Stays true for pure insertions, which have no removed range to check.
                hadBulletBefore = true;
                if (count > 0) {
                    Editable editable = (Editable) s;
                    // A copy of the removed range, taken before it disappears.
                    this.removedText = (Editable) editable.subSequence(start, start + count);
                    // Markers touching the removed range are remembered so afterTextChanged can
                    // remove what is left of them.
                    this.insertedSpans = editable.getSpans(start,
                            start + count,
                            Marker.class
                    );
                    this.imageSpans = editable.getSpans(start,
                            start + count,
                            ContextImageSpan.class
                    );
                    // A removed range that starts at an ordinary character looks for a bullet at
                    // its start to see whether the edit sits inside a bulleted run.
                    if (s.charAt(start) != '\u200b') {
                        PepperBulletSpan[] spansAtStart = editable.getSpans(start, start, PepperBulletSpan.class);
                        this.hadBulletBefore = spansAtStart != null && spansAtStart.length > 0;
                    } else {
                        // The removed range starts with a zero width space: look for a bullet after it.
                        this.bulletSpans = editable.getSpans(start + count, start + count, PepperBulletSpan.class);
                        this.startsWithBullet = this.bulletSpans.length > 0;
                    }
                }
            }
        }

        /**
         * Separates marker spans at the change position with a newline.
         *
         * @param editable The Editable that's being edited.
         */
        public final void ensureSpanBoundary(Editable editable) {
            // If not at the start or end, and not before a newline.
            if (position > 0 && position < editable.length() && (editable.charAt(position) != '\n')) {
                // A marker at the change position with more text after it is pushed onto its own
                // line by a newline.
                Marker[] spansAtStart = editable.getSpans(position, position, Marker.class);
                if (spansAtStart.length > 0) {
                    suppressed = true;
                    editable.insert(position, SpanUtils.newline);
                    // The cursor is kept just before the newline that was added.
                    editText.setSelection(position);
                }
            }
        }

        /**
         * Ends URL spans that cover the inserted text at its first newline.
         */
        public final void splitUrlAtNewline(Editable editable) {
            // Only the first newline in the inserted text is used.
            if (insertedText.toString().contains("\n")) {
                int index = position + insertedText.toString().indexOf("\n");
                PepperURLSpan[] spans = editable.getSpans(position, position + insertedText.length(), PepperURLSpan.class);
                for (PepperURLSpan span : spans) {
                    int start = editable.getSpanStart(span);
                    int end = editable.getSpanEnd(span);
                    // Links that do not contain the whole inserted range are left alone.
                    if (position < start || position + insertedText.length() > end) {
                        continue;
                    }
                    editable.removeSpan(span);
                    // Example: a link over 0 to 10 with a newline typed at 4 is cut back to 0 to
                    // 4, so the text after the break is no longer linked.
                    editable.setSpan(span, start, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!suppressed) {
                // Recorded for every handled change, including deletions.
                position = start;
                if (count > 0) {
                    // The inserted part is read from the live text after the change.
                    this.insertedText = (Editable) s.subSequence(start, start + count);
                    // An inserted line break directly before a bullet.
                    if (s.charAt(start) == '\n') {
                        this.bulletSpans = ((Editable) s).getSpans(start + count,
                                start + count,
                                PepperBulletSpan.class
                        );
                        this.startsWithBullet = this.bulletSpans.length > 0 &&
                                // If the first position
                                (position == 0 ||
                                        // Or if the position follows a zero width space.
                                        s.charAt(position - SpanUtils.zeroWidthSpace.length()) ==
                                                '\u200b');
                    }
                } else {
                    // Pure deletions record an empty builder, so cleanupBullets can read its
                    // length.
                    this.insertedText = new SpannableStringBuilder();
                }
            }
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            try {
                // Consumes the one-shot flag set before the delegate's own edit.
                if (this.suppressed) {
                    this.suppressed = false;
                } else {
                    // Text was removed.
                    if (!TextUtils.isEmpty(this.removedText)) {
                        // Remove the rest of marker spans that were partly removed.
                        boolean htmlUnspan = false;
                        // Markers that were partly deleted are removed completely, so a
                        // half-deleted image or separator placeholder does not remain.
                        if (this.insertedSpans != null && this.insertedSpans.length > 0) {
                            for (final Marker span : this.insertedSpans) {
                                int spanStart = editable.getSpanStart(span);
                                int spanEnd = editable.getSpanEnd(span);
                                if (spanStart > -1 && spanEnd > -1) {
                                    htmlUnspan = true;
                                    this.suppressed = true;
                                    // A negative start or end from getSpanStart or getSpanEnd
                                    // means the marker is already gone; otherwise what is left of
                                    // it is deleted.
                                    editable.replace(spanStart, spanEnd, "");
                                }
                            }
                        }
                        // The boundary check runs only when no marker was cut, since cutting one
                        // already changed the text around position.
                        if (!htmlUnspan) {
                            ensureSpanBoundary(editable);
                        }
                        if (this.imageSpans != null && this.imageSpans.length > 0) {
                            // Image spans touching the removed range are deleted the same way,
                            // with their remaining text.
                            for (final ContextImageSpan span : this.imageSpans) {
                                int spanStart = editable.getSpanStart(span);
                                int spanEnd = editable.getSpanEnd(span);
                                if (spanStart > -1 && spanEnd > -1) {
                                    this.suppressed = true;
                                    editable.replace(spanStart, spanEnd, "");
                                }
                            }
                        }
                    } // Text was inserted.
                    else if (!TextUtils.isEmpty(this.insertedText)) {
                        // Make sure inserted text does not run into marker spans.
                        fixSpanBoundaries(editable);
                        // Runs after the boundary fix on the same inserted range.
                        splitUrlAtNewline(editable);
                    }
                    // Runs for insertions and deletions alike, because pure deletions leave an
                    // empty insertedText.
                    cleanupBullets(editable);
                }
            } catch (Exception e) {
                // The report records where the change was and whether text was added or deleted;
                // the exception is not rethrown, so typing continues.
                RichContentException exception = new RichContentException(e);
                exception.setStart(position);
                exception.sequenceAdded = !TextUtils.isEmpty(insertedText);
                exception.sequenceDeleted = !TextUtils.isEmpty(removedText);
                AppUtils.reportError(exception);
            }
        }
    }
}
