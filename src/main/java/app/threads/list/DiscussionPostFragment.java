/*
 * Runs the form for posting or editing a discussion thread on top of ThreadPostFragment, adding a
 * main-group picker. The picker is built in onActivityCreated from the "arg:group" argument, or
 * from "arg:group_id" after recreation. bindThreadData copies the loaded group into it, and
 * submission also needs the picker to write its state into the request.
 */
package app.threads.list;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.post.thread.MainGroupPickerDelegate;
import app.common.coroutine.ActivitiesUri;
import app.domain.model.JsonPayload;
import app.util.ScreenArgs;

public class DiscussionPostFragment extends ThreadPostFragment
    implements MainGroupPickerDelegate.MainGroupHost {
  /**
   * Null until onActivityCreated, so the methods that use it must run after that.
   */
  public MainGroupPickerDelegate<DiscussionPostFragment> mainGroupPicker;

  @Override
  public JsonPayload.Builder getInformation() {
    return ScreenArgs.of("screen_name", "discussion_post");
  }

  @Override
  public String[] getThreadProjection() {
    return new String[]{
      "threads_id",
      "threads_title",

      "threads_main_group_id",
      "groups_title",

      "rich_content_object_id",
      "rich_content_object_type",
      "rich_content_content",
      "rich_content_tags_info"
    };
  }

  @Override
  public Uri getThreadUri() {
    return ActivitiesUri.DISCUSSION_POST_URI;
  }

  @Override
  public boolean canSubmitPost(Bundle args) {
    // The && short-circuits, so the picker writes its state only after the parent's checks pass,
    // and a false from it blocks the post.
    return super.canSubmitPost(args) && mainGroupPicker.saveState(args);
  }

  @Override
  public void bindThreadData(Cursor cursor) {
    super.bindThreadData(cursor);

    // Both columns come from getThreadProjection, so dropping them there would break this lookup.
    long mainGroupId = cursor.getLong(cursor.getColumnIndex("threads_main_group_id"));
    String groupTitle = cursor.getString(cursor.getColumnIndex("groups_title"));
    MainGroupPickerDelegate<DiscussionPostFragment> picker = mainGroupPicker;
    // Keeps the picker's id, name and visible label in step with the loaded thread.
    picker.groupId = mainGroupId;
    picker.groupName = groupTitle;
    picker.groupView.setText(groupTitle);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (savedInstanceState == null) {
      final Bundle extras = getArguments();
      long groupId = -1L;

      if (extras != null) {
        // On first creation the group comes from arguments, with -1 when no group is given.
        groupId = extras.getLong("arg:group", -1L);
      }

      mainGroupPicker = new MainGroupPickerDelegate<>(this, groupId);
    } else {
      // After recreation, the id saved in onSaveInstanceState replaces the argument, so a group
      // picked since then is kept.
      mainGroupPicker = new MainGroupPickerDelegate<>(this, savedInstanceState.getLong(
          "arg:group_id", -1L));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    mainGroupPicker.onActivityResult(requestCode, resultCode, data);
    // The same result goes to the picker and to the post controller.
    threadPoster.controller.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_post_discussion_thread, container, false);
  }

  @Override
  public void onDestroyView() {
    // Drops the view reference once the view is gone; bindThreadData writes to groupView, so it
    // must run while the view exists.
    mainGroupPicker.groupView = null;
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putLong("arg:group_id", mainGroupPicker.groupId);
    super.onSaveInstanceState(outState);
  }
}
