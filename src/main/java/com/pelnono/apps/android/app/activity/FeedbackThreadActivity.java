/*
 * Opens a feedback discussion thread in FeedbackThreadFragment. createFeedbackIntent packs the
 * thread, comment, scroll, moderation and context extras, with the thread type fixed. onCreate
 * builds the fragment from the inherited threadId and threadTypeId plus the comment and
 * go-to-bottom extras, keeps it as presenter and adds it under a tag that is used to find it again
 * after recreation. The analytics information names the screen "feedback" and carries the thread
 * id.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.batch.android.R;

import app.ui.activity.base.DiscussionThreadActivityBase;
import app.threads.list.FeedbackThreadFragment;
import app.domain.model.JsonPayload;

public class FeedbackThreadActivity extends DiscussionThreadActivityBase {

  public static Intent createFeedbackIntent(Context context, JsonPayload params, boolean flag,
                                            long threadId, long commentId, boolean goToBottom, boolean moderation) {
    final Intent intent = new Intent(context, FeedbackThreadActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
    // feedback threads use thread type 4
    intent.putExtra("com.belnerex.pelando.extra:thread_type_id", 4L);
    intent.putExtra("com.belnerex.pelando.extra:comment_id", commentId);
    intent.putExtra("com.belnerex.pelando.extra:go_to_bottom", goToBottom);
    intent.putExtra("com.belnerex.pelando.extra:moderation", moderation);
    intent.putExtra("com.belnerex.pelando.extra:ocular_context", params);

    // SINGLE_TOP makes an instance already on top receive the intent in onNewIntent instead of a
    // new instance starting.
    if (flag) {
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final FragmentManager fragmentManager = getSupportFragmentManager();

    if (savedInstanceState == null) {

      final Bundle extras = getIntent().getExtras();

      if (extras == null) {
        finish();
      } else {
        // A negative threadId closes the activity without adding a fragment.
        if (threadId > -1L) {
          // The defaults -1 and false mean no comment to jump to and no scroll to the bottom.
          final long commentId = extras.getLong("com.belnerex.pelando.extra:comment_id", -1L);
          final boolean goToBottom = extras.getBoolean("com.belnerex.pelando.extra:go_to_bottom", false);
          final FeedbackThreadFragment threadFragment = new FeedbackThreadFragment();
          final Bundle args = new Bundle(4);
          args.putLong("arg:thread_id", threadId);
          args.putLong("arg:thread_type_id", threadTypeId);
          args.putLong("arg:go_to_comment", commentId);
          args.putBoolean("arg:go_to_bottom", goToBottom);
          threadFragment.setArguments(args);
          presenter = threadFragment;
          fragmentManager.beginTransaction()
                  .add(R.id.content, presenter, "FeedbackThreadFragment")
                  .commit();
        } else {
          finish();
        }
      }

    } else {
      // After recreation the FragmentManager has restored the fragment; finding it by tag
      // reconnects presenter.
      presenter = (FeedbackThreadFragment) fragmentManager.findFragmentByTag("FeedbackThreadFragment");
    }
  }


  @Override
  public JsonPayload.Builder getInformation() {
    final JsonPayload.Builder builder = new JsonPayload.Builder();
    builder.put("screen_name", "feedback");
    builder.put("thread_id", threadId);
    return builder;
  }

  @Override
  public String getScreenName() {
    return "feedback";
  }
}
