/*
 * Rich content editor for a deal post's description that hands the validated content back to the
 * calling activity. readArguments picks up the thread id and type, which the Listing getters then
 * report. On validation, the content goes into a result Intent with RESULT_OK and the activity
 * finishes.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.belnerex.pelando.R;

import app.content.editor.BaseRichContentEditorFragment;
import app.domain.model.JsonPayload;
import app.notification.contract.Listing;

public class DealPostDescriptionFragment extends BaseRichContentEditorFragment implements Listing {

  /**
   * Both stay -1 when the matching argument is absent from the bundle.
   */
  public long threadId = -1;
  public long threadType = -1;

  @Override
  public int getEditorLayoutId() {
    return 0;
  }

  @Override
  public boolean isContentReady() {
    return false;
  }

  @Override
  public String getContentSourceName() {
    return "threads";
  }

  @Override
  public int getValidateIconRes() {
    return R.drawable.ic_validate_white_24dp;
  }

  @Override
  public void onContentValidated(RichContentHolder content) {
    // The caller reads the RichContentHolder back from the result under this extra key.
    Intent data = new Intent();
    data.putExtra("com.belnerex.pelando.extra:rich_content_holder", content);
    Activity activity = getActivity();
    activity.setResult(Activity.RESULT_OK, data);
    activity.finish();
  }

  @Override
  public void readArguments(Bundle args) {
    super.readArguments(args);
    threadId = args.getLong("arg:thread_id", -1);
    threadType = args.getLong("arg:thread_type", -1);
  }

  @Override
  public JsonPayload.Builder getInformation() {
    JsonPayload.Builder information = new JsonPayload.Builder();
    information.put("screen_name", "deal_post_description");
    return information;
  }

  // Listing

  @Override
  public long getExpiry() {
    // Reports the thread id read in readArguments, or -1 if none was given.
    return threadId;
  }

  @Override
  public long getMainGroupId() {
    return threadType;
  }
}
