/*
 * Lets the user write a new thread or edit an existing one, shows the fields that suit the chosen
 * thread type, and hands the visible values to a SubmitPresenterContract. onViewCreated builds the
 * presenter and widgets, applies shared text from the arguments, then loads either the thread
 * given by "edit_thread_id" or a saved draft. The presenter answers through the SubmitViewContract
 * methods. Only fields left visible by the type handler are submitted, or saved as a draft in
 * onPause. The image area moves between add, suggestions and remove states, fed by the deal URL,
 * the image URL, the camera or gallery result, and the edit dialog.
 */
package com.belnerex.launchpad.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.swipeback.SwipeBack;
import com.joanzapata.iconify.IconDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.ExternalStorageHelper;
import com.belnerex.junkdrawer.ImageDecoderHelper;
import com.belnerex.junkdrawer.ImageHelpers;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.UserLoggedInEvent;
import com.belnerex.launchpad.core.interactors.CompetitionPeriodsInteractor;
import com.belnerex.launchpad.core.interactors.ThreadModelInteractor;
import com.belnerex.launchpad.core.interactors.ThreadTopicListInteractor;
import com.belnerex.launchpad.core.interactors.ThreadTypeListInteractor;
import com.belnerex.launchpad.core.models.CompetitionPeriod;
import com.belnerex.launchpad.core.models.ImageSuggestion;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.envelopes.ListEnvelope;
import com.belnerex.launchpad.core.models.temporary.ThreadDraftModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.adapters.ImageSuggestionAdapter;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.BaseLoginFragment;
import com.belnerex.launchpad.ui.presenters.CompetitionPeriodListPresenter;
import com.belnerex.launchpad.ui.presenters.SubmitPresenter;
import com.belnerex.launchpad.ui.presenters.SubmittableThreadTypeListPresenter;
import com.belnerex.launchpad.ui.presenters.ThreadTopicListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.SubmitPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.SubmitViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.ui.views.widgets.image.SubmitImageWidget;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.RichEditText;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.launchpad.ui.views.widgets.spinner.CompetitionPeriodSpinnerWidget;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTopicSpinnerWidget;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadTypeSpinnerWidget;
import com.belnerex.launchpad.utils.ActivityUtils;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.ObservableScrollView;
import com.belnerex.quickreturn.library.QuickReturnContainer;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click target for suggestion cards, as the view side of the submit presenter, and as
 * the login splash's new-activity listener, so all three report straight back into this fragment's
 * state.
 */
