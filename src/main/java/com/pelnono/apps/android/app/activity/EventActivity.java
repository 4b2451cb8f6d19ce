/*
 * Shows one event: header data read from a content-provider cursor, a countdown to the event's
 * start, and a tabbed list of its deal threads in EventDealThreadsFragment. The event id comes in
 * with the intent, is saved across recreation and can be replaced through onNewIntent. Two loaders
 * work together: the cursor loader loader_query_event reads the stored event and hands it to
 * bindEventCursor, which fills the header and, when doFirstRequest is set, starts the EventTask on
 * loader_get_event through startEventLoader. Task results go to handleLoaderResult, and
 * CountdownHandler ticks drive the countdown view until the activity pauses or the event starts.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ShareCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.EventTask;
import app.event.countdown.CountdownHandler;
import app.event.countdown.CountdownHandler.CountdownListener;
import app.database.ContentCursorLoader;
import app.threads.menu.SimpleContentWithTitleBottomSheet;
import provider.ContentUris;
import app.ui.base.CursorItemActivity;
import app.threads.list.EventDealThreadsFragment;
import app.content.editor.BaseSwipeRefreshFragment;
import app.content.editor.IdCallback;
import app.profile.tabs.EventPagerAdapter;
import app.profile.tabs.pager.TabFragmentAdapter;
import app.common.coroutine.CoroutineUtils;
import app.shared.client.core.util.QueryUris;
import app.thread.image.transform.ColorRingTransformation;
import app.core.platform.android.util.image.transform.ImageTransformation;
import app.domain.model.JsonPayload;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.Iterator;

public class EventActivity
    extends CursorItemActivity
    implements LoaderManager.LoaderCallbacks<Cursor>, CountdownListener {

  /**
   * -1 means no event yet; onNewIntent ignores any negative id.
   */
  public long eventId = -1L;

  public EventDealThreadsFragment threadListFragment;
  public PepperCallToActionsButton shareButton;
  public TextView countdownView;
  public ImageView logosView;
  public PepperCallToActionsLayout headerButtonLayout;
  /**
   * Guards the inset listener so the logos' top margin grows only once, even though insets can be
   * dispatched many times.
   */
  public boolean topMarginApplied;

  /**
   * Created lazily in bindEventCursor only while the event start is still in the future, and
   * dropped once it has passed.
   */
  public CountdownHandler countdownHandler;

  /**
   * A missing tab is read back as 1 in onCreate.
   */
  public static Intent createIntent(Context context, long eventId, int tab) {

    final Intent intent = new Intent(context, EventActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:event_id", eventId);
    intent.putExtra("com.belnerex.pelando.extra:tab", tab);
    return intent;
  }

  @Override
  public PepperCallToActionsLayout getCallToActionsLayout() {
    return headerButtonLayout;
  }

  /**
   * Shares only when subtitle and subtitle2 are both set; subtitle becomes the shared text and
   * subtitle2 the subject.
   */
  public void onShareClicked(View sender) {
    if (!TextUtils.isEmpty(subtitle2) && !TextUtils.isEmpty(subtitle)) {
      final ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(this);
      shareBuilder.setType("text/plain");
      shareBuilder.setText(subtitle);
      shareBuilder.setSubject(subtitle2);
      startActivity(Intent.createChooser(shareBuilder.getIntent(), getString(R.string.share_with)));
    }
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_event;
  }

  /**
   * The array has firstLoader + 1 slots and only the last one is set here; for example,
   * firstLoader 2 gives {0, 0, loader_get_event}.
   */
  @Override
  public int[] createLoaderIds(int firstLoader) {
    final int[] loaderIds;
    loaderIds = new int[1 + firstLoader];
    loaderIds[firstLoader] = R.id.loader_get_event;
    return loaderIds;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    final MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.activity_event, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final FragmentManager fragmentManager = getSupportFragmentManager();

    if (savedInstanceState == null) {
      final Bundle extras = getIntent().getExtras();

      if (extras != null) {
        // Missing extras keep -1 as the id; the tab falls back to 1.
        eventId = extras.getLong("com.belnerex.pelando.extra:event_id", -1L);
        final int selectedTab = extras.getInt("com.belnerex.pelando.extra:tab", 1);

        final EventDealThreadsFragment fragment = new EventDealThreadsFragment<>();
        final Bundle args = new Bundle(3);
        args.putLong("arg:event_id", eventId);
        args.putInt("arg:selected_tab", selectedTab);
        args.putLong("arg:thread_type_id", 0L);
        fragment.setArguments(args);
        threadListFragment = fragment;
        fragmentManager.beginTransaction()
                .add(com.batch.android.R.id.content, threadListFragment, "EventDealThreadListsVPF")
                .commit();
      } else {
        finish();
      }
    } else {

      threadListFragment = (EventDealThreadsFragment) fragmentManager
              .findFragmentByTag("EventDealThreadListsVPF");
    }

    // finish() in the no-extras branch makes this false, so views and loaders are only set up for
    // a valid start.
    if (!isFinishing()) {
      if (savedInstanceState != null) {

        // On recreation the extras are not read again, so the saved id replaces the -1 field
        // default here.
        eventId = savedInstanceState.getLong("state:event_id", -1L);
      }

      headerButtonLayout = findViewById(R.id.layout_activity_event_header_button_layout);
      shareButton = findViewById(R.id.layout_activity_event_header_button_share);
      shareButton.setOnClickListener(v -> onShareClicked(v));
      countdownView = findViewById(R.id.event_countdown);
      logosView = findViewById(R.id.event_logos);

      countdownView.setVisibility(View.GONE);

      // Pushes the logos below the status bar and action bar; for example, a 24 px top inset plus
      // a 56 px action bar size add 80 px to topMargin. The insets are returned as received.
      ViewCompat.setOnApplyWindowInsetsListener(logosView, (view, windowInsets) -> {
        if (!topMarginApplied) {
          final TypedArray styledAttributes = getTheme()
                  .obtainStyledAttributes(new int[]{com.batch.android.R.attr.actionBarSize});
          final int actionBarSize = (int) styledAttributes.getDimension(0, 0);
          styledAttributes.recycle();

          final ConstraintLayout.LayoutParams layoutParams
                  = (ConstraintLayout.LayoutParams) view.getLayoutParams();

          layoutParams.topMargin += windowInsets.getSystemWindowInsetTop() + actionBarSize;
          topMarginApplied = true;
        }
        return windowInsets;
      });

      final LoaderManager loaderManager = getSupportLoaderManager();
      final Loader loader = loaderManager.getLoader(R.id.loader_query_event);
      // When the loader already exists, initLoader reconnects to it and ignores args, so null is
      // enough; only a new loader needs the event id.
      if (loader == null) {
        final Bundle args = new Bundle(1);
        args.putLong("arg:event_id", eventId);
        loaderManager.initLoader(R.id.loader_query_event, args, this);
      } else {
        loaderManager.initLoader(R.id.loader_query_event, null, this);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();

    if (itemId == R.id.menu_open_in_browser) {
      if (!TextUtils.isEmpty(subtitle)) {

        // Opens subtitle in a browser, only when it is set.
        CoroutineUtils.openInBrowser(this, subtitle);
      }
    } else if (itemId == R.id.menu_refresh) {

      // Refresh restarts the event task and asks the thread list to refresh its current page; both
      // items still fall through to super.
      startEventLoader();

      if (threadListFragment != null) {
        threadListFragment.notifyCurrentFragment();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Read back in onCreate whenever savedInstanceState is non-null.
    outState.putLong("state:event_id", eventId);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    intent.toString();

    final Bundle extras = intent.getExtras();

    if (extras != null && extras.containsKey("com.belnerex.pelando.extra:event_id")) {
      final long eventId = extras.getLong("com.belnerex.pelando.extra:event_id", -1L);

      // Only a different, non-negative id changes state; for example, with current id 5, a new 5
      // or -1 does nothing, while 7 proceeds.
      if (this.eventId != eventId && eventId > -1) {
        this.eventId = eventId;

        // Relies on threadListFragment having been set in onCreate, either newly built or found by
        // tag.
        final EventDealThreadsFragment fragment = threadListFragment;
        if (fragment.eventId != eventId) {
          fragment.eventId = eventId;
          fragment.onEventIdChanged();
          if (eventId > -1L) {
            final TabFragmentAdapter pagerAdapter = fragment.pagerAdapter;
            if (pagerAdapter != null) {
              final EventPagerAdapter eventPagerAdapter = (EventPagerAdapter) pagerAdapter;
              // Pages are told about the new id only when the adapter's id actually changes, the
              // current page first.
              if (eventPagerAdapter.eventId != eventId) {
                eventPagerAdapter.eventId = eventId;
                final Fragment currentFragment = eventPagerAdapter.currentFragment;
                if (currentFragment != null) {
                  ((IdCallback) (BaseSwipeRefreshFragment) currentFragment).onIdSelected(eventId);
                }
                // the current page was already updated above
                for (Iterator iterator = eventPagerAdapter.fragments.iterator(); iterator.hasNext();) {
                  final BaseSwipeRefreshFragment page = (BaseSwipeRefreshFragment) iterator.next();
                  if (page != null && page != eventPagerAdapter.currentFragment) {
                    ((IdCallback) page).onIdSelected(eventId);
                  }
                }
              }
            }
          }
        }

        // The next bindEventCursor, run once the restarted cursor loader delivers the new event,
        // will start the event task for it.
        doFirstRequest = true;

        final LoaderManager loaderManager = getSupportLoaderManager();
        final Bundle args = new Bundle(1);
        args.putLong("arg:event_id", this.eventId);
        // restartLoader drops the old query, unlike initLoader, so the cursor is built again with
        // the new id.
        loaderManager.restartLoader(R.id.loader_query_event, args, this);
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
    analytics.setCurrentScreen(this, "event", /*screenClassOverride*/null);
  }

  @Override
  public void onPause() {
    // Setting running to true and removing pending tick messages stops the countdown while paused;
    // ticks are scheduled again only from bindEventCursor.
    final CountdownHandler handler = countdownHandler;
    if (handler != null) {
      handler.running = true;
      handler.removeMessages(60109);
    }

    super.onPause();
  }

  @Override
  public RequestOptions createRequestOptions() {
    final Context context = getBaseContext();
    // The icon is transformed, cropped to a circle and given a colored ring, in that order; one
    // placeholder serves for both loading and errors.
    return new RequestOptions()
            .transform(new MultiTransformation<>(
                            new ImageTransformation(),
                            new CircleCrop(),
                            new ColorRingTransformation(context)
                    ))
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .placeholder(R.drawable.placeholder_event_image_92dp)
            .error(R.drawable.placeholder_event_image_92dp);
  }

  @Override
  public String getImageColumn() {
    // Picks the tablet or smartphone banner column; the fixed getters below map the other header
    // parts to cursor columns and resources.
    return useTabletLogo ? "events_hero_banner_table_url" : "events_hero_banner_smartphone_url";
  }

  @Override
  public void onItemClick() {
    // Shows the event's title and description in a bottom sheet, queried by the current eventId.
    SimpleContentWithTitleBottomSheet.showForQuery(
            getSupportFragmentManager(),
            ContentUris.eventsUri,
            "events_title",
            "events_description",
            "events_id = ?",
            new String[]{String.valueOf(eventId)}
    );
  }

  @Override
  public int getFirstHalfBackgroundResource() {
    return R.drawable.bg_event_activity_header;
  }

  @Override
  public int getHeaderImageResource() {
    return R.drawable.placeholder_event_image_92dp;
  }

  @Override
  public String getImageUrlColumn() {
    return "events_icon_detail_url";
  }

  @Override
  public String getSubtitleColumn() {
    return "events_pepper_url";
  }

  @Override
  public String getDescriptionColumn() {
    return "events_description_without_line_breaks";
  }

  @Override
  public String getTextColumn() {
    return "events_title";
  }

  @Override
  public String getLeftStatColumn() {
    return "event_statistics_active_thread_count";
  }

  @Override
  public String getRightStatColumn() {
    return "event_statistics_merchant_count";
  }

  @Override
  public int getRightStatLabelResource() {
    return R.drawable.ic_merchant_16dp;
  }

  @Override
  public int getLeftStatLabelResource() {
    return R.drawable.ic_deal_16dp;
  }

  @Override
  public int getLeftStatQuantityResource() {
    return R.plurals.event_deals;
  }

  @Override
  public int getRightStatQuantityResource() {
    return R.plurals.event_merchants;
  }

  @Override
  public JsonPayload.Builder getInformation() {
    // Payload carries the screen name and the current event id; getDestination builds this same
    // payload.
    final JsonPayload.Builder builder = new JsonPayload.Builder();
    builder.put("screen_name", "event");
    builder.put("event_id", eventId);
    return builder;
  }

  @Override
  public JsonPayload getDestination() {
    return getInformation().build();
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    switch (id) {

      case R.id.loader_query_event: {

        // Holds every column that the header getters and bindEventCursor read from the cursor.
        final String[] projection = new String[]{
                "events_id",
                "events_title",
                "events_description_without_line_breaks",
                "events_start_date",
                "events_hero_banner_smartphone_url",
                "events_hero_banner_table_url",
                "events_icon_detail_url",
                "events_pepper_url",
                "events_dashboard_logos_smartphone_url",
                "events_dashboard_logos_tablet_url",
                "event_statistics_active_thread_count",
                "event_statistics_merchant_count",
        };

        // The id is bound as a selection argument for the "events_id = ?" placeholder instead of
        // being put into the selection string.
        final String idArg = String.valueOf(args.getLong("arg:event_id", -1L));

        final String[] selectionArgs = new String[]{idArg};

        return new ContentCursorLoader(getBaseContext(),
                QueryUris.EVENTS_WITH_STATISTICS_URI,
                projection,
                "events_id = ?",
                selectionArgs, null);
      }
    }
    // Any id other than loader_query_event is rejected, and onLoadFinished and onLoaderReset below
    // do the same.
    throw new IllegalArgumentException("Unknown loader id: " + id);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    switch (loader.getId()) {

      case R.id.loader_query_event: {
        final ContentCursorLoader cursorLoader = (ContentCursorLoader) loader;
        bindEventCursor(data);
        break;
      }
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    switch (loader.getId()) {

      case R.id.loader_query_event: {
        // bindEventCursor keeps no reference to the cursor, so a reset needs no cleanup.
        break;
      }
      default:
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }
  }

  @Override
  public BaseTask onCreateTask(int id, Bundle args) {
    // Only loader_get_event creates an EventTask; other task ids go to the base class.
    if (id != R.id.loader_get_event) {
      return super.onCreateTask(id, args);
    }
    return new EventTask(getBaseContext(), args);
  }

  @Override
  public void onLoadFinished(int id, BaseTask task, int status, Bundle data) {
    if (id != R.id.loader_get_event) {
      super.onLoadFinished(id, task, status, data);
      return;
    }
    final EventTask eventTask = (EventTask) task;
    handleLoaderResult(status, data);
  }

  @Override
  public void onLoaderReset(int id, BaseTask task) {
    if (id != R.id.loader_get_event) {
      super.onLoaderReset(id, task);
    }
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reruns only the event task, unlike the refresh menu item, which also
    // notifies the thread list.
    startEventLoader();
  }

  public final void handleLoaderResult(int status, Bundle extras) {
    // Status 1 needs no action, 61463 switches the empty view to event-not-found and calls
    // onRetry, and any other status goes to onRequestError.
    switch (status) {
      case 1: {
        break;
      }

      case 61463: {
        emptyView.setType(EmptyView.Type.EVENT_NOT_FOUND);
        onRetry();

        break;
      }

      default:
        onRequestError(status, extras);
        break;
    }
  }

  public final void bindEventCursor(Cursor data) {
    // Binds only when the cursor has a first row and the base bindCursor accepts it;
    // doFirstRequest is checked either way.
    if (null != data && data.moveToFirst() && bindCursor(data)) {
      final int idIndex = data.getColumnIndex("events_id");

      // The stored row's id replaces eventId.
      eventId = data.getLong(idIndex);

      final int urlIndex = data.getColumnIndex(useTabletLogo ?
              "events_dashboard_logos_tablet_url" : "events_dashboard_logos_smartphone_url");

      String url = data.getString(urlIndex);

      // Tablets fall back to the smartphone logo URL when no tablet one is stored; with no URL at
      // all the logos view is hidden.
      if (useTabletLogo && TextUtils.isEmpty(url)) {
        final int index = data.getColumnIndex("events_dashboard_logos_smartphone_url");
        url = data.getString(index);
      }

      if (TextUtils.isEmpty(url)) {
        logosView.setVisibility(View.GONE);
      } else {
        logosView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(url)
                .into(logosView);
      }

      final long startDate = data.getLong(data.getColumnIndex("events_start_date"));

      // The countdown runs only while the wall-clock start time is still ahead.
      if (System.currentTimeMillis() < startDate) {
        if (countdownHandler == null) {
          countdownHandler = new CountdownHandler(this, getResources());
        }
        final CountdownHandler handler = countdownHandler;
        handler.running = false;
        // Converts the wall-clock start into the elapsedRealtime time base, which later clock
        // changes do not affect; a start 10 minutes ahead gives the current elapsed time plus
        // 600000. intervalMillis keeps the start date, so rebinding the same event keeps the
        // existing end time.
        if (handler.intervalMillis != startDate) {
          handler.intervalMillis = startDate;
          handler.endTimeMillis = SystemClock.elapsedRealtime()
                  + (startDate - System.currentTimeMillis());
        }
        // 60109 is the countdown tick message
        handler.sendMessage(handler.obtainMessage(60109));
        countdownView.setVisibility(View.VISIBLE);
      } else {
        final CountdownHandler handler = countdownHandler;
        // Once the start has passed, a still-running handler is stopped and released, and the
        // countdown is hidden.
        if (handler != null && !handler.running) {
          handler.running = true;
          handler.removeMessages(60109);
          countdownHandler = null;
        }
        countdownView.setVisibility(View.GONE);
      }
    }

    // This is a one-shot flag, cleared before starting, so later cursor deliveries start no
    // further task until onNewIntent sets it again.
    if (doFirstRequest) {
      doFirstRequest = false;

      startEventLoader();
    }
  }

  /**
   * restartLoader discards an existing loader_get_event loader, so the current event id is
   * requested.
   */
  public final void startEventLoader() {
    final Bundle args = new Bundle(1);
    args.putLong("arg:event_id", eventId);

    getSupportLoaderManager().restartLoader(R.id.loader_get_event, args, loaderCallbacks);
  }
}
