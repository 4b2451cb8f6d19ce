/*
 * Shows one user's profile: a cursor loader reads the user row and its top badges, and
 * bindUserCursor fills a header with title, join date, follow and message buttons, up to four
 * badge images with a "+N" count, and a user-type banner, while a pager fragment shows the profile
 * tabs. Separately, task loaders for get-user, follow and ignore are built in onCreateTask, and
 * onLoadFinished sends their result codes to the handle*Result methods. The first cursor delivery
 * after a new user id calls loadUser through the doFirstRequest flag. userId and loggedInUserId
 * are read by most methods to tell the own profile from another user's, and onCreate must find the
 * views before any binding runs.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.UserTypeBanner;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.feed.model.Destination;
import app.forum.tasks.base.BaseTask;
import app.action.request.FollowUserTask;
import app.action.request.UserIgnoreTask;
import app.action.request.UserSyncTask;
import app.database.ContentCursorLoader;
import app.ui.base.BaseHeaderActivity;
import app.threads.list.UserProfileFragment;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.core.main.android.util.ImageLoaders;
import app.notification.contract.Titled;
import app.domain.model.JsonPayload;
import app.placeholder.PlaceholderBuilder;
import app.placeholder.PlaceholderManager;
import app.main.format.AbsoluteTimeFormatter;
import app.main.format.TimeFormatter;
import app.main.format.config.FormatOptions;
import app.util.ScreenArgs;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

/**
 * Titled is met through getTitleId, which returns the shown user id, or -1 before one is known.
 */