public class SubmitFragment extends BaseLoginFragment
        implements ImageSuggestionAdapter.OnImageSuggestionClickedListener, SubmitViewContract,
        ActivityUtils.OnCreateNewActivityListener {
    public static final String LOG_TAG = SubmitFragment.class.getSimpleName();

    @Bind(R.id.quick_return_container) protected QuickReturnContainer quickReturnContainer;

    @Bind(R.id.submit_scroll_view) protected ObservableScrollView submitScrollView;

    @Bind(R.id.thread_type_container) protected RelativeLayout threadTypeContainer;

    @Bind(R.id.offset_view) protected FrameLayout offsetView;

    @Bind(R.id.thread_type_spinner) protected ThreadTypeSpinnerWidget threadTypeSpinnerWidget;

    @Bind(R.id.add_image_container) protected ViewGroup addImageContainer;

    @Bind(R.id.image_suggestions_container) protected ViewGroup imageSuggestionsContainer;

    @Bind(R.id.remove_image_container) protected ViewGroup removeImageContainer;

    @Bind(R.id.image) protected SubmitImageWidget image;

    @Bind(R.id.deal_url_container) protected ViewGroup dealUrlContainer;

    @Bind(R.id.deal_url) protected MaterialEditText dealUrl;

    @Bind(R.id.image_url) protected MaterialEditText imageUrl;

    @Bind(R.id.use_image_from_deal_url_button_container)
    protected ViewGroup useImageFromDealUrlButtonContainer;

    @Bind(R.id.take_photo_button) protected SubmitButton takePhotoButton;

    @Bind(R.id.edit_image_button) protected SubmitButton editPhotoButton;

    @Bind(R.id.image_suggestions_list) protected RecyclerView imageSuggestionsListView;

    @Bind(R.id.use_my_own_image_button) protected Button useMyOwnImageButton;

    @Bind(R.id.title) protected MaterialEditText title;

    @Bind(R.id.thread_topic_spinner) protected ThreadTopicSpinnerWidget threadTopicSpinnerWidget;

    @Bind(R.id.price) protected MaterialEditText price;

    @Bind(R.id.discount) protected MaterialEditText discount;

    @Bind(R.id.voucher_code) protected MaterialEditText voucherCode;

    @Bind(R.id.price_off) protected MaterialEditText priceOff;

    @Bind(R.id.percentage_off) protected MaterialEditText percentageOff;

    @Bind(R.id.minimum_spend) protected MaterialEditText minimumSpend;

    @Bind(R.id.applies_to) protected MaterialEditText appliesTo;

    @Bind(R.id.prize) protected MaterialEditText prize;

    @Bind(R.id.period) protected CompetitionPeriodSpinnerWidget competitionPeriodSpinnerWidget;

    @Bind(R.id.value) protected MaterialEditText value;

    @Bind(R.id.is_local_toggle_container) protected ViewGroup isLocalContainer;

    @Bind(R.id.switch_is_local) protected CompoundButton isLocalSwitch;

    @Bind(R.id.description) protected RichEditText description;

    @Bind(R.id.rules) protected MaterialEditText rules;

    @Bind(R.id.link_to_rules) protected MaterialEditText linkToRules;

    @Bind(R.id.instructions) protected MaterialEditText instructions;

    @Bind(R.id.submit_button) protected SubmitButton submitButton;

    @Bind(R.id.login_splash_widget) protected LoginSplashWidget loginSplashWidget;

    /**
     * Package-private rather than protected; the binder lives in the same package, so it can still
     * write this field.
     */
    @Bind(R.id.rich_text_tools_widget) RichTextToolsWidget richTextToolsWidget;

    /**
     * Replaced with a new SubmitPresenter on every onViewCreated, so it always reports to the
     * current view.
     */
    protected SubmitPresenterContract presenter;

    /**
     * Holds the fetched image suggestions. Whether its list is non-empty decides if the
     * use-deal-image button shows and if updateImageState opens the suggestions panel.
     */
    protected ImageSuggestionAdapter suggestionAdapter;

    /**
     * Location of the attached image. Its path is sent on submit, saved with drafts, opened by the
     * edit dialog, and overwritten with the edited PNG. It is null when no image is chosen.
     */
    Uri imageUri;

    /**
     * Bitmap currently shown for imageUri. setSelectedImage and resetImage pass the replaced
     * bitmap to ImageHelpers.recycleBitmap, so no other view may keep drawing it.
     */
    Bitmap currentBitmap;

    /**
     * Non-null only while editing an existing thread. It switches submitThread from submit to
     * edit, labels the analytics event in takePhoto, and picks the result code and navigation in
     * showThread.
     */
    Long threadId;

    /**
     * Set by showThread once the presenter reports success. From then on onPause stops writing a
     * draft, so a posted thread is not restored as a draft.
     */
    boolean threadSaved;

    /**
     * Reset to false in onViewCreated for each new view, and set in onResume after the watchers
     * are added, so each view's fields get exactly one set of watchers.
     */
    boolean listenersAttached;

    /**
     * Seeded only when null, so it survives view recreation. It is incremented on every
     * setSelectedImage, and its string is passed as the key to the image widget and the edit
     * dialog.
     */
    Long imageCounter;

    /**
     * Kept as a field so onImageSuggestionClicked can remove and re-add this exact instance; a new
     * watcher would leave the old one attached.
     */
    TextWatcher imageUrlWatcher;

    Pattern urlPattern = Pattern.compile("^http(s?):\\/\\/.*+", Pattern.CASE_INSENSITIVE);

    Pattern imageUrlPattern =
            Pattern.compile("^http(s?):\\/\\/.*?\\.(jpg|jpeg|gif|png|bmp)$",
                            Pattern.CASE_INSENSITIVE);

    /**
     * Quiet period after the last deal URL edit before suggestions are requested.
     */
    private final int urlCheckDelayMs = 1000;

    /**
     * Replaced on each deal URL edit by addDealUrlWatcher, because a cancelled Timer cannot
     * schedule further tasks.
     */
    private Timer urlTimer = new Timer();

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        if (requestCode == IntentRequestCode.PERMISSIONS.getCode()) {
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs each time the screen comes back into view, after onViewCreated on the first pass.
     */
    @Override public void onResume() {
        super.onResume();
        // Login state can change while the fragment is paused, so the splash and submit button are
        // recomputed on every resume.
        updateLoginVisibility();
        // Watchers are attached here, after onViewCreated, so text written while the view is being
        // built doesn't reach them. They are attached once per view.
        if (!listenersAttached) {
            setUpListeners();
            listenersAttached = true;
        }
    }

    /**
     * Keeps exactly one of the splash and the submit button visible. A logged-in user sees the
     * submit button; anyone else sees the splash in SUBMIT style, bound to this fragment so login
     * can report back.
     */
    protected void updateLoginVisibility() {
        if (CoreController.getInstance().isLoggedIn()) {
            loginSplashWidget.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else {
            loginSplashWidget.setSplashStyle(LoginSplashWidget.SplashStyle.SUBMIT);
            loginSplashWidget.setFragment(this);
            loginSplashWidget.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }
    }

    /**
     * createImageUrlWatcher must run before addImageUrlWatcher. Otherwise the image URL field
     * would be given a null watcher.
     */
    protected void setUpListeners() {
        addDealUrlWatcher();
        createImageUrlWatcher();
        addImageUrlWatcher();
        addPercentageOffWatcher();
        addPriceOffWatcher();
    }

    /**
     * Debounces the deal URL field. Typing "a", "ab" and "abc" within the delay sends a single
     * suggestion request, for "abc".
     */
    protected void addDealUrlWatcher() {
        dealUrl.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start,
                                                    int count, int after) { }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

            @Override public void afterTextChanged(final Editable editable) {
                /*
                 * If URL hasn't changed in at least 1 second, try to fetch suggestions.
                 */
                urlTimer.cancel();
                // A cancelled Timer cannot schedule again, so a fresh one replaces it for every
                // edit.
                urlTimer = new Timer();
                urlTimer.schedule(new TimerTask() {
                    // Runs on the Timer's own thread. editable is read only when the task fires,
                    // so the request carries the text as it stands after the pause, not the text
                    // at scheduling time.
                    @Override public void run() { fetchImageSuggestions(editable.toString()); }
                }, urlCheckDelayMs);
            }
        });
    }

    /**
     * Built separately from being attached so the same instance can be detached temporarily. It
     * only acts when the whole text matches imageUrlPattern, so a half-typed URL is ignored until
     * it ends in a known extension.
     */
    protected void createImageUrlWatcher() {
        imageUrlWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int start,
                                                    int count, int after) { }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before,
                                                int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringHelpers.isNotEmpty(editable)) {
                    if (imageUrlPattern.matcher(editable).find()) {
                        // Sends the URL down the same path as a picked photo, through
                        // loadImageFromUrl.
                        loadImageFromUrl(editable.toString());
                    }
                }
            }
        };
    }

    /**
     * Attaches the stored watcher instance; onImageSuggestionClicked calls this to put it back
     * after setting text silently.
     */
    protected void addImageUrlWatcher() { imageUrl.addTextChangedListener(imageUrlWatcher); }

    /**
     * Makes price-off and percentage-off mutually exclusive. Typing "10" here disables the
     * price-off field, and clearing this field enables it again.
     */
    protected void addPercentageOffWatcher() {
        percentageOff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) { }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before,
                                                int count) { }

            @Override public void afterTextChanged(Editable editable) {
                // Only a completely empty field re-enables the other one; a single remaining
                // character keeps it disabled.
                if (editable.length() == 0) {
                    priceOff.setEnabled(true);
                } else {
                    priceOff.setEnabled(false);
                }
            }
        });
    }

    /**
     * Mirror of addPercentageOffWatcher: any text in price-off disables percentage-off until
     * price-off is emptied.
     */
    protected void addPriceOffWatcher() {
        priceOff.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) { }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before,
                                                int count) { }

            @Override public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    percentageOff.setEnabled(true);
                } else {
                    percentageOff.setEnabled(false);
                }
            }
        });
    }

    /**
     * Requests image suggestions for a deal URL from the REST service. Retrofit delivers the
     * callbacks on the main thread, so they touch views directly, but each first checks isAdded in
     * case the fragment was detached during the request.
     */
    protected void fetchImageSuggestions(String url) {
        CoreController.getRestApi().getRestApiService().getImageSuggestionsFromThreadUrl(url,
                new Callback<ListEnvelope<ImageSuggestion>>() {
                    @Override
                    public void success(ListEnvelope<ImageSuggestion> imageSuggestionListEnvelope,
                                        Response response) {
                        handleSuggestions(imageSuggestionListEnvelope, response);
                    }

                    public void handleSuggestions(ListEnvelope<ImageSuggestion> envelope,
                                                  Response response) {
                        if (isAdded()) {
                            // A null envelope, a null element list and an empty list are all
                            // treated the same: no suggestions.
                            if ((envelope == null) || (envelope.getElements() == null)
                                    || (envelope.getElements().size() <= 0)) {
                                // Clearing the adapter also makes updateUseDealUrlImageButton,
                                // below, hide the use-deal-image button.
                                suggestionAdapter.setImages(null);

                                // If the suggestions panel is already open, it is swapped for the
                                // add-image panel so the user is not left with an empty list.
                                if (imageSuggestionsContainer.getVisibility() == View.VISIBLE) {
                                    useOwnImage();
                                }
                            } else {
                                // The adapter takes an ArrayList, so the element list is cast
                                // before being handed over.
                                suggestionAdapter.setImages(
                                        (ArrayList<ImageSuggestion>) envelope.getElements());

                                // The list opens on its own only when no bitmap is selected, so an
                                // image the user already chose is not pushed aside by suggestions.
                                if (currentBitmap == null) { showImageSuggestions(); }
                            }
                            updateUseDealUrlImageButton();
                        }
                    }

                    // A failed request is handled like an empty result, but the use-deal-image
                    // button is hidden directly instead of through updateUseDealUrlImageButton.
                    @Override public void failure(RetrofitError error) {
                        if (isAdded()) {
                            suggestionAdapter.setImages(null);
                            useImageFromDealUrlButtonContainer.setVisibility(View.GONE);

                            if (imageSuggestionsContainer.getVisibility() == View.VISIBLE) {
                                useOwnImage();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a successful CHOOSE_PHOTO result whose data URI is the web URL, so the image goes
     * through the same ImageHelpers handling and onBitmapReady path as a photo picked from the
     * gallery.
     */
    protected void loadImageFromUrl(String url) {
        onActivityResult(ImageHelpers.CHOOSE_PHOTO, Activity.RESULT_OK, new Intent().setData(Uri.parse(url)));
    }

    /**
     * One of three image-area states: the suggestions list, with the add and remove panels hidden.
     */
    @OnClick(R.id.use_image_from_deal_url_button) protected void showImageSuggestions() {
        removeImageContainer.setVisibility(View.GONE);
        addImageContainer.setVisibility(View.GONE);
        imageSuggestionsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the add-image panel and re-evaluates the use-deal-image button, so the user can
     * still return to the suggestions if any exist.
     */
    @OnClick(R.id.use_my_own_image_button) public void useOwnImage() {
        removeImageContainer.setVisibility(View.GONE);
        imageSuggestionsContainer.setVisibility(View.GONE);
        addImageContainer.setVisibility(View.VISIBLE);
        updateUseDealUrlImageButton();
    }

    /**
     * Shows the button only when the adapter exists and holds at least one suggestion. A null
     * adapter, a null list or an empty list all hide it.
     */
    protected void updateUseDealUrlImageButton() {
        if ((suggestionAdapter != null) && (suggestionAdapter.getImages() != null)
                && (suggestionAdapter.getImages().size() > 0)) {
            useImageFromDealUrlButtonContainer.setVisibility(View.VISIBLE);
        } else {
            useImageFromDealUrlButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles two kinds of result: an edited bitmap coming back from EditImageDialog, and a photo
     * from the gallery, the camera or loadImageFromUrl. super is called for every request code
     * afterwards.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // EDITED_BITMAP results come from the dialog opened in editImage, which targets this
        // fragment with that request code.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == IntentRequestCode.EDITED_BITMAP.getCode())) {
            if (hasCameraPermissions()) {
                // A result without the "edited_bitmap" extra is ignored, and no progress indicator
                // is started for it.
                if ((data.getExtras() != null) && data.getExtras().containsKey("edited_bitmap")) {
                    editPhotoButton.startProgress();

                    // Writing the PNG happens in doInBackground, off the main thread.
                    // onPostExecute runs back on the main thread, where views can be updated.
                    new AsyncTask<Bitmap, Void, Bitmap>() {
                        @Override protected Bitmap doInBackground(Bitmap... params) {
                            return saveEditedBitmap(params);
                        }

                        @Override protected void onPostExecute(Bitmap bitmap) { applyEditedBitmap(bitmap); }

                        protected Bitmap saveEditedBitmap(Bitmap... bitmaps) {
                            Bitmap bitmap = bitmaps[0];
                            try {
                                // Overwrites the file at imageUri itself, so a later submit or
                                // draft save picks up the edited pixels from the same path.
                                File file = new File(imageUri.getPath());

                                ExternalStorageHelper.saveBitmapAsPng(bitmap, file);
                            } catch (IOException error) {
                                error.printStackTrace();
                                bitmap = currentBitmap;
                            }
                            return bitmap;
                        }

                        protected void applyEditedBitmap(Bitmap bitmap) {
                            // The fragment may have been detached while the file was being
                            // written, so views are touched only if it is still added.
                            if (isAdded()) {
                                // The path is unchanged after an edit; setSelectedImage still
                                // bumps imageCounter, which gives the widget a new key for the
                                // same file.
                                setSelectedImage(bitmap, imageUri);
                                editPhotoButton.stopProgress();
                            }
                        }
                    }.execute((Bitmap) data.getExtras().getParcelable("edited_bitmap"));
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == ImageHelpers.CHOOSE_PHOTO || requestCode == ImageHelpers.REQUEST_PHOTO)) {
            // Only request codes 9162 and 9164 go to ImageHelpers, and only they ask for the camera
            // permissions; any other result falls through to super untouched.
            if (hasCameraPermissions()) {
                // The take-photo button sits in the add-image panel. When the result comes from
                // loadImageFromUrl with that panel hidden, no spinner is started on it.
                if (takePhotoButton.getVisibility() == View.VISIBLE) { takePhotoButton.startProgress(); }
                // Loading and scaling are done by ImageHelpers, which reports back through the
                // listener below. The size arguments are the same ones showDraft passes when
                // decoding a saved image.
                ImageHelpers.handlePhotoResult(requestCode, resultCode, data, getMaxImageWidth(),
                                               getMaxImageWidth(), 3072000,
                                               getActivity(),
                                               new ImageHelpers.OnBitmapReadyListener() {
                                                   // destination, not source, becomes imageUri. The
                                                   // stored copy is what the edit dialog, drafts and
                                                   // uploads use.
                                                   @Override public void onBitmapReady(Bitmap bitmap,
                                                                                       Uri source,
                                                                                       Uri destination) {
                                                       if (isAdded()) {
                                                           takePhotoButton.stopProgress();
                                                           setSelectedImage(bitmap, destination);
                                                       }
                                                   }

                                                   // Load failures surface as an error snackbar
                                                   // carrying the message from ImageHelpers; the
                                                   // current image is left as it was.
                                                   @Override public void onError(String message) {
                                                       if (isAdded()) {
                                                           takePhotoButton.stopProgress();
                                                           FlashMessage.showSnackbar(getActivity(),
                                                                                     FlashMessage.Style.ERROR,
                                                                                     message,
                                                                                     false,
                                                                                     FlashMessage.Action.NONE,
                                                                                     0, null);
                                                       }
                                                   }
                                               });
            }
        }
        // Runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a fresh view state. The order matters: the presenter must exist before loadDraft or
     * loadThread, and the widgets must be set up before shared text or a draft is written into
     * them.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getTime() is in milliseconds and is divided to give whole seconds, so 5,000,999 ms seeds
        // the counter at 5000.
        if (imageCounter == null) { imageCounter = new Date().getTime() / 1000; }
        // The fields belong to a new view, so onResume must attach the watchers again.
        listenersAttached = false;
        createSubmitPresenter();
        setUpViews(savedInstanceState);
        // Shared text is written here, before onResume attaches the watchers. A shared image URL
        // therefore fills the field without being loaded at this point.
        handleShareIntent();
        // Keeps the keyboard closed when the screen opens, even though the type handlers request
        // focus on a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registers with the event bus so userLoggedIn receives UserLoggedInEvent.
        ApplicationController.getBus().register(this);
        // An "edit_thread_id" argument puts the screen in edit mode. Without it, the presenter is
        // asked for the saved draft.
        if (getArguments() != null && getArguments().containsKey("edit_thread_id")) {
            startEditingThread(getArguments().getLong("edit_thread_id"),
                               savedInstanceState);
        } else {
            presenter.loadDraft();
        }
    }

    @Override protected LoginSplashWidget getSplashWidget() {
        return ButterKnife.findById(getView(), R.id.login_splash_widget);
    }

    /**
     * ERROR style offers RETRY, which calls submitThread again; every other style only offers
     * ACKNOWLEDGE. While the snackbar is shown the submit button keeps its normal look, and once
     * it is dismissed the button takes the error style with the "oops" label.
     */
    @Override public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        FlashMessage.showMessages(getActivity(), style, errors, false,
                                  style == FlashMessage.Style.ERROR ? FlashMessage.Action.RETRY
                                          : FlashMessage.Action.ACKNOWLEDGE, 0,
                                  new FlashMessage.FlashMessageListener() {
                                      @Override public void onSnackbarDismissed() {
                                          StyleUtils.applyErrorButtonStyle(getActivity(),
                                                                           submitButton,
                                                                           getString(
                                                                                   R.string.oops));
                                      }

                                      @Override public void onSnackbarShown() {
                                          StyleUtils.applyButtonStyle(getActivity(), submitButton,
                                                                      R.drawable.submit_button,
                                                                      R.color.white,
                                                                      getString(R.string.submit));
                                      }

                                      @Override public void onRetry() { submitThread(); }

                                      @Override public void onUndo() { }
                                  });
    }

    /**
     * On API 23 and above, returns true only when both CAMERA and READ_EXTERNAL_STORAGE are
     * granted. Otherwise it starts the system request for both and returns false, so the caller
     * stops and the user has to repeat the action after answering. Below API 23 permissions are
     * granted at install time, so it returns true.
     */
    protected boolean hasCameraPermissions() {
        boolean permissionsGranted = false;

        if (Build.VERSION.SDK_INT >= 23) {
            if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                         != PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(getActivity(),
                                                          Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{
                                           Manifest.permission.CAMERA,
                                           Manifest.permission.READ_EXTERNAL_STORAGE
                                   },
                                   IntentRequestCode.PERMISSIONS.getCode());
            } else {
                permissionsGranted = true;
            }
        } else {
            permissionsGranted = true;
        }

        return permissionsGranted;
    }

    /**
     * Makes a bitmap and its file the selected image, shows it, and switches to the remove-image
     * state.
     */
    public void setSelectedImage(Bitmap bitmap, Uri uri) {
        // The old bitmap is recycled only when a different object replaces it. updateImageState
        // passes currentBitmap back in, and recycling it then would destroy the bitmap about to be
        // shown.
        if (!ObjectHelpers.objectsEqual(currentBitmap, bitmap)) {
            ImageHelpers.recycleBitmap(currentBitmap);
        }
        currentBitmap = bitmap;
        imageUri = uri;

        /*
         * Increment the counter so each change of image gets its own key.
         */
        imageCounter++;

        // An edited image keeps the same path, so the incremented counter string is the only thing
        // that marks it as new to the widget.
        image.getImageWidget()
             .loadImageSimple(uri.getPath(), null, imageCounter.toString(), null, null,
                              ImageWidget.ImageRounding.ALL_CORNERS, true, false, false,
                              getMaxImageWidth(), null);
        showRemoveImageState();
    }

    /**
     * Uses the smaller of the submit_image_max_dimension resource and the add-image container's
     * measured width once it is laid out. For example, a 1024 px resource and a 720 px container
     * give 720. Before layout, or at width 0, only the resource value is used.
     */
    protected int getMaxImageWidth() {
        return (ViewCompat.isLaidOut(addImageContainer)
                && (addImageContainer.getMeasuredWidth() > 0)) ? Math.min(getResources().getDimensionPixelSize(
                R.dimen.submit_image_max_dimension), addImageContainer.getMeasuredWidth())
                : getResources().getDimensionPixelSize(R.dimen.submit_image_max_dimension);
    }

    /**
     * The third image-area state: the selected image with its remove and edit controls, and the
     * add and suggestions panels hidden.
     */
    protected void showRemoveImageState() {
        addImageContainer.setVisibility(View.GONE);
        imageSuggestionsContainer.setVisibility(View.GONE);
        removeImageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Saves a draft on every pause unless the thread was already saved. Each value is null when
     * its field is hidden, so the draft holds only the fields of the selected type.
     */
    @Override public void onPause() {
        if (!threadSaved) {
            /*
             * Save the current input as a draft.
             */
            ThreadType threadType =
                    ((ThreadType) threadTypeSpinnerWidget.getAdapter().getItem(threadTypeSpinnerWidget.getSelectedItemPosition()));
            ThreadTopic topic =
                    ((ThreadTopic) threadTopicSpinnerWidget.getAdapter().getItem(threadTopicSpinnerWidget.getSelectedItemPosition()));
            CompetitionPeriod period =
                    competitionPeriodSpinnerWidget.getAdapter().getModel(competitionPeriodSpinnerWidget.getSelectedItemPosition());

            // Unlike submitThread, the image URL is saved whenever it is non-empty, and the file
            // whenever imageUri is set, whatever the image area currently shows.
            presenter.saveDraft(threadType,
                                (dealUrl.getVisibility() == View.VISIBLE) ? dealUrl.getText()
                                        .toString() : null,
                                (title.getVisibility() == View.VISIBLE) ? title.getText()
                                        .toString() : null,
                                (threadTopicSpinnerWidget.getVisibility() != View.VISIBLE) ? null
                                        : topic,
                                (price.getVisibility() == View.VISIBLE) ? price.getText()
                                        .toString() : null,
                                (isLocalContainer.getVisibility() == View.VISIBLE) ? isLocalSwitch.isChecked()
                                        : null, (description.getVisibility() == View.VISIBLE)
                                        ? description.getText()
                                        .toString() : null,
                                StringHelpers.isNotEmpty(imageUrl.getText().toString()) ? imageUrl.getText()
                                        .toString() : null,
                                (imageUri != null) ? new File(imageUri.getPath()) : null, null, null,
                                (instructions.getVisibility() == View.VISIBLE)
                                        ? instructions.getText()
                                        .toString() : null,
                                (voucherCode.getVisibility() == View.VISIBLE) ? voucherCode.getText()
                                        .toString() : null,
                                (discount.getVisibility() == View.VISIBLE) ? discount.getText()
                                        .toString() : null,
                                (priceOff.getVisibility() == View.VISIBLE) ? priceOff.getText()
                                        .toString() : null,
                                (percentageOff.getVisibility() == View.VISIBLE) ? percentageOff.getText()
                                        .toString() : null,
                                (minimumSpend.getVisibility() == View.VISIBLE) ? minimumSpend.getText()
                                        .toString() : null,
                                (appliesTo.getVisibility() == View.VISIBLE) ? appliesTo.getText()
                                        .toString() : null,
                                (rules.getVisibility() == View.VISIBLE) ? rules.getText()
                                        .toString() : null,
                                (value.getVisibility() == View.VISIBLE) ? value.getText()
                                        .toString() : null,
                                (prize.getVisibility() == View.VISIBLE) ? prize.getText()
                                        .toString() : null,
                                (competitionPeriodSpinnerWidget.getVisibility() != View.VISIBLE) ? null
                                        : period,
                                (linkToRules.getVisibility() == View.VISIBLE) ? linkToRules.getText()
                                        .toString() : null);
        }
        super.onPause();
    }

    /**
     * Ties the rich text toolbar to the description field, with the submit control hidden, and
     * sets up a focus listener on all the other text fields.
     */
    protected void setUpRichTextTools() {
        richTextToolsWidget.attachEditor(description,
                                         ApplicationController.getRichTextTagProvider(),
                                         RichTextToolsWidget.Mode.COMMENT);
        richTextToolsWidget.setHideInputWhenLinkToolsVisible(false);
        richTextToolsWidget.setSubmitHidden(true);

        // One shared listener serves every field; it reacts only to gaining focus, and losing
        // focus is ignored.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                // This check lists the same fields that are registered below. A field added to one
                // list has to be added to the other as well, or it will not collapse the toolbar.
                if ((view == dealUrl) || (view == imageUrl) || (view == title) || (view == price)
                        || (view == discount) || (view == voucherCode) || (view == priceOff)
                        || (view == percentageOff) || (view == minimumSpend)
                        || (view == appliesTo) || (view == prize) || (view == value)
                        || (view == rules) || (view == linkToRules) || (view == instructions)) {
                    if (hasFocus) { richTextToolsWidget.collapseAndHideKeyboard(false); }
                }
            }
        };

        dealUrl.setOnFocusChangeListener(focusListener);
        imageUrl.setOnFocusChangeListener(focusListener);
        title.setOnFocusChangeListener(focusListener);
        price.setOnFocusChangeListener(focusListener);
        discount.setOnFocusChangeListener(focusListener);
        voucherCode.setOnFocusChangeListener(focusListener);
        priceOff.setOnFocusChangeListener(focusListener);
        percentageOff.setOnFocusChangeListener(focusListener);
        minimumSpend.setOnFocusChangeListener(focusListener);
        appliesTo.setOnFocusChangeListener(focusListener);
        prize.setOnFocusChangeListener(focusListener);
        value.setOnFocusChangeListener(focusListener);
        rules.setOnFocusChangeListener(focusListener);
        linkToRules.setOnFocusChangeListener(focusListener);
        instructions.setOnFocusChangeListener(focusListener);
    }

    /**
     * Puts the screen in edit mode. The type spinner is disabled, so an existing thread cannot
     * change type, and threadId is set even when state is being restored so submit still edits.
     */
    protected void startEditingThread(Long threadId, Bundle savedInstanceState) {
        threadTypeSpinnerWidget.setEnabled(false);
        this.threadId = threadId;
        /*
         * Only load the thread on first creation, not when restoring state.
         */
        if (savedInstanceState == null) { presenter.loadThread(getActivity(), threadId); }
    }

    @Override protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_submit, container, false);
    }

    /**
     * Saves the suggestion list with the fragment's state. setUpImageSuggestions hands
     * savedInstanceState to the adapter, which lets it restore the list.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        suggestionAdapter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on each onViewCreated against the newly bound widgets. updateLoginVisibility runs here
     * as well as in onResume, so the splash is correct from the first frame.
     */
    protected void setUpViews(Bundle savedInstanceState) {
        setUpQuickReturn();
        setUpThreadTypeSpinner();
        setUpImageSuggestions(savedInstanceState);
        setUpTakePhotoIcon();
        setUpThreadTopicSpinner();
        setPriceHints();
        setUpCompetitionPeriodSpinner();
        updateLoginVisibility();
        setUpRichTextTools();

        loginSplashWidget.setOnCreateNewActivityListener(this);
    }

    /**
     * Builds a new presenter bound to this view, with a new thread interactor.
     */
    protected void createSubmitPresenter() {
        presenter = new SubmitPresenter(this, new ThreadModelInteractor());
    }

    /**
     * Fills the type spinner with the thread types this user may submit, and switches the visible
     * fields whenever a type is picked. Admins and moderators get the wider list; with no current
     * user, the user counts as neither.
     */
    protected void setUpThreadTypeSpinner() {
        boolean userIsAdmin = false;

        if (CoreController.getInstance().getCurrentUser() != null) {
            userIsAdmin =
                    (CoreController.getInstance().getCurrentUser().getIsAdmin()) || (CoreController.getInstance().getCurrentUser().getIsModerator());
        }
        SubmittableThreadTypeListPresenter presenter =
                new SubmittableThreadTypeListPresenter(threadTypeSpinnerWidget,
                                                       new ThreadTypeListInteractor(),
                                                       userIsAdmin, null);
        threadTypeSpinnerWidget.initialize(getActivity(), presenter, false, null, null, null, null,
                                           new OnModelSelectedListener<ThreadType>() {
                                               @Override
                                               public void onModelSelected(ThreadType threadType) {
                                                   if (isAdded()) {
                                                       // Set only when the type's disabled fields include
                                                       // the image, to skip the final updateImageState
                                                       // call.
                                                       boolean allImagesDisabled = false;

                                                       // Starts from a blank form on every pick. Since only
                                                       // visible fields are submitted, this stops values
                                                       // from a previously chosen type from being sent.
                                                       hideAllFields();
                                                       clearErrors();

                                                       if (threadType.isDeal()) {
                                                           showDealFields();
                                                       } else if (threadType.isVoucher()) {
                                                           showVoucherFields();
                                                       } else if (threadType.isFreebie()) {
                                                           showFreebieFields();
                                                       } else if (threadType.isAsk()) {
                                                           showAskFields();
                                                       } else if (threadType.isCompetition()) {
                                                           showCompetitionFields();
                                                       } else if (threadType.isFSFT()) {
                                                           showFsftFields();
                                                       } else if (threadType.isMisc()) {
                                                           showMiscFields();
                                                       } else if (threadType.isFeedback()) {
                                                           showFeedbackFields();
                                                       } else if (threadType.isDiscussion()) {
                                                           showDiscussionFields();
                                                       } else {
                                                           // An unrecognised type is logged and leaves every
                                                           // field hidden.
                                                           Log.e(LOG_TAG, "Unknown thread type \""
                                                                   + threadType.getName() + "\"");
                                                       }

                                                       // getIsDealType is a Boolean and may be null; only
                                                       // an explicit true shows the local toggle.
                                                       if ((threadType.getIsDealType() != null)
                                                               && threadType.getIsDealType()) {
                                                           isLocalContainer.setVisibility(
                                                                   View.VISIBLE);
                                                       }

                                                       // Server field names can hide fields that the type's
                                                       // show method just made visible. A deal type whose
                                                       // list holds "price" ends up with price hidden, so
                                                       // price is not sent. Names not listed in the switch
                                                       // are ignored.
                                                       List<String> disabledFields =
                                                               threadType.getDisabledFields();

                                                       if (disabledFields != null) {
                                                           for (String field : disabledFields) {
                                                               switch (field) {
                                                                   // Marks images as disabled, which only skips the
                                                                   // updateImageState call below. Types whose show
                                                                   // method already called it keep the image area that
                                                                   // call set.
                                                                   case "image_uri":
                                                                   case "image":
                                                                       allImagesDisabled = true;
                                                                       break;

                                                                   case "topic_id":
                                                                       threadTopicSpinnerWidget.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "description":
                                                                       description.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "price":
                                                                       price.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "instructions":
                                                                       instructions.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "code":
                                                                       voucherCode.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "discount":
                                                                       discount.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "price_off":
                                                                       priceOff.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "percentage_off":
                                                                       percentageOff.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "minimum_spend":
                                                                       minimumSpend.setVisibility(
                                                                               View.GONE);
                                                                       break;

                                                                   case "applies_to":
                                                                       appliesTo.setVisibility(
                                                                               View.GONE);
                                                                       break;
                                                               }
                                                           }
                                                       }

                                                       if (!allImagesDisabled) { updateImageState(); }
                                                   }
                                               }
                                           }
        );
    }

    /**
     * Creates the suggestion adapter, restoring its list from savedInstanceState when there is
     * one, and shows it as a horizontal strip.
     */
    protected void setUpImageSuggestions(Bundle savedInstanceState) {
        suggestionAdapter =
                new ImageSuggestionAdapter(getActivity(), null, savedInstanceState, this);
        imageSuggestionsListView.setLayoutManager(new LinearLayoutManager(getActivity(),
                                                                          LinearLayoutManager
                                                                                  .HORIZONTAL,
                                                                          false));
        imageSuggestionsListView.addItemDecoration(new BaseRecyclerViewDecoration(new BaseRecyclerViewDecoration
                                                                                          .CellMarginGetter() {
            @Override
            public Rect getCellMargin(RecyclerView parent, int position, View view) {
                // Only cells after the first get a left margin of margin_m, so the gaps fall
                // between cards and the first card lines up with the strip's edge.
                int leftMargin = (position == 0) ? 0
                        : getContext().getResources().getDimensionPixelSize(R.dimen.margin_m);

                return new Rect(leftMargin, 0, 0, 0);
            }
        }));
        imageSuggestionsListView.setAdapter(suggestionAdapter);
    }

    /**
     * Puts a white camera icon, sized by button_compound_drawable_size, in the button's left
     * drawable slot. The existing top, right and bottom drawables, indices 1 to 3, are kept.
     */
    protected void setUpTakePhotoIcon() {
        Drawable[] drawables = takePhotoButton.getCompoundDrawables();
        IconDrawable drawable = new IconDrawable(getActivity(), FontIcons.icon_camera);

        drawable.sizePx(getResources().getDimensionPixelSize(R.dimen.button_compound_drawable_size));
        drawable.color(getResources().getColor(R.color.white));

        takePhotoButton.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1],
                                                                drawables[2], drawables[3]);
    }

    /**
     * The topic selection listener does nothing; the chosen topic is read from the spinner when
     * submitting or saving a draft.
     */
    protected void setUpThreadTopicSpinner() {
        ThreadTopicListPresenter presenter = new ThreadTopicListPresenter(threadTopicSpinnerWidget,
                                                                          new ThreadTopicListInteractor(),
                                                                          getActivity(), true, false,
                                                                          null);
        threadTopicSpinnerWidget.initialize(getActivity(), presenter, true, null, null, null, null,
                                            new OnModelSelectedListener<ThreadTopic>() {
                                                @Override
                                                public void onModelSelected(ThreadTopic threadTopic) {
                                                }
                                            });
    }

    /**
     * Appends the currency symbol in parentheses to the hint and floating label of the price,
     * minimum-spend and value fields, giving for example "Price (<symbol>)".
     */
    protected void setPriceHints() {
        price.setHint(
                getString(R.string.price) + " (" + getString(R.string.currency_symbol) + ")");
        price.setFloatingLabelText(
                getString(R.string.price) + " (" + getString(R.string.currency_symbol) + ")");

        minimumSpend.setHint(
                getString(R.string.minimum_spend) + " (" + getString(R.string.currency_symbol)
                        + ")");
        minimumSpend.setFloatingLabelText(
                getString(R.string.minimum_spend) + " (" + getString(R.string.currency_symbol)
                        + ")");

        value.setHint(getString(R.string.value) + " (" + getString(R.string.currency_symbol) + ")");
        value.setFloatingLabelText(
                getString(R.string.value) + " (" + getString(R.string.currency_symbol) + ")");
    }

    /**
     * The competition period list is loaded through the fragment's LoaderManager. As with topics,
     * the selection is read only at submit or draft time.
     */
    protected void setUpCompetitionPeriodSpinner() {
        CompetitionPeriodListPresenter presenter =
                new CompetitionPeriodListPresenter(competitionPeriodSpinnerWidget,
                                                   getLoaderManager(),
                                                   new CompetitionPeriodsInteractor(), getActivity(),
                                                   null);
        competitionPeriodSpinnerWidget.initialize(getActivity(), presenter, true, null, null, null,
                                                  null,
                                                  new OnModelSelectedListener<CompetitionPeriod>() {
                                                      @Override
                                                      public void onModelSelected(
                                                              CompetitionPeriod competitionPeriod) {

                                                      }
                                                  });
    }

    /**
     * Builds a hint of the label, a blank line, then the blurb, with everything after the label
     * drawn at text_basic size. A label of 11 characters and a blurb of 7 give text of length 20,
     * with the span covering 11 to 20. An empty blurb gives the bare label and an empty span.
     */
    protected void setDescriptionHint(String blurb) {
        String descriptionText =
                getString(R.string.description) + (StringHelpers.isNotEmpty(blurb) ? "\n\n" + blurb
                        : "");
        SpannableString descriptionHint = new SpannableString(descriptionText);

        descriptionHint.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(
                R.dimen.text_basic)),
                                getString(R.string.description).length(), descriptionText.length(),
                                0);
        description.setHint(descriptionHint);
    }

    /**
     * Hides every type-dependent field and all three image panels. Text is not cleared, so values
     * typed for one type reappear if the user switches back.
     */
    protected void hideAllFields() {
        title.setVisibility(View.GONE);
        threadTopicSpinnerWidget.setVisibility(View.GONE);
        price.setVisibility(View.GONE);
        discount.setVisibility(View.GONE);
        voucherCode.setVisibility(View.GONE);
        priceOff.setVisibility(View.GONE);
        percentageOff.setVisibility(View.GONE);
        minimumSpend.setVisibility(View.GONE);
        appliesTo.setVisibility(View.GONE);
        prize.setVisibility(View.GONE);
        competitionPeriodSpinnerWidget.setVisibility(View.GONE);
        value.setVisibility(View.GONE);
        isLocalContainer.setVisibility(View.GONE);
        description.setVisibility(View.GONE);
        rules.setVisibility(View.GONE);
        linkToRules.setVisibility(View.GONE);
        instructions.setVisibility(View.GONE);
        addImageContainer.setVisibility(View.GONE);
        removeImageContainer.setVisibility(View.GONE);
        imageSuggestionsContainer.setVisibility(View.GONE);
        dealUrlContainer.setVisibility(View.GONE);
    }

    /**
     * Clears the errors on every field that the show*Error methods can mark, so stale messages
     * from a previous type do not linger.
     */
    protected void clearErrors() {
        dealUrl.setError(null);
        title.setError(null);
        price.setError(null);
        description.setError(null);
        imageUrl.setError(null);
        threadTopicSpinnerWidget.setError(null);
        instructions.setError(null);
        voucherCode.setError(null);
        priceOff.setError(null);
        percentageOff.setError(null);
        discount.setError(null);
        minimumSpend.setError(null);
        appliesTo.setError(null);
        rules.setError(null);
        linkToRules.setError(null);
        value.setError(null);
        prize.setError(null);
        competitionPeriodSpinnerWidget.setError(null);
    }

    /**
     * Deal, freebie, competition and FSFT types call updateImageState. For the other types the
     * image area stays hidden, so submitThread never sends an image for them.
     */
    protected void showDealFields() {
        dealUrlContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        price.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.deal_description_blurb));
        updateImageState();

        dealUrl.requestFocus();
    }

    /**
     * No updateImageState call here, so vouchers show no image area and submit no image.
     */
    protected void showVoucherFields() {
        dealUrlContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        instructions.setVisibility(View.VISIBLE);
        voucherCode.setVisibility(View.VISIBLE);
        discount.setVisibility(View.VISIBLE);
        priceOff.setVisibility(View.VISIBLE);
        percentageOff.setVisibility(View.VISIBLE);
        appliesTo.setVisibility(View.VISIBLE);
        minimumSpend.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.voucher_description_blurb));
        dealUrl.requestFocus();
    }

    protected void showFreebieFields() {
        dealUrlContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.freebie_description_blurb));
        updateImageState();

        dealUrl.requestFocus();
    }

    protected void showAskFields() {
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.ask_description_blurb));
        title.requestFocus();
    }

    protected void showCompetitionFields() {
        dealUrlContainer.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        prize.setVisibility(View.VISIBLE);
        competitionPeriodSpinnerWidget.setVisibility(View.VISIBLE);
        value.setVisibility(View.VISIBLE);
        rules.setVisibility(View.VISIBLE);
        linkToRules.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.competition_description_blurb));
        updateImageState();

        dealUrl.requestFocus();
    }

    /**
     * When updateImageState leaves the add panel visible, focus goes to the image URL field;
     * otherwise it goes to the title.
     */
    protected void showFsftFields() {
        title.setVisibility(View.VISIBLE);
        price.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.fsft_description_blurb));
        instructions.setVisibility(View.VISIBLE);
        updateImageState();
        if (addImageContainer.getVisibility() == View.VISIBLE) {
            imageUrl.requestFocus();
        } else {
            title.requestFocus();
        }
    }

    protected void showMiscFields() {
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.misc_description_blurb));
        title.requestFocus();
    }

    protected void showFeedbackFields() {
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.feedback_description_blurb));
        title.requestFocus();
    }

    protected void showDiscussionFields() {
        title.setVisibility(View.VISIBLE);
        threadTopicSpinnerWidget.setVisibility(View.VISIBLE);
        description.setVisibility(View.VISIBLE);

        setDescriptionHint(getString(R.string.discussion_description_blurb));
        title.requestFocus();
    }

    /**
     * Chooses the image-area state in priority order: a selected image, then the suggestions when
     * the adapter has any, then the empty add panel.
     */
    protected void updateImageState() {
        if ((currentBitmap != null) && (imageUri != null)) {
            // Re-setting the same bitmap skips recycling because of the equality check in
            // setSelectedImage, but it still bumps imageCounter.
            setSelectedImage(currentBitmap, imageUri);
        } else if ((suggestionAdapter.getImages() != null)
                && (suggestionAdapter.getImages().size() > 0)) {
            showImageSuggestions();
        } else {
            resetImage();
        }
    }

    /**
     * The type selector container is the header that hides and returns as submitScrollView
     * scrolls; offsetView is set as the container's offset view.
     */
    protected void setUpQuickReturn() {
        StyleUtils.configureQuickReturn(quickReturnContainer, getActivity());
        StyleUtils.applyHeaderOverlap(quickReturnContainer, getActivity());

        quickReturnContainer.setObservedView(submitScrollView);
        quickReturnContainer.addQuickReturnView(threadTypeContainer, true, false, false);

        quickReturnContainer.setOffsetView(offsetView);
    }

    /**
     * Logs the analytics event under EDIT_THREAD or SUBMIT depending on threadId, then opens the
     * gallery-or-camera chooser. The pick comes back through onActivityResult.
     */
    @OnClick(R.id.take_photo_button) public void takePhoto() {
        ApplicationController.getAnalytics()
                .trackEvent((threadId != null) ? AnalyticsHelper.EventCategories.EDIT_THREAD
                                     : AnalyticsHelper.EventCategories.SUBMIT, "add photo");

        if (hasCameraPermissions()) {
            try {
                ImageHelpers.showPhotoSourceChooser(this, getString(R.string.select_an_image),
                                                    getString(R.string.photo_gallery),
                                                    getString(R.string.camera));
            } catch (Exception error) {
                FlashMessage.showSnackbar(getActivity(), FlashMessage.Style.ERROR,
                                          error.getMessage(), false, FlashMessage.Action.NONE, 0,
                                          null);
                error.printStackTrace();
            }
        }
    }

    /**
     * Clearing the image URL first is harmless, because the image URL watcher ignores empty text.
     * The stored image is then forgotten, and the add panel is shown.
     */
    @OnClick(R.id.remove_image_button) public void removeImage() {
        imageUrl.setText("");
        imageUri = null;
        currentBitmap = null;
        resetImage();
    }

    /**
     * Returns to the add panel and re-evaluates the use-deal-image button. Glide's clear cancels
     * any load still targeting the image widget, so a late load cannot show the removed image.
     */
    protected void resetImage() {
        removeImageContainer.setVisibility(View.GONE);
        imageSuggestionsContainer.setVisibility(View.GONE);
        addImageContainer.setVisibility(View.VISIBLE);
        updateUseDealUrlImageButton();

        Glide.with(getContext()).clear(image.getImageWidget());
        ImageHelpers.recycleBitmap(currentBitmap);
        currentBitmap = null;
    }

    /**
     * Does nothing without an image. The dialog targets this fragment with the EDITED_BITMAP code,
     * so its result arrives in onActivityResult's first branch.
     */
    @OnClick(R.id.edit_image_button) public void editImage() {
        if ((imageUri != null) && (imageCounter != null)) {
            EditImageDialog dialog = EditImageDialog.newInstance(imageUri.getPath(),
                                                                 imageCounter.toString());

            dialog.setTargetFragment(this, IntentRequestCode.EDITED_BITMAP.getCode());
            dialog.show(getFragmentManager(), EditImageDialog.TAG);
        }
    }

    /**
     * While the presenter works the submit button is disabled, which blocks a second request.
     */
    @Override public void showLoading() {
        submitButton.setEnabled(false);
    }

    @Override public void hideLoading() {
        submitButton.setEnabled(true);
    }

    /**
     * threadSaved is set before the isAdded check, so onPause will not save a draft even if the
     * view is already gone. A new thread finishes with RESULT_OK and opens its details; an edit
     * finishes with THREAD_EDITED and opens nothing.
     */
    @Override public void showThread(ThreadModel threadModel) {
        threadSaved = true;
        if (isAdded()) {
            getActivity().setResult((threadId == null) ? Activity.RESULT_OK : IntentResultCode.THREAD_EDITED.getCode());
            getActivity().finish();

            if (threadId == null) {
                AppRouter.openThreadDetails(getActivity(), threadModel.getId(), null, true, false,
                                            false);
            }
        }
    }

    @Override public void startSubmitProgress() { submitButton.startProgress(); }

    @Override public void stopSubmitProgress() { submitButton.stopProgress(); }

    @Override public void showUriError(String message) { dealUrl.setError(message); }

    @Override public void showImageUriError(String message) {
        // These errors go to the image URL field only while that field and the add-image container
        // are both visible. Otherwise they appear as an error snackbar.
        if ((imageUrl.getVisibility() == View.VISIBLE)
                && (addImageContainer.getVisibility() == View.VISIBLE)) {
            imageUrl.setError(message);
        } else {
            showErrors(Collections.singletonList(new ErrorModel(null, message, null)),
                       FlashMessage.Style.ERROR);
        }
    }

    /**
     * Reads the same fields as the draft in onPause and sends them to editThread when threadId is
     * set, or to submitThread otherwise.
     */
    @OnClick(R.id.submit_button) public void submitThread() {
        ThreadType threadType =
                ((ThreadType) threadTypeSpinnerWidget.getAdapter().getItem(threadTypeSpinnerWidget.getSelectedItemPosition()));
        ThreadTopic topic =
                ((ThreadTopic) threadTopicSpinnerWidget.getAdapter().getItem(threadTopicSpinnerWidget.getSelectedItemPosition()));
        CompetitionPeriod competitionPeriod =
                competitionPeriodSpinnerWidget.getAdapter().getModel(competitionPeriodSpinnerWidget.getSelectedItemPosition());

        if (threadId != null) {
            presenter.editThread(threadId, threadType,
                                 (dealUrl.getVisibility() == View.VISIBLE) ? dealUrl.getText()
                                         .toString() : null,
                                 (title.getVisibility() == View.VISIBLE) ? title.getText()
                                         .toString() : null,
                                 (threadTopicSpinnerWidget.getVisibility() != View.VISIBLE) ? null
                                         : topic,
                                 (price.getVisibility() == View.VISIBLE) ? price.getText()
                                         .toString() : null,
                                 (isLocalContainer.getVisibility() == View.VISIBLE) ? isLocalSwitch.isChecked()
                                         : null, (description.getVisibility() == View.VISIBLE)
                                         ? description.getText()
                                         .toString() : null,
                                 (removeImageContainer.getVisibility() == View.VISIBLE)
                                         ? imageUrl.getText()
                                                 .toString() : null,
                                 ((removeImageContainer.getVisibility() == View.VISIBLE)
                                         && (imageUri != null)) ? new File(imageUri.getPath())
                                         : null, null, null,
                                 (instructions.getVisibility() == View.VISIBLE)
                                         ? instructions.getText()
                                         .toString() : null,
                                 (voucherCode.getVisibility() == View.VISIBLE) ? voucherCode.getText()
                                         .toString() : null,
                                 (discount.getVisibility() == View.VISIBLE) ? discount.getText()
                                         .toString() : null,
                                 (priceOff.getVisibility() == View.VISIBLE) ? priceOff.getText()
                                         .toString() : null,
                                 (percentageOff.getVisibility() == View.VISIBLE) ? percentageOff.getText()
                                         .toString() : null,
                                 (minimumSpend.getVisibility() == View.VISIBLE) ? minimumSpend.getText()
                                         .toString() : null,
                                 (appliesTo.getVisibility() == View.VISIBLE) ? appliesTo.getText()
                                         .toString() : null,
                                 (rules.getVisibility() == View.VISIBLE) ? rules.getText()
                                         .toString() : null,
                                 (value.getVisibility() == View.VISIBLE) ? value.getText()
                                         .toString() : null,
                                 (prize.getVisibility() == View.VISIBLE) ? prize.getText()
                                         .toString() : null,
                                 (competitionPeriodSpinnerWidget.getVisibility() != View.VISIBLE) ? null
                                         : competitionPeriod,
                                 (linkToRules.getVisibility() == View.VISIBLE) ? linkToRules.getText()
                                         .toString() : null);
        } else {
            presenter.submitThread(threadType,
                                   (dealUrl.getVisibility() == View.VISIBLE) ? dealUrl.getText()
                                           .toString() : null,
                                   (title.getVisibility() == View.VISIBLE) ? title.getText()
                                           .toString() : null,
                                   (threadTopicSpinnerWidget.getVisibility() != View.VISIBLE) ? null
                                           : topic, (price.getVisibility() == View.VISIBLE)
                                           ? price.getText()
                                           .toString() : null,
                                   (isLocalContainer.getVisibility() == View.VISIBLE)
                                           ? isLocalSwitch.isChecked() : null,
                                   (description.getVisibility() == View.VISIBLE) ? description.getText()
                                           .toString() : null,
                                   (removeImageContainer.getVisibility() == View.VISIBLE)
                                           ? imageUrl.getText()
                                                   .toString() : null,
                                   ((removeImageContainer.getVisibility() == View.VISIBLE)
                                           && (imageUri != null)) ? new File(imageUri.getPath())
                                           : null, null, null,
                                   (instructions.getVisibility() == View.VISIBLE)
                                           ? instructions.getText()
                                           .toString() : null,
                                   (voucherCode.getVisibility() == View.VISIBLE) ? voucherCode.getText()
                                           .toString() : null,
                                   (discount.getVisibility() == View.VISIBLE) ? discount.getText()
                                           .toString() : null,
                                   (priceOff.getVisibility() == View.VISIBLE) ? priceOff.getText()
                                           .toString() : null,
                                   (percentageOff.getVisibility() == View.VISIBLE)
                                           ? percentageOff.getText()
                                           .toString() : null,
                                   (minimumSpend.getVisibility() == View.VISIBLE)
                                           ? minimumSpend.getText()
                                           .toString() : null,
                                   (appliesTo.getVisibility() == View.VISIBLE) ? appliesTo.getText()
                                           .toString() : null,
                                   (rules.getVisibility() == View.VISIBLE) ? rules.getText()
                                           .toString() : null,
                                   (value.getVisibility() == View.VISIBLE) ? value.getText()
                                           .toString() : null,
                                   (prize.getVisibility() == View.VISIBLE) ? prize.getText()
                                           .toString() : null,
                                   (competitionPeriodSpinnerWidget.getVisibility() != View.VISIBLE)
                                           ? null : competitionPeriod,
                                   (linkToRules.getVisibility() == View.VISIBLE) ? linkToRules.getText()
                                           .toString() : null);
        }
    }

    @Override public void showTitleError(String message) { title.setError(message); }

    @Override public void showTopicError(String message) { threadTopicSpinnerWidget.setError(message); }

    @Override public void showPriceError(String message) { price.setError(message); }

    @Override public void showDiscountError(String message) { discount.setError(message); }

    @Override public void showCodeError(String message) { voucherCode.setError(message); }

    @Override public void showPrizeError(String message) { prize.setError(message); }

    @Override public void showPeriodError(String message) {
        competitionPeriodSpinnerWidget.setError(message);
    }

    @Override public void showDescriptionError(String message) { description.setError(message); }

    @Override public void showInstructionsError(String message) { instructions.setError(message); }

    @Override public void showMinimumSpendError(String message) { minimumSpend.setError(message); }

    /**
     * There are no start or end fields on this screen, so these errors appear as short toasts.
     */
    @Override public void showStartError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showEndError(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override public void showAppliesToError(String message) { appliesTo.setError(message); }

    @Override public void showRulesError(String message) { rules.setError(message); }

    @Override public void showRulesUriError(String message) { linkToRules.setError(message); }

    @Override public void showValueError(String message) { value.setError(message); }

    /**
     * Warnings come with a model. As soon as the snackbar appears, that model goes to showThread,
     * which finishes the screen.
     */
    @Override public void showSubmitErrors(List<ErrorModel> errors, final ThreadModel model) {
        FlashMessage.showMessages(getActivity(), FlashMessage.Style.WARNING, errors, false,
                                  FlashMessage.Action.ACKNOWLEDGE, 0,
                                  new FlashMessage.FlashMessageListener() {
                                      @Override public void onSnackbarDismissed() { }

                                      @Override
                                      public void onSnackbarShown() { showThread(model); }

                                      @Override public void onRetry() { }

                                      @Override public void onUndo() { }
                                  });
    }

    /**
     * Restores a draft's image, image URL and price, then fills everything else through
     * onThreadSubmitted. The image is decoded synchronously on the calling thread.
     */
    @Override public void showDraft(final ThreadDraftModel draft) {
        if (draft != null) {
            if (StringHelpers.isNotEmpty(draft.getImagePath())) {
                Uri uri = Uri.parse(draft.getImagePath());
                Bitmap bitmap =
                        ImageDecoderHelper.decodeBitmapRotated(uri, getMaxImageWidth(),
                                                               getMaxImageWidth(),
                                                               3072000,
                                                               getContext());

                // If decoding fails, imageUri and currentBitmap keep their current values, so a
                // missing file does not clear an image that is already selected.
                if (bitmap != null) {
                    imageUri = uri;
                    currentBitmap = bitmap;
                }

                if (StringHelpers.isNotEmpty(draft.getImageUrl())) {
                    imageUrl.setText(draft.getImageUrl());
                }
            } else if (StringHelpers.isNotEmpty(draft.getImageUrl())) {
                // Without a stored file, the URL is set in a later main-thread pass through post;
                // if the image URL watcher is attached by then, a matching URL is loaded as the
                // image.
                imageUrl.post(new Runnable() {
                    @Override
                    public void run() { imageUrl.setText(draft.getImageUrl()); }
                });
            }

            price.setText(draft.getPriceDraft());
        }
        // The draft is passed on as a ThreadModel, so the remaining fields are filled by the same
        // code that fills an edited thread. A null draft is ignored there.
        onThreadSubmitted(draft);
    }

    /**
     * Copies a thread's values into the form: spinner selections first, then the text fields. A
     * null model changes nothing.
     */
    @Override public void onThreadSubmitted(final ThreadModel model) {
        if (model != null) {
            // A type or topic without an id is skipped. Otherwise both the list presenter and the
            // widget are given it.
            if (model.getType() != null && model.getType().getId() != null) {
                ( (SubmittableThreadTypeListPresenter) threadTypeSpinnerWidget.getPresenter() )
                        .setPendingItem(model.getType());
                threadTypeSpinnerWidget.selectModel(model.getType());
            }

            if (model.getTopic() != null && model.getTopic().getId() != null) {
                ( (ThreadTopicListPresenter) threadTopicSpinnerWidget.getPresenter() )
                        .setPendingItem(model.getTopic());
                threadTopicSpinnerWidget.selectModel(model.getTopic());
            }

            // The period is stored by name and looked up in the competition period repository. An
            // unknown name leaves the spinner unchanged.
            if (model.getAvailabilityPeriod() != null) {
                CompetitionPeriod period = CoreController.getCompetitionPeriodRepository()
                        .findByName(model.getAvailabilityPeriod());

                if (period != null) {
                    ( (CompetitionPeriodListPresenter) competitionPeriodSpinnerWidget.getPresenter() )
                            .setSelectedModel(period);
                    competitionPeriodSpinnerWidget.selectModel(period);
                }
            }

            if (model.getImage() != null && model.getImage().getHighResUrl() != null) {
                // Set through post, like the draft URL, so the image URL watcher sees the text
                // once it is attached.
                imageUrl.post(new Runnable() {
                    @Override
                    public void run() {
                        imageUrl.setText(model.getImage().getHighResUrl());
                    }
                });
            }

            dealUrl.setText(model.getDeepLinkUrl());

            title.setText(model.getTitle());

            // A zero price leaves the field empty so its hint shows: 0.0 gives an empty field,
            // 12.5 gives "12.5".
            if (model.getPrice() != null && model.getPrice().doubleValue() != 0.0) {
                price.setText(String.valueOf(model.getPrice()));
            }

            if (model.getLocal() != null) { isLocalSwitch.setChecked(model.getLocal()); }

            // Server text uses "<br />" for line breaks; each one becomes a newline for editing.
            description.setText(
                    model.getDescription() == null ? null : model.getDescription().replace("<br />", "\n"));

            instructions.setText(model.getInstructions() == null ? null
                                         : model.getInstructions().replace("<br />", "\n"));

            voucherCode.setText(model.getCode());
            discount.setText(model.getDiscount());
            priceOff.setText(model.getPriceOff() == null ? null : String.valueOf(model.getPriceOff()));
            percentageOff.setText(model.getDiscount());
            minimumSpend.setText(model.getMinimumSpend());
            appliesTo.setText(model.getAppliesTo());

            rules.setText(
                    model.getRules() == null ? null : model.getRules().replace("<br />", "\n"));

            value.setText(model.getValue());
            prize.setText(model.getPrize());

            linkToRules.setText(model.getRulesUri());
        }
    }

    /**
     * Receives login events from the bus. isAdded guards against an event that arrives after the
     * fragment was detached.
     */
    @Subscribe public void userLoggedIn(UserLoggedInEvent event) {
        if (isAdded()) { updateLoginVisibility(); }
    }

    /**
     * True for any non-empty text that starts with an http or https scheme.
     */
    protected boolean isDealUrl(String text) {
        return !StringHelpers.isEmpty(text) && urlPattern.matcher(text).find();
    }

    /**
     * True only for text that imageUrlPattern accepts, so it needs a known image extension at the
     * end.
     */
    protected boolean isImageUrl(String url) {
        return !StringHelpers.isEmpty(url) && imageUrlPattern.matcher(url).find();
    }

    protected void handleSharedText(String content) {
        if (isImageUrl(content)) {
            imageUrl.setText(content);
        } else if (isDealUrl(content)) {
            dealUrl.setText(content);
        } else if (StringHelpers.isNotEmpty(content)) {
            title.setText(content);
        }
    }

    /**
     * Checks the text, subject and stream extras in that order, each through handleSharedText.
     * When two of them land in the same field, the later one wins; for example, a subject
     * overwrites a title that came from the text.
     */
    protected void handleShareIntent() {
        if (getArguments() != null) {
            if (getArguments().containsKey(Intent.EXTRA_TEXT)) {
                handleSharedText(getArguments().getString(Intent.EXTRA_TEXT));
            }

            if (getArguments().containsKey(Intent.EXTRA_SUBJECT)) {
                handleSharedText(getArguments().getString(Intent.EXTRA_SUBJECT));
            }

            if (getArguments().containsKey(Intent.EXTRA_STREAM)) {
                // For a shared stream, only the path of the URI is used as text.
                handleSharedText(
                        ( (Uri) ( getArguments().getParcelable(Intent.EXTRA_STREAM) ) ).getPath());
            }
        }
    }

    @Override public void onImageSuggestionClicked(ImageSuggestion imageSuggestion) {
        if (imageSuggestion != null) {
            /*
             * Temporarily remove the listener since it has side effects when setting the text.
             */
            imageUrl.removeTextChangedListener(imageUrlWatcher);
            imageUrl.setText(imageSuggestion.getUrl());
            // The watcher is detached at this point, so the image is loaded explicitly instead of
            // through the text change.
            loadImageFromUrl(imageSuggestion.getUrl());
            // Re-attaches the stored watcher; the next change typed by the user triggers loading
            // again.
            addImageUrlWatcher();
        }
    }

    /**
     * Given to the swipe-back container. A true result leaves the move to the suggestion list; any
     * other view, or the list at offset 0, returns false, so swipe-back may take the move.
     */
    public SwipeBack.OnInterceptMoveEventListener getInterceptMoveListener() {
        return new SwipeBack.OnInterceptMoveEventListener() {
            @Override
            public boolean isViewDraggable(View view, int dx, int x, int y) {
                /*
                 * The suggestion list keeps the gesture while it is scrolled away from its start.
                 */
                return view == imageSuggestionsListView
                        && imageSuggestionsListView.computeHorizontalScrollOffset() > 0;
            }
        };
    }
}
