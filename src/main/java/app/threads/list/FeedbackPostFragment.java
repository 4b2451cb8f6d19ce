/*
 * Runs the form for posting or editing a feedback thread, on the ThreadPostFragment flow. Unlike
 * the discussion form it has no group columns or picker, and supplies only its screen name,
 * projection, content URI and layout.
 */
package app.threads.list;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.common.coroutine.ActivitiesUri;
import app.domain.model.JsonPayload;
import app.util.ScreenArgs;

public class FeedbackPostFragment extends ThreadPostFragment {
  @Override
  public JsonPayload.Builder getInformation() {
    return ScreenArgs.of("screen_name", "feedback_post");
  }

  @Override
  public String[] getThreadProjection() {
    return new String[]{
      "threads_id",
      "threads_title",

      "rich_content_object_id",
      "rich_content_object_type",
      "rich_content_content",
      "rich_content_tags_info"
    };
  }

  @Override
  public Uri getThreadUri() {
    return ActivitiesUri.FEEDBACK_POST_URI;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_post_feedback_thread, container, false);
  }
}
