/*
 * Runs the main deal list screen: a deals tab fragment, a left navigation drawer, a group filter
 * and a notification badge in the toolbar. onCreate builds the preference wrappers and the drawer,
 * then waits for UserZalleTorViewModel to emit before calling initialize, either after launching
 * UserZalleTorActivity for a result or after revealing the content straight away. Because onResume
 * can arrive before initialize has run, onResumeSetup is deferred through pendingResumeSetup and
 * isInitialized. Preference changes come back through onSharedPreferenceChanged, which reloads the
 * account, refreshes the badge, or sets pendingRestart so that onRestart rebuilds the pager
 * fragment. A chosen group is stored in groupStore and posted to the shared TimeoutViewModel.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullContextException;
import com.pelnono.apps.android.api.exception.OnSharedPreferenceChangedNullResourcesException;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.PepperActivityAndMessageCountView;
import com.pelnono.presentation.logout.LogoutActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.pelnono.presentation.thread.ThreadListActivity;
import com.pelnono.presentation.thread.hottest.TimeFrame;
import com.pelnono.presentation.userprivacychoices.UserZalleTorActivity;
import com.belnerex.pelando.R;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Inject;

import app.generated.support.outline.Outlined;
import app.di.providers.AppUtils;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.notification.contract.BannerContract;
import app.preferences.AccountPreferences;
import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;
import app.preferences.SettingsPreferences;
import app.ui.base.ConfigLoaderActivity;
import app.ui.decoration.DrawerDividerDecoration;
import adapters.NavigationDrawerAdapter;
import app.threads.menu.DealGroupSelectionBottomSheet;
import app.threads.menu.GroupSelectionBottomSheet;
import app.popover.AutoDismissPopover;
import app.deals.tabs.DealsTabsFragment;
import app.model.Update;
import app.bririnia.BririniaViewModel;
import app.bririnia.ShowBririnia;
import app.navigation.TimeoutViewModel;
import app.zalletor.ExitState;
import app.zalletor.UserZalleTorViewModel;
import app.domain.model.JsonPayload;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.log.LogDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Besides hosting the screen, the activity listens to its own drawer, to drawer item clicks from
 * the adapter, to three preference files and to group choices made in the bottom sheet.
 */
public class MainActivity extends ConfigLoaderActivity implements DrawerLayout.DrawerListener, NavigationDrawerAdapter.DrawerListener, SharedPreferences.OnSharedPreferenceChangeListener, GroupSelectionBottomSheet.OnGroupSelectedListener, BannerContract, HasAndroidInjector {

	/**
	 * Carries an int tab index. initialize applies it only when EXTRA_TIME_FRAME is also present,
	 * while onNewIntent reacts to either key alone.
	 */
	public static final String EXTRA_TAB = "com.belnerex.pelando.extra:tab";
	public static final String EXTRA_TIME_FRAME = "com.belnerex.pelando.extra:time_frame";

	public static Intent createIntent(Context context) {
		return new Intent(context, MainActivity.class);
	}

	/**
	 * A null timeFrame still stores the key, so initialize takes the intent branch with the given
	 * tab and a null time frame.
	 */
	public static Intent createIntentWithTab(Context context, int tab, TimeFrame timeFrame) {
		final Intent intent = createIntent(context);
		intent.putExtra(EXTRA_TAB, tab);
		intent.putExtra(EXTRA_TIME_FRAME, (Parcelable) timeFrame);
		return intent;
	}

	public static void start(Activity activity) {
		activity.startActivity(createIntent(activity));
	}

	/**
	 * Request codes that onActivityResult uses to tell the two result flows apart.
	 */
	private static final int REQUEST_CODE_CONFIRM_USER_PRIVACY_CHOICES = 20443;

	private static final int REQUEST_CODE_LOGOUT = 49750;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in initialize.
	 */
	private static final String STATE_SUBTITLE = "state:subtitle";

	private static final String STATE_POST_DEAL_ONBOARDING = "state:post_deal_onboarding";

	private static final String STATE_CURRENT_GROUP = "state:current_group";

	/**
	 * Tag used to find the pager fragment again after recreation, and reused when
	 * replacePagerFragment swaps it out.
	 */
	private static final String FRAGMENT_TAG_MAIN_VIEW_PAGER = "MainViewPagerFragment";

	/**
	 * True while the post-deal tap target is on screen. It is saved in the bundle so that a
	 * recreated activity shows the tap target again.
	 */
	public boolean postDealOnboardingPending = false;

	public AccountPreferences preferencesHelper;

	public PepperPreferences pageFetcher;

	public SettingsPreferences settingsStore;

	public ApplicationPreferences groupStore;

	/**
	 * Set when a setting that needs a rebuild changes; consumed once by onRestart.
	 */
	public boolean pendingRestart = false;

	/**
	 * Records that onResume ran before initialize, so initialize must run onResumeSetup itself.
	 */
	public boolean pendingResumeSetup = false;

