/*
 * Hosts a single ConversationFragment for a private message thread and routes every launch into
 * it. The static builders pack a conversation id, username, recipient id and insert flag into the
 * intent, and onCreate turns them into fragment arguments. The fragment is added under the tag
 * "ConversationFragment", which is how it is found again after recreation. onNewIntent repoints
 * the existing fragment at a different user, and the menu, refresh, delete and back handling all
 * act on that same fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import adapters.MessageCursorAdapter;
import app.di.providers.AppUtils;
import app.ui.base.ToolbarActivity;
import app.threads.list.ConversationFragment;
import app.post.thread.SmileysPanelController;
import app.common.coroutine.AnalyticsEvents;
import app.confirm.ConfirmationDialogFragment;

public class ConversationActivity extends ToolbarActivity {

  /**
   * These intent extra keys are read back in onCreate and onNewIntent; STATE_USERNAME is the only
   * value written to the saved instance state.
   */
  private static final String EXTRA_USERNAME = "com.belnerex.pelando.extra:username";

  private static final String EXTRA_CONVERSATION_ID = "com.belnerex.pelando.extra:conversation_id";
  private static final String EXTRA_INSERT_CONVERSATION = "com.belnerex.pelando.extra:insert_conversation";
  private static final String EXTRA_RECIPIENT_ID = "com.belnerex.pelando.extra:recipient_id";
  private static final String EXTRA_FIREBASE_SEND_EVENT_OPEN_PUSH_PM_SINGLE = "com.belnerex.pelando.extra:firebase_send_event_open_push_pm_single";
  private static final String STATE_USERNAME = "state:username";

  public String username;
  /**
   * Set only on first creation in onCreate, where it falls back to the conversation id when no
   * recipient extra was given.
   */
  public long recipientId;

  /**
   * Set on first creation or recovered by tag after recreation; it stays null if onCreate finished
   * early.
   */
  public ConversationFragment conversationFragment;

  /**
   * Builds an intent for an existing conversation with insertConversation true. For example,
   * newIntent(ctx, 42, "u1") gives conversationId 42 and, with no recipient extra, recipientId 42
   * in onCreate.
   */
  public static Intent newIntent(Context context, long conversationId, String username) {
    Intent intent = new Intent(context, ConversationActivity.class);
    intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
    intent.putExtra(EXTRA_USERNAME, username);
    intent.putExtra(EXTRA_INSERT_CONVERSATION, true);
    return intent;
  }

  /**
   * Starts a conversation with no conversation id, so onCreate reads -1 and takes the
   * username-only branch; an empty username makes the activity finish at once.
   */
  public static void startConversation(Activity context, String username, long recipientId) {
    Intent intent = new Intent(context, ConversationActivity.class);
    intent.putExtra(EXTRA_USERNAME, username);
    intent.putExtra(EXTRA_INSERT_CONVERSATION, true);
    intent.putExtra(EXTRA_RECIPIENT_ID, recipientId);
    context.startActivity(intent);
  }

  /**
   * Launches for a result with request code 30773, which comes back to the given fragment; no
   * insert extra is set, so onCreate reads insertConversation as false.
   */
  public static void startConversationForResult(
    Fragment fragment,
    long conversationId,
    String username
  ) {
    Intent intent = new Intent(fragment.requireActivity(), ConversationActivity.class);
    intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
    intent.putExtra(EXTRA_USERNAME, username);
    fragment.startActivityForResult(intent, 30773);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final FragmentManager fragmentManager = getSupportFragmentManager();
    // Only the first creation reads the intent; after recreation the fragment manager already
    // holds the restored fragment, and adding another would duplicate it.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
        finish();
        return;
      }

      username = extras.getString(EXTRA_USERNAME);
      long conversationId = extras.getLong(EXTRA_CONVERSATION_ID, -1); // use -1 to refer null/none received
      // Example: startConversation with recipientId 7 gives conversationId -1, recipientId 7 and
      // hasConversationId false.
      recipientId = extras.getLong(EXTRA_RECIPIENT_ID, conversationId);
      boolean hasConversationId = conversationId > -1;
      boolean openFromNotification = extras.getBoolean(EXTRA_FIREBASE_SEND_EVENT_OPEN_PUSH_PM_SINGLE, false);
      // The event is logged here once per creation; onNewIntent logs the same event for
      // relaunches.
      if (openFromNotification) {
        AnalyticsEvents.logEvent(getBaseContext(), "open_push_pm_message", null);
      }

      // Conversation will only be inserted if username or conversation are provided.
      if(!hasConversationId && TextUtils.isEmpty(username)) {
        finish();
        return;
      }

      boolean insertConversation = extras.getBoolean(EXTRA_INSERT_CONVERSATION, false);

      // Both branches build the same arguments, except that the id branch also passes
      // arg:conversation_id; the Bundle sizes are only capacity hints.
      if(hasConversationId) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle(4);
        args.putLong("arg:conversation_id", conversationId);
        args.putString("arg:username", username);
        args.putBoolean("arg:insert_conversation", insertConversation);
        args.putLong("arg:recipient_id", recipientId);
        fragment.setArguments(args);
        conversationFragment = fragment;
      } else {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle(3);
        args.putString("arg:username", username);
        args.putBoolean("arg:insert_conversation", insertConversation);
        args.putLong("arg:recipient_id", recipientId);
        fragment.setArguments(args);
        conversationFragment = fragment;
      }
      // This tag must match the findFragmentByTag lookup in the restore branch.
      fragmentManager.beginTransaction()
                     .add(R.id.content, conversationFragment, "ConversationFragment")
                     .commit();
    } else {
      // The username comes back from onSaveInstanceState, while the fragment keeps its own
      // arguments through the fragment manager.
      username = savedInstanceState.getString(STATE_USERNAME);
      conversationFragment = (ConversationFragment) fragmentManager.findFragmentByTag("ConversationFragment");
    }

    if (!isFinishing()) {
      setTitle(username);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    Bundle extras = intent.getExtras();
    // A relaunch without a username extra, or one that arrives before a fragment exists, is
    // ignored entirely, including the analytics event.
    if (extras == null || !extras.containsKey(EXTRA_USERNAME) || conversationFragment == null) return;
    boolean openFromNotification = extras.getBoolean(EXTRA_FIREBASE_SEND_EVENT_OPEN_PUSH_PM_SINGLE, false);
    if (openFromNotification) {
      AnalyticsEvents.logEvent(getBaseContext(), "open_push_pm_message", null);
    }

    // The field takes the new value before the empty check, so it holds that value even when the
    // method returns on the next line.
    username = extras.getString(EXTRA_USERNAME);
    if (TextUtils.isEmpty(username)) return;
    setTitle(username);

    ConversationFragment fragment = conversationFragment;
    // Bundle.getBoolean returns false when the extra is missing.
    boolean insertConversation = extras.getBoolean(EXTRA_INSERT_CONVERSATION);
    // Switch the shown conversation only when another user is requested
    if (!TextUtils.equals(fragment.username, username)) {
      fragment.username = username;
      // -1 drops the old conversation id so the fragment identifies the new conversation by
      // username alone, matching the -1 convention in onCreate.
      fragment.conversationId = -1L;
      fragment.insertConversation = insertConversation;
      fragment.loadTimestamp = AppUtils.now();
      // If the fragment's view is not created yet, only its fields change here. Otherwise the old
      // messages are cleared by resetting and swapping in a null cursor, and loading is set to
      // true before the new load starts.
      if (fragment.viewCreated) {
        fragment.resetConversation();
        ((MessageCursorAdapter) fragment.pageAdapter).swapCursor(null);
        fragment.loading = true;
        fragment.loadConversation();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "private_message_conversation", null);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(STATE_USERNAME, username);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.belnerex.pelando.R.menu.activity_conversation, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The menu shows only when the superclass allows it and the fragment exists without its empty
    // state; Android does not display the menu when this returns false.
    boolean showMenu = super.onPrepareOptionsMenu(menu);
    if (showMenu) {
      if (conversationFragment != null && !conversationFragment.isEmptyStateShown()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Home calls the superclass onBackPressed directly, so it skips this class's override that
    // closes the smileys panel first.
    if (id == android.R.id.home) {
      super.onBackPressed();
      return true;
    }
    if (id == com.belnerex.pelando.R.id.menu_refresh) {
      // Refresh and delete both fall through to the superclass call below after acting.
      conversationFragment.onRefresh();
    } else if (id == com.belnerex.pelando.R.id.menu_delete) {
      // The confirmation dialog is attached to the fragment's child fragment manager, not to the
      // activity's.
      ConfirmationDialogFragment.newInstance(1)
          .show(conversationFragment.getChildFragmentManager(), "ConfirmationDialogFragment");
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Closes the smileys panel first if it is open
    SmileysPanelController smileysPanel = conversationFragment.smileysPanelController;
    boolean handled = false;
    // A checked toggle means the panel is open. Unchecking and hiding it uses up this back press,
    // and only the next one leaves the screen.
    if (smileysPanel.smileysToggle.isChecked()) {
      smileysPanel.smileysToggle.setChecked(false);
      smileysPanel.hideSmileys();
      handled = true;
    }
    if(!handled) {
      super.onBackPressed();
    }
  }
}
