/*
 * Base form for posting a discussion or feedback thread. The title lives in replyEditText, and the
 * description in a RichContentEditorDelegate that also takes formatting, smileys, user mentions,
 * image picks and hyperlinks. The delegate is created in onCreate, bound to views in
 * onViewCreated, has its loaders restored in onActivityCreated and is released in onDestroyView.
 * canSubmitPost validates both fields and copies them into the request bundle, and two server
 * codes map back onto the same two error dialogs.
 */
package app.threads.list;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.post.thread.ImagePickerDelegate;
import app.post.thread.RichContentEditorDelegate;
import app.post.thread.UserMentionLoaderCallbacks;
import app.richtext.span.SmileyResolver;
import app.ui.dialog.content.AddHyperlinkDialog;
import app.ui.dialog.content.ImageSourceDialogFragment;
import app.ui.dialog.content.ImageUrlDialogFragment;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;

public abstract class ThreadPostFragment extends ThreadFragment implements ImagePickerDelegate.ImagePickerHost,
    AddHyperlinkDialog.HyperlinkListener, UserMentionLoaderCallbacks.MentionHost {

  public EditText descriptionField;
  /**
   * Used by every editor hook below. It is created in onCreate, so it exists before any view
   * callback reaches it.
   */
  public RichContentEditorDelegate<ThreadPostFragment> threadPoster;

  @Override
  public void bindThreadData(Cursor cursor) {
    // Fills an existing thread into the form: the title comes from the threads_title column and
    // the rich content from the same cursor row.
    replyEditText.setText(cursor.getString(cursor.getColumnIndex("threads_title")));
    threadPoster.setContent(RichContentHolder.fromCursor(getContext(), cursor));
  }

  @Override
  public EmptyView.Type getEmptyType() {
    // Thread type 3 selects the discussion empty state and any other type the feedback one;
    // getCurrentType applies the same rule.
    if (threadTypeId == 3L) {
      return EmptyView.Type.EMPTY_DISCUSSION_THREAD_POSTED;
    } else {
      return EmptyView.Type.EMPTY_FEEDBACK_THREAD_POSTED;
    }
  }

  @Override
  public EmptyView.Type getCurrentType() {
    if (threadTypeId == 3L) {
      return EmptyView.Type.EMPTY_DISCUSSION_THREAD_POSTED;
    } else {
      return EmptyView.Type.EMPTY_FEEDBACK_THREAD_POSTED;
    }
  }

  // region Gather input data

  @Override
  public String[] getSmileySizes() {
    return new String[]{
        "__smiley_18dp",
        "__smiley_24dp"
    };
  }

  // endregion

  // region Validate input

  @Override
  public boolean isThreadLocked() {
    // True only while both the title and the trimmed description are empty.
    return TextUtils.isEmpty(getReplyText()) &&
        TextUtils.isEmpty(descriptionField.getText().toString().trim());
  }

  @Override
  public boolean canSubmitPost(Bundle args) {
    String title = getReplyText();
    // buildContent may return null, which counts as an empty description.
    RichContentHolder richContentHolder = threadPoster.buildContent();

    boolean titleEmpty = TextUtils.isEmpty(title);
    boolean descriptionEmpty = richContentHolder == null || TextUtils.isEmpty(richContentHolder.text);
    boolean errorShown = titleEmpty || descriptionEmpty;

    // The title is checked first, so only one dialog appears: an empty title with an empty
    // description shows only the title error. The bundle receives title and content only when both
    // are present, and the method returns true exactly in that case.
    if (titleEmpty) {
      CoroutineUtils.showErrorDialog(getActivity(), 0, R.string.post_discussion_feedback_thread_error_title);
    } else if (descriptionEmpty) {
      CoroutineUtils.showErrorDialog(getActivity(), 0, R.string.post_discussion_feedback_thread_error_description);
    }

    if (!errorShown) {
      args.putString("arg:title", title);
      args.putParcelable("arg:rich_content_holder", richContentHolder);
    }

    return !errorShown;
  }

  // endregion

  // region Handle responses

  @Override
  public void handleResponseCode(int responseCode, Bundle data) {
    switch (responseCode) {
      // These two codes reuse the local validation dialogs; every other code goes to the generic
      // snackbar.
      case 40964:
        CoroutineUtils.showErrorDialog(getActivity(), 0, R.string.post_discussion_feedback_thread_error_description);
        break;
      case 40991:
        CoroutineUtils.showErrorDialog(getActivity(), 0, R.string.post_discussion_feedback_thread_error_title);
        break;
      default:
        ErrorDisplay.showErrorSnackbar(getActivity(), responseCode, data, getDestination());
        break;
    }
  }

  // endregion

  @Override
  public void setFormData(SmileyResolver data) {
    formData = data;
    // The editor gets the same resolver, for smiley handling.
    threadPoster.setSmileyManager(data);
  }

  // region Lifecycle

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The delegate binds its own views first. The title and description fields are then looked up
    // in the same layout.
    threadPoster.onViewCreated(view, savedInstanceState);

    replyEditText = (EditText) view.findViewById(R.id.thread_title);
    descriptionField = (EditText) view.findViewById(R.id.thread_description);

    // The formatting toolbar stays hidden until the description gains focus and hides again when
    // focus leaves.
    threadPoster.setToolbarVisibility(View.GONE);
    descriptionField.setOnFocusChangeListener((v, hasFocus) -> threadPoster.setToolbarVisibility(hasFocus ? View.VISIBLE : View.GONE));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Receives the ids of the description field, formatter toolbar, smiley container and mention
    // suggestion views, plus the "threads" string as given.
    threadPoster = new RichContentEditorDelegate<>(
        this,
        0,
        R.id.thread_description,
        R.id.text_formatter,
        R.id.smileys_container,
        R.id.user_mention_suggestions_container,
        R.id.user_mention_suggestions,
        R.id.user_mention_empty_textview,
        R.id.user_mention_suggestions_overlay,
        "threads"
    );
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    threadPoster.restoreLoaders(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    // The focus listener is cleared before the delegate is released, so no focus change reaches
    // the released delegate.
    descriptionField.setOnFocusChangeListener(null);
    threadPoster.release();
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    threadPoster.saveState(outState);
  }

  @Override
  public void onDestroy() {
    // The mention handler may be null. Any pending mention message is removed so it cannot fire
    // after destruction.
    Handler mentionHandler = threadPoster.searchDelegate.handler;
    if (mentionHandler != null) {
      mentionHandler.removeMessages(R.id.handler_mention_changed);
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    threadPoster.controller.resumePendingPick();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Activity results go straight to the image controller.
    threadPoster.controller.onActivityResult(requestCode, resultCode, data);
  }

  // endregion

  // region Image handling

  @Override
  public void onImagePathSet(String imagePath) {
    // Gallery paths and saved camera photos take the same route into the editor.
    threadPoster.onImagePathSet(imagePath);
  }

  @Override
  public void onCameraImageSaved(String imagePath) {
    threadPoster.onImagePathSet(imagePath);
  }

  @Override
  public void onImageUriSelected(Uri imageUri) {
    threadPoster.onImageUriSelected(imageUri);
  }

  @Override
  public void onImageCleared() {
  }

  @Override
  public ImageUrlDialogFragment.ImageUrlListener getChooserDelegate() {
    // Both dialog listeners are the same controller object, so URL and source choices land in one
    // place.
    return threadPoster.controller;
  }

  @Override
  public ImageSourceDialogFragment.ImageSourceListener getImageDelegate() {
    return threadPoster.controller;
  }

  @Override
  public androidx.loader.app.LoaderManager getSupportLoaderManager() {
    // Mention loaders run on the fragment's own LoaderManager.
    return getLoaderManager();
  }

  // endregion

  // region Hyperlink handling

  @Override
  public void onHyperlinkSelected(String title, String url, int start, int end) {
    // Inserts the link over the start to end range in the editor.
    threadPoster.insertHyperlink(title, url, start, end);
  }

  // endregion
}
