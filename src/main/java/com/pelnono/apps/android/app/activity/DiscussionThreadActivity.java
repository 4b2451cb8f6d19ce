/*
 * Opens a discussion thread by building an intent and, on first creation, turning its extras into
 * DiscussionThreadFragment arguments; after recreation the fragment is found by tag. getScreenName
 * and getInformation describe the screen as "discussion", together with the thread id.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.batch.android.R;

import app.ui.activity.base.DiscussionThreadActivityBase;
import app.threads.list.DiscussionThreadFragment;
import app.domain.model.JsonPayload;

/**
 * Shows a discussion thread. threadId, threadTypeId and presenter are inherited from
 * DiscussionThreadActivityBase.
 */
public class DiscussionThreadActivity extends DiscussionThreadActivityBase {

  /**
   * Every extra is always written, including a comment id of -1, and the thread type id is fixed
   * to 3. singleTask adds FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top receives the
   * intent instead of a new one starting.
   */
  public static Intent newIntent(Context context, JsonPayload ocularContext, boolean singleTask, long threadId,
      long commentId, boolean goToBottom, boolean moderate) {
    Intent intent = new Intent(context, DiscussionThreadActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
    intent.putExtra("com.belnerex.pelando.extra:thread_type_id", 3L);
    intent.putExtra("com.belnerex.pelando.extra:comment_id", commentId);
    intent.putExtra("com.belnerex.pelando.extra:go_to_bottom", goToBottom);
    intent.putExtra("com.belnerex.pelando.extra:moderation", moderate);
    intent.putExtra("com.belnerex.pelando.extra:ocular_context", ocularContext);
    if (singleTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    return intent;
  }

  /**
   * Starts from an activity with singleTask set and a comment id of -1.
   */
  public static void startDiscussionThread(Activity context, JsonPayload ocularContext, long threadId, boolean moderated) {
    Intent intent = newIntent(context, ocularContext, true, threadId, -1, moderated, false);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      // Missing extras, or an inherited threadId of -1 or less, finish the activity before any
      // fragment is added.
      if (extras == null) {
        finish();
        return;
      }

      if (threadId > -1) {
        long commentId = extras.getLong("com.belnerex.pelando.extra:comment_id", -1);
        boolean goToBottom = extras.getBoolean("com.belnerex.pelando.extra:go_to_bottom", false);
        DiscussionThreadFragment fragment = new DiscussionThreadFragment();
        Bundle args = new Bundle(4);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        // -1, whether it came from the extra or from the default, means there is no comment to
        // jump to.
        args.putLong("arg:go_to_comment", commentId);
        args.putBoolean("arg:go_to_bottom", goToBottom);
        fragment.setArguments(args);
        presenter = fragment;
        fragmentManager.beginTransaction()
            .add(R.id.content, presenter, "DiscussionThreadFragmt")
            .commit();
      } else {
        finish();
      }
    } else {
      presenter = (DiscussionThreadFragment) fragmentManager.findFragmentByTag("DiscussionThreadFragmt");
    }
  }

  @Override
  public String getScreenName() {
    return "discussion";
  }

  @Override
  public JsonPayload.Builder getInformation() {
    JsonPayload.Builder builder = new JsonPayload.Builder();
    builder.put("screen_name", "discussion");
    builder.put("thread_id", threadId);
    return builder;
  }
}
