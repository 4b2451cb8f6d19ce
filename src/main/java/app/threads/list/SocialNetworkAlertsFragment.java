/*
 * Fetches a messenger link, then shows a prompt whose button copies that link and opens it.
 * onActivityCreated either reuses a URI restored from saved state or starts the UploadUriTask
 * loader. handleLoaderResult stores the URI from a successful result and calls
 * showSubscribePrompt, which fills the views bound in onViewCreated and ends in showContent.
 * showContent and onRetry toggle the content view together with the host activity's background,
 * and the URI is the only value this class saves across recreation.
 */
package app.threads.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;
import app.action.request.UploadUriTask;
import e.a.d.a.h.a.settings.BaseLoader;
import app.content.editor.ContentLoaderFragment;
import app.ui.base.ChangeableBackgroundActivity;

import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

public abstract class SocialNetworkAlertsFragment extends ContentLoaderFragment {
   /**
    * Link from the loader or from restored state; an empty or null value makes onActivityCreated
    * load it again.
    */
   public String mMessengerUri;
   public View mContentView;
   public ImageView mIconView;
   public TextView mTitleView;
   public TextView mDescriptionView;
   public Button mSubscribeButton;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int layoutId = R.layout.fragment_subscribe_to_messenger_alerts;
      return inflater.inflate(layoutId, container, false);
   }

   /**
    * Adds one slot after the inherited ones and puts this fragment's loader id there; for count 0
    * the array holds just that id.
    */
   @Override
   public int[] createLoaderIds(int count) {
      int[] loaderIds = new int[count + 1];
      loaderIds[count] = R.id.loader_get_configuration_social_network;
      return loaderIds;
   }

   /**
    * Builds the loader only for its own id. The cast requires this instance to be a
    * WhatsNewThreadsFragment, since any other subclass fails with ClassCastException. args is
    * whatever initLoader was given, which is null from onActivityCreated.
    */
   @Override
   public BaseTask createLoader(int id, Bundle args) {
      if (id != R.id.loader_get_configuration_social_network) {
         super.createLoader(id, args);
         throw null;
      }
      Fragment fragment = (WhatsNewThreadsFragment) this;
      return new UploadUriTask(fragment.getContext(), args);
   }

   /**
    * For its own loader, the status and result Bundle go to handleLoaderResult.
    */
   @Override
   public void onLoaderFinished(int id, BaseTask task, int status, Bundle result) {
      if (id != R.id.loader_get_configuration_social_network) {
         super.onLoaderFinished(id, task, status, result);
         throw null;
      } else {
         BaseLoader loader = (BaseLoader) task;
         this.handleLoaderResult(status, result);
      }
   }

   @Override
   public void onLoaderReset(int id, BaseTask task) {
      if (id != R.id.loader_get_configuration_social_network) {
         super.onLoaderReset(id, task);
         throw null;
      }
   }

   /**
    * Logs the event, copies the link to the clipboard with a toast, then opens it. When the
    * clipboard service is unavailable the method returns before copying, so the link is not opened
    * either.
    */
   public final void shareMessengerLink() {
      Context context = this.getContext();
      WhatsNewThreadsFragment fragment = (WhatsNewThreadsFragment) this;
      AnalyticsEvents.logEvent(fragment.getContext(), "whatsnew_messenger_page", (Bundle) null);
      String clipboardService = "clipboard";
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService(clipboardService);
      if (clipboard == null) {
         return;
      }
      String label = fragment.getString(R.string.clipboard_messenger_link);
      Pair clip = new Pair<>(label, fragment.mMessengerUri);
      ClipData clipData = ClipData.newPlainText((CharSequence) clip.first, (CharSequence) clip.second);
      clipboard.setPrimaryClip(clipData);
      Toast.makeText(context, R.string.toast_link_to_clipboard, 1).show();
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.mMessengerUri));
      // send the user to the store when nothing can open the link
      if (context.getPackageManager().queryIntentActivities(intent, 65536).isEmpty()) {
         intent.setData(Uri.parse("market://details?id=com.facebook.orca"));
      }
      context.startActivity(intent);
   }

   /**
    * Statuses 0, 4, 5, 6 and 8 to 12 go to the shared error handler with this fragment's
    * destination. Status 1 stores the URI from arg:uri and shows the prompt, and 2 turns the empty
    * view into the could-not-fetch error. Any other value, such as 3 or 7, changes nothing.
    */
   public final void handleLoaderResult(int status, Bundle result) {
      switch (status) {
         case 0:
         case 4:
         case 5:
         case 6:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
            ErrorDisplay.handleFragmentError(this, status, result, this.getDestination());
            break;
         case 1:
            String uriKey = "arg:uri";
            String uri = result.getString(uriKey);
            // A null arg:uri is kept as is, so after a recreation onActivityCreated would load
            // again.
            this.mMessengerUri = uri;
            this.showSubscribePrompt();
            break;
         case 2:
            this.emptyView.setType(EmptyView.Type.ERROR_COULD_NOT_FETCH_DATA);
            break;
         default:
            break;
      }
   }

   /**
    * Fills the icon, texts and colors from resources, then calls showContent, so the content view
    * appears only once it is filled; the views from onViewCreated must already be bound.
    */
   public final void showSubscribePrompt() {
      this.mIconView.setImageResource(2131231187);
      TextView titleView = this.mTitleView;
      Fragment fragment = (WhatsNewThreadsFragment) this;
      int titleId = R.string.subscribe_to_messenger_alerts_title;
      String title = fragment.getString(titleId);
      titleView.setText(title);
      TextView descriptionView = this.mDescriptionView;
      int textId = R.string.subscribe_to_messenger_alerts_description;
      String description = fragment.getString(textId);
      descriptionView.setText(description);
      Button subscribeButton = this.mSubscribeButton;
      textId = R.string.subscribe_to_messenger_alerts_button;
      String buttonText = fragment.getString(textId);
      subscribeButton.setText(buttonText);
      Context context = this.getContext();
      TextView coloredTitleView = this.mTitleView;
      int titleColorId = R.color.subscribe_to_messenger_alerts_title_text;
      int titleColor = ContextCompat.getColor(context, titleColorId);
      coloredTitleView.setTextColor(titleColor);
      TextView coloredDescriptionView = this.mDescriptionView;
      int descriptionColorId = R.color.subscribe_to_messenger_alerts_description_text;
      int descriptionColor = context.getColor(descriptionColorId);
      coloredDescriptionView.setTextColor(descriptionColor);
      this.showContent();
   }

   /**
    * Requires the host activity to be a ChangeableBackgroundActivity; the content view is made
    * visible before the superclass call.
    */
   @Override
   public void showContent() {
      ChangeableBackgroundActivity activity = (ChangeableBackgroundActivity) this.getActivity();
      activity.applyBackground(true);
      this.mContentView.setVisibility(0);
      super.showContent();
   }

   /**
    * Mirror of showContent: the background flag goes false and the content view is set to GONE (8)
    * before the superclass call.
    */
   @Override
   public void onRetry() {
      ChangeableBackgroundActivity activity = (ChangeableBackgroundActivity) this.getActivity();
      activity.applyBackground(false);
      this.mContentView.setVisibility(8);
      super.onRetry();
   }

   /**
    * Runs after onViewCreated, so the views are bound when showSubscribePrompt is called directly.
    * A restored non-empty URI skips the load entirely; otherwise the loader starts with no
    * arguments.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (savedInstanceState != null) {
         String uriKey = "state:uri";
         String uri = savedInstanceState.getString(uriKey);
         this.mMessengerUri = uri;
      }

      boolean hasNoUri = TextUtils.isEmpty(this.mMessengerUri);
      if (hasNoUri) {
         int loaderId = R.id.loader_get_configuration_social_network;
         this.getLoaderManager().initLoader(loaderId, (Bundle) null, this.loaderCallbacks);
      } else {
         this.showSubscribePrompt();
      }
   }

   /**
    * Every prompt view is looked up inside the content container rather than the root view, so
    * each must be a descendant of that container in the layout.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      int viewId = com.batch.android.R.id.content;
      View contentView = view.findViewById(viewId);
      this.mContentView = contentView;
      viewId = R.id.subscribe_to_social_network_alerts_icon;
      ImageView iconView = (ImageView) this.mContentView.findViewById(viewId);
      this.mIconView = iconView;
      viewId = R.id.subscribe_to_social_network_alerts_title;
      TextView titleView = (TextView) this.mContentView.findViewById(viewId);
      this.mTitleView = titleView;
      viewId = R.id.subscribe_to_social_network_alerts_description;
      TextView descriptionView = (TextView) this.mContentView.findViewById(viewId);
      this.mDescriptionView = descriptionView;
      viewId = R.id.subscribe_to_social_network_alerts_button;
      Button subscribeButton = (Button) this.mContentView.findViewById(viewId);
      this.mSubscribeButton = subscribeButton;
      this.mSubscribeButton.setOnClickListener(clicked -> this.shareMessengerLink());
   }

   /**
    * Only the empty-view flag and the URI are saved; a null URI is saved as null and leads to a
    * fresh load on restore.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      boolean emptyStateShown = this.isEmptyStateShown();
      outState.putBoolean("state:is_empty_view_shown", emptyStateShown);
      String uri = this.mMessengerUri;
      outState.putString("state:uri", uri);
   }
}
