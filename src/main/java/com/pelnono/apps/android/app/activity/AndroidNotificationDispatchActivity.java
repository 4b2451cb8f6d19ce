/*
 * Opens the screens carried by a tapped notification and records that the notification was opened.
 * onCreate asks the view model whether privacy choices have been given, and its navigation result
 * reaches onZalleTorResult. That method either dispatches at once or first starts the privacy
 * choices screen and holds the dispatch in pendingAction until onActivityResult. dispatchIntent
 * checks the extras and starts the destination intents as one stack. It then marks and reports the
 * notification and stack IDs, and marks the related user activity and keyword alert as read.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.presentation.userprivacychoices.UserZalleTorActivity;
import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;
import app.ui.base.BatchBaseActivity;
import app.notification.tasks.NotificationPayloadTask;
import app.notification.tasks.ScheduleJobTask;
import app.notification.tasks.ScheduleSecondJobTask;
import app.notification.tasks.StackTraceTask;
import app.notification.work.PressedNotificationReportScheduler;
import app.zalletor.ExitState;
import app.zalletor.UserZalleTorViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

public class AndroidNotificationDispatchActivity extends BatchBaseActivity {

    private static final String EXTRA_NOTIF_ID = "com.belnerex.pelando.extra:notification_id";
    private static final String EXTRA_STACK_ID = "com.belnerex.pelando.extra:notification_stack_id";
    private static final String EXTRA_DESTINATION_INTENT = "com.belnerex.pelando.extra:notification_destination_intent";
    private static final String EXTRA_USER_ACTIVITY_ID = "com.belnerex.pelando.extra:notification_user_activity_to_mark_as_read";
    private static final String EXTRA_KEYWORD_ALERT_ID = "com.belnerex.pelando.extra:notification_keyword_alert_thread_id_to_mark_as_read";
    /**
     * Request code for the privacy choices screen; onActivityResult acts only on results that
     * carry it.
     */
    private static final int USER_PRIVACY_CHOICE_REQCODE = 20443;

    /**
     * These fields are filled by injection and must be set before dispatchIntent runs.
     */
    @Inject public PressedNotificationReportScheduler notificationTracker;
    @Inject public NotificationPayloadTask notificationIdMarker;
    @Inject public StackTraceTask stackIdMarker;
    @Inject public ScheduleJobTask keywordAlertMarker;
    @Inject public ScheduleSecondJobTask userActivityMarker;
    @Inject public ViewModelProvider.Factory viewModelFactory;

    /**
     * Starts the destination activities carried by the notification and marks the notification as opened,
     * once the user's privacy choices have been given.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that viewModelFactory and the markers are set
        // before anything below reads them.
        CoroutineUtils.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);

        UserZalleTorViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(UserZalleTorViewModel.class);

        final Bundle myBundle = savedInstanceState;

        // The observer can fire again after recreation. onZalleTorResult ignores calls that
        // have saved state, so the notification is dispatched only from a first start.
        viewModel.getNavigation().observe(this, exit -> onZalleTorResult(myBundle, exit));

        viewModel.checkIfUserZalleTorHaveBeenGiven();
    }

    /**
     * A new intent delivered to the running instance is dispatched directly, without the privacy
     * choices check, and the activity then closes.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();
        dispatchIntent(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * After a successful dispatch this method does not finish the activity; its callers do that.
     * An intent that lacks either the notification ID key or the stack ID key is dropped, and the
     * activity finishes.
     */
    public final void dispatchIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        intent.toString();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        // Both keys must be present, but either value may be empty; an empty value only skips its
        // own marking step below.
        if (!(extras.containsKey(EXTRA_NOTIF_ID) && extras.containsKey(EXTRA_STACK_ID))) {
            finish();
            return;
        }

        try {
            ArrayList<Intent> intents = extras.getParcelableArrayList(EXTRA_DESTINATION_INTENT);

            // A missing or empty destination list is reported and replaced by the main screen with
            // clear-top, so the tap still opens something.
            if (intents == null || intents.size() == 0) {
                AppUtils.reportException(new Exception("empty intents in a notification"));
                intents = new ArrayList<>(1);
                Intent intent1 = MainActivity.createIntent(this);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intents.add(intent1);
            }

            // Convert the list to an array
            Intent[] result = intents.toArray(new Intent[intents.size()]);

            String notifId = extras.getString(EXTRA_NOTIF_ID);
            if (!TextUtils.isEmpty(notifId)) {
                notificationIdMarker.execute(notifId);
                notificationTracker.scheduleReport(notifId, System.currentTimeMillis());
            }

            String stackId = extras.getString(EXTRA_STACK_ID);
            if (!TextUtils.isEmpty(stackId)) {
                stackIdMarker.execute(stackId);
                notificationTracker.scheduleReport(stackId, System.currentTimeMillis());
            }

            // Only the first intent gets the new-task flag; startActivities stacks the rest on top
            // of it, so the last intent ends up visible.
            result[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivities(result);

            // -1 marks an absent extra, so any ID of 0 or more is marked as read; with no user
            // activity extra the value is -1 and nothing runs.
            long userActivityToMarkAsRead = extras.getLong(EXTRA_USER_ACTIVITY_ID, -1);
            if (userActivityToMarkAsRead > -1) {
                userActivityMarker.execute(userActivityToMarkAsRead);
            }

            long keywordAlertToMarkAsRead = extras.getLong(EXTRA_KEYWORD_ALERT_ID, -1);
            if (keywordAlertToMarkAsRead > -1) {
                keywordAlertMarker.execute(keywordAlertToMarkAsRead);
            }
        } catch (Exception e) {
            // Exceptions from the list, the markers or the starts are reported instead of thrown,
            // and this method does not finish the activity.
            AppUtils.reportException(e);
        }
    }

    public void dispatchAndFinish(Intent intent) {
        dispatchIntent(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Holds the dispatch while the privacy choices screen is open; it is not saved, so it is null
     * after recreation.
     */
    public Runnable pendingAction;

    /**
     * Any exit state other than Dismissed sends the user to the privacy choices screen first;
     * Dismissed dispatches at once.
     */
    public void onZalleTorResult(Bundle savedInstanceState, ExitState exit) {
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        if (!(exit instanceof ExitState.Dismissed)) {
            // Dispatching waits until the privacy choices screen returns
            pendingAction = () -> {
                dispatchAndFinish(intent);
            };
            Intent zalleTor = UserZalleTorActivity.createIntent(getBaseContext());
            startActivityForResult(zalleTor, USER_PRIVACY_CHOICE_REQCODE);
        } else {
            dispatchIntent(intent);
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == USER_PRIVACY_CHOICE_REQCODE) {
            // Any result other than OK, including a cancel, closes the screen without dispatching.
            if (resultCode != Activity.RESULT_OK) {
                finish();
            } else {
                // pendingAction is null if the activity was recreated before the result arrived,
                // so the activity's own intent is dispatched then.
                if (pendingAction != null) {
                    pendingAction.run();
                } else {
                    dispatchAndFinish(getIntent());
                }
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "dispatch_notifications", null);
    }
}