public class UserProfileActivity
  extends BaseHeaderActivity
  implements Titled
{
  /**
   * Callbacks of the user cursor loader: onCreateCursorLoader, onCursorLoadFinished and onCursorLoaderReset below.
   */
  public final LoaderManager.LoaderCallbacks<Cursor> cursorCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // Each callback passes straight to an activity method, which checks the loader id before
      // doing anything.
      return onCreateCursorLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      onCursorLoadFinished(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
      onCursorLoaderReset(loader);
    }
  };

  public TextView additionalBadgeCount;
  public View badgesRow;
  public PepperCallToActionsLayout callToActionsLayout;
  /**
   * Buffer that ScreenArgs.appendFormattedDate writes the join date into before it becomes the
   * argument of the user_date_joined string.
   */
  public StringBuilder dateJoinedBuilder;
  public TextView dateJoinedView;
  /**
   * Built once in onCreate from the activity resources; used only to format the users_joined
   * column.
   */
  public TimeFormatter dateFormatter;
  public ImageView firstBadge;
  public ImageView fourthBadge;
  public PepperCallToActionsButton followButton;
  /**
   * Refreshed from users_followable on each bind; onFollowClicked sends a follow request only
   * while this is true and otherwise shows the not-followable snackbar.
   */
  public boolean followable = false;
  /**
   * Read from the launch extra or saved state; it only sets the banner's visibility in onCreate,
   * until bindUserCursor sets it from the cursor.
   */
  public boolean hasUserTypeBanner = false;
  /**
   * Glide manager created once in onCreate; the third badge loads through it, while the other
   * slots call Glide.with(this) at load time.
   */
  public RequestManager imageRequestManager;
  public PepperCallToActionsButton messageButton;
  /**
   * With ignored, decides in onPrepareOptionsMenu which of menu_ignore and menu_unignore is
   * visible; both are set in bindUserCursor before the menu is invalidated.
   */
  public boolean canIgnore = false;
  public ImageView secondBadge;
  public ImageView thirdBadge;
  /**
   * Added under the tag UserProfileVPFragment on a fresh start and found again by that tag after
   * recreation; it receives the user id, tab selections and refresh calls.
   */
  public UserProfileFragment viewPagerFragment;
  public String userTitle;
  public TextView userTitleView;
  public UserTypeBanner userTypeBanner;
  /**
   * Kept in saved state and cleared by onNewIntent; while empty, sharing and messaging do nothing
   * and bindUserCursor does not pass the id to the pager fragment.
   */
  public String username;
  /**
   * -1 means no user; onCreate finishes the screen unless the launch extra is above -1.
   */
  public long userId = -1L;
  /**
   * Stays -1 when no account is found; it is compared with userId to hide the follow button, show
   * the edit item and choose which editor opens.
   */
  public long loggedInUserId = -1L;
  public boolean ignored = false;
  
  /**
   * Opens tab 0 and sets the banner flag, so the banner can show before the cursor has bound it.
   */
  public static void startWithBanner(Activity paramActivity, long paramLong, boolean paramBoolean)
  {
    Intent localIntent = new Intent(paramActivity, UserProfileActivity.class);
    localIntent.putExtra("com.belnerex.pelando.extra:user_id", paramLong);
    localIntent.putExtra("com.belnerex.pelando.extra:tab", 0);
    localIntent.putExtra("com.belnerex.pelando.extra:has_user_type_banner", paramBoolean);
    paramActivity.startActivity(localIntent);
  }
  
  /**
   * Same extras as startWithBanner without the banner flag, so onCreate reads it as false.
   */
  public static void startForUser(Context paramContext, long paramLong)
  {
    Intent localIntent = new Intent(paramContext, UserProfileActivity.class);
    localIntent.putExtra("com.belnerex.pelando.extra:user_id", paramLong);paramContext.startActivity(localIntent.putExtra("com.belnerex.pelando.extra:tab", 0));
  }
  
  /**
   * Returns the intent without starting it; paramInt reaches the pager fragment as
   * arg:selected_tab on a fresh start, or selects that tab in onNewIntent.
   */
  public static Intent createIntent(Context paramContext, long paramLong, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, UserProfileActivity.class);
    localIntent.putExtra("com.belnerex.pelando.extra:user_id", paramLong);
    return localIntent.putExtra("com.belnerex.pelando.extra:tab", paramInt);
  }
  
  public void shareProfile(View paramView)
  {
    // Does nothing while username or subtitle is empty, for example right after onNewIntent has
    // cleared both.
    if ((!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(subtitle)))
    {
      ShareCompat.IntentBuilder localIntentBuilder = ShareCompat.IntentBuilder.from(this);
      localIntentBuilder.setType("text/plain");
      localIntentBuilder.setSubject(username);
      localIntentBuilder.setText(subtitle);
      startActivity(Intent.createChooser(localIntentBuilder.getIntent(), getString(R.string.share_with)));
    }
  }
  
  public final BaseTask createUserLoader(Bundle paramBundle)
  {
    // Made by onCreateTask for R.id.loader_get_user with the bundle from loadUser, which holds
    // arg:user_id and arg:logged_in_user.
    return new UserSyncTask(getBaseContext(), paramBundle);
  }
  
  public final BaseTask createFollowLoader(Bundle paramBundle)
  {
    // The bundle comes from onFollowClicked and holds arg:user_id and arg:follow.
    return new FollowUserTask(getBaseContext(), paramBundle);
  }
  
  public final BaseTask createIgnoreLoader(Bundle paramBundle)
  {
    // The bundle comes from postIgnore and holds arg:user_id and arg:ignore.
    return new UserIgnoreTask(getBaseContext(), paramBundle);
  }
  
  /**
   * Code 1 takes no action here; 61520 and 61534 switch the empty view to the deleted or not-found
   * state, and every other code goes to onRequestError.
   */
  public final void handleUserResult(int paramInt, Bundle paramBundle)
  {
    switch (paramInt)
    {
    default: 
      onRequestError(paramInt, paramBundle);
      break;
    case 1: 
      break;
    case 61520: 
      showUserDeleted();
      break;
    case 61534: 
      showUserNotFound();
    }
  }
  
  public void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor)
  {
    int loaderId = loader.getId();
    // Only the user query loader uses cursorCallbacks, so any other id throws
    // IllegalArgumentException with the id appended.
    if (loaderId != R.id.loader_query_user) {
      throw new IllegalArgumentException(ScreenArgs.concat("Unknown loader id: ", loaderId));
    }
    bindUserCursor(cursor);
  }
  
  public final void handleFollowResult(int paramInt, Bundle paramBundle)
  {
    // Codes 1, 61444 and 61487 pass without feedback and 61534 shows the not-found state. Any
    // other code shows an error snackbar whose payload is getInformation plus
    // action=user_following.
    switch (paramInt)
    {
    default: 
    {
      JsonPayload.Builder localBuilder = getInformation();
      localBuilder.put("action", "user_following");
      ErrorDisplay.showErrorSnackbar(this, paramInt, paramBundle, localBuilder.build());
      break;
    }
    case 1: 
    case 61444: 
    case 61487: 
      break;
    case 61534: 
      showUserNotFound();
    }
  }
  
  public final void handleIgnoreResult(int paramInt, Bundle paramBundle)
  {
    // Same routing as handleFollowResult with 61517 and 61536 as the silent codes; the error
    // payload comes from getDestination, so it has no action key.
    switch (paramInt)
    {
    default: 
      ErrorDisplay.showErrorSnackbar(this, paramInt, paramBundle, getDestination());
      break;
    case 1: 
    case 61517: 
    case 61536: 
      break;
    case 61534: 
      showUserNotFound();
    }
  }
  
  // The first row carries the user itself; every row carries one of the user's top badges.
  public final void bindUserCursor(Cursor paramCursor)
  {
    // A null or empty cursor skips all binding but still reaches the doFirstRequest check, so a
    // user with no row yet still triggers loadUser.
    if ((paramCursor != null) && (paramCursor.moveToFirst()))
    {
      do
      {
        // Rows come sorted by users_top_badges_order, so the row position decides which badge slot
        // the row fills.
        int position = paramCursor.getPosition();
        // Looked up on each row; a null badge id on row 0 means the user has no top badges at all.
        int badgeIdIndex = paramCursor.getColumnIndex("users_top_badges_badge_id");
        if (position == 0)
        {
          // The header fields below are bound only when bindCursor returns true; the banner
          // binding after this block runs either way.
          if (bindCursor(paramCursor))
          {
            userId = paramCursor.getLong(paramCursor.getColumnIndex("users_id"));
            // The pager fragment is given the id only once username is non-empty.
            if (!TextUtils.isEmpty(username)) {
              viewPagerFragment.setUserId(userId);
            }
            // The builder gets the formatted users_joined value and is then passed as the argument
            // of user_date_joined.
            ScreenArgs.appendFormattedDate(paramCursor, "users_joined", dateFormatter, dateJoinedBuilder);
            dateJoinedView.setText(getString(R.string.user_date_joined, dateJoinedBuilder.toString()));
            followable = paramCursor.getInt(paramCursor.getColumnIndex("users_followable")) == 1;
            boolean followed = paramCursor.getInt(paramCursor.getColumnIndex("users_followed")) == 1;
            boolean messageable = paramCursor.getInt(paramCursor.getColumnIndex("users_messageable")) == 1;
            canIgnore = paramCursor.getInt(paramCursor.getColumnIndex("users_can_ignore")) == 1;
            ignored = paramCursor.getInt(paramCursor.getColumnIndex("users_ignored")) == 1;
            // Rebuilds the menu so onPrepareOptionsMenu sees the new canIgnore and ignored values.
            supportInvalidateOptionsMenu();
            // On the own profile the follow button is hidden, disabled and unchecked; for other
            // users it is enabled by followable and checked by followed.
            if (userId == loggedInUserId)
            {
              followButton.setEnabled(false);
              followButton.setChecked(false);
              followButton.setVisibility(8);
            }
            else
            {
              followButton.setEnabled(followable);
              followButton.setChecked(followed);
              followButton.setVisibility(0);
            }
            boolean canMessage;
            try
            {
              // Messaging needs a logged-in id above -1, a profile other than the own one, and
              // AppUtils.canSendMessage; a missing account counts as not allowed.
              canMessage = (loggedInUserId > -1L) && (userId != loggedInUserId) && AppUtils.canSendMessage(getBaseContext());
            }
            catch (AccountUtils.NoAuthAccountFoundException localNoAuthAccountFoundException)
            {
              canMessage = false;
            }
            messageButton.setVisibility(canMessage ? 0 : 8);
            // When messaging is allowed the button is visible, but it is enabled only if the user
            // is also messageable.
            messageButton.setEnabled(canMessage && messageable);
            // With no badges, all four slots and the badge row are hidden and the count is set to
            // "0" while it stays visible.
            if (paramCursor.isNull(badgeIdIndex))
            {
              firstBadge.setVisibility(8);
              secondBadge.setVisibility(8);
              thirdBadge.setVisibility(8);
              fourthBadge.setVisibility(8);
              additionalBadgeCount.setVisibility(0);
              additionalBadgeCount.setText("0");
              badgesRow.setVisibility(8);
            }
            else
            {
              additionalBadgeCount.setVisibility(8);
              badgesRow.setVisibility(0);
              // k is the number of rows, one per badge. Example: 2 rows show slots one and two; 6
              // rows show slots one to three, and row 3 later turns the count into "+3".
              int k = paramCursor.getCount();
              if (k == 1)
              {
                firstBadge.setVisibility(0);
                secondBadge.setVisibility(8);
                thirdBadge.setVisibility(8);
                fourthBadge.setVisibility(8);
              }
              else if (k == 2)
              {
                firstBadge.setVisibility(0);
                secondBadge.setVisibility(0);
                thirdBadge.setVisibility(8);
                fourthBadge.setVisibility(8);
              }
              else if (k == 3)
              {
                firstBadge.setVisibility(0);
                secondBadge.setVisibility(0);
                thirdBadge.setVisibility(0);
                fourthBadge.setVisibility(8);
              }
              else if (k == 4)
              {
                firstBadge.setVisibility(0);
                secondBadge.setVisibility(0);
                thirdBadge.setVisibility(0);
                fourthBadge.setVisibility(0);
              }
              else if (k > 4)
              {
                firstBadge.setVisibility(0);
                secondBadge.setVisibility(0);
                thirdBadge.setVisibility(0);
                fourthBadge.setVisibility(8);
              }
              // The first badge loads from row 0 here; rows 1 to 3 load the other slots as the
              // loop reaches them.
              ImageLoaders.loadImage(Glide.with(this), firstBadge, paramCursor.getLong(badgeIdIndex), true, paramCursor);
            }
          }
          // The cursor decides banner visibility here, replacing the value set from
          // hasUserTypeBanner in onCreate.
          boolean hasBanner = userTypeBanner.bindCursor(paramCursor);
          userTypeBanner.setVisibility(hasBanner ? 0 : 8);
        }
        else if (position == 1)
        {
          ImageLoaders.loadImage(Glide.with(this), secondBadge, paramCursor.getLong(badgeIdIndex), true, paramCursor);
        }
        else if (position == 2)
        {
          ImageLoaders.loadImage(this.imageRequestManager, thirdBadge, paramCursor.getLong(badgeIdIndex), true, paramCursor);
        }
        else if (position == 3)
        {
          // Row 3 is the last row read. With more than four rows it becomes a "+N" label for every
          // badge outside slots one to three, for example 7 rows give "+4". Otherwise it fills the
          // fourth slot. Both branches break out of the loop.
          int i3 = paramCursor.getCount();
          if (i3 > 4)
          {
            fourthBadge.setVisibility(8);
            additionalBadgeCount.setVisibility(0);
            StringBuilder localObject = ScreenArgs.stringBuilderOf("+");
            localObject.append(i3 - 3);
            additionalBadgeCount.setText(localObject.toString());
            break;
          }
          fourthBadge.setVisibility(0);
          additionalBadgeCount.setVisibility(8);
          ImageLoaders.loadImage(Glide.with(this), fourthBadge, paramCursor.getLong(badgeIdIndex), true, paramCursor);
          break;
        }
      } while (paramCursor.moveToNext());
    }
    // onNewIntent sets this again for a new user. It is cleared before loadUser so a later cursor
    // reload does not send the request again.
    if (doFirstRequest)
    {
      doFirstRequest = false;
      loadUser();
    }
  }
  
  public Loader<Cursor> onCreateCursorLoader(int paramInt, Bundle paramBundle)
  {
    // Only R.id.loader_query_user is accepted; any other id throws.
    if (paramInt != R.id.loader_query_user) {
      throw new IllegalArgumentException(ScreenArgs.concat("Unknown loader id: ", paramInt));
    }
    // Besides the user and badge columns, the projection carries the user-type banner, destination
    // and criteria columns that are read from the same rows.
    String[] projection = { "users_id", "users_username", "users_title", "users_status", "users_description",
        "users_icon_detail_url", "users_joined", "users_followable", "users_followed", "users_messageable",
        "users_can_ignore", "users_ignored", "users_pepper_url", "user_statistics_deal_count",
        "user_statistics_follower_count", "users_top_badges_badge_id", "badges_uri_large_large",
        "badges_image_greyscale_uri_large", "user_type_banners_banner_display_type", "user_type_banners_title",
        "user_type_banners_description", "user_type_banners_button_1_text", "user_type_banners_destination_1",
        "destinations_canonical_url", "destinations_destination_type", "destinations_tab",
        "destinations_section", "destinations_field_type", "destinations_field_name", "destinations_group_id",
        "destinations_group_name", "destinations_merchant_id", "destinations_event_id", "destinations_query",
        "destinations_thread_id", "destinations_thread_type_id", "destinations_comment_id",
        "destinations_additional_info_id", "destinations_update_id", "destinations_user_id",
        "destinations_username", "destinations_hash_code", "destinations_url",
        "destinations_bririnia_campaign_id", "destinations_bririnia_campaign_url", "destinations_recipient",
        "destinations_subject", "destinations_body", "destinations_append_debug_info_to_body",
        "exploration_definition_section", "top_display_title", "top_display_image_url", "top_display_template",
        "criteria_query", "criteria_tab", "criteria_group_id", "criteria_merchant_id", "criteria_event_id",
        "criteria_user_id" };
    // Selects one user by arg:user_id, giving one row per top badge in badge order; a missing
    // argument queries id -1.
    return new ContentCursorLoader(getBaseContext(), ActivitiesUri.USERS_URI, projection, "users_id = ?", new String[] { String.valueOf(paramBundle.getLong("arg:user_id", -1L)) }, "users_top_badges_order");
  }
  
  public void showUserDeleted()
  {
    // The empty view type is set before onRetry runs.
    emptyView.setType(EmptyView.Type.USER_DELETED);
    onRetry();
  }
  
  public void showUserNotFound()
  {
    // Same order as showUserDeleted, with the not-found type.
    emptyView.setType(EmptyView.Type.USER_NOT_FOUND);
    onRetry();
  }
  
  public final void loadUser()
  {
    Bundle localBundle = new Bundle(2);
    localBundle.putLong("arg:user_id", userId);
    localBundle.putBoolean("arg:logged_in_user", loggedInUserId == userId);
    // restartLoader drops any earlier get-user loader and starts a new UserSyncTask on every call;
    // arg:logged_in_user tells the task whether this is the own profile.
    getSupportLoaderManager().restartLoader(R.id.loader_get_user, localBundle, loaderCallbacks);
  }
  
  @Override
  public int[] createLoaderIds(int paramInt)
  {
    // Places the three task loader ids right after the first paramInt slots. Example: paramInt 2
    // gives an array of length 6 with the ids at indices 2, 3 and 4.
    int[] arrayOfInt = new int[paramInt + 4];
    int i = paramInt + 1;
    arrayOfInt[paramInt] = R.id.loader_get_user;
    arrayOfInt[i] = R.id.loader_post_user_follow;
    arrayOfInt[(i + 1)] = R.id.loader_post_user_ignore;
    return arrayOfInt;
  }
  
  @Override
  public long getTitleId()
  {
    return userId;
  }
  
  @Override
  public JsonPayload.Builder getInformation()
  {
    // A new builder on each call, so callers can add keys, as handleFollowResult does with action.
    JsonPayload.Builder localBuilder = ScreenArgs.payloadBuilderOf("screen_name", "user_profile");
    localBuilder.put("user_id", userId);
    return localBuilder;
  }
  
  @Override
  public void onLoadFinished(int loaderId, BaseTask result, int resultCode, Bundle optional)
  {
    // Sends each task loader's result code to its handler; ids this class does not own go to
    // super.
    if (loaderId == R.id.loader_get_user)
    {
      handleUserResult(resultCode, optional);
      return;
    }
    if (loaderId == R.id.loader_post_user_follow)
    {
      handleFollowResult(resultCode, optional);
      return;
    }
    if (loaderId == R.id.loader_post_user_ignore)
    {
      handleIgnoreResult(resultCode, optional);
      return;
    }
    super.onLoadFinished(loaderId, result, resultCode, optional);
    throw null;
  }
  
  @Override
  public void onLoaderReset(int loaderId, BaseTask result)
  {
    // The three task loaders need no cleanup on reset here; other ids go to super.
    if (loaderId != R.id.loader_get_user)
    {
      if ((loaderId == R.id.loader_post_user_follow) || (loaderId == R.id.loader_post_user_ignore)) {
        return;
      }
      super.onLoaderReset(loaderId, result);
      throw null;
    }
  }
  
  @Override
  public JsonPayload getDestination()
  {
    // The screen payload without any extra keys, used as the error payload in handleIgnoreResult.
    return getInformation().build();
  }
  
  @Override
  public BaseTask onCreateTask(int loaderId, Bundle optional)
  {
    // Maps each task loader id to its factory; the bundle is the one passed to initLoader or
    // restartLoader.
    if (loaderId == R.id.loader_get_user) {
      return createUserLoader(optional);
    }
    if (loaderId == R.id.loader_post_user_follow) {
      return createFollowLoader(optional);
    }
    if (loaderId == R.id.loader_post_user_ignore) {
      return createIgnoreLoader(optional);
    }
    super.onCreateTask(loaderId, optional);
    throw null;
  }
  
  public void onCursorLoaderReset(Loader<Cursor> loader)
  {
    int loaderId = loader.getId();
    // Only validates the id; no cursor reference is released here.
    if (loaderId != R.id.loader_query_user) {
      throw new IllegalArgumentException(ScreenArgs.concat("Unknown loader id: ", loaderId));
    }
  }
  
  @Override
  public final void bindHeaderData(Cursor cursor)
  {
    username = cursor.getString(cursor.getColumnIndex("users_username"));
    titleView.setText(username);
    String title;
    // The status must be exactly "Banned" for the local banned title to replace the users_title
    // value; an empty or null title then hides the title view.
    if ("Banned".equals(cursor.getString(cursor.getColumnIndex("users_status")))) {
      title = getString(R.string.user_title_banned);
    } else {
      title = cursor.getString(cursor.getColumnIndex("users_title"));
    }
    userTitle = title;
    if (TextUtils.isEmpty(userTitle))
    {
      userTitleView.setVisibility(8);
      return;
    }
    userTitleView.setText(userTitle);
    userTitleView.setVisibility(0);
  }
  
  @Override
  public PepperCallToActionsLayout getCallToActionsLayout()
  {
    return callToActionsLayout;
  }
  
  @Override
  public void onRefresh()
  {
    // Reloads only the user; the refresh menu item also refreshes the pager fragment.
    loadUser();
  }
  
  @Override
  public void onActivityResult(int RequestCode, int ResultCode, Intent paramIntent)
  {
    // Request code 49749 is handled here and reloads the user only on RESULT_OK (-1); it never
    // reaches super, while other codes do.
    if (RequestCode == 49749)
    {
      if (ResultCode == -1) {
        loadUser();
      }
    }
    else {
      super.onActivityResult(RequestCode, ResultCode, paramIntent);
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    Intent localIntent = getIntent();
    super.onCreate(savedInstanceState);
    dateJoinedBuilder = new StringBuilder();
    dateFormatter = new AbsoluteTimeFormatter(getResources(), new FormatOptions(true, true, false));
    imageRequestManager = Glide.with(this);
    FragmentManager localFragmentManager = getSupportFragmentManager();
    // On a fresh start the pager fragment is added with the user id and tab from the extras, and
    // missing extras or an id not above -1 finish the screen. After recreation the fragment
    // manager restores the fragment, so it is found by tag instead of being added twice.
    if (savedInstanceState == null)
    {
      Bundle localBundle = localIntent.getExtras();
      if (localBundle != null)
      {
        userId = localBundle.getLong("com.belnerex.pelando.extra:user_id", -1L);
        hasUserTypeBanner = localBundle.getBoolean("com.belnerex.pelando.extra:has_user_type_banner", false);
        int i = localBundle.getInt("com.belnerex.pelando.extra:tab", 0);
        if (userId > -1L)
        {
          viewPagerFragment = new UserProfileFragment();
          localBundle = ScreenArgs.bundleWithLong(2, "arg:user_id", userId);
          localBundle.putInt("arg:selected_tab", i);
          viewPagerFragment.setArguments(localBundle);
          FragmentTransaction localTransaction = localFragmentManager.beginTransaction();
          localTransaction.add(com.batch.android.R.id.content, viewPagerFragment, "UserProfileVPFragment");
          localTransaction.commit();
        }
        else
        {
          finish();
        }
      }
      else
      {
        finish();
      }
    }
    else
    {
      viewPagerFragment = ((UserProfileFragment)localFragmentManager.findFragmentByTag("UserProfileVPFragment"));
    }
    // finish() does not end onCreate, so this return keeps views and loaders from being set up for
    // a screen that is closing.
    if (isFinishing()) {
      return;
    }
    // Saved values replace the intent values; on recreation the extras were not read above.
    if (savedInstanceState != null)
    {
      userId = savedInstanceState.getLong("arg:user_id", -1L);
      hasUserTypeBanner = savedInstanceState.getBoolean("arg:has_user_type_banner", false);
      username = savedInstanceState.getString("arg:user_name");
    }
    callToActionsLayout = ((PepperCallToActionsLayout)findViewById(R.id.layout_activity_user_profile_header_button_layout));
    followButton = ((PepperCallToActionsButton)findViewById(R.id.layout_activity_user_profile_header_button_follow));
    messageButton = ((PepperCallToActionsButton)findViewById(R.id.layout_activity_user_profile_header_button_message));
    Button shareButton = (PepperCallToActionsButton)findViewById(R.id.layout_activity_user_profile_header_button_share);
    userTitleView = ((TextView)findViewById(R.id.layout_activity_user_profile_header_user_title));
    dateJoinedView = ((TextView)findViewById(R.id.layout_activity_user_profile_header_date_joined));
    firstBadge = ((ImageView)findViewById(R.id.layout_activity_user_profile_header_first_badge));
    secondBadge = ((ImageView)findViewById(R.id.layout_activity_user_profile_header_second_badge));
    thirdBadge = ((ImageView)findViewById(R.id.layout_activity_user_profile_header_third_badge));
    fourthBadge = ((ImageView)findViewById(R.id.layout_activity_user_profile_header_fourth_badge));
    additionalBadgeCount = ((TextView)findViewById(R.id.layout_activity_user_profile_header_additional_badge_count));
    badgesRow = findViewById(R.id.layout_activity_user_profile_header_badges_row);
    userTypeBanner = ((UserTypeBanner)findViewById(R.id.layout_activity_user_profile_header_user_type_banner));
    userTypeBanner.setAnimationEnabled(true);
    // Banner button clicks start the destination's screen through onUserTypeBannerButtonClicked.
    userTypeBanner.setOnUserTypeBannerRightmostButton(this::onUserTypeBannerButtonClicked);
    userTypeBanner.setVisibility(hasUserTypeBanner ? 0 : 8);
    followButton.setOnClickListener(this::onFollowClicked);
    messageButton.setOnClickListener(view -> {
      if (!TextUtils.isEmpty(username)) {
        ConversationActivity.startConversation(this, username, userId);
      }
    });
    shareButton.setOnClickListener(this::shareProfile);
    // Tapping the badge row selects pager tab 4; onPlaceholdersStarted and showCallToActions turn
    // this click off and on.
    badgesRow.setOnClickListener(view -> viewPagerFragment.selectTab(4));
    // A fresh start asks AppUtils, and a missing account leaves -1. On recreation the saved value
    // is used, with the current field as default.
    if (savedInstanceState == null) {
      try
      {
        loggedInUserId = AppUtils.getLoggedInUserId(getBaseContext());
      }
      catch (AccountUtils.NoAuthAccountFoundException localNoAuthAccountFoundException) {}
    } else {
      loggedInUserId = savedInstanceState.getLong("state:logged_in_user_id", loggedInUserId);
    }
    LoaderManager localLoaderManager = getSupportLoaderManager();
    // initLoader reattaches an existing loader and ignores its args, so null is passed then; a new
    // loader is created with userId.
    if (localLoaderManager.getLoader(R.id.loader_query_user) == null)
    {
      Bundle localArgs = new Bundle(1);
      localArgs.putLong("arg:user_id", userId);
      localLoaderManager.initLoader(R.id.loader_query_user, localArgs, cursorCallbacks);
    }
    else
    {
      localLoaderManager.initLoader(R.id.loader_query_user, null, cursorCallbacks);
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.activity_user_profile, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public void onNewIntent(Intent intent)
  {
    // A tab extra only switches the tab. A different id above -1 clears the name, title and
    // subtitle, sets doFirstRequest and restarts the cursor loader, so the next bind also calls
    // loadUser. The same id or -1 leaves the screen unchanged.
    super.onNewIntent(intent);
    intent.toString();
    Bundle extras = intent.getExtras();
    if (extras != null)
    {
      if (extras.containsKey("com.belnerex.pelando.extra:tab"))
      {
        int i = extras.getInt("com.belnerex.pelando.extra:tab", 0);
        viewPagerFragment.selectTab(i);
      }
      if (extras.containsKey("com.belnerex.pelando.extra:user_id"))
      {
        long l1 = extras.getLong("com.belnerex.pelando.extra:user_id", -1L);
        if ((userId != l1) && (l1 > -1L))
        {
          userId = l1;
          username = null;
          userTitle = null;
          hasUserTypeBanner = extras.getBoolean("com.belnerex.pelando.extra:has_user_type_banner", false);
          subtitle = null;
          viewPagerFragment.setUserId(userId);
          doFirstRequest = true;
          LoaderManager localLoaderManager = getSupportLoaderManager();
          Bundle localBundle = new Bundle(1);
          localBundle.putLong("arg:user_id", userId);
          localLoaderManager.restartLoader(R.id.loader_query_user, localBundle, cursorCallbacks);
        }
      }
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    int i = paramMenuItem.getItemId();
    switch (i)
    {
    case R.id.menu_edit: 
      // The own profile opens the advanced editor; any other user id opens the basic one.
      if (userId == loggedInUserId) {
        AdvancedUserProfileEditionActivity.start(this, userId);
      } else {
        BasicUserProfileEditionActivity.start(this, userId);
      }
      return true;
    case R.id.menu_ignore: 
      postIgnore(true);
      return true;
    case R.id.menu_open_in_browser: 
      // Opens the subtitle text as the browser URL and does nothing while it is empty.
      if (!TextUtils.isEmpty(subtitle)) {
        CoroutineUtils.openInBrowser(this, subtitle);
      }
      return true;
    case R.id.menu_refresh: 
    {
      // The fragment may be null if it was never created, so it is checked before refresh.
      loadUser();
      UserProfileFragment localFragment = viewPagerFragment;
      if (localFragment != null) {
        localFragment.refresh();
      }
      return true;
    }
    case R.id.menu_unignore: 
      postIgnore(false);
      return true;
    default: 
      return super.onOptionsItemSelected(paramMenuItem);
    }
  }
  
  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    // Edit is shown only on the own profile. Ignore needs canIgnore and not yet ignored, while
    // unignore shows whenever ignored is true, whatever canIgnore is.
    boolean isOwnProfile = userId == loggedInUserId;
    MenuItem localEditItem = paramMenu.findItem(R.id.menu_edit);
    if (localEditItem != null) {
      localEditItem.setVisible(isOwnProfile);
    }
    MenuItem localIgnoreItem = paramMenu.findItem(R.id.menu_ignore);
    if (localIgnoreItem != null)
    {
      boolean bool;
      if ((canIgnore) && (!ignored)) {
        bool = true;
      } else {
        bool = false;
      }
      localIgnoreItem.setVisible(bool);
    }
    MenuItem localUnignoreItem = paramMenu.findItem(R.id.menu_unignore);
    if (localUnignoreItem != null) {
      localUnignoreItem.setVisible(ignored);
    }
    return super.onPrepareOptionsMenu(paramMenu);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "user_profile", null);
    try
    {
      // Re-reads the logged-in user on every resume so a login or logout elsewhere is picked up.
      // With no account, it falls back to -1.
      loggedInUserId = AppUtils.getLoggedInUserId(getBaseContext());
      return;
    }
    catch (AccountUtils.NoAuthAccountFoundException localNoAuthAccountFoundException)
    {
      loggedInUserId = -1L;
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    // These keys, with both the arg: and state: prefixes, must match the ones onCreate reads back.
    super.onSaveInstanceState(outState);
    outState.putLong("arg:user_id", userId);
    outState.putString("arg:user_name", username);
    outState.putBoolean("arg:has_user_type_banner", hasUserTypeBanner);
    outState.putLong("state:logged_in_user_id", loggedInUserId);
  }
  
  @Override
  public RequestOptions createRequestOptions()
  {
    // The same user placeholder drawable shows while loading, when loading fails and when the URL
    // is null; images are downsampled CENTER_INSIDE and get the profile transformation.
    return new RequestOptions().transform(CoroutineUtils.createProfileImageTransformation(this)).placeholder(R.drawable.placeholder_user_image_92dp).downsample(DownsampleStrategy.CENTER_INSIDE).error(R.drawable.placeholder_user_image_92dp).fallback(R.drawable.placeholder_user_image_92dp);
  }
  
  @Override
  public void onPlaceholdersStarted(PlaceholderManager paramPlaceholderManager)
  {
    // The badge row stays unclickable until showCallToActions turns it back on.
    badgesRow.setClickable(false);
    TextView localTextView = dateJoinedView;
    // Each view gets its own builder with the shared start and end colours: the join date uses a
    // minimum width, the badges and banner use corner radii, and the extra count does not match
    // its view size.
    PlaceholderBuilder localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.useMinWidth = true;
    localPlaceholderBuilder.setMinWidth(R.dimen.layout_activity_user_profile_date_joined_placeholder_min_width);
    paramPlaceholderManager.add(localTextView, localPlaceholderBuilder);
    ImageView localImageView = firstBadge;
    localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    paramPlaceholderManager.add(localImageView, localPlaceholderBuilder);
    localImageView = secondBadge;
    localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    paramPlaceholderManager.add(localImageView, localPlaceholderBuilder);
    localImageView = thirdBadge;
    localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    paramPlaceholderManager.add(localImageView, localPlaceholderBuilder);
    localImageView = fourthBadge;
    localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.setCornerRadius(R.dimen.layout_activity_user_badge_placeholder_corner_radius);
    paramPlaceholderManager.add(localImageView, localPlaceholderBuilder);
    localTextView = additionalBadgeCount;
    localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.matchViewSize = false;
    paramPlaceholderManager.add(localTextView, localPlaceholderBuilder);
    UserTypeBanner localUserTypeBanner = userTypeBanner;
    localPlaceholderBuilder = new PlaceholderBuilder(this);
    localPlaceholderBuilder.setStartColor(R.color.layout_activity_header_view_placeholder_start);
    localPlaceholderBuilder.setEndColor(R.color.layout_activity_header_view_placeholder_end);
    localPlaceholderBuilder.setCornerRadius(R.dimen.layout_activity_user_type_banner_placeholder_corner_radius);
    paramPlaceholderManager.add(localUserTypeBanner, localPlaceholderBuilder);
  }
  
  @Override
  public void showCallToActions()
  {
    // Shows the call-to-actions layout when there is one, and always makes the badge row clickable
    // again.
    ViewGroup localViewGroup = getCallToActionsLayout();
    if (localViewGroup != null) {
      localViewGroup.setVisibility(0);
    }
    badgesRow.setClickable(true);
  }
  
  public final void postIgnore(boolean paramBoolean)
  {
    // Ignore is true from menu_ignore and false from menu_unignore; the result arrives in
    // handleIgnoreResult.
    Bundle localBundle = new Bundle(2);
    localBundle.putLong("arg:user_id", userId);
    localBundle.putBoolean("arg:ignore", paramBoolean);
    getSupportLoaderManager().initLoader(R.id.loader_post_user_ignore, localBundle, loaderCallbacks);
  }
  
  public void onUserTypeBannerButtonClicked(View view, Destination destination)
  {
    try
    {
      // Builds a JSON payload marking user_type_banner on this profile as the source and passes
      // every Destination field to AppUtils.startActivityFromDestination.
      Context localContext = view.getContext();
      JSONObject localObject = new JSONObject();
      localObject.put("screen_name", "user_profile");
      Long localLong = userId;
      localObject.put("user_id", localLong);
      localObject.put("destination_source", "user_type_banner");
      String payload = localObject.toString();
      AppUtils.startActivityFromDestination(localContext, new JsonPayload(payload, null), false, true, destination.canonicalUrl, destination.destinationType, destination.tab, destination.section, destination.fieldType, destination.fieldName, destination.groupId, destination.groupName, destination.merchantId, destination.eventId, destination.query, destination.threadId, destination.commentId, destination.additionalInfoId, destination.updateId, destination.userId, destination.username, destination.threadType, destination.hashCode, destination.url, destination.bririniaCampaignId, destination.bririniaCampaignUrl, destination.recipient, destination.subject, destination.body, destination.appendDebugInfoToBody, destination.explorationDefinition);
    }
    catch (Throwable throwable)
    {
      // JSONObject.put can throw the checked JSONException, which leaves this method unchecked
      // through sneakyThrow instead of being declared.
      throw sneakyThrow(throwable);
    }
  }
  
  public void onFollowClicked(View view)
  {
    // Asks for the opposite of the button's checked state, so a checked button sends follow=false.
    // The view must be Checkable, which holds for followButton as registered in onCreate.
    if (followable)
    {
      boolean bool = ((Checkable)view).isChecked() ^ true;
      Bundle localBundle = new Bundle(2);
      localBundle.putLong("arg:user_id", userId);
      localBundle.putBoolean("arg:follow", bool);
      getSupportLoaderManager().initLoader(R.id.loader_post_user_follow, localBundle, loaderCallbacks);
      return;
    }
    // Not followable: no request is made, and only the error snackbar is shown.
    CoroutineUtils.showSnackbar(this, 0, getString(R.string.snackbar_error_user_not_followable));
  }
  
  @Override
  public int getLayoutResource()
  {
    return R.layout.activity_user_profile;
  }
  
  @Override
  public int getHeaderImageResource()
  {
    return R.drawable.placeholder_user_image_92dp;
  }
  
  @Override
  public String getDescriptionColumn()
  {
    // Every column named by these getters must be in the onCreateCursorLoader projection, which
    // holds for all five.
    return "users_description";
  }
  
  @Override
  public int getDescriptionPlaceholderLines()
  {
    // One placeholder line is used for the description while loading.
    return 1;
  }
  
  @Override
  public int getFirstHalfBackgroundResource()
  {
    return R.drawable.bg_user_profile_activity_header;
  }
  
  @Override
  public String getImageUrlColumn()
  {
    return "users_icon_detail_url";
  }
  
  @Override
  public String getLeftStatColumn()
  {
    return "user_statistics_deal_count";
  }
  
  @Override
  public int getLeftStatLabelResource()
  {
    return R.drawable.ic_deal_16dp;
  }
  
  @Override
  public int getLeftStatQuantityResource()
  {
    return R.plurals.user_deals;
  }
  
  @Override
  public String getSubtitleColumn()
  {
    return "users_pepper_url";
  }
  
  @Override
  public String getRightStatColumn()
  {
    return "user_statistics_follower_count";
  }
  
  @Override
  public int getRightStatLabelResource()
  {
    return R.drawable.ic_followers_16dp;
  }
  
  @Override
  public int getRightStatQuantityResource()
  {
    return R.plurals.user_followers;
  }
  
  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The cast to T is unchecked and erased, so the original exception propagates unchanged; the
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}