	/**
	 * Gates the options menu, resume setup and the pause-time unregistering until initialize has
	 * finished.
	 */
	public boolean isInitialized = false;

	public NavigationDrawerAdapter drawerAdapter;

	public RecyclerView drawerRecyclerView;

	public DrawerLayout drawerLayout;

	public DealsTabsFragment mainPagerFragment;

	/**
	 * The four unread counts are cached by updateNotificationCount and read by the badge click
	 * handler to pick the notifications tab.
	 */
	public int unreadActivityCount = 0;

	public int unreadAlertCount = 0;

	public int unreadNewsletterCount = 0;

	public int unreadMessageCount = 0;

	public PepperActivityAndMessageCountView notificationsView;

	/**
	 * Null means no group filter is applied.
	 */
	public PepperGroup selectedGroup;

	/**
	 * Read from a resource flag in initialize. When true the toolbar title opens the group sheet;
	 * when false the menu filter icon reflects the selection.
	 */
	public boolean showGroupSelectorInToolbar = true;

	public ViewGroup coordinatorLayout;

	@Inject
	public DispatchingAndroidInjector<Object> androidInjector;

	@Inject
	public ViewModelProvider.Factory viewModelFactory;

	/**
	 * Receives the selected group id, or null for none, through postTimeout.
	 */
	public TimeoutViewModel sharedViewModel;

	public BririniaViewModel privacyViewModel;

	@Override
	public AndroidInjector<Object> androidInjector() {
		return androidInjector;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_main;
	}

	@Override
	public void onFabReady(FloatingActionButton fab) {
		fab.setOnClickListener(v -> openPostDeal());
	}

	@Override
	public JsonPayload.Builder getInformation() {
		return Outlined.trackingBuilderOf("screen_name", "main_list");
	}

	@Override
	public JsonPayload getDestination() {
		return getInformation().build();
	}

