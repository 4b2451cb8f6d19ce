/*
 * Hosts one DealPostDescriptionFragment for editing a thread's description, and its static
 * starters launch the activity for a result. Callers pass thread id and type with action 0, or
 * with action 4 plus a RichContentHolder. On a fresh start, onCreate reads the thread extras and
 * uses the inherited action value to build the fragment's arguments from a holder, from a
 * RichContentKey, or empty. The fragment is added under a fixed tag and found again by that tag
 * after recreation, so the inherited fragment field refers to the live instance in both cases.
 * onResume reports the screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;

import app.ui.base.RichContentConfirmActivity;
import app.threads.list.DealPostDescriptionFragment;
import app.content.editor.BaseRichContentEditorFragment;

public class EditThreadDescriptionActivity
    extends RichContentConfirmActivity<DealPostDescriptionFragment> {

  /**
   * Launches for an existing thread with no content passed in; the result returns to the given
   * fragment under request code 30770. CLEAR_TOP with SINGLE_TOP reuses an instance already on top
   * instead of stacking another one.
   */
  public static void startEditExistingRichContent(Fragment fragment, long threadId, long threadTypeId) {
    final Context context = fragment.getContext();
    final Intent intent = new Intent(context, EditThreadDescriptionActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:action", 0);

    intent.putExtra("extra:thread_id", threadId);
    intent.putExtra("extra:thread_type", threadTypeId);

    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    fragment.startActivityForResult(intent, 30770);
  }

  /**
   * Same launch as above, but with the holder parceled into the intent and action 4, the value
   * that onCreate's hasInitialContent check looks for.
   */
  public static void startEditExistingContentWithHolder(Fragment fragment, RichContentHolder richContentHolder, long threadId, long threadTypeId) {
    final Context context = fragment.getContext();
    final Intent intent = new Intent(context, EditThreadDescriptionActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:action", 4);

    intent.putExtra("com.belnerex.pelando.extra:rich_content_holder", richContentHolder);
    intent.putExtra("extra:thread_id", threadId);
    intent.putExtra("extra:thread_type", threadTypeId);

    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    fragment.startActivityForResult(intent, 30770);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final FragmentManager fragmentManager = getSupportFragmentManager();

    // Only a fresh start builds a fragment; after recreation the FragmentManager has already
    // restored it, and the else branch finds it by tag.
    if (savedInstanceState == null) {
      final Bundle extras = getIntent().getExtras();
      // Without extras there is no thread to edit, so the activity closes without adding a
      // fragment.
      if (extras == null) {
        finish();
      } else {
        // Missing ids default to -1 and are still forwarded to the fragment unchanged.
        final long threadId = extras.getLong("extra:thread_id", -1L);
        final long threadTypeId = extras.getLong("extra:thread_type", -1L);
        // action 4 carries a rich content holder, action 3 a rich content key
        final boolean hasInitialContent = action == 4;
        final boolean createNewContent = action == 3;

        if (hasInitialContent) {
          final RichContentHolder richContentHolder = this.richContentHolder;
          final DealPostDescriptionFragment descriptionFragment = new DealPostDescriptionFragment();
          final Bundle args = new Bundle(4);
          args.putInt("arg:action", 4);
          args.putParcelable("arg:rich_content_holder", richContentHolder);
          args.putLong("arg:thread_id", threadId);
          args.putLong("arg:thread_type", threadTypeId);
          descriptionFragment.setArguments(args);
          fragment = descriptionFragment;
        } else if (createNewContent) {
          final RichContentKey richContentKey = this.richContentKey;
          final DealPostDescriptionFragment descriptionFragment = new DealPostDescriptionFragment();
          // The key branch and the empty branch both get mode 2 from the base builders, while the
          // holder branch puts action 4 directly.
          final Bundle args = BaseRichContentEditorFragment.buildKeyArguments(2, richContentKey);
          args.putLong("arg:thread_id", threadId);
          args.putLong("arg:thread_type", threadTypeId);
          descriptionFragment.setArguments(args);
          fragment = descriptionFragment;
        } else {
          final DealPostDescriptionFragment descriptionFragment = new DealPostDescriptionFragment();
          final Bundle args = BaseRichContentEditorFragment.buildEmptyArguments(2);
          args.putLong("arg:thread_id", threadId);
          args.putLong("arg:thread_type", threadTypeId);
          descriptionFragment.setArguments(args);
          fragment = descriptionFragment;
        }

        // This tag must match the one used in the restore branch below, or the fragment field
        // stays null after recreation.
        fragmentManager.beginTransaction()
                .add(R.id.content, fragment, "EditThreadDescriptionFragment")
                .commit();
      }
    } else {
      fragment = (DealPostDescriptionFragment) fragmentManager.findFragmentByTag("EditThreadDescriptionFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
    analytics.setCurrentScreen(this, "deal_post_description", null);
  }
}
