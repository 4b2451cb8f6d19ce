/*
 * Shows the outcome of a prize request, for a single prize or for a campaign, and acts on it.
 * loadPrizeData packs the prize id, campaign id and campaign URL into a Bundle and starts the
 * CampaignPrizeAction loader. When it finishes, handleStatus stamps the status into the result
 * Bundle and showState picks a layout: a themed success screen with an optional prize card, a
 * themed error screen, or a hand-off to another activity. onActivityResult reloads or closes the
 * activity depending on the request and result codes, and a retry counter caps the reloads. The
 * last Bundle shown is kept in mStateBundle, so the button click, state saving and restore all
 * read the same data.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.action.request.CampaignPrizeAction;
import app.content.editor.ContentLoaderFragment;

import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.belnerex.pelando.R;

import app.domain.model.JsonPayload;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Preconditions;

public class PrizeBririNiaFragment extends ContentLoaderFragment implements View.OnClickListener {
   /**
    * Campaign id from the arguments; whether it is empty picks the screen name used in
    * getInformation and onResume.
    */
   public String mCampaignId;
   public String mCampaignUrl;
   /**
    * Last Bundle given to showState; onClick reads the button URI from it and onSaveInstanceState
    * saves it, so it stays null until a state has been shown or restored.
    */
   public Bundle mStateBundle;
   /**
    * Prize id from the arguments, -1 when none is given; in the error layout -1 selects the
    * campaign-specific title and subtitle keys.
    */
   public long mPrizeId;
   /**
    * Counts loader creations in createPrizeLoader; it is saved and restored across recreation and
    * limits reloads in onActivityResult.
    */
   public int mPreviousAttemptsCount;
   public TextView mTitleView;
   public TextView mSubtitleView;
   public AppCompatButton mButton;
   public ImageView mMascotImageView;
   /**
    * Card for an immediate prize; it takes the place of the main button when the result carries a
    * prize image.
    */
   public View mPrizeCardView;
   /**
    * Root content view that receives the gradient background in both the success and error
    * layouts.
    */
   public View mBackgroundView;
   public ImageView mPrizeCardLogo;
   public TextView mPrizeTitleView;
   public TextView mPrizeTextView;

   public PrizeBririNiaFragment() {
      this.mPreviousAttemptsCount = 0;
      this.mPrizeId = -1L;
   }

   /**
    * Paints a three-stop diagonal gradient from top-left to bottom-right, with the bottom color at
    * both ends and the top color in the middle; for example top 0xFFFF0000 and bottom 0xFF000000
    * give black corners with red across the centre diagonal.
    */
   public static void setGradientBackground(View view, int topColor, int bottomColor) {
      GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TL_BR;
      GradientDrawable background = new GradientDrawable(orientation, new int[]{bottomColor, topColor, bottomColor});
      view.setBackground(background);
   }

   /**
    * Returns a payload holding only the screen name, the same name onResume logs; a null or empty
    * campaign id gives the plain prize name.
    */
   @Override
   public JsonPayload.Builder getInformation() {
      JsonPayload.Builder builder = new JsonPayload.Builder();
      if (!TextUtils.isEmpty(this.mCampaignId)) {
         String screenName = "flamedeer_prize_campaign";
         builder.put("screen_name", screenName);
         return builder;
      } else {
         String screenName = "flamedeer_prize";
         builder.put("screen_name", screenName);
         return builder;
      }
   }

   /**
    * Grows the id array by one and puts this fragment's loader id in the last slot, leaving the
    * other slots at zero here; for count 2 the result has length 3 with the loader id at index 2.
    */
   @Override
   public int[] createLoaderIds(int count) {
      int[] loaderIds = new int[count + 1];
      loaderIds[count] = R.id.loader_get_catch_flamedeer;
      return loaderIds;
   }

   /**
    * Builds the prize loader only for this fragment's own loader id; other ids go to the
    * superclass.
    */
   @Override
   public BaseTask createLoader(int id, Bundle args) {
      if (id != R.id.loader_get_catch_flamedeer) {
         super.createLoader(id, args);
         throw null;
      }
      return this.createPrizeLoader(args);
   }

   /**
    * For the prize loader, the status and result Bundle go to handleStatus; the task itself is not
    * read further.
    */
   @Override
   public void onLoaderFinished(int id, BaseTask task, int status, Bundle result) {
      if (id != R.id.loader_get_catch_flamedeer) {
         super.onLoaderFinished(id, task, status, result);
         throw null;
      } else {
         CampaignPrizeAction action = (CampaignPrizeAction) task;
         this.handleStatus(status, result);
      }
   }

   @Override
   public void onLoaderReset(int id, BaseTask task) {
      if (id != R.id.loader_get_catch_flamedeer) {
         super.onLoaderReset(id, task);
         throw null;
      } else {
         CampaignPrizeAction action = (CampaignPrizeAction) task;
         this.clearData();
      }
   }

   public final void clearData() {}

   /**
    * Writes the loader status into the result Bundle under arg:status, so showState, and any later
    * restore of that same Bundle, can branch on it without the task; the result must be non-null.
    */
   public final void handleStatus(int status, Bundle result) {
      result.putInt("arg:status", status);
      this.showState(result);
   }

   /**
    * Calls onRetry before building the task and counts the attempt. The counter rises once per
    * loader creation, so it is 1 after the first load, and onActivityResult permits reloads only
    * while it is at most 3.
    */
   public final CampaignPrizeAction createPrizeLoader(Bundle args) {
      this.onRetry();
      ++this.mPreviousAttemptsCount;
      return new CampaignPrizeAction(this.getContext(), args);
   }

   /**
    * Passes the prize id, campaign id and campaign URL to the loader as its args, with null ids
    * stored as null. initLoader uses the fixed loader id, the same id that createLoader and the
    * finish and reset callbacks match on.
    */
   public final void loadPrizeData() {
      Bundle args = new Bundle(3);
      args.putLong("arg:prize_identifier", this.mPrizeId);
      String campaignId = this.mCampaignId;
      args.putString("arg:campaign_identifier", campaignId);
      String campaignUrl = this.mCampaignUrl;
      args.putString("arg:campaign_url", campaignUrl);
      this.getLoaderManager().initLoader(R.id.loader_get_catch_flamedeer, args, this.loaderCallbacks);
   }

   /**
    * Looks up the toolbar in the host activity and does nothing when it is absent. mutate() gives
    * the drawable its own state, so the tint does not spread to other users of the same back icon
    * resource.
    */
   public final void tintToolbarIcon(int color) {
      Activity activity = this.getActivity();
      int toolbarId = R.id.toolbar;
      Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
      if (toolbar != null) {
         Context context = this.getContext();
         int iconId = R.drawable.ic_back_white_24dp;
         Drawable icon = ContextCompat.getDrawable(context, iconId);
         icon.mutate().setTint(color);
         toolbar.setNavigationIcon(icon);
      }
   }

   /**
    * Renders a state Bundle: a loading flag leads only to onRetry; otherwise showContent runs and
    * arg:status chooses the layout. A status missing from the Bundle reads as 0 and lands in the
    * unknown-status branch, and a missing color key also reads as 0, which is a fully transparent
    * color.
    */
   public final void showState(Bundle state) {
      View prizeCardView = this.mPrizeCardView;
      int gone = 8;
      // The prize card is hidden on every call; only the status-1 path with a prize image shows it
      // again.
      prizeCardView.setVisibility(gone);
      this.mStateBundle = state;
      String loadingKey = "state:is_loading";
      boolean isLoading = state.getBoolean(loadingKey, false);
      if (isLoading) {
         this.onRetry();
      } else {
         this.showContent();
         int status = state.getInt("arg:status");
         // Status 1 gives the success layout and 2 the error layout; 5 and 61440 hand off to other
         // activities, and any other value shows an error toast and closes the activity.
         if (status != 1) {
            if (status != 2) {
               if (status != 5) {
                  if (status != 61440) {
                     Toast.makeText(this.getContext(), R.string.snackbar_error_unknown, 1).show();
                     this.getActivity().finish();
                  } else {
                     // the account has to be activated before taking part
                     int explanationId = R.string.account_activation_required_explanation_contest;
                     AccountActivationRequiredActivity.startForResult(this, explanationId);
                  }
               } else {
                  JsonPayload.Builder information = this.getInformation();
                  MssuActivity.startMssuForResultFromFragment(this, information.build());
               }
            } else {
               // Error layout: the gradient colors come from the state Bundle, and with no prize
               // id (-1) the campaign-specific title and subtitle are used instead of the plain
               // ones.
               String topColorKey = "error_gradient_top_color";
               int topColor = this.mStateBundle.getInt(topColorKey);
               String bottomColorKey = "error_gradient_bottom_color";
               int bottomColor = this.mStateBundle.getInt(bottomColorKey);
               View backgroundView = this.mBackgroundView;
               setGradientBackground(backgroundView, topColor, bottomColor);
               TextView titleView = this.mTitleView;
               String titleKey;
               String title;
               if (this.mPrizeId == -1L) {
                  titleKey = "error_from_campaign_title";
                  title = this.mStateBundle.getString(titleKey);
               } else {
                  titleKey = "error_title";
                  title = this.mStateBundle.getString(titleKey);
               }

               titleView.setText(title);
               String titleColorKey = "error_title_foreground_color";
               int titleColor = this.mStateBundle.getInt(titleColorKey);
               this.mTitleView.setTextColor(titleColor);
               // Visibility 4 is INVISIBLE, so the button keeps its space in the layout but cannot
               // be seen or tapped while the error is shown.
               this.mButton.setVisibility(4);
               this.mSubtitleView.setVisibility(0);
               TextView subtitleView = this.mSubtitleView;
               String subtitleKey;
               String subtitle;
               if (this.mPrizeId == -1L) {
                  subtitleKey = "error_from_campaign_subtitle";
                  subtitle = this.mStateBundle.getString(subtitleKey);
               } else {
                  subtitleKey = "error_subtitle";
                  subtitle = this.mStateBundle.getString(subtitleKey);
               }

               subtitleView.setText(subtitle);
               String subtitleColorKey = "error_subtitle_foreground_color";
               int subtitleColor = this.mStateBundle.getInt(subtitleColorKey);
               this.mSubtitleView.setTextColor(subtitleColor);
               this.mMascotImageView.setVisibility(0);
               String imageUriKey = "error_image_uri";
               String imageUri = this.mStateBundle.getString(imageUriKey);
               Glide.with(this).load(imageUri).into(this.mMascotImageView);
               // The back icon takes the same color as the error title.
               String toolbarColorKey = "error_title_foreground_color";
               int toolbarColor = this.mStateBundle.getInt(toolbarColorKey);
               this.tintToolbarIcon(toolbarColor);
            }
         } else {
            // Success layout: title, subtitle, button and mascot are all shown and styled from
            // keys of the loaded Bundle.
            TextView titleView = this.mTitleView;
            String titleKey = "com.belnerex.pelando:key:title";
            String title = this.mStateBundle.getString(titleKey);
            titleView.setText(title);
            AppCompatButton button = this.mButton;
            button.setVisibility(0);
            TextView subtitleView = this.mSubtitleView;
            subtitleView.setVisibility(0);
            String subtitleKey = "com.belnerex.pelando:key:subtitle";
            String subtitle = this.mStateBundle.getString(subtitleKey);
            subtitleView.setText(subtitle);
            String mascotUriKey = "com.belnerex.pelando:key:bririnia_image_uri";
            // The mascot URI is read with the untyped get, so Glide receives whatever object was
            // stored under that key.
            Object mascotUri = this.mStateBundle.get(mascotUriKey);
            RequestBuilder<Drawable> mascotRequest = Glide.with(this).load(mascotUri);
            // cross-fade the image in over 300 ms
            DrawableTransitionOptions mascotTransition = new DrawableTransitionOptions();
            DrawableCrossFadeFactory mascotCrossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
            Preconditions.checkNotNull(mascotCrossFade, "Argument must not be null");
            mascotTransition.crossFade(mascotCrossFade);
            mascotRequest.transition(mascotTransition).into(this.mMascotImageView);
            this.mMascotImageView.setVisibility(0);
            String buttonForegroundKey = "com.belnerex.pelando:key:prize_button_foreground_color";
            int buttonForeground = this.mStateBundle.getInt(buttonForegroundKey);
            Bundle stateBundle = this.mStateBundle;
            String buttonBackgroundKey = "com.belnerex.pelando:key:prize_button_background_color";
            int buttonBackground = stateBundle.getInt(buttonBackgroundKey);
            this.mButton.setTextColor(buttonForeground);
            ColorStateList buttonTint = ColorStateList.valueOf(buttonBackground);
            this.mButton.setBackgroundTintList(buttonTint);
            String buttonTextKey = "com.belnerex.pelando:key:button_text";
            String buttonText = this.mStateBundle.getString(buttonTextKey);
            this.mButton.setText(buttonText);
            String foregroundKey = "com.belnerex.pelando:key:prize_foreground_color";
            // A single foreground color is shared by the title, the subtitle and the toolbar back
            // icon.
            int foreground = this.mStateBundle.getInt(foregroundKey);
            TextView foregroundTitleView = this.mTitleView;
            foregroundTitleView.setTextColor(foreground);
            this.mSubtitleView.setTextColor(foreground);
            this.tintToolbarIcon(foreground);
            String gradientTopKey = "com.belnerex.pelando:key:prize_gradient_top_color";
            int gradientTop = this.mStateBundle.getInt(gradientTopKey);
            String gradientBottomKey = "com.belnerex.pelando:key:prize_gradient_bottom_color";
            int gradientBottom = stateBundle.getInt(gradientBottomKey);
            View backgroundView = this.mBackgroundView;
            setGradientBackground(backgroundView, gradientTop, gradientBottom);
            View cardView = this.mPrizeCardView;
            // The card is hidden again here; the prize-image check below chooses between the card
            // and the button.
            cardView.setVisibility(gone);
            String prizeImageKey = "com.belnerex.pelando:key:prize_image_uri";
            String prizeImage = this.mStateBundle.getString(prizeImageKey);
            // A non-empty prize image URI swaps the button for the prize card, whose logo, title,
            // text and colors come from the Bundle; with no image the card stays hidden and the
            // button is shown.
            if (!TextUtils.isEmpty(prizeImage)) {
               View shownCardView = this.mPrizeCardView;
               shownCardView.setVisibility(0);
               AppCompatButton hiddenButton = this.mButton;
               hiddenButton.setVisibility(gone);
               String prizeImageUriKey = "com.belnerex.pelando:key:prize_image_uri";
               String prizeImageUri = this.mStateBundle.getString(prizeImageUriKey);
               String prizeTitleKey = "com.belnerex.pelando:key:prize_title";
               String prizeTitle = this.mStateBundle.getString(prizeTitleKey);
               String prizeTextKey = "com.belnerex.pelando:key:prize_text";
               String prizeText = this.mStateBundle.getString(prizeTextKey);
               RequestBuilder<Drawable> prizeRequest = Glide.with(this).load(prizeImageUri);
               DrawableTransitionOptions prizeTransition = new DrawableTransitionOptions();
               DrawableCrossFadeFactory prizeCrossFade = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
               Preconditions.checkNotNull(prizeCrossFade, "Argument must not be null");
               prizeTransition.crossFade(prizeCrossFade);
               ImageView prizeCardLogo = this.mPrizeCardLogo;
               prizeRequest.transition(prizeTransition).into(prizeCardLogo);
               TextView prizeTitleView = this.mPrizeTitleView;
               prizeTitleView.setText(prizeTitle);
               TextView prizeTextView = this.mPrizeTextView;
               prizeTextView.setText(prizeText);
               TextView nameColorView = this.mPrizeTitleView;
               String nameColorKey = "com.belnerex.pelando:key:prize_name_color";
               int nameColor = this.mStateBundle.getInt(nameColorKey);
               nameColorView.setTextColor(nameColor);
               Bundle prizeBundle = this.mStateBundle;
               String instructionsColorKey = "com.belnerex.pelando:key:prize_instructions_color";
               int instructionsColor = prizeBundle.getInt(instructionsColorKey);
               this.mPrizeTextView.setTextColor(instructionsColor);
               Bundle cardBundle = this.mStateBundle;
               String cardColorKey = "com.belnerex.pelando:key:prize_background_color";
               int cardColor = cardBundle.getInt(cardColorKey);
               int cardBackgroundId = R.drawable.immediate_prize_card_background;
               Drawable cardBackground = ContextCompat.getDrawable(this.getContext(), cardBackgroundId);
               // MULTIPLY scales each channel of the card drawable by the prize color, so white
               // areas take the color fully and dark areas stay dark; a white pixel with color
               // 0xFF3366CC becomes 0xFF3366CC.
               PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
               cardBackground.setColorFilter(cardColor, mode);
               this.mPrizeCardView.setBackground(cardBackground);
            } else {
               this.mPrizeCardView.setVisibility(gone);
               AppCompatButton shownButton = this.mButton;
               shownButton.setVisibility(0);
            }
         }
      }

   }

   /**
    * A fresh start resets the counter and starts loading. On restore the counter is read back and
    * no load is started here; a saved loading flag or a saved Bundle is rendered directly through
    * showState.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (savedInstanceState == null) {
         this.mPreviousAttemptsCount = 0;
         this.loadPrizeData();
      } else {
         int attemptsCount = savedInstanceState.getInt("key:previous_attempts_count", 0);
         this.mPreviousAttemptsCount = attemptsCount;
         // onSaveInstanceState writes this top-level flag only when no state Bundle existed yet.
         boolean isLoading = savedInstanceState.getBoolean("state:is_loading", false);
         if (isLoading) {
            Bundle loadingState = new Bundle(1);
            this.mStateBundle = loadingState;
            this.mStateBundle.putBoolean("state:is_loading", true);
            this.showState(this.mStateBundle);
         } else {
            Bundle savedState = savedInstanceState.getBundle("key:bundle");
            this.mStateBundle = savedState;
            if (this.mStateBundle == null) {
               Bundle fallbackState = new Bundle(1);
               this.mStateBundle = fallbackState;
               Bundle state = this.mStateBundle;
               String loadingKey = "state:is_loading";
               // The default of true takes effect only when the key is absent, and then the
               // fallback shows the loading state; an explicit saved false would instead reach
               // showState with no status and hit its unknown-status branch.
               boolean wasLoading = savedInstanceState.getBoolean(loadingKey, true);
               state.putBoolean(loadingKey, wasLoading);
            }

            this.showState(this.mStateBundle);
         }

      }
   }

   /**
    * Request 49749 reloads on RESULT_OK (-1) and otherwise closes the activity. Request 49751
    * reloads while the attempt counter is at most 3 and closes the activity after that. Other
    * request codes only reach the superclass call at the end. For example, with the counter at 3
    * one more reload runs; if it builds a new loader the counter becomes 4, so the next 49751
    * result closes the screen.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode != 49749) {
         if (requestCode == 49751) {
            if (this.mPreviousAttemptsCount <= 3) {
               this.loadPrizeData();
            } else {
               Activity activity = this.getActivity();
               if (activity != null) {
                  activity.finish();
               }
            }
         }
      } else if (resultCode == -1) {
         this.loadPrizeData();
      } else {
         Activity activity = this.getActivity();
         if (activity != null) {
            activity.finish();
         }
      }

      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Opens the URI stored under the button_uri key of the last shown Bundle; showState sets the
    * button visible only on its status-1 path. Uri.parse throws on a null string, so the Bundle
    * must hold that key.
    */
   @Override
   public void onClick(View view) {
      int viewId = view.getId();
      int buttonId = R.id.fragment_bririnia_button;
      if (viewId == buttonId) {
         Context context = this.getContext();
         String uriKey = "com.belnerex.pelando:key:button_uri";
         String uri = this.mStateBundle.getString(uriKey);
         Uri buttonUri = Uri.parse(uri);
         CoroutineUtils.openUri(context, buttonUri);
      }
   }

   /**
    * Requires an arguments Bundle. A missing prize id becomes -1 and missing campaign values
    * become null, which later select the campaign error texts and the plain screen name.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      long prizeId = arguments.getLong("arg:prize_id", -1L);
      this.mPrizeId = prizeId;
      String campaignId = arguments.getString("arg:campaign_id");
      this.mCampaignId = campaignId;
      String campaignUrl = arguments.getString("arg:campaign_url");
      this.mCampaignUrl = campaignUrl;
   }

   /**
    * Inflates the layout and keeps references to every view that showState touches; the background
    * is the view with the content id, and the fragment itself handles the button click.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      int layoutId = R.layout.fragment_bririnia;
      View view = inflater.inflate(layoutId, container, false);
      int viewId = R.id.fragment_bririnia_title;
      TextView titleView = (TextView) view.findViewById(viewId);
      this.mTitleView = titleView;
      viewId = R.id.fragment_bririnia_text;
      TextView subtitleView = (TextView) view.findViewById(viewId);
      this.mSubtitleView = subtitleView;
      viewId = R.id.fragment_bririnia_button;
      AppCompatButton button = (AppCompatButton) view.findViewById(viewId);
      this.mButton = button;
      viewId = R.id.fragment_bririnia_image_view;
      ImageView mascotImageView = (ImageView) view.findViewById(viewId);
      this.mMascotImageView = mascotImageView;
      viewId = R.id.fragment_bririnia_immediate_prize_card;
      View prizeCardView = view.findViewById(viewId);
      this.mPrizeCardView = prizeCardView;
      viewId = com.batch.android.R.id.content;
      View backgroundView = view.findViewById(viewId);
      this.mBackgroundView = backgroundView;
      viewId = R.id.fragment_bririnia_immediate_prize_card_logo;
      ImageView prizeCardLogo = (ImageView) view.findViewById(viewId);
      this.mPrizeCardLogo = prizeCardLogo;
      viewId = R.id.fragment_bririnia_immediate_prize_card_title;
      TextView prizeTitleView = (TextView) view.findViewById(viewId);
      this.mPrizeTitleView = prizeTitleView;
      viewId = R.id.fragment_bririnia_immediate_prize_card_text;
      TextView prizeTextView = (TextView) view.findViewById(viewId);
      this.mPrizeTextView = prizeTextView;
      this.mButton.setOnClickListener(this);
      return view;
   }

   /**
    * Logs the same screen name that getInformation puts in its payload, chosen by whether a
    * campaign id is present.
    */
   @Override
   public void onResume() {
      super.onResume();
      FragmentActivity activity = this.requireActivity();
      String screenName;
      if (!TextUtils.isEmpty(this.mCampaignId)) {
         screenName = "flamedeer_prize_campaign";
      } else {
         screenName = "flamedeer_prize";
      }

      AnalyticsEvents.logCurrentScreen(activity, screenName);
   }

   /**
    * Saves the empty-view flag, the attempt counter and the last state Bundle. Before any state
    * exists, a loading flag is saved instead, which onActivityCreated turns back into the loading
    * state.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      boolean emptyStateShown = this.isEmptyStateShown();
      outState.putBoolean("state:is_empty_view_shown", emptyStateShown);
      int attemptsCount = this.mPreviousAttemptsCount;
      outState.putInt("key:previous_attempts_count", attemptsCount);
      Bundle state = this.mStateBundle;
      if (state != null) {
         outState.putBundle("key:bundle", state);
      } else {
         outState.putBoolean("state:is_loading", true);
      }
   }
}