	/**
	 * The injected viewModelFactory is read further down, so the injection call comes before
	 * super.onCreate and before any view model is requested.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		CoroutineUtils.inject(this);
		super.onCreate(savedInstanceState);

		final Context context = getBaseContext();

		final Resources resources = getResources();

		// These wrappers are assumed non-null by every later method except onDestroy, which checks
		// for null.
		preferencesHelper = new AccountPreferences(context);
		pageFetcher = new PepperPreferences(context);
		settingsStore = new SettingsPreferences(context);
		groupStore = new ApplicationPreferences(context);

		// never show the badge on first load
		setDrawerIndicator(false);

		drawerLayout = findViewById(R.id.drawer_layout);
		// register as drawer listener
		drawerLayout.addDrawerListener(this);
		// When the layout has no left_drawer, drawerAdapter and drawerRecyclerView stay null.
		// onResumeSetup, onDrawerClosed and loadAccountData dereference them, so those paths
		// require the drawer.
		final View drawer = findViewById(R.id.left_drawer);
		if (drawer != null) {
			// limit drawer max width
			int screenWidth = resources.getDisplayMetrics().widthPixels;
			int maxDrawerWidth = resources.getDimensionPixelSize(R.dimen.max_drawer_width);
			// The drawer is capped at the smaller of screen width and the dimension; for example,
			// a 720 px screen with a 900 px cap gives a 720 px drawer.
			drawer.getLayoutParams().width = Math.min(screenWidth, maxDrawerWidth);

			// recycler view
			drawerRecyclerView = drawer.findViewById(R.id.list);
			final Context recyclerViewContext = drawerRecyclerView.getContext();
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerViewContext);
			linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
			drawerRecyclerView.setLayoutManager(linearLayoutManager);
			drawerRecyclerView.addItemDecoration(new DrawerDividerDecoration(recyclerViewContext));

			// privacy policy
			drawer.findViewById(R.id.privacy_policy).setOnClickListener(v -> {
				CoroutineUtils.openUrl(MainActivity.this, MainActivity.this.getString(R.string.preferences_privacy_policy_url));
				closeDrawer();
			});

			// adapter
			drawerAdapter = new NavigationDrawerAdapter(getLayoutInflater(), com.bumptech.glide.Glide.with(this));
			// Drawer item clicks are reported back through this activity as the adapter's
			// listener.
			drawerAdapter.listener = this;
			drawerRecyclerView.setAdapter(drawerAdapter);
		}
		// Scoped to this activity, so the view models survive configuration changes.
		ViewModelProvider provider = new ViewModelProvider(this, viewModelFactory);
		final UserZalleTorViewModel userZalleTorViewModel = provider.get(UserZalleTorViewModel.class);
		sharedViewModel = provider.get(TimeoutViewModel.class);
		privacyViewModel = provider.get(BririniaViewModel.class);
		// Each ShowBririnia emitted by the view model opens BririniaActivity.
		privacyViewModel.getState().observe(this, this::onUserStateChanged);
		coordinatorLayout = findViewById(R.id.coordinator_layout);

		// always hide the coordinatorLayout at first
		coordinatorLayout.setVisibility(View.INVISIBLE);

		// access to preferences
		groupStore = new ApplicationPreferences(getBaseContext());

		// Any navigation state other than Dismissed launches the choices screen, whose result is
		// handled under REQUEST_CODE_CONFIRM_USER_PRIVACY_CHOICES. Dismissed reveals the content
		// at once and marks the step done. initialize runs in both cases, with the bundle captured
		// from onCreate.
		userZalleTorViewModel.getNavigation().observe(this, exitState -> {
			if (!(exitState instanceof ExitState.Dismissed)) {
				startActivityForResult(UserZalleTorActivity.createIntent(getBaseContext()), REQUEST_CODE_CONFIRM_USER_PRIVACY_CHOICES);
			} else {
				coordinatorLayout.setVisibility(View.VISIBLE);
				onZalleTorConfirmed();
			}
			initialize(savedInstanceState);
		});

		// Starts the check whose result reaches the observer above.
		userZalleTorViewModel.checkIfUserZalleTorHaveBeenGiven();
	}

	/**
	 * Must run once the privacy step has emitted. A null bundle means a fresh start: the
	 * onboarding counters are updated, the configuration loader starts, the intent chooses the
	 * tab, and the remembered group may be restored. Otherwise fragment, group and subtitle come
	 * from the bundle.
	 */
	public final void initialize(Bundle savedInstanceState) {

		final Context context = getBaseContext();

		final int startTab = settingsStore.getStartTab(this);
		int tab = startTab;
		TimeFrame timeFrame = null;
		boolean shouldRestoreGroup = false;

		// After recreation only the pending onboarding is re-shown; the launch counters are left
		// alone so that rotations do not count as launches.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean(STATE_POST_DEAL_ONBOARDING, false)) {
				showPostDealOnboarding();
			}
		} else {
			SharedPreferences onboardingStore = getSharedPreferences("onboarding_preferences", MODE_PRIVATE);

			SharedPreferences.Editor editor = onboardingStore.edit();

			int launchCount = onboardingStore.getInt("launch_since_last_post_deal_onboarding", 0);
			long lastDate = onboardingStore.getLong("last_date_post_deal_onboarding", 0);
			boolean hasAlreadyShownOnboardingForThisInstall = onboardingStore.getBoolean("has_already_shown_post_deal_fab_onboarding", false);

			// Needs at least 10 counted launches and no earlier showing on this install. For
			// example, launchCount 10 with a first counted launch 16 days ago shows the onboarding
			// and sets the flag for good.
			if (launchCount >= 10 && !hasAlreadyShownOnboardingForThisInstall) {
				// 15 days
				if (System.currentTimeMillis() - lastDate > 1296000000L) {
					showPostDealOnboarding();

					editor.putBoolean("has_already_shown_post_deal_fab_onboarding", true);
				}
			}

			// Incremented on every fresh start, whether or not the onboarding was shown.
			editor.putInt("launch_since_last_post_deal_onboarding", launchCount + 1);

			// remember the start date
			if (lastDate == 0) {
				// A stored 0 means no start date yet, so the date is written only on the first
				// counted launch.
				editor.putLong("last_date_post_deal_onboarding", System.currentTimeMillis());
			}

			editor.apply();
		}

		if (savedInstanceState == null) {
			// The configuration loader starts only on a fresh start; after recreation the loader
			// manager keeps the existing loader.
			getSupportLoaderManager().initLoader(R.id.loader_get_configuration, null, loaderCallbacks);

			// open the tab and time frame given by the intent
			final Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Both extras are required here. Any other intent falls back to the start tab and
				// to restoring the remembered group.
				if (bundle.containsKey(EXTRA_TAB) && bundle.containsKey(EXTRA_TIME_FRAME)) {
					tab = bundle.getInt(EXTRA_TAB, startTab);
					timeFrame = bundle.getParcelable(EXTRA_TIME_FRAME);
				} else {
					shouldRestoreGroup = true;
				}
			} else {
				shouldRestoreGroup = true;
			}
		}

		// check for pre-selected group
		if (shouldRestoreGroup) {
			// Restoring happens only when the remember-group setting is on (default off). The
			// stored id defaults to -1 and the title to null; the subtitle call below accepts a
			// null group.
			if (settingsStore.preferences.getBoolean(context.getString(R.string.preferences_application_remember_group_key), false)) {
				selectedGroup = PepperGroup.create(groupStore.preferences.getLong("application_remember_selected_group_id", -1L),
						groupStore.preferences.getString("application_remember_selected_group_title", null), false, true, false);
				// Applies the restored group as the initial filter.
				sharedViewModel.postTimeout(PepperGroup.idOf(selectedGroup));

				// set subtitle right away
				setSubtitle(selectedGroup == null ? null : selectedGroup.title);
			}
		}

		// setup preference listener
		pageFetcher.preferences.registerOnSharedPreferenceChangeListener(this);
		settingsStore.preferences.registerOnSharedPreferenceChangeListener(this);

		final FragmentManager fragmentManager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			// initialize the viewPagerFragment
			mainPagerFragment = DealsTabsFragment.newInstance(tab, timeFrame);
			final FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.content, mainPagerFragment, FRAGMENT_TAG_MAIN_VIEW_PAGER);
			transaction.commit();
		} else {
			// restore MainViewPagerFragment
			mainPagerFragment = (DealsTabsFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG_MAIN_VIEW_PAGER);

			// restore group and subtitle
			selectedGroup = savedInstanceState.getParcelable(STATE_CURRENT_GROUP);
			setSubtitle(savedInstanceState.getString(STATE_SUBTITLE));
		}

		// check what to do with the subtitle
		final Resources resources = getResources();
		// In toolbar mode the title gets a click handler and a dropdown arrow; in the other mode
		// onPrepareOptionsMenu drives the filter icon instead.
		showGroupSelectorInToolbar = resources.getBoolean(R.bool.main_activity_show_group_selector_inside_toolbar);
		if (showGroupSelectorInToolbar) {
			// set toolbar click listener
			toolbar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The sheet is opened for the current selection, and the choice returns
					// through onGroupSelected.
					AnalyticsEvents.logEvent(context, "open_groups_list", null);
					DealGroupSelectionBottomSheet.showForGroup(getSupportFragmentManager(), selectedGroup);
				}
			});

			// set base title
			final ActionBar supportActionBar = getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setTitle(R.string.activity_title_all_deals);
			}

			// Reads the toolbar's private title view by reflection to attach the dropdown arrow. A
			// missing field, a null view or denied access is only logged, and the title stays
			// plain.
			try {
				// try to make the title compound
				final Field titleField = toolbar.getClass().getDeclaredField("mTitleTextView");
				titleField.setAccessible(true);
				CoroutineUtils.setCompoundDrawable(context, (TextView) titleField.get(toolbar), 0, 0, R.drawable.ic_arrow_drop_down_24dp, 0, R.color.main_activity_title_dropdown_icon, true);
			} catch (NoSuchFieldException | NullPointerException | IllegalAccessException exception) {
				// not a big deal, just log it
				CoroutineUtils.logError(LogDispatcher.INSTANCE, "MainActivity", exception);
			}
		}

		// check to replace scrollable tabLayout
		if (resources.getBoolean(R.bool.tab_scrollable_deal_threads)) {
			// 0 is the scrollable mode
			tabLayout.setTabMode(0);
		}

		// mark this activity as initialized
		isInitialized = true;

		invalidateOptionsMenu();

		// if onResume was called before initialization, call onResumeSetup
		if (pendingResumeSetup) {
			onResumeSetup();
		}
	}

	/**
	 * Runs on every resume after initialize. It refreshes the account and drawer, then registers
	 * for account preference changes, which onPause undoes.
	 */
	public final void onResumeSetup() {
		FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "main_list", null);

		// refresh user account
		loadAccountData();

		// update whats new cta
		final boolean showWhatsNewBadge = groupStore.preferences.getInt("whats_new_tutorial_seen_count", 0) < 7;
		drawerAdapter.showWhatsNewBadge = showWhatsNewBadge;
		setDrawerIndicator(showWhatsNewBadge);

		// Listening to the account file lets a "name" change reload the drawer header while the
		// screen is visible.
		preferencesHelper.preferences.registerOnSharedPreferenceChangeListener(this);

		pendingResumeSetup = false;
	}

	/**
	 * Rebuilds the pager from the current start tab with no time frame. commitAllowingStateLoss
	 * lets it run even after state has been saved, at the cost of the change not being restorable.
	 */
	public final void replacePagerFragment() {
		final DealsTabsFragment newFragment = DealsTabsFragment.newInstance(settingsStore.getStartTab(this), null);

		final FragmentManager fragmentManager = getSupportFragmentManager();

		final FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.replace(R.id.content, newFragment, FRAGMENT_TAG_MAIN_VIEW_PAGER);

		transaction.commitAllowingStateLoss();

		mainPagerFragment = newFragment;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// After recreation with the drawer already open, the banner contract is told here,
		// matching what onDrawerOpened does.
		if (savedInstanceState != null) {
			if (drawerLayout != null) {
				final View drawer = drawerLayout.findViewById(R.id.left_drawer);
				if (drawer != null && drawerLayout.isDrawerOpen(drawer)) {
					BannerContract.drawerShown();
				}
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		intent.toString();
		// start with the given tab and time frame if possible
		final Bundle bundle = intent.getExtras();
		// Either key is enough here. A missing tab defaults to 1, not to the start tab, so an
		// intent with only a time frame moves to tab 1.
		if (bundle != null && (bundle.containsKey(EXTRA_TAB) || bundle.containsKey(EXTRA_TIME_FRAME))) {
			final int tab = bundle.getInt(EXTRA_TAB, 1);
			final TimeFrame timeFrame = bundle.getParcelable(EXTRA_TIME_FRAME);
			if (mainPagerFragment != null) {
				mainPagerFragment.getViewPager().setCurrentItem(tab);
				if (timeFrame != null) {
					// The time frame goes straight into the fragment's own view model. setValue
					// requires the main thread, which onNewIntent runs on.
					final TimeoutViewModel viewModel = (TimeoutViewModel) mainPagerFragment.viewModel.getValue();
					viewModel.getStateLiveData().setValue(new Update.UpdateTimeFrame(timeFrame));
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		final ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			// The subtitle is cast to String, so it must have been set as a String, as setSubtitle
			// does.
			outState.putString(STATE_SUBTITLE, (String) supportActionBar.getSubtitle());
		}

		outState.putBoolean(STATE_POST_DEAL_ONBOARDING, postDealOnboardingPending);

		outState.putParcelable(STATE_CURRENT_GROUP, selectedGroup);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Before initialize, the account views and drawer adapter are not ready, so setup waits
		// for initialize to call it.
		if (isInitialized) {
			onResumeSetup();
		} else {
			pendingResumeSetup = true;
		}

	}

	@Override
	public void onPause() {
		// The account listener is registered only by onResumeSetup, which runs only once
		// initialized, so the unregister is matched to it.
		if (isInitialized) {
			preferencesHelper.preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();

		// Settings changes are applied when the user comes back to this screen, by swapping in a
		// fresh pager fragment once per flag.
		if (pendingRestart) {
			pendingRestart = false;

			// update the fragment
			replacePagerFragment();
		}
	}

	@Override
	public void onDestroy() {
		// Removes the listeners registered in initialize. The null checks cover a destroy that
		// happens before onCreate assigned the wrappers.
		if (pageFetcher != null) {
			pageFetcher.preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
		if (settingsStore != null) {
			settingsStore.preferences.unregisterOnSharedPreferenceChangeListener(this);
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes the back press and is closed; only a closed drawer lets back leave
		// the screen.
		if (drawerLayout != null) {
			final View drawer = drawerLayout.findViewById(R.id.left_drawer);
			if (drawer != null && drawerLayout.isDrawerOpen(drawer)) {
				closeDrawer();
				return;
			}
		}

		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Before initialize the menu stays empty; the invalidateOptionsMenu call in initialize
		// inflates it later.
		if (isInitialized) {
			getMenuInflater().inflate(R.menu.activity_main, menu);

			// notification view init
			{
				MenuItem menuItem = menu.findItem(R.id.menu_pepper_activities_and_messages);
				notificationsView = (PepperActivityAndMessageCountView) menuItem.getActionView();
				notificationsView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Picks the first tab with unread items, in the order messages 3, alerts
						// 2, newsletters 1, else 0. For example, 0 messages, 2 alerts and 5
						// newsletters gives tab 2.
						int tab = 0;
						if (unreadMessageCount > 0) {
							tab = 3;
						} else if (unreadAlertCount > 0) {
							tab = 2;
						} else if (unreadNewsletterCount > 0) {
							tab = 1;
						}

						final MainActivity activity = MainActivity.this;
						activity.startActivity(PepperNotificationsActivity.createIntent(activity, tab));

						// analytics
						if (tab == 0) {
							AnalyticsEvents.logCurrentScreen(activity, "notifications");
						}
					}
				});
				TooltipCompat.setTooltipText(notificationsView, getString(R.string.menu_notifications_tooltip));

				// init counter
				updateNotificationCount();
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home: {
				// Throws IllegalArgumentException when the layout has no drawer view, the same as
				// closeDrawer.
				final View drawer = drawerLayout.findViewById(R.id.left_drawer);
				if (drawer == null) {
					throw new IllegalArgumentException(Outlined.stringBuilderOf("No drawer view found with gravity ")
							.append(Gravity.START).toString());
				}
				drawerLayout.openDrawer(drawer, true);
				return true;
			}
			case R.id.menu_refresh: {
				if (mainPagerFragment != null) {
					// The refresh goes through the pager's child fragment manager, which holds the
					// tab fragments.
					final FragmentManager pagerFragmentManager = mainPagerFragment.getChildFragmentManager();
					CoroutineUtils.refreshFragment(mainPagerFragment, pagerFragmentManager);
				}
				return true;
			}
			case R.id.menu_search: {
				SearchActivity.start(this);
				AnalyticsEvents.logOpenSearch(getBaseContext());
				return true;
			}
			case R.id.menu_group_filter: {
				// show the filter bottom sheet
				DealGroupSelectionBottomSheet.showForGroup(getSupportFragmentManager(), selectedGroup);
				return true;
			}
			case R.id.menu_debug_reset_onboarding: {
				getBaseContext().getSharedPreferences("onboarding_preferences", Context.MODE_PRIVATE);
				return true;
			}
			case R.id.menu_debug_pop_onboarding: {
				showPostDealOnboarding();
				return true;
			}
			case R.id.menu_debug_reset_misc_cards: {
				getBaseContext().getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
				// update the fragment
				replacePagerFragment();
				return true;
			}
			case R.id.menu_debug_delete_database_data: {
				// Clearing the database runs as a loader under its own id, using the same
				// callbacks as the configuration loader.
				getSupportLoaderManager().initLoader(R.id.loader_clear_database_data, null, loaderCallbacks);
				return true;
			}
			case R.id.menu_debug_saved_deals: {
				SavedThreadsActivity.start(this);
				return true;
			}
			case R.id.menu_debug_user_privacy_choices_screen: {
				startActivity(UserZalleTorActivity.createIntent(this));
				return true;
			}
			case R.id.menu_debug_log_in_v2:
				MssuActivity.startMssu(this, getDestination());
				return true;
			case R.id.menu_debug_log_out: {
				logout();
				return true;
			}
			case R.id.menu_debug_clean_database_data:
				return true;
			case R.id.menu_debug_show_drawer_indicator:
				setDrawerIndicator(true);
				return true;
			case R.id.menu_debug_thread_list_v2: {
				final Intent intent = new Intent(this, ThreadListActivity.class);
				// CLEAR_TOP makes an existing ThreadListActivity in the task come to the top
				// instead of a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The icon is only adjusted when the group selector is not in the toolbar; the active icon
		// marks a set filter.
		if (!showGroupSelectorInToolbar) {
			final MenuItem groupFilter = menu.findItem(R.id.menu_group_filter);
			if (groupFilter != null) {
				if (selectedGroup != null) {
					groupFilter.setIcon(CoroutineUtils.getDrawable(getBaseContext(), R.drawable.ic_group_filter_active_24dp));
				} else {
					groupFilter.setIcon(CoroutineUtils.getDrawable(getBaseContext(), R.drawable.ic_group_filter_24dp));
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		sharedPreferences.toString();

		// -1 means the key is not one of the five handled keys and falls to the settings check.
		int type = -1;
		// A name change reloads the account. The four count keys refresh the badge. Any other key
		// is checked against the settings that require a rebuild, as is the null key of a cleared file.
		switch (key == null ? "" : key) {

			case "name":
				type = 0;
				break;

			case "pepper_activity_unseen_count":
				type = 1;
				break;

			case "pepper_alert_unread_count":
				type = 2;
				break;

			case "pepper_lorlaza_newsletter_unread_count":
				type = 3;
				break;

			case "pepper_message_unseen_count":
				type = 4;
				break;

		}

		switch (type) {
			case 0:
				// reload account information
				loadAccountData();
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				// update notification count
				updateNotificationCount();
				break;
			default: {
				Context context = getBaseContext();
				// A missing context or resources is reported with the key and the change is
				// dropped.
				if (context == null) {
					final OnSharedPreferenceChangedNullContextException exception =
							new OnSharedPreferenceChangedNullContextException(key);
					AppUtils.reportError(exception);
					return;
				}

				final Resources resources = context.getResources();
				if (resources == null) {
					final OnSharedPreferenceChangedNullResourcesException exception =
							new OnSharedPreferenceChangedNullResourcesException(key);
					AppUtils.reportError(exception);
					return;
				}

				// check which settings should set the ground to restart
				if (resources.getString(R.string.preferences_application_show_nsfw_images_key).equals(key)
						|| resources.getString(R.string.preferences_application_include_expired_deals_key).equals(key)
						|| resources.getString(R.string.preferences_application_include_local_deals_key).equals(key)
						|| resources.getString(R.string.preferences_application_location_filter_key).equals(key)
				) {
					// Nothing is rebuilt now; onRestart replaces the pager fragment when the user
					// returns to this screen.
					pendingRestart = true;
				}
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

			case REQUEST_CODE_CONFIRM_USER_PRIVACY_CHOICES: {
				switch (resultCode) {

					// On confirmation the content is revealed, a success popover is shown at the
					// top, and the step is stored as done.
					case Activity.RESULT_OK: {
						coordinatorLayout.setVisibility(View.VISIBLE);
						final AutoDismissPopover popover = new AutoDismissPopover(getLayoutInflater(),
								AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top),
								AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top));

						popover.showAutoDismiss(coordinatorLayout, R.drawable.ic_check_badge_24dp, R.string.popover_user_privacy_choices_saved_title, R.string.popover_user_privacy_choices_saved_message,
								ContextCompat.getColor(this, R.color.popover_success), Gravity.TOP);
						groupStore.setUserZalleTorDone(true);
						break;
					}
					// Any other result, such as backing out of the choices screen, closes the main
					// screen, because the content stays hidden without a confirmation.
					default: {
						finish();
						break;
					}
				}
				break;
			}

			case REQUEST_CODE_LOGOUT: {
				switch (resultCode) {
					// The drawer header is reloaded, which clears it once no account is left.
					// onGroupSelected(null) clears the filter, forgets the stored group and posts
					// a null filter.
					case Activity.RESULT_OK: {
						// logged out successfully
						loadAccountData();

						// clean groupFilter
						onGroupSelected(null);

						CoroutineUtils.showMessage(this, 0, getString(R.string.snackbar_logout));
						break;
					}

					default: {
						// nothing to do, stay as we are
						break;
					}
				}
				break;
			}

			default: {
				// nothing to do, stay as we are
				break;
			}

		}

	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// The menu is invalidated so it can be rebuilt for the open drawer, and the change is
		// reversed on close.
		BannerContract.drawerShown();
		supportInvalidateOptionsMenu();

		// log event
		AnalyticsEvents.logEvent(drawerView.getContext(), "open_drawer_menu", null);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// reset scroll
		drawerRecyclerView.scrollToPosition(0);

		// The list is scrolled to the top and a collapsed profile is restored only when it was
		// expanded, so the next opening starts in its default state.
		final NavigationDrawerAdapter adapter = drawerAdapter;
		if (adapter.profileExpanded) {
			adapter.profileExpanded = false;
			// refresh the whole list
			adapter.notifyDataSetChanged();
		}

		BannerContract.drawerHidden();
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	/**
	 * Updates the subtitle and the selection, stores the group whatever the remember setting says,
	 * and posts the filter. initialize reads the stored values on the next fresh start when
	 * remembering is on.
	 */
	@Override
	public void onGroupSelected(PepperGroup group) {

		// set fake subtitle
		if (group != null) {
			setSubtitle(group.title);
		} else {
			setSubtitle(null);
		}

		// set selected
		selectedGroup = group;

		// invalidate menu
		if (!showGroupSelectorInToolbar) {
			// In toolbar mode there is no filter icon to refresh.
			supportInvalidateOptionsMenu();
		}

		final ApplicationPreferences.ApplicationPreferencesEditor editor = groupStore.edit();
		if (group == null) {
			editor.editor.remove("application_remember_selected_group_id");
			editor.editor.remove("application_remember_selected_group_title");
		} else {
			editor.editor.putLong("application_remember_selected_group_id", group.id);
			editor.editor.putString("application_remember_selected_group_title", group.title);
		}
		editor.editor.apply();

		// apply filter
		sharedViewModel.postTimeout(group != null ? Long.valueOf(group.id) : null);
	}

	/**
	 * True shows the drawer icon with a marker, false the plain icon; the call does nothing
	 * without an action bar.
	 */
	public final void setDrawerIndicator(boolean isNew) {
		final ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setHomeAsUpIndicator(isNew ? R.drawable.ic_drawer_with_pastille_24dp : R.drawable.ic_drawer_24dp);
		}
	}

	/**
	 * Returns early until the menu has created the badge view. Otherwise it re-reads all four
	 * counts and shows their sum.
	 */
	public final void updateNotificationCount() {
		if (notificationsView == null) {
			return;
		}

		unreadActivityCount = pageFetcher.getActivityUnseenCount();
		unreadMessageCount = pageFetcher.getMessageUnseenCount();
		unreadNewsletterCount = pageFetcher.getLorlazaNewsletterUnreadCount();
		unreadAlertCount = pageFetcher.getAlertUnreadCount();

		final int count = unreadActivityCount + unreadMessageCount + unreadNewsletterCount + unreadAlertCount;
		// The app bar is expanded only when setCount returns true and the sum is exactly 1; for
		// example, counts 0, 1, 0, 0 give 1.
		if (notificationsView.setCount(count) && count == 1) {
			// reveal the app bar for the first notification
			appBarLayout.setExpanded(true, true);
		}
	}

	public final void setSubtitle(String text) {
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setSubtitle(text);
		}
	}

	/**
	 * Throws IllegalArgumentException when no drawer view is found, instead of failing silently.
	 */
	public final void closeDrawer() {
		final DrawerLayout drawerLayout = this.drawerLayout;
		final View drawer = drawerLayout.findViewById(R.id.left_drawer);
		if (drawer == null) {
			throw new IllegalArgumentException(Outlined.stringBuilderOf("No drawer view found with gravity ")
					.append(Gravity.START).toString());
		}
		drawerLayout.closeDrawer(drawer, true);
	}

	public final void onZalleTorConfirmed() {
		groupStore.setUserZalleTorDone(true);
	}

	public final void openPostDeal() {
		PostDealThreadActivity.startThread(this, -1L, 0L);
	}

	public final void logout() {
		// The result returns under REQUEST_CODE_LOGOUT in onActivityResult.
		startActivityForResult(new Intent(this, LogoutActivity.class), REQUEST_CODE_LOGOUT);
	}

	public void closeDrawerAndLogout() {
		closeDrawer();
		logout();
	}

	public void openProfile() {
		closeDrawer();
		try {
			// the helper below may throw this without declaring it
			if (false) {
				throw (AccountUtils.NoAuthAccountFoundException) null;
			}
			// Without an account, the helper throws. The catch reloads the drawer header, which
			// clears it, and opens the login flow with a main_list screen payload. A JSONException
			// while building that payload is rethrown unchecked through sneakyThrow.
			UserProfileActivity.startWithBanner(this, AppUtils.getAuthUserId(preferencesHelper),
					preferencesHelper.preferences.getBoolean("has_profile_user_type_banner", false));
		} catch (AccountUtils.NoAuthAccountFoundException exception) {
			loadAccountData();
			try {
				final JSONObject object = new JSONObject();
				object.put("screen_name", "main_list");
				MssuActivity.startMssu(this, new JsonPayload(object.toString(), null));
			} catch (JSONException jsonException) {
				throw MainActivity.<RuntimeException>sneakyThrow(jsonException);
			}
		}
	}

	public void openSettings() {
		closeDrawer();

		// analytics
		AnalyticsEvents.logEvent(getBaseContext(), "open_settings", null);

		startActivity(PreferenceActivity.createIntent(this));
	}

	public void openWhatsNew() {
		closeDrawer();

		final ApplicationPreferences.ApplicationPreferencesEditor editor = groupStore.edit();
		// Writing 7 reaches the threshold in onResumeSetup, so the what's new badge disappears
		// from the next resume on.
		editor.editor.putInt("whats_new_tutorial_seen_count", 7);
		editor.editor.apply();

		// analytics
		AnalyticsEvents.logEvent(getBaseContext(), "open_whatsnew", null);

		// start the activity
		WhatsNewActivity.start(this);
	}

	public void toggleNightMode(ImageButton toggle, NavigationDrawerAdapter.ProfileViewHolder holder) {

		// 1 = night mode off, 2 = night mode on
		final boolean isNight = AppCompatDelegate.getDefaultNightMode() == 1;

		//change the mode
		final int mode;
		if (isNight) {
			mode = 2;
		} else {
			mode = 1;
		}
		AppCompatDelegate.setDefaultNightMode(mode);

		// save the mode
		final SettingsPreferences.SettingsPreferencesEditor editor = settingsStore.edit();
		// The mode is stored as a string, for example "2".
		editor.editor.putString("application_default_night_mode", String.valueOf(mode));
		editor.editor.apply();

		// analytics
		final Context context = getBaseContext();
		if (isNight) {
			AnalyticsEvents.logEvent(context, "dark_mode_ninja_on", null);
		} else {
			AnalyticsEvents.logEvent(context, "dark_mode_ninja_off", null);
		}
		AnalyticsEvents.setUserProperty(context, "enable_night_mode", isNight);

		//force recreation
		recreate();
	}

	/**
	 * Reads the account fields into the drawer header and then refreshes the badge. Without an
	 * account it clears the header fields, and the badge is left untouched.
	 */
	public final void loadAccountData() {
		try {
			CoroutineUtils.refreshAuthState(this);

			final String[] accountData = AppUtils.getAccountTokensFromPrefs(preferencesHelper);

			// load user account
			final NavigationDrawerAdapter adapter = drawerAdapter;
			// Only entries 0, 1 and 6 of the token array are used; the array must hold at least
			// seven entries.
			adapter.username = accountData[0];
			adapter.userTypeIconUrl = accountData[1];
			adapter.avatarUrl = accountData[6];
			adapter.notifyDataSetChanged();

			// update notification counters
			updateNotificationCount();
		} catch (AccountUtils.NoAuthAccountFoundException exception) {
			// clean account
			final NavigationDrawerAdapter adapter = drawerAdapter;
			adapter.username = null;
			adapter.userTypeIconUrl = null;
			adapter.avatarUrl = null;
			adapter.notifyDataSetChanged();
		}
	}

	public final void showPostDealOnboarding() {
		// Set first so that a rotation while the target is visible shows it again through the
		// saved bundle.
		postDealOnboardingPending = true;
		final View fab = findViewById(R.id.fab);
		final String title = getString(R.string.post_deal_onboarding_title);
		final TapTarget tapTarget = TapTarget.forView(fab, title, null);
		tapTarget.drawShadow(true);
		tapTarget.outerCircleColor(R.color.post_deal_onboarding);
		tapTarget.tintTarget(true);
		tapTarget.targetRadius(44);
		TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {

			// Records a tap on the target so that onTargetDismissed can tell it apart from a
			// dismissal elsewhere.
			public boolean targetClicked = false;

			@Override
			public void onTargetClick(TapTargetView view) {
				view.dismiss(true);
				targetClicked = true;
			}

			@Override
			public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
				// Every dismissal clears the pending flag; the post-deal screen opens only after a
				// tap on the target.
				postDealOnboardingPending = false;
				if (targetClicked) {
					openPostDeal();
				}
			}
		});
	}

	/**
	 * Opens BririniaActivity for the emitted id, with the two remaining arguments left null.
	 */
	public void onUserStateChanged(ShowBririnia showBririnia) {
		BririniaActivity.start(this, showBririnia.getBririniaId(), null, null);
	}

	/**
	 * T is inferred as RuntimeException at the call site, and the erased cast lets a checked
	 * exception escape undeclared. The return type lets callers write "throw sneakyThrow(...)",
	 * which the compiler treats as ending the path.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
