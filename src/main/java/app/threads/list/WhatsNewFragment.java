/*
 * Static list of tutorial cards: the fragment creates a TutorialsAdapter, shows it at once without
 * any loader, and serves as the adapter's callback target. Most card taps log an analytics event
 * and then open a settings screen, search, notifications or the user profile. The profile card
 * opens a sign-up screen when no signed-in account is found. Paging callbacks are empty because
 * the list has no further pages.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.PepperNotificationsActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.presentation.mssu.MssuActivity;
import com.pelnono.presentation.search.SearchActivity;
import com.belnerex.pelando.R;

import adapters.TutorialsAdapter;
import app.common.coroutine.AnalyticsEvents;
import app.content.editor.LinearListFragment;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.preferences.AccountPreferences;
import app.thread.viewholders.AltCardHolder;
import app.thread.viewholders.CardItemHolder;
import app.thread.viewholders.CardPlaceholderHolder;
import app.thread.viewholders.FooterViewHolder;
import app.thread.viewholders.ModeCardHolder;
import app.thread.viewholders.PromoCardHolder;
import app.thread.viewholders.ThreadSectionViewHolder;
import app.util.ScreenArgs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of tutorial cards.
 */
public class WhatsNewFragment extends LinearListFragment<RecyclerView, TutorialsAdapter>
    implements TutorialsAdapter.TutorialCallbacks {

  @Override public JsonPayload.Builder getInformation() {
    return ScreenArgs.informationOf("screen_name", "whatsnew");
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The adapter is created here with this fragment as its callbacks. showList follows straight
    // away because the cards need no data load.
    setPageAdapter(pageAdapter = new TutorialsAdapter(getContext(), this));
    showList();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_recyclerview, container, false);
  }

  @Override public void onDayModeClicked(View view, ModeCardHolder customizeViewHolder) {
    final Context context = requireContext();
    AnalyticsEvents.logOpenSettingsApplication(context);
    AnalyticsEvents.logEvent(context, "whatsnew_customize", null);
    // Opens general settings with false; onNightModeClicked runs the same steps with true and its
    // own event name.
    PreferenceActivity.openGeneralSettings(getActivity(), false);
  }

  @Override public void onNightModeClicked(View view, AltCardHolder nightModeViewHolder) {
    final Context context = requireContext();
    AnalyticsEvents.logOpenSettingsApplication(context);
    AnalyticsEvents.logEvent(context, "whatsnew_nightmode", null);
    PreferenceActivity.openGeneralSettings(getActivity(), true);
  }

  @Override public void onSearchClicked(View view, CardPlaceholderHolder tutorialsForumViewHolder) {
    AnalyticsEvents.logEvent(getContext(), "whatsnew_search", null);
    SearchActivity.start(getActivity());
  }

  @Override public void onProfileClicked(View view, PromoCardHolder tutorialsPepViewHolder) {
    try {
      final Context context = getContext();
      // Without a context the tap does nothing. With one, the account id and the
      // "has_profile_user_type_banner" flag (default false) are read from account preferences and
      // passed to the profile screen.
      if (context != null) {
        AccountPreferences prefs = new AccountPreferences(context);
        long accountId = AppUtils.getAccountIdFromPrefs(prefs);
        boolean hasProfileUserTypeBanner = prefs.preferences.getBoolean("has_profile_user_type_banner", false);
        UserProfileActivity.startWithBanner(getActivity(), accountId, hasProfileUserTypeBanner);
      }
    } catch (AccountUtils.NoAuthAccountFoundException e) {
      try {
        final JSONObject json = new JSONObject();
        json.put("screen_name", "whatsnew");
        JsonPayload information = new JsonPayload(json.toString(), null);
        MssuActivity.startMssu(getActivity(), information);
      } catch (JSONException jsonException) {
        // Rethrown unchecked through sneakyThrow, because this callback cannot declare
        // JSONException.
        throw sneakyThrow(jsonException);
      }
    }
  }

  @Override public void onNotificationsClicked(View view, CardItemHolder notificationsGagViewHolder) {
    final Context context = getContext();
    AnalyticsEvents.logEvent(context, "whatsnew_newalerts", null);
    Activity activity = getActivity();
    // Opens the notifications screen through an intent built with the argument 1.
    activity.startActivity(PepperNotificationsActivity.createIntent(activity, 1));
  }

  @Override public void onPreferencesClicked(View view, ThreadSectionViewHolder notificationsHeaderViewHolder) {
    final Context context = requireContext();
    // Both notification cards log the same settings event and open the same notification settings;
    // they differ only in the second event name.
    AnalyticsEvents.logOpenSettingsNotifPep(context);
    AnalyticsEvents.logEvent(context, "whatsnew_customize", null);
    PreferenceActivity.openPepperNotificationSettings(getActivity());
  }

  @Override public void onSuperHotClicked(View view, FooterViewHolder notificationsSuperhotViewHolder) {
    final Context context = requireContext();
    AnalyticsEvents.logOpenSettingsNotifPep(context);
    AnalyticsEvents.logEvent(context, "whatsnew_superhot", null);
    PreferenceActivity.openPepperNotificationSettings(getActivity());
  }

  /**
   * No paging: the tutorial list is fixed once the adapter is set.
   */
  @Override public void onLoadNextPage(RecyclerView recyclerView) {
  }

  @Override public void onPageIndexChanged(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount) {
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original checked exception propagates unchanged;
    // the RuntimeException return type lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
