/*
 * Base screen for one thread with an inline comment box. It reads the thread id and type from the
 * launch intent or from saved state, binds the comment views, and reacts to results from the full
 * editor, edit screens and comment loaders. The static builders choose the concrete thread
 * activity by type id. A submission goes from SubmitCommentClickListener, which starts a loader
 * and sets isPosting, to handleCommentAction, which clears the box, renews formId and calls
 * updateSubmitState. presenter and appBarLayout are not assigned in this class, so subclasses must
 * set them, and bindCommentViews must run before updateSubmitState, which reads the bound views.
 */
package app.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.backroundjobs.worker.PostVisitThreadWorker;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.ui.base.CommentLoaderActivity;
import app.threads.list.ConsentAwareFragment;
import app.post.thread.UserMentionLoaderCallbacks;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.notification.contract.BannerContract;
import app.notification.contract.Listing;
import app.backgroundjob.scheduler.WorkManagerProvider;
import app.popover.AutoDismissPopover;
import app.domain.model.JsonPayload;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public abstract class CommentNavigator<T extends ConsentAwareFragment> extends CommentLoaderActivity implements Listing, UserMentionLoaderCallbacks.MentionHost, BannerContract {

    /**
     * Created in onCreate; onDestroy and onSaveInstanceState read it without a null check, so it
     * must exist by then.
     */
    public UserMentionLoaderCallbacks mentionHelper;
    /**
     * -1 means no thread; onCreate records a visit only when the id is above -1, and onNewIntent
     * ignores ids of -1 or below.
     */
    public long threadId;
    public long threadTypeId;
    public AppBarLayout appBarLayout;
    /**
     * Sent with every inline submission; a new one is generated after each handled loader result,
     * after switching thread and on a fresh launch, and it is saved and restored across
     * recreation.
     */
    public String formId;
    @Inject public WorkManagerProvider workManager;
    public EditText commentInput;
    public View commentContainer;
    public T presenter;
    public ImageButton expandButton;
    public ImageButton submitButton;
    /**
     * True from the submit click until handleCommentAction or resetPostingState runs; while true,
     * updateSubmitState disables the input, expand and submit buttons. It is kept across
     * recreation.
     */
    public boolean isPosting;
    public String threadUtm;

    public CommentNavigator() {
        this.threadId = -1;
        this.threadTypeId = -1;
        this.isPosting = false;
    }

    public static Intent createThreadIntent(Context context, JsonPayload ocularContext, boolean fromInternal, long threadId, long threadTypeId, long commentId, String listId) {
        return createThreadIntentWithModeration(context, ocularContext, fromInternal, threadId, threadTypeId, commentId, false, listId);
    }

    public static Intent createThreadIntentWithModeration(Context context, JsonPayload ocularContext, boolean fromInternal, long threadId, long threadTypeId, long commentId, boolean openModeration, String listId) {
        return buildThreadIntent(context, ocularContext, fromInternal, threadId, threadTypeId, commentId, openModeration, false, listId);
    }

    /**
     * Types 1 and 2 open the deal screen with listId, 3 the discussion screen and 4 the feedback
     * screen; the discussion and feedback builders take neither type id nor listId. Any other type
     * also falls back to the deal screen, but with a null listId.
     */
    public static Intent buildThreadIntent(Context context, JsonPayload ocularContext, boolean fromInternal, long threadId, long threadTypeId, long commentId, boolean openModeration, boolean openComments, String listId) {
        if (threadTypeId == 1 || threadTypeId == 2) {
            return DealThreadActivity.buildThreadIntent(context, ocularContext, fromInternal, threadId, threadTypeId, commentId, openModeration, openComments, listId);
        }
        if (threadTypeId == 3) {
            return DiscussionThreadActivity.newIntent(context, ocularContext, fromInternal, threadId, commentId, openModeration, openComments);
        }
        if (threadTypeId == 4) {
            return FeedbackThreadActivity.createFeedbackIntent(context, ocularContext, fromInternal, threadId, commentId, openModeration, openComments);
        }
        return DealThreadActivity.buildThreadIntent(context, ocularContext, fromInternal, threadId, threadTypeId, commentId, openModeration, openComments, null);
    }

    /**
     * Always marks the launch as internal and passes comment id -1, so no particular comment is
     * targeted.
     */
    public static void startThread(Activity activity, JsonPayload ocularContext, long threadId, long threadTypeId, String listId) {
        Intent intent = CommentNavigator.createThreadIntent(activity, ocularContext, true, threadId, threadTypeId, -1, listId);
        activity.startActivity(intent);
    }

    /**
     * Same as startThread but lets the caller set openModeration; openComments is always false.
     */
    public static void startThreadWithExtra(Activity activity, JsonPayload ocularContext, long threadId, long threadTypeId, boolean openModeration, String listId) {
        Intent intent = CommentNavigator.buildThreadIntent(activity, ocularContext, true, threadId, threadTypeId, -1, openModeration, false, listId);
        activity.startActivity(intent);
    }

    /** Opens a thread from a list; openComments jumps to its last comment. */
    public static void openThread(Activity activity, JsonPayload ocularContext, long threadId, long threadTypeId, boolean openComments, String listId) {
        Intent intent = CommentNavigator.buildThreadIntent(activity, ocularContext, true, threadId, threadTypeId, -1, openComments, false, listId);
        activity.startActivity(intent);
    }

    /**
     * Changes the bar without animation and does nothing before appBarLayout is set.
     */
    public void setAppBarExpanded(boolean expanded) {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(expanded, false);
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context for the implemented interfaces.
        return CommentNavigator.this;
    }


    @Override
    public final JsonPayload getDestination() {
        // Built fresh from getInformation on each call, so it reflects the current state at call
        // time.
        return getInformation().build();
    }

    /**
     * Receives the result code of an inline comment submission. Codes 1, 2 and 4 take the success
     * branch: the box is cleared, formId renewed, comments reloaded and an onboarding popover
     * shown when asked for. Codes 20480 to 20484 also clear the box and renew formId, then let the
     * presenter decide whether comments reload. Any other code shows an error snackbar tagged with
     * the action comment_submission and keeps the typed text.
     */
    public final void handleCommentAction(int action, Bundle extraData) {
        if (action != 1 && action != 2 && action != 4) {
            switch (action) {
                case 20480:
                case 20481:
                case 20482:
                case 20483:
                case 20484:
                    commentInput.setText(null);
                    formId = AppUtils.generateUniqueId();
                    // handleLoaderError returns whether comments should reload; only then is
                    // refreshComments called, with the same argument 2 as on success.
                    if (presenter.handleLoaderError(action)) {
                        presenter.refreshComments(2);
                    }
                    break;
                default:
                    final JsonPayload.Builder information = getInformation();
                    information.put("action", "comment_submission");
                    ErrorDisplay.showErrorSnackbar(CommentNavigator.this, action, extraData, information.build());
                    break;
            }
        } else {
            commentInput.setText(null);
            formId = AppUtils.generateUniqueId();
            presenter.refreshComments(2);
            // On this branch extraData must be non-null, because getBoolean is called on it
            // directly.
            if (extraData.getBoolean("arg:display_moderation")) {
                final LayoutInflater layoutInflater = getLayoutInflater();
                final Animation moderationShowAnimation = AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_in_top);
                final Animation moderationHideAnimation = AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_out_top);
                new AutoDismissPopover(layoutInflater,
                        moderationShowAnimation,
                        moderationHideAnimation)
                        .showAutoDismiss(
                                (ViewGroup) findViewById(android.R.id.content),
                                R.drawable.ic_mascot_nerd_48dp,
                                R.string.onboarding_moderation_comment_title,
                                R.string.onboarding_moderation_comment_description,
                                ContextCompat.getColor(CommentNavigator.this, R.color.thread_detail_comment_moderation_onboarding_background),
                                Gravity.TOP);
            }
        }
        // Runs after every branch, so the form is enabled again whatever the outcome.
        isPosting = false;
        updateSubmitState();
    }

    /**
     * Ends posting without touching the text or formId, for paths that do not go through
     * handleCommentAction.
     */
    public final void resetPostingState() {
        isPosting = false;
        updateSubmitState();
    }

    public void setCommentContainerVisible(boolean visible) {
        if (commentContainer != null) {
            commentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the four comment views and attaches their listeners. onCreate calls it right after
     * super.onCreate and then reads commentContainer, so the layout must be set by then. Submit
     * starts disabled and is enabled later by SubmitTextWatcher and updateSubmitState once there
     * is text.
     */
    public final void bindCommentViews() {

        commentContainer = findViewById(R.id.post_comment_container);
        expandButton = findViewById(R.id.expand);
        commentInput = findViewById(com.batch.android.R.id.text);
        submitButton = findViewById(R.id.submit);

        // loadDrawable may return null; only a present drawable is tinted, and a null one leaves
        // the button without an image.
        final Drawable sendDrawable = CoroutineUtils.loadDrawable(this, R.drawable.ic_send_24dp);
        if (sendDrawable != null) {
            sendDrawable.setTintList(ContextCompat.getColorStateList(this, R.color.ic_send));
        }
        submitButton.setImageDrawable(sendDrawable);

        expandButton.setOnClickListener(new ExpandCommentClickListener(this));
        commentInput.addTextChangedListener(new SubmitTextWatcher(this));

        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new SubmitCommentClickListener(this));

    }

    /**
     * Shown when an edit returns RESULT_OK with the update_pending flag; the popover is attached
     * to the root content view and pinned to the top.
     */
    public void showPendingEditOnboarding() {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        final Animation showAnimation = AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_in_top);
        final Animation hideAnimation = AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_out_top);
        AutoDismissPopover popover = new AutoDismissPopover(layoutInflater,
                showAnimation,
                hideAnimation);
        popover.showAutoDismiss(
                (ViewGroup) findViewById(android.R.id.content),
                2131231494,
                R.string.onboarding_update_pending_edition_title,
                R.string.onboarding_update_pending_edition_description,
                ContextCompat.getColor(this, R.color.thread_detail_update_pending_onboarding_background),
                Gravity.TOP);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Post results are handled by the branches below, edit results fall through to the extras
        // branch, and the other two codes checked below get their own handling.
        final boolean isFromPostComment = requestCode == 22136;
        final boolean isFromEditComment = requestCode == 22145;

        if (!isFromPostComment && !isFromEditComment) {
            if (requestCode == 22149) {
                if (resultCode == Activity.RESULT_OK) {
                    // data may be null on this path, so the flag is read only when an intent came
                    // back.
                    final boolean isPostPending = (data != null && data.getBooleanExtra("key:update_pending", false));
                    if (isPostPending) {
                        showPendingEditOnboarding();
                    }
                }
            } else if (requestCode == 49749) {
                // On RESULT_OK the form state is recomputed and the whole thread reloaded, not
                // just the comments.
                if (resultCode == Activity.RESULT_OK) {
                    updateSubmitState();
                    presenter.refresh();
                }
            } else {
                // Unknown request codes go to the parent so its own results are still delivered.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (isFromPostComment && resultCode == Activity.RESULT_OK) {
            // The full editor posted the comment: the inline box is cleared and comments reload
            // with the same argument 2 used after an inline submission.
            commentInput.setText(null);
            presenter.refreshComments(2);

            boolean displayModeration = data.getBooleanExtra("com.belnerex.pelando.extra:display_moderation", false);
            if (displayModeration) {
                final Animation showAnimation = AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_in_top);
                final Animation hideAnimation = AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_out_top);

                AutoDismissPopover popover = new AutoDismissPopover(LayoutInflater.from(this),
                        showAnimation,
                        hideAnimation);
                popover.showAutoDismiss(
                        (ViewGroup) findViewById(android.R.id.content),
                        R.drawable.ic_mascot_nerd_48dp,
                        R.string.onboarding_moderation_comment_title,
                        R.string.onboarding_moderation_comment_description,
                        ContextCompat.getColor(CommentNavigator.this, R.color.thread_detail_comment_moderation_onboarding_background),
                        Gravity.TOP);
            }
        } else if (isFromPostComment && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled editor also clears the inline box.
            commentInput.setText(null);
        } else if (data != null) {
            // Reached for any edit result, or for a post result that is neither OK nor cancelled;
            // the extras carry either an error status or text to put back into the inline box.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("com.belnerex.pelando.extra:error_status")) {
                    if (presenter != null) {
                        // Codes 20480 to 20484 go to the presenter, whose return value is ignored
                        // here, so unlike handleCommentAction no comment reload follows; other
                        // codes show a snackbar with getDestination as context.
                        int error_status = bundle.getInt("com.belnerex.pelando.extra:error_status", 0);
                        switch (error_status) {
                            case 20480:
                            case 20481:
                            case 20482:
                            case 20483:
                            case 20484:
                                presenter.handleLoaderError(error_status);
                                break;
                            default:
                                ErrorDisplay.showErrorSnackbar(CommentNavigator.this, error_status, null, getDestination());
                                break;
                        }
                    }
                } else if (bundle.containsKey("com.belnerex.pelando.extra:rich_content_holder")) {
                    // Returns the editor's text to the inline box so it is not lost.
                    commentInput.setText(bundle.getString("com.belnerex.pelando.extra:rich_content_holder"));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and injection come before super.onCreate, so the theme is set before views are
        // inflated and workManager is ready before it is used below.
        CoroutineUtils.applyTheme(this);
        CoroutineUtils.inject(this);

        super.onCreate(savedInstanceState);


        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Missing id extras default to -1, which the checks below treat as no thread.
                threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
                threadUtm = extras.getString("com.belnerex.pelando.extra:thread_utm");
                threadTypeId = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
                formId = AppUtils.generateUniqueId();

                if (extras.getBoolean("com.belnerex.pelando.extra:firebase_send_event_open_push_manual_thread", false)) {
                    AnalyticsEvents.logThreadRefEvent(this, "open_push_manual_thread", this);
                }

                if (extras.getBoolean("com.belnerex.pelando.extra:firebase_send_event_open_push_keyword_thread", false)) {
                    AnalyticsEvents.logThreadRefEvent(this, "open_push_keyword_thread", this);
                }

                // The thread popover is anchored to the coordinator layout, unlike the comment
                // popovers, which use the root content view.
                if (extras.getBoolean("com.belnerex.pelando.extra:moderation")) {
                    new AutoDismissPopover(LayoutInflater.from(this),
                            AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_in_top),
                            AnimationUtils.loadAnimation(CommentNavigator.this, R.anim.popover_slide_out_top))
                            .showAutoDismiss(
                                    (ViewGroup) findViewById(R.id.coordinator_layout),
                                    R.drawable.ic_mascot_nerd_48dp,
                                    R.string.onboarding_moderation_thread_title,
                                    R.string.onboarding_moderation_thread_description,
                                    ContextCompat.getColor(CommentNavigator.this, R.color.thread_detail_update_pending_onboarding_background),
                                    Gravity.TOP);
                }

                // A visit is recorded only for a real thread id and only when an ocular_context
                // extra is present.
                if (threadId > -1) {
                    JsonPayload ocularContext = (JsonPayload) extras.getSerializable("com.belnerex.pelando.extra:ocular_context");
                    if (ocularContext != null) {
                        WorkManagerProvider provider = this.workManager;
                        // The timestamp is taken when the screen opens, not when the worker runs,
                        // because the work may run much later once a network is available.
                        long eventDate = System.currentTimeMillis();
                        long visitedThreadId = this.threadId;

                        // records the thread visit in the background once a network is available
                        Constraints constraints = new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build();
                        HashMap<String, Object> values = new HashMap<>();
                        values.put("ocular_context", ocularContext.getJson());
                        values.put("event_date", eventDate);
                        values.put("thread_id", visitedThreadId);
                        Data inputData = new Data.Builder().putAll(values).build();
                        // Failed runs are retried with exponential backoff starting at 30 minutes.
                        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PostVisitThreadWorker.class)
                                .setConstraints(constraints)
                                .setInputData(inputData)
                                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.MINUTES)
                                .build();
                        provider.getWorkManager().enqueue(request);
                    }
                }
            } else {
                // finish does not stop the rest of onCreate, so the views are still bound with
                // threadId at -1.
                finish();
            }
        } else {
            // An empty or missing saved formId is replaced with a new one, so a submission never
            // goes out without an id.
            formId = savedInstanceState.getString("state:form_id");
            if (TextUtils.isEmpty(formId)) {
                formId = AppUtils.generateUniqueId();
            }

            threadId = savedInstanceState.getLong("state:thread_id", -1);
            threadTypeId = savedInstanceState.getLong("state:thread_type_id", -1);
            threadUtm = savedInstanceState.getString("state:thread_utm");
            // Falls back to the field's current value, false, when the key is absent.
            isPosting = savedInstanceState.getBoolean("state:is_posting_message", isPosting);
        }

        // Uses the same text field id as commentInput, so mention suggestions follow what is typed
        // in the inline box.
        mentionHelper = new UserMentionLoaderCallbacks(this,
                com.batch.android.R.id.text,
                R.id.user_mention_suggestions_container,
                R.id.user_mention_suggestions,
                R.id.user_mention_empty_textview,
                R.id.user_mention_suggestions_overlay,
                null);

        bindCommentViews();
        // Needs commentContainer from bindCommentViews; its root view lets the helper find
        // suggestion views anywhere in the layout.
        mentionHelper.bindViews(commentContainer.getRootView());
        // Gets null on a fresh start and the saved bundle after recreation, including the old
        // searches saved in onSaveInstanceState.
        mentionHelper.restoreLoaders(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Thread-not-found, deleted and wrong-type empty states show no thread menu at all; other
        // empty states and the normal case inflate it.
        if (presenter != null && presenter.isEmptyStateShown()) {

            EmptyView.Type currentEmptyViewType = presenter.emptyView.getType();

            boolean hideMenu =
                    currentEmptyViewType == EmptyView.Type.THREAD_NOT_FOUND
                            || currentEmptyViewType == EmptyView.Type.THREAD_DELETED
                            || currentEmptyViewType == EmptyView.Type.EXPECTED_THREAD_TYPE_DEAL
                            || currentEmptyViewType == EmptyView.Type.EXPECTED_THREAD_TYPE_VOUCHER
                            || currentEmptyViewType == EmptyView.Type.EXPECTED_THREAD_TYPE_DISCUSSION
                            || currentEmptyViewType == EmptyView.Type.EXPECTED_THREAD_TYPE_FEEDBACK;
            if (!hideMenu) {
                getMenuInflater().inflate(R.menu.activity_thread, menu);
            }
        } else {
            getMenuInflater().inflate(R.menu.activity_thread, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // Drops pending mention-changed messages so they are not delivered after the activity is
        // destroyed.
        if (mentionHelper.handler != null) {
            mentionHelper.handler.removeMessages(R.id.handler_mention_changed);
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();
        // Reuses this screen for another thread. The intent must carry both id extras with values
        // above -1; otherwise it is ignored after the analytics events are logged.
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if (!extras.containsKey("com.belnerex.pelando.extra:thread_id") || !extras.containsKey("com.belnerex.pelando.extra:thread_type_id")) {
            return;
        }

        if (extras.getBoolean("com.belnerex.pelando.extra:firebase_send_event_open_push_manual_thread", false)) {
            AnalyticsEvents.logThreadRefEvent(this, "open_push_manual_thread", this);
        }

        if (extras.getBoolean("com.belnerex.pelando.extra:firebase_send_event_open_push_keyword_thread", false)) {
            AnalyticsEvents.logThreadRefEvent(this, "open_push_keyword_thread", this);
        }

        long thread_id = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
        long thread_type_id = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
        if (thread_id <= -1 || thread_type_id <= -1) {
            return;
        }

        // A new formId keeps a submission for the old thread from reusing the id. The comment id
        // defaults to -1 and go_to_bottom to false.
        formId = AppUtils.generateUniqueId();
        this.threadId = thread_id;
        this.threadTypeId = thread_type_id;

        presenter.loadThread(thread_id, thread_type_id, extras.getLong("com.belnerex.pelando.extra:comment_id", -1), extras.getBoolean("com.belnerex.pelando.extra:go_to_bottom", false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            // Reloads the whole thread and consumes the event, so the parent never sees this item.
            presenter.refresh();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A tap on the subclass's target expands the app bar with animation and scrolls the
        // content to the top; nothing happens while appBarLayout is null.
        getExpandTarget().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(true, true);

                    presenter.scrollToTop(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        final String screenName = getScreenName();
        // Reported on every resume, so returning from another screen sets this screen as current
        // again.
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, screenName, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Every key written here matches a key read in onCreate or by mentionHelper on recreation.
        outState.putStringArrayList("state:old_search", mentionHelper.oldSearches);
        outState.putString("state:form_id", formId);
        outState.putLong("state:thread_id", threadId);
        outState.putString("state:thread_utm", threadUtm);
        outState.putLong("state:thread_type_id", threadTypeId);
        outState.putBoolean("state:is_posting_message", isPosting);
    }

    @Override
    public long getExpiry() {
        // Returns the thread id for this interface method.
        return threadId;
    }

    @Override
    public long getMainGroupId() {
        // Returns the thread type id for this interface method.
        return threadTypeId;
    }

    public abstract String getScreenName();

    public abstract View getExpandTarget();

    /**
     * Input and expand follow isPosting alone, while submit also needs text after trimming; for
     * example "   " trims to empty, so submit stays disabled. The views must already be bound.
     */
    public final void updateSubmitState() {
        expandButton.setEnabled(!isPosting);

        commentInput.setEnabled(!isPosting);

        final CharSequence content = commentInput.getText().toString().trim();
        submitButton.setEnabled(!isPosting && !TextUtils.isEmpty(content));
    }

}
