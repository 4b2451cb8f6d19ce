/*
 * Runs the form for creating or editing a deal or voucher post. onViewCreated finds and wires the
 * views, onActivityCreated restores saved state and lays out the form, bindThreadData fills fields
 * from a loaded thread row, and canSubmitPost collects every field into the request Bundle and
 * reports whether validation passed. threadTypeId decides which rows show, and
 * updateFormForDealType lays the form out again whenever setDealType changes it. While the user
 * types a link, a TextWatcher posts a delayed message to urlCheckHandler; results from the loader
 * that runs UrlValidateTask reach restoreUrlValidation, which sets canBeSubmitted and so enables
 * or disables the post menu item. Image choice, main group choice and the date, country, location
 * and description pickers report back through the listener callbacks and onActivityResult.
 */
package app.threads.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.CountrySelectionActivity;
import com.pelnono.apps.android.app.activity.EditThreadDescriptionActivity;
import com.pelnono.apps.android.app.activity.LocationSelectionActivity;
import com.pelnono.apps.android.app.activity.PostDealThreadActivity;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.widget.EmptyView;
import com.belnerex.pelando.R;

import app.forum.tasks.base.BaseTask;
import app.action.request.DealPostTask;
import app.action.request.UrlValidateTask;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.ErrorDisplay;
import app.di.providers.AppUtils;
import app.event.countdown.UrlValidationHandler;
import app.richtext.span.SpanTextHelper;
import app.ui.dialog.content.DatePickerDialogFragment;
import app.ui.dialog.content.ImageSourceDialogFragment.ImageSourceListener;
import app.ui.dialog.content.ImageUrlDialogFragment.ImageUrlListener;
import app.post.thread.ImagePickerDelegate;
import app.post.thread.MainGroupPickerDelegate;

import app.domain.model.JsonPayload.Builder;
import app.util.ScreenArgs;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * threadTypeId, threadId, replyEditText, emptyView, formData and the loader callbacks are not
 * declared here and come from ThreadFragment or a class above it. replyEditText serves as the
 * title field. The interfaces let the date picker, the image and group delegates and the empty
 * view call back into this fragment.
 */
public class PostDealThreadFragment extends ThreadFragment implements DatePickerDialogFragment.TimeListener, ImagePickerDelegate.ImagePickerHost, EmptyView.OnVisibilityChangedListener, MainGroupPickerDelegate.MainGroupHost {
   /**
    * The three colours are read in onActivityCreated. textColor is for chosen values, hintColor
    * for placeholder text after a value is cleared, and errorTextColor for fields that failed a
    * check.
    */
   public int errorTextColor;
   /**
    * Holds the formatted expiration text shown to the user, while expirationTimestamp holds the
    * same moment in milliseconds. An empty value means no expiration is set, so the type-specific
    * placeholder may be shown.
    */
   public String expirationDate;
   public TextView expirationDateView;
   public View freeShippingRow;
   public SwitchCompat freeShippingSwitch;
   public int hintColor;
   public ColorStateList iconTint;
   public ImagePickerDelegate<PostDealThreadFragment> imagePresenter;
   public SwitchCompat localDealSwitch;
   /**
    * locationCount and locationIds are filled from the location picker result. canSubmitPost sends
    * the ids only while the local switch is on and the count is above zero.
    */
   public int locationCount;
   public TextView locationCountView;
   public long[] locationIds;
   public View locationRow;
   public MainGroupPickerDelegate<PostDealThreadFragment> groupPresenter;
   public EditText nextBestPriceEdit;
   public View nextBestPriceRow;
   public EditText percentageOffEdit;
   public TextInputLayout percentageOffLayout;
   public View percentageOffRow;
   public EditText priceEdit;
   public TextInputLayout priceLayout;
   public EditText priceOffEdit;
   public TextInputLayout priceOffLayout;
   public View priceOffRow;
   public View priceRow;
   public RichContentHolder richContent;
   public EditText shippingCostsEdit;
   public View shippingCostsRow;
   /**
    * Until inflateShippingCosts runs, shippingCostsRow and shippingCostsEdit stay null.
    * getShippingCosts, updateFormForDealType and the free shipping listener all check for that
    * null.
    */
   public ViewStub shippingCostsStub;
   public ViewStub clearanceStub;
   /**
    * The ISO code and display name of the dispatch country, set together from the cursor, from
    * saved state or from the country picker result. Only the ISO code is sent with the post.
    */
   public String dispatchedFromIso;
   /**
    * One builder is created in onCreate and reused by every updateShippingFrom call, so no new
    * builder is allocated each time the country changes.
    */
   public SpannableStringBuilder spannableBuilder;
   public String countryName;
   /**
    * The formatted start date text. An empty value means no start date is set, and it is saved and
    * restored with startTimestamp.
    */
   public String startDateText;
   public ImageView imageView;
   public View startDateRow;
   public TextView imagePlaceholder;
   public TextView startDateView;
   /**
    * Set only from the link of a loaded thread. If the link field matches it, ignoring case, the
    * watcher skips the remote check and marks the link as already validated.
    */
   public String validatedUrl;
   public EditText linkEdit;
   public TextInputLayout titleLayout;
   public TextView linkHeader;
   /**
    * Either "error", "warning", "ok" or some other value. setValidateUrlState treats any other
    * value, including null, as the not-yet-checked state. It is saved and restored with the
    * instance state.
    */
   public String validateUrlDisplayType;
   public int textColor;
   public ImageView urlIcon;
   /**
    * Receives the debounced link-check message posted by the link watcher. It is built in onCreate
    * and holds this fragment only through a WeakReference.
    */
   public UrlValidationHandler urlCheckHandler;
   public View urlProgress;
   public ImageButton deleteExpirationButton;
   public TextView validateUrlTextView;
   public ImageButton deleteStartButton;
   public EditText voucherCodeEdit;
   public TextView descriptionView;
   public TextInputLayout voucherCodeLayout;
   public View dispatchedFromRow;
   public View voucherCodeRow;
   public TextView dispatchedFromView;
   /**
    * Kept in a field so onResume can detach the previous watcher before adding a new one. Without
    * that, every resume would stack another watcher and schedule the check more than once.
    */
   private TextWatcher linkWatcher;
   /**
    * Drives the enabled state of the post menu item in onCreateOptionsMenu. It starts true, is
    * replaced by the loader result, and is set back to true when the link is cleared or matches
    * validatedUrl.
    */
   public boolean canBeSubmitted = true;
   /**
    * Milliseconds since the epoch, with 0 meaning unset. canSubmitPost sends it divided by 1000
    * and rejects it when it is earlier than startTimestamp.
    */
   public long expirationTimestamp = 0L;
   /**
    * The type read from the loaded thread row, or -1 when no thread was loaded. canSubmitPost
    * compares it with threadTypeId to decide whether to send arg:morph_to.
    */
   public long threadType = -1L;
   /**
    * Set by the start and expiration row click listeners just before showDatePicker.
    * onTimeSelected reads it to route the chosen time, and it also decides which picker
    * showDatePicker builds.
    */
   public boolean pickingStartDate = false;
   /**
    * Set to true when the watcher schedules a check and back to false when a result arrives. It is
    * saved, so a recreated fragment can start the check again in onActivityCreated.
    */
   public boolean shouldRestartUrlCheck = false;
   public long startTimestamp = 0L;

   /**
    * Shows the location row only for local posts (VISIBLE is 0, GONE is 8). It is called from the
    * local switch listener and from updateFormForDealType.
    */
   public static void onLocalDealChanged(PostDealThreadFragment fragment, boolean isLocal) {
      fragment.locationRow.setVisibility(isLocal ? 0 : 8);
   }

   /**
    * The caller passes the inverse of the free shipping switch. Turning free shipping on for a
    * voucher therefore hides both the price-off row and the percentage-off row.
    */
   public static void onFreeShippingChanged(PostDealThreadFragment fragment, boolean visible) {
      fragment.setPercentageRowsVisible(visible);
   }

   /**
    * Builds one of three pickers. The start date picker gets its own factory flag. An expiration
    * picker gets the start time as its minimum when a start date is set, and an unbounded factory
    * picker otherwise.
    */
   public static void showDatePicker(PostDealThreadFragment fragment) {
      DialogFragment dialog;
      if(fragment.pickingStartDate) {
         dialog = DatePickerDialogFragment.newInstance(false);
      } else {
         long startTimestamp = fragment.startTimestamp;
         if(startTimestamp > 0L) {
            // the expiration date may not be chosen before the start date
            DatePickerDialogFragment picker = new DatePickerDialogFragment();
            Bundle args = new Bundle(1);
            args.putLong("arg:minStartTimeInMillis", startTimestamp);
            picker.setArguments(args);
            dialog = picker;
         } else {
            dialog = DatePickerDialogFragment.newInstance(true);
         }
      }

      // Showing a dialog after the fragment manager has saved its state throws
      // IllegalStateException. In that case the picker is skipped and only an exception is logged.
      FragmentManager childFragmentManager = fragment.getChildFragmentManager();
      if(childFragmentManager.isStateSaved()) {
         AppUtils.logException(new FragmentManagerStateSavedException());
      } else {
         dialog.show(childFragmentManager, "DatePickerFragment");
      }
   }

   /**
    * This callback, onImagePathSet and onCameraImageSaved differ only in what Glide loads: a
    * content Uri, a URL string or a file path. Each one swaps the placeholder for the image view.
    */
   @Override
   public void onImageUriSelected(Uri uri) {
      Glide.with(this).load(uri).into(this.imageView);
      this.imageView.setVisibility(0);
      this.imagePlaceholder.setVisibility(8);
   }

   /**
    * Shows the outcome of a link check: the given text, plus a colour and icon that match
    * displayType. The icon is made visible and the progress indicator hidden before the switch
    * runs.
    */
   public final void setValidateUrlState(String text, String displayType) {
      this.urlIcon.setVisibility(0);
      this.urlProgress.setVisibility(8);
      // Switching on a null String throws NullPointerException, so null becomes "" and falls to
      // the default branch.
      if(displayType == null) {
         displayType = "";
      }

      this.validateUrlTextView.setText(text);
      switch(displayType) {
      case "error":
         this.validateUrlTextView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.post_deal_thread_url_check_fail));
         this.urlIcon.setImageResource(R.drawable.ic_error_24dp);
         break;
      case "warning":
         this.validateUrlTextView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.post_deal_thread_url_check_warning));
         this.urlIcon.setImageResource(R.drawable.ic_warning_24dp);
         break;
      case "ok":
         this.validateUrlTextView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.post_deal_thread_url_check_ok));
         this.urlIcon.setImageResource(R.drawable.ic_check_circle_24dp);
         break;
      default:
         // unknown or "other" display type: back to the not yet checked state
         this.urlIcon.setVisibility(8);
         // The default branch overwrites the text passed in. A call with an unknown type therefore
         // always shows the before-check message, whatever text was given.
         this.validateUrlTextView.setText(R.string.post_deal_thread_checking_url_before);
         this.validateUrlTextView.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.post_deal_thread_url_check_checking));
         break;
      }
   }

   /**
    * Returns the same empty-view type as getEmptyType.
    */
   @Override
   public EmptyView.Type getCurrentType() {
      return EmptyView.Type.EMPTY_DEAL_THREAD_POSTED;
   }

   /**
    * A null code column leaves the voucher code field untouched, so any text already there stays.
    */
   public final void setThreadCode(Cursor cursor) {
      int columnIndex = cursor.getColumnIndex("threads_code");
      if(!cursor.isNull(columnIndex)) {
         this.voucherCodeEdit.setText(cursor.getString(columnIndex));
      }
   }

   @Override
   public void onImagePathSet(String url) {
      Glide.with(this).load(url).into(this.imageView);
      this.imageView.setVisibility(0);
      this.imagePlaceholder.setVisibility(8);
   }

   /**
    * Uses the default-locale date format but always in the America/Sao_Paulo zone, not the device
    * zone. An instant just after midnight UTC falls on the previous calendar day in that zone and
    * is shown as that earlier date.
    */
   public final String formatDate(long timestamp) {
      DateFormat dateInstance = DateFormat.getDateInstance();
      dateInstance.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
      return dateInstance.format(new Date(timestamp));
   }

   public final String getLink() {
      return ScreenArgs.textOf(this.linkEdit);
   }

   /**
    * Returns null when the next best price field has not been bound. isThreadLocked and
    * canSubmitPost treat that the same as empty through TextUtils.isEmpty.
    */
   public final String getNextBestPrice() {
      EditText edit = this.nextBestPriceEdit;
      return edit != null ? ScreenArgs.textOf(edit) : null;
   }

   /**
    * Only the start date branch resets pickingStartDate. An expiration result leaves it false,
    * which is what the expiration row click already set.
    */
   @Override
   public void onTimeSelected(long timestamp) {
      String date = this.formatDate(timestamp);
      if(this.pickingStartDate) {
         this.setStartDate(timestamp, date);
         this.pickingStartDate = false;
      } else {
         this.setExpirationDate(timestamp, date);
      }
   }

   /**
    * Returns null before the shipping costs stub has been inflated.
    */
   public final String getShippingCosts() {
      EditText edit = this.shippingCostsEdit;
      return edit != null ? ScreenArgs.textOf(edit) : null;
   }

   public final String getVoucherCode() {
      return ScreenArgs.textOf(this.voucherCodeEdit);
   }

   /**
    * ViewStub.inflate replaces the stub with its layout and returns the inflated view, and the row
    * and its field are then looked up in it. The cast to TextInputEditText requires the layout to
    * use that class.
    */
   public final void inflateShippingCosts() {
      this.shippingCostsRow = this.shippingCostsStub.inflate().findViewById(R.id.post_deal_thread_shipping_costs_row);
      this.shippingCostsEdit = (EditText)this.shippingCostsRow.findViewById(R.id.post_deal_thread_shipping_costs);
      AppUtils.fixMeizuHintColor(new TextInputEditText[]{(TextInputEditText)this.shippingCostsEdit});
   }

   /**
    * Treats a missing holder and a holder with empty text the same. canSubmitPost uses this to
    * require a description, and isThreadLocked uses it to test for an empty form.
    */
   public final boolean hasNoRichContent() {
      RichContentHolder richContent = this.richContent;
      return richContent == null || TextUtils.isEmpty(richContent.text);
   }

   /**
    * Reads the UrlValidateTask result keys res:display_type, res:text and res:can_be_submitted.
    * Clearing shouldRestartUrlCheck stops a recreated fragment from starting the same check again.
    */
   public final void restoreUrlValidation(Bundle result) {
      this.shouldRestartUrlCheck = false;
      this.validateUrlDisplayType = result.getString("res:display_type");
      String text = result.getString("res:text");
      this.canBeSubmitted = result.getBoolean("res:can_be_submitted");
      // Invalidating the menu makes onCreateOptionsMenu run again, and that call applies the new
      // canBeSubmitted to the post item.
      this.getActivity().invalidateOptionsMenu();
      this.setValidateUrlState(text, this.validateUrlDisplayType);
   }

   /**
    * Toggles the voucher-only discount rows together, since both price off and percentage off are
    * hidden or shown as a pair.
    */
   public final void setPercentageRowsVisible(boolean visible) {
      int visibility;
      if(visible) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.priceOffRow.setVisibility(visibility);
      this.percentageOffRow.setVisibility(visibility);
   }

   public final void setDispatchedFromVisible(boolean visible) {
      this.dispatchedFromRow.setVisibility(visible ? 0 : 8);
   }

   /**
    * Hides the activity's tab strip while the empty view is visible (visibility 0) and shows it
    * again when the empty view is not visible. The null check covers an activity whose tab strip
    * is not set.
    */
   @Override
   public void onEmptyViewVisibilityChanged(EmptyView view, int visibility) {
      PostDealThreadActivity activity = (PostDealThreadActivity)this.getActivity();
      int scrollVisibility = visibility == 0 ? 8 : 0;
      HorizontalScrollView scrollView = activity.tabLayout;
      if(scrollView != null) {
         scrollView.setVisibility(scrollVisibility);
      }
   }

   /**
    * Stores both forms of the date and shows the delete button. When the expiration falls on today
    * in the device zone, the start date row and its text are disabled. Clearing the expiration
    * enables them again.
    */
   public final void setExpirationDate(long timestamp, String date) {
      this.expirationDate = date;
      this.expirationTimestamp = timestamp;
      this.expirationDateView.setText(date);
      this.expirationDateView.setTextColor(this.textColor);
      this.deleteExpirationButton.setVisibility(0);
      boolean enabled = !DateUtils.isToday(timestamp);
      this.startDateRow.setEnabled(enabled);
      this.startDateView.setEnabled(enabled);
   }

   /**
    * Re-lays the form for threadTypeId. Type 1 gets the link, price, next best price and shipping
    * cost rows. Every other type gets the voucher layout with discount rows and no price rows.
    * Chosen dates keep their text, and only empty ones get the type's placeholder.
    */
   public final void updateFormForDealType() {
      // Resets free shipping on every type change. That fires the switch listener, which shows the
      // shipping costs row again for type 1 and the discount rows for other types.
      this.freeShippingSwitch.setChecked(false);
      boolean isDeal = this.threadTypeId == 1L;
      if(isDeal) {
         this.linkHeader.setText(R.string.post_deal_thread_deal_link);
         this.linkEdit.setHint(R.string.post_deal_thread_hint_deal_link);
         this.priceRow.setVisibility(0);
         this.nextBestPriceRow.setVisibility(0);
         if(this.freeShippingRow != null) {
            this.freeShippingRow.setVisibility(0);
            this.freeShippingSwitch.setText(R.string.post_deal_thread_free_shipping_deal);
         }

         // The null check avoids inflating the stub twice. After onViewCreated the row normally
         // exists, so this branch only re-applies its visibility.
         if(this.shippingCostsRow != null) {
            boolean visible = !this.freeShippingSwitch.isChecked();
            View shippingCostsRow = this.shippingCostsRow;
            if(shippingCostsRow != null) {
               shippingCostsRow.setVisibility(visible ? 0 : 8);
            }
         } else {
            this.inflateShippingCosts();
         }

         // Deals never show the discount rows, whatever state the free shipping switch is in.
         this.setPercentageRowsVisible(false);
         if(TextUtils.isEmpty(this.startDateText)) {
            this.startDateView.setText(R.string.post_deal_thread_start_date_deal);
         }

         if(TextUtils.isEmpty(this.expirationDate)) {
            this.expirationDateView.setText(R.string.post_deal_thread_expiration_date_deal);
         }

         this.localDealSwitch.setText(R.string.post_deal_thread_local_deal);
         // Re-applies the local switch state under the new layout: for deals the location row
         // follows the switch and the dispatched-from row shows only for non-local deals.
         onLocalDealChanged(this, this.localDealSwitch.isChecked());
         this.setDispatchedFromVisible(!this.localDealSwitch.isChecked());
      } else {
         this.linkHeader.setText(R.string.post_deal_thread_voucher_link);
         this.linkEdit.setHint(R.string.post_deal_thread_hint_voucher_link);
         this.priceRow.setVisibility(8);
         this.nextBestPriceRow.setVisibility(8);
         if(this.freeShippingRow != null) {
            this.freeShippingRow.setVisibility(0);
            this.freeShippingSwitch.setText(R.string.post_deal_thread_free_shipping_voucher);
         }

         // After inflation, ViewStub.setVisibility acts on the inflated view, so this call hides
         // the shipping costs row for vouchers.
         this.shippingCostsStub.setVisibility(8);
         // Vouchers show the discount rows unless the free shipping switch is on. The switch was
         // unchecked a few lines earlier, so the rows show.
         this.setPercentageRowsVisible(!this.freeShippingSwitch.isChecked());
         if(TextUtils.isEmpty(this.startDateText)) {
            this.startDateView.setText(R.string.post_deal_thread_start_date_voucher);
         }

         if(TextUtils.isEmpty(this.expirationDate)) {
            this.expirationDateView.setText(R.string.post_deal_thread_expiration_date_voucher);
         }

         this.localDealSwitch.setText(R.string.post_deal_thread_local_voucher);
         this.clearanceStub.setVisibility(8);
         this.setDispatchedFromVisible(false);
         onLocalDealChanged(this, this.localDealSwitch.isChecked());
         this.setDispatchedFromVisible(false);
      }

      // The voucher code row stays visible for every type.
      this.voucherCodeRow.setVisibility(0);
   }

   public final void hideLocationRow() {
      this.locationRow.setVisibility(8);
   }

   /**
    * Returns a builder that holds screen_name mapped to deal_post.
    */
   @Override
   public Builder getInformation() {
      return ScreenArgs.of("screen_name", "deal_post");
   }

   /**
    * Stores both forms of the start date and shows its delete button. Unlike setExpirationDate, it
    * does not touch the enabled state of either row.
    */
   public final void setStartDate(long timestamp, String date) {
      this.startDateText = date;
      this.startTimestamp = timestamp;
      this.startDateView.setText(date);
      this.startDateView.setTextColor(this.textColor);
      this.deleteStartButton.setVisibility(0);
   }

   /**
    * A no-op when the type is unchanged, so selecting the current type again does not reset the
    * free shipping switch or the rows.
    */
   public void setDealType(long threadTypeId) {
      if(this.threadTypeId != threadTypeId) {
         this.threadTypeId = threadTypeId;
         this.updateFormForDealType();
      }
   }

   /**
    * Shows plain "shipping from" text when no country is known. Otherwise it passes the shared
    * builder, a bold span, the country format resource and the country name to SpanTextHelper, and
    * then displays the builder.
    */
   public final void updateShippingFrom() {
      if(TextUtils.isEmpty(this.countryName)) {
         this.dispatchedFromView.setText(this.getString(R.string.post_deal_shipping_from));
      } else {
         TextView dispatchedFromView = this.dispatchedFromView;
         Context context = this.requireContext();
         SpannableStringBuilder builder = this.spannableBuilder;
         SpanTextHelper.replaceWithSpan(context, builder, new PepperBoldSpan(), R.string.post_deal_shipping_from_country, this.countryName);
         dispatchedFromView.setText(builder);
      }
   }

   /**
    * Checks the delegate's sources in a fixed order: a picked content Uri, then a remote URL, then
    * a saved camera file path. The first one present wins, and with none the placeholder shows.
    */
   public final void updateImage() {
      if(this.imagePresenter.hasImageUri()) {
         this.onImageUriSelected(this.imagePresenter.imageUri);
      } else if(this.imagePresenter.hasImageUrl()) {
         this.onImagePathSet(this.imagePresenter.imageUrl);
      } else if(this.imagePresenter.hasImagePath()) {
         this.onCameraImageSaved(this.imagePresenter.imagePath);
      } else {
         this.imageView.setVisibility(8);
         this.imagePlaceholder.setVisibility(0);
      }
   }

   /**
    * Same view state as the no-image branch of updateImage.
    */
   @Override
   public void onImageCleared() {
      this.imageView.setVisibility(8);
      this.imagePlaceholder.setVisibility(0);
   }

   @Override
   public ImageSourceListener getImageDelegate() {
      return this.imagePresenter;
   }

   /**
    * Asks the parent for one more id than requested and fills the last slot with the link-check
    * loader id. With a count of 2 the parent returns three ids and ids[2] becomes the URL validate
    * loader id.
    */
   @Override
   public int[] createLoaderIds(int count) {
      int[] ids = super.createLoaderIds(count + 1);
      ids[count] = R.id.loader_post_thread_url_validate;
      return ids;
   }

   /**
    * Link-check results go to restoreUrlValidation, and every other loader result goes to the
    * parent. The code argument is not used for link checks.
    */
   @Override
   public void onLoaderFinished(int id, BaseTask task, int code, Bundle result) {
      if(id == R.id.loader_post_thread_url_validate) {
         this.restoreUrlValidation(result);
      } else {
         super.onLoaderFinished(id, task, code, result);
      }
   }

   /**
    * A reset of the link-check loader needs no cleanup here, so only other loaders are passed up.
    */
   @Override
   public void onLoaderReset(int id, BaseTask task) {
      if(id != R.id.loader_post_thread_url_validate) {
         super.onLoaderReset(id, task);
      }
   }

   /**
    * Builds UrlValidateTask from args, which holds the link under arg:url_to_validate, and leaves
    * every other id to the parent.
    */
   @Override
   public BaseTask createLoader(int id, Bundle args) {
      if(id == R.id.loader_post_thread_url_validate) {
         return new UrlValidateTask(this.requireContext(), args);
      }

      return super.createLoader(id, args);
   }

   /**
    * Fills the form from one row of the projection in getThreadProjection. Numeric fields that are
    * null, empty or "0" are skipped so their placeholders stay. Which price columns are read
    * depends on threadTypeId, which must already match the loaded type.
    */
   @Override
   public void bindThreadData(Cursor cursor) {
      // Recorded so canSubmitPost can tell whether the user switched the thread to a different
      // type.
      this.threadType = cursor.getLong(cursor.getColumnIndex("threads_type"));
      ((PostDealThreadActivity)this.getActivity()).selectThreadTypeTab(this.threadType);
      int titleIndex = cursor.getColumnIndex("threads_title");
      if(!cursor.isNull(titleIndex)) {
         this.replyEditText.setText(cursor.getString(titleIndex));
      }

      if(!cursor.isNull(cursor.getColumnIndex("threads_link_uri"))) {
         // Recording the loaded link as validated means the watcher, when it sees the same text,
         // shows the already-validated message instead of starting a check.
         String link = this.validatedUrl = cursor.getString(cursor.getColumnIndex("threads_link_uri"));
         this.linkEdit.setText(link);
      }

      // A null content column clears any earlier holder, so the description keeps its placeholder.
      if(cursor.isNull(cursor.getColumnIndex("rich_content_content"))) {
         this.richContent = null;
      } else {
         this.richContent = RichContentHolder.fromCursor(this.requireContext(), cursor);
         this.descriptionView.setTextColor(this.textColor);
      }

      int localIndex = cursor.getColumnIndex("threads_local");
      SwitchCompat localDealSwitch = this.localDealSwitch;
      int local = cursor.getInt(localIndex);
      boolean freeShipping = false;
      // Checking the switch fires its listener, which sets the location and dispatched-from rows
      // for the current type.
      localDealSwitch.setChecked(1 == local);
      int iconIndex = cursor.getColumnIndex("threads_icon_detail_url");
      if(!cursor.isNull(iconIndex)) {
         // Only the URL is stored here. The updateImage call at the end displays it, unless a Uri
         // or path already takes priority.
         this.imagePresenter.imageUrl = cursor.getString(iconIndex);
      }

      int startIndex = cursor.getColumnIndex("threads_start_date");
      if(!cursor.isNull(startIndex)) {
         long start = cursor.getLong(startIndex);
         // A stored 0 means no date, so only positive values are formatted and shown.
         if(start > 0L) {
            this.setStartDate(start, this.formatDate(start));
         }
      }

      int expirationIndex = cursor.getColumnIndex("threads_expiration_date");
      if(!cursor.isNull(expirationIndex)) {
         long expiration = cursor.getLong(expirationIndex);
         if(expiration > 0L) {
            this.setExpirationDate(expiration, this.formatDate(expiration));
         }
      }

      if(this.threadTypeId == 1L) {
         int priceIndex = cursor.getColumnIndex("threads_price");
         if(!cursor.isNull(priceIndex)) {
            String price = cursor.getString(priceIndex);
            // A price of "0" is treated as unset so the field keeps its hint, as are the other
            // numeric columns below.
            if(!TextUtils.isEmpty(price) && !TextUtils.equals(price, "0")) {
               this.priceEdit.setText(price);
            }
         }

         int nextBestPriceIndex = cursor.getColumnIndex("threads_next_best_price");
         if(!cursor.isNull(nextBestPriceIndex)) {
            String nextBestPrice = cursor.getString(nextBestPriceIndex);
            if(!TextUtils.isEmpty(nextBestPrice) && !TextUtils.equals(nextBestPrice, "0")) {
               this.nextBestPriceEdit.setText(nextBestPrice);
            }
         }

         // Deals read the threads_is_shipping_free column, while vouchers further down read
         // threads_is_free_shipping_voucher.
         if(1 == cursor.getInt(cursor.getColumnIndex("threads_is_shipping_free"))) {
            freeShipping = true;
         }

         // A free-shipping deal leaves the shipping costs field empty, even if the row holds a
         // price.
         if(!freeShipping) {
            int shippingIndex = cursor.getColumnIndex("threads_shipping_price");
            if(!cursor.isNull(shippingIndex)) {
               String shippingCosts = cursor.getString(shippingIndex);
               if(!TextUtils.isEmpty(shippingCosts) && !TextUtils.equals(shippingCosts, "0")) {
                  this.shippingCostsEdit.setText(shippingCosts);
               }
            }
         }

         // The country columns can be null, and updateShippingFrom then shows the plain label.
         this.dispatchedFromIso = cursor.getString(cursor.getColumnIndex("countries_iso"));
         this.countryName = cursor.getString(cursor.getColumnIndex("countries_name"));
         this.updateShippingFrom();
         this.setThreadCode(cursor);
      } else {
         this.setThreadCode(cursor);
         // For a free-shipping voucher the discount columns are skipped, because those rows are
         // hidden while the switch is on.
         if(1 == cursor.getInt(cursor.getColumnIndex("threads_is_free_shipping_voucher"))) {
            freeShipping = true;
         }

         if(!freeShipping) {
            int priceOffIndex = cursor.getColumnIndex("threads_price_off");
            if(!cursor.isNull(priceOffIndex)) {
               String priceOff = cursor.getString(priceOffIndex);
               if(!TextUtils.isEmpty(priceOff) && !TextUtils.equals(priceOff, "0")) {
                  this.priceOffEdit.setText(priceOff);
               }
            }

            int percentageOffIndex = cursor.getColumnIndex("threads_percentage_off");
            if(!cursor.isNull(percentageOffIndex)) {
               String percentageOff = cursor.getString(percentageOffIndex);
               if(!TextUtils.isEmpty(percentageOff) && !TextUtils.equals(percentageOff, "0")) {
                  this.percentageOffEdit.setText(percentageOff);
               }
            }
         }
      }

      // The switch is only ever turned on here and never off. Turning it on fires its listener,
      // which hides the shipping costs row or the discount rows.
      if(freeShipping) {
         this.freeShippingSwitch.setChecked(true);
      }

      // The group id and title go straight into the delegate's fields and its view, so hasGroup
      // and saveState reflect the loaded group.
      long groupId = cursor.getLong(cursor.getColumnIndex("threads_main_group_id"));
      String groupTitle = cursor.getString(cursor.getColumnIndex("groups_title"));
      MainGroupPickerDelegate<PostDealThreadFragment> groupPresenter = this.groupPresenter;
      groupPresenter.groupId = groupId;
      groupPresenter.groupName = groupTitle;
      groupPresenter.groupView.setText(groupTitle);
      // Runs last, so an icon URL read above is shown unless a picked image takes priority.
      this.updateImage();
   }

   @Override
   public String[] getSmileySizes() {
      return new String[]{"__smiley_18dp"};
   }

   /**
    * Every column that bindThreadData and setThreadCode look up by name must appear here. A
    * missing name makes getColumnIndex return -1, and the read from that index fails.
    */
   @Override
   public String[] getThreadProjection() {
      return new String[]{"threads_id", "threads_type", "threads_title", "threads_link_uri", "threads_price", "threads_next_best_price", "threads_is_free_shipping_voucher", "threads_is_shipping_free", "threads_shipping_price", "threads_price_off", "threads_percentage_off", "threads_code", "threads_icon_detail_url", "threads_local", "threads_is_nsfw", "threads_clearance", "threads_start_date", "threads_expiration_date", "threads_main_group_id", "thread_metadata_location_ids", "thread_metadata_locations_count", "groups_title", "rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info", "countries_name", "countries_iso"};
   }

   @Override
   public Uri getThreadUri() {
      return ActivitiesUri.THREADS;
   }

   @Override
   public EmptyView.Type getEmptyType() {
      return EmptyView.Type.EMPTY_DEAL_THREAD_POSTED;
   }

   /**
    * Returns true when nothing has been entered. The shared check covers title, description,
    * group, picked image, link and both dates. Type 1 also requires empty price, next best price,
    * shipping costs and voucher code, and type 2 requires empty price off, percentage off and
    * voucher code. A loaded remote image URL does not count as input.
    */
   @Override
   public boolean isThreadLocked() {
      boolean isEmpty = TextUtils.isEmpty(this.getReplyText()) && this.hasNoRichContent() && !this.groupPresenter.hasGroup() && !this.imagePresenter.hasImageUri() && !this.imagePresenter.hasImagePath() && TextUtils.isEmpty(this.getLink()) && this.startTimestamp == 0L && this.expirationTimestamp == 0L;
      long threadTypeId = this.threadTypeId;
      if(threadTypeId == 1L) {
         return isEmpty && TextUtils.isEmpty(this.priceEdit.getText().toString().trim()) && TextUtils.isEmpty(this.getNextBestPrice()) && TextUtils.isEmpty(this.getShippingCosts()) && TextUtils.isEmpty(this.getVoucherCode());
      } else if(threadTypeId == 2L) {
         return isEmpty && TextUtils.isEmpty(this.priceOffEdit.getText().toString().trim()) && TextUtils.isEmpty(this.percentageOffEdit.getText().toString().trim()) && TextUtils.isEmpty(this.getVoucherCode());
      }

      return isEmpty;
   }

   /**
    * Puts every field into bundle and returns false if any check failed. Checks do not stop at the
    * first failure, so all failing fields are marked in one pass. The caller should only send the
    * bundle when the result is true, since failed fields are left out of it.
    */
   @Override
   public boolean canSubmitPost(Bundle bundle) {
      String title = this.getReplyText();
      boolean hasError;
      // An empty title sets the layout error and leaves arg:title out. A valid title clears any
      // earlier error.
      if(TextUtils.isEmpty(title)) {
         this.titleLayout.setError(this.getString(R.string.post_deal_thread_error_title));
         hasError = true;
      } else {
         bundle.putString("arg:title", title);
         this.titleLayout.setError(null);
         hasError = false;
      }

      // The description view doubles as the error display: on failure it shows the error text in
      // the error colour.
      if(this.hasNoRichContent()) {
         this.descriptionView.setText(R.string.post_deal_thread_error_description);
         this.descriptionView.setTextColor(this.errorTextColor);
         hasError = true;
      } else {
         this.descriptionView.setTextColor(this.textColor);
         bundle.putParcelable("arg:rich_content_holder", this.richContent);
      }

      String link = this.getLink();
      // The link is always put, even when empty. Only the voucher code check below needs a link.
      bundle.putString("arg:uri", link);
      boolean hasLink = !TextUtils.isEmpty(link);
      // The group delegate writes its own keys and returns false when it rejects its state, which
      // counts as a validation error here.
      if(!this.groupPresenter.saveState(bundle)) {
         hasError = true;
      }

      // Send priority is URL, then path, then Uri, which is not the order updateImage uses to
      // display. A kept remote image is sent as a flag, not as data.
      if(this.imagePresenter.hasImageUrl()) {
         bundle.putBoolean("arg:keep_images", true);
      } else if(this.imagePresenter.hasImagePath()) {
         bundle.putString("arg:image_path", this.imagePresenter.imagePath);
      } else if(this.imagePresenter.hasImageUri()) {
         bundle.putParcelable("arg:image_uri", this.imagePresenter.imageUri);
      }

      // dates are sent in seconds
      long startTimestamp = this.startTimestamp;
      // Dates are kept in milliseconds and sent in seconds. A start of 1,700,000,000,000 ms is
      // sent as 1,700,000,000.
      if(startTimestamp > 0L) {
         bundle.putLong("arg:start_date", startTimestamp / 1000L);
      }

      long expirationTimestamp = this.expirationTimestamp;
      if(expirationTimestamp > 0L) {
         // With no start date, startTimestamp is 0, so any positive expiration passes. If the
         // start is 2,000 ms and the expiration 1,000 ms, the expiration is left out, turned red
         // and a snackbar explains the error.
         if(expirationTimestamp >= this.startTimestamp) {
            bundle.putLong("arg:expiration_date", expirationTimestamp / 1000L);
         } else {
            this.expirationDateView.setTextColor(this.errorTextColor);
            CoroutineUtils.showSnackbar(this.getActivity(), 0, R.string.snackbar_error_end_date_before_start_date);
            hasError = true;
         }
      }

      boolean isLocal = this.localDealSwitch.isChecked();
      bundle.putBoolean("arg:is_local", isLocal);
      // Location ids are sent only for local posts with at least one chosen location. A null array
      // is skipped even when the count is positive.
      if(isLocal && this.locationCount > 0) {
         long[] locationIds = this.locationIds;
         if(locationIds != null) {
            bundle.putLongArray("arg:location_ids", locationIds);
         }
      }

      // The dispatch country applies only to non-local deals with a chosen country.
      if(this.threadTypeId == 1L && !this.localDealSwitch.isChecked() && !TextUtils.isEmpty(this.dispatchedFromIso)) {
         bundle.putString("arg:dispatched_from", this.dispatchedFromIso);
      }

      boolean freeShipping = this.freeShippingSwitch.isChecked();
      // Only a true value is put. The deal branch below can set the same key again when the
      // shipping cost entered parses to zero.
      if(freeShipping) {
         bundle.putBoolean("arg:are_shipping_costs_free", true);
      }

      boolean isDeal = this.threadTypeId == 1L;
      String voucherCode = this.getVoucherCode();
      // A voucher code requires a link. Without one, the link status row shows the deal or voucher
      // "link required" error and the code is not sent.
      if(!TextUtils.isEmpty(voucherCode)) {
         if(hasLink) {
            this.validateUrlTextView.setText(null);
            bundle.putString("arg:voucher_code", voucherCode);
         } else {
            String error = this.getString(isDeal ? R.string.post_deal_thread_error_deal_link_required : R.string.post_deal_thread_error_voucher_link_required);
            this.validateUrlDisplayType = "error";
            this.setValidateUrlState(error, "error");
            hasError = true;
         }
      }

      // Deals send price, regular price and shipping costs, while every other type sends the two
      // discount fields. Empty fields are left out.
      if(isDeal) {
         String price = ScreenArgs.textOf(this.priceEdit);
         if(!TextUtils.isEmpty(price)) {
            bundle.putString("arg:price", price);
         }

         String nextBestPrice = this.getNextBestPrice();
         if(!TextUtils.isEmpty(nextBestPrice)) {
            bundle.putString("arg:regular_price", nextBestPrice);
         }

         if(!freeShipping) {
            String shippingCosts = this.getShippingCosts();
            if(!TextUtils.isEmpty(shippingCosts)) {
               boolean isZero = false;
               try {
                  // A shipping cost that parses to zero, such as "0" or "0.00", is sent as free
                  // shipping instead of as a cost. "12.5" is sent as text, and text that does not
                  // parse, such as "abc", is also sent as entered.
                  if(0.0 == Double.parseDouble(shippingCosts)) {
                     isZero = true;
                  }
               } catch(NumberFormatException ignored) {
                  // not a number: sent as entered
               }

               if(isZero) {
                  bundle.putBoolean("arg:are_shipping_costs_free", true);
               } else {
                  bundle.putString("arg:shipping_costs", shippingCosts);
               }
            }
         }
      } else if(!freeShipping) {
         String priceOff = ScreenArgs.textOf(this.priceOffEdit);
         if(!TextUtils.isEmpty(priceOff)) {
            bundle.putString("arg:price_off", priceOff);
         }

         String percentageOff = ScreenArgs.textOf(this.percentageOffEdit);
         if(!TextUtils.isEmpty(percentageOff)) {
            bundle.putString("arg:percentage_off", percentageOff);
         }
      }

      long threadTypeId = this.threadTypeId;
      long loadedType = this.threadType;
      // When a loaded thread's type differs from the one now selected, the new type goes in
      // arg:morph_to. A new post (threadType -1) never sends it.
      if(threadTypeId != loadedType && loadedType != -1L) {
         bundle.putLong("arg:morph_to", threadTypeId);
      }

      // Every check above only sets hasError, so a single failed field is enough to block the
      // post.
      return !hasError;
   }

   /**
    * Resolves colours, restores saved form state or creates a fresh group delegate, brings back
    * the link-check display, and then lays out the form. By this point onViewCreated has bound the
    * views and built imagePresenter, which updateImage needs.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Context context = this.requireContext();
      // Mirrors onSaveInstanceState: each state: key read here is written there. Restored dates
      // and description go straight to their views in the value colour.
      this.textColor = ContextCompat.getColor(context, R.color.post_thread_non_editable_field_text);
      this.hintColor = context.getColor(R.color.post_deal_thread_item_hint);
      this.errorTextColor = context.getColor(R.color.post_thread_error_text);
      String validateUrlText = null;
      String dealLink;
      if(savedInstanceState != null) {
         this.expirationDate = savedInstanceState.getString("state:expiration_date");
         this.expirationTimestamp = savedInstanceState.getLong("state:expiration_timestamp");
         this.richContent = (RichContentHolder)savedInstanceState.getParcelable("state:rich_content_holder");
         this.dispatchedFromIso = savedInstanceState.getString("state:country_iso");
         this.countryName = savedInstanceState.getString("state:country_name");
         RichContentHolder richContent = this.richContent;
         if(richContent != null && !TextUtils.isEmpty(richContent.text)) {
            this.descriptionView.setText(this.richContent.text);
            this.descriptionView.setTextColor(this.textColor);
         }

         this.startDateText = savedInstanceState.getString("state:start_date");
         this.startTimestamp = savedInstanceState.getLong("state:start_timestamp");
         if(!TextUtils.isEmpty(this.startDateText)) {
            this.startDateView.setText(this.startDateText);
            this.startDateView.setTextColor(this.textColor);
            this.deleteStartButton.setVisibility(0);
         }

         if(!TextUtils.isEmpty(this.expirationDate)) {
            this.expirationDateView.setText(this.expirationDate);
            this.expirationDateView.setTextColor(this.textColor);
            this.deleteExpirationButton.setVisibility(0);
         }

         // Defaults to true, so a bundle without the key leaves the post item enabled.
         this.canBeSubmitted = savedInstanceState.getBoolean("state:can_be_submitted", true);
         this.shouldRestartUrlCheck = savedInstanceState.getBoolean("state:should_restart_url_check", false);
         dealLink = savedInstanceState.getString("state:deal_link");
         validateUrlText = savedInstanceState.getString("state:validate_url_text");
         this.validateUrlDisplayType = savedInstanceState.getString("state:validate_url_display_type");
         // The group id is stored under arg:group_id in onSaveInstanceState, and -1 means no
         // group.
         this.groupPresenter = new MainGroupPickerDelegate<>(this, savedInstanceState.getLong("arg:group_id", -1L));
      } else {
         this.groupPresenter = new MainGroupPickerDelegate<>(this, -1L);
         dealLink = null;
      }

      // With no saved state, text and type are both null, so the default before-check message
      // shows.
      this.setValidateUrlState(validateUrlText, this.validateUrlDisplayType);
      if(this.shouldRestartUrlCheck) {
         // The same length threshold as the watcher: a link of one character or less never starts
         // a check. The saved link is sent as arg:url_to_validate.
         if(dealLink != null && dealLink.length() > 1) {
            this.validateUrlTextView.setText(R.string.post_deal_thread_checking_url);
            this.validateUrlTextView.setTextColor(context.getColor(R.color.post_deal_thread_url_check_checking));
            this.urlIcon.setVisibility(8);
            this.urlProgress.setVisibility(0);
            Bundle args = new Bundle(1);
            args.putString("arg:url_to_validate", dealLink);
            // LoaderManager.initLoader reuses an existing loader with the same id, so a check that
            // was still running is reattached instead of started again.
            this.getLoaderManager().initLoader(R.id.loader_post_thread_url_validate, args, this.loaderCallbacks);
         } else {
            // With no usable link, any check that was still running is dropped and the status row
            // goes back to the before-check state.
            this.getLoaderManager().destroyLoader(R.id.loader_post_thread_url_validate);
            this.urlIcon.setVisibility(8);
            this.urlProgress.setVisibility(8);
            this.validateUrlTextView.setTextColor(context.getColor(R.color.post_deal_thread_url_check_checking));
            this.validateUrlTextView.setText(R.string.post_deal_thread_checking_url_before);
         }
      }

      ((PostDealThreadActivity)this.getActivity()).selectThreadTypeTab(this.threadTypeId);
      // The listener lets the fragment hide the activity's tab strip whenever the empty view
      // shows.
      this.emptyView.setOnVisibilityChangedListener(this);
      // The type layout runs after dates are restored, so placeholders are written only for dates
      // that are still empty.
      this.updateFormForDealType();
      this.updateImage();
      this.updateShippingFrom();
   }

   /**
    * Routes results by request code. One branch reads the edited description holder, one the
    * selected country, one the selected locations, and all others go to the image delegate. Every
    * result, including those already handled, is also passed to the group delegate.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if(requestCode == 30770) {
         if(resultCode == -1) {
            this.richContent = (RichContentHolder)data.getExtras().getParcelable("com.belnerex.pelando.extra:rich_content_holder");
            // A returned holder with empty text counts as no description, so the view goes back to
            // the placeholder in the hint colour.
            if(!this.hasNoRichContent()) {
               this.richContent.bindTo(this.descriptionView, this.formData);
               this.descriptionView.setTextColor(this.textColor);
            } else {
               this.descriptionView.setText(this.getString(R.string.post_deal_thread_description));
               this.descriptionView.setTextColor(this.hintColor);
            }
         }
      } else if(requestCode == 22148) {
         if(resultCode == -1) {
            if(data != null) {
               Bundle extras = data.getExtras();
               if(extras != null) {
                  this.dispatchedFromIso = extras.getString("com.belnerex.pelando.extra:selected_country_iso");
                  this.countryName = extras.getString("com.belnerex.pelando.extra:selected_country_name");
               }
            }

            // Runs on every successful country result, even one without extras, so the label
            // always matches the current fields.
            this.updateShippingFrom();
         }
      } else if(requestCode == 22149) {
         if(resultCode == -1) {
            if(data != null) {
               Bundle extras = data.getExtras();
               if(extras != null) {
                  this.locationIds = extras.getLongArray("com.belnerex.pelando.extra:location_ids");
                  this.locationCount = extras.getInt("com.belnerex.pelando.extra:location_count");
               }
            }

            // Shows the count from the result, or the previous count when the result had no
            // extras.
            this.locationCountView.setText(String.valueOf(this.locationCount));
         }
      } else {
         this.imagePresenter.onActivityResult(requestCode, resultCode, data);
      }

      // The group delegate gets every result and presumably ignores codes that are not its own.
      this.groupPresenter.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Creates objects that do not depend on views and outlive view recreation: the link-check
    * handler, the start icon tint and the shared span builder.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Context context = this.requireContext();
      // Through the WeakReference, a message still queued in the handler does not hold the
      // fragment in memory.
      this.urlCheckHandler = new UrlValidationHandler(new WeakReference<>(this));
      this.iconTint = ContextCompat.getColorStateList(context, R.color.post_deal_thread_icon);
      this.spannableBuilder = new SpannableStringBuilder();
   }

   /**
    * The post menu is inflated only while the form, not the empty state, is showing. The item's
    * icon is tinted and enabled according to canBeSubmitted.
    */
   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      if(!this.isEmptyStateShown()) {
         inflater.inflate(R.menu.fragment_post_thread, menu);
      }

      if(menu != null) {
         MenuItem item = menu.findItem(R.id.menu_post);
         if(item != null) {
            Context context = this.requireContext();
            Drawable icon = item.getIcon();
            if(icon != null) {
               CoroutineUtils.setDrawableTint(icon, ContextCompat.getColor(context, R.color.bg_validation_icon), true);
               item.setIcon(icon);
            }

            item.setEnabled(this.canBeSubmitted);
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_post_deal_thread, container, false);
   }

   /**
    * Clears the delegate's view reference so it holds no view after this one is destroyed.
    * onActivityCreated builds a new delegate later.
    */
   @Override
   public void onDestroyView() {
      this.groupPresenter.groupView = null;
      super.onDestroyView();
   }

   /**
    * Every permission result goes to the image delegate, since it is the only requester here.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      this.imagePresenter.onRequestPermissionsResult(requestCode, grantResults);
   }

   /**
    * Lets the image delegate finish a pick that was pending when the fragment paused, and attaches
    * a fresh link watcher.
    */
   @Override
   public void onResume() {
      super.onResume();
      this.imagePresenter.resumePendingPick();
      // Removing the previous watcher first keeps exactly one watcher attached across repeated
      // resumes.
      this.linkEdit.removeTextChangedListener(this.linkWatcher);
      this.linkEdit.addTextChangedListener(this.linkWatcher = new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
            // Any pending check is cancelled on each edit, so only the text present after a pause
            // in typing is checked.
            PostDealThreadFragment.this.urlCheckHandler.removeMessages(1);
            String url;
            if(editable != null) {
               url = editable.toString();
            } else {
               url = null;
            }

            // Starts a check only for a link longer than one character that differs from the
            // loaded link, ignoring case. Meanwhile the progress indicator shows and
            // shouldRestartUrlCheck is set.
            if(url != null && url.length() > 1 && !url.equalsIgnoreCase(PostDealThreadFragment.this.validatedUrl)) {
               PostDealThreadFragment.this.shouldRestartUrlCheck = true;
               PostDealThreadFragment.this.validateUrlTextView.setText(R.string.post_deal_thread_checking_url);
               PostDealThreadFragment.this.validateUrlTextView.setTextColor(ContextCompat.getColor(PostDealThreadFragment.this.requireContext(), R.color.post_deal_thread_url_check_checking));
               PostDealThreadFragment.this.urlIcon.setVisibility(8);
               PostDealThreadFragment.this.urlProgress.setVisibility(0);
               // the check starts once typing has paused
               Message message = new Message();
               message.what = 1;
               message.obj = url;
               // A delay of 2000 ms: typing at 10:00:00.0 and again at 10:00:01.5 cancels the
               // first message, and the check then fires at 10:00:03.5.
               PostDealThreadFragment.this.urlCheckHandler.sendMessageDelayed(message, 2000L);
            } else if(url != null && url.equalsIgnoreCase(PostDealThreadFragment.this.validatedUrl)) {
               PostDealThreadFragment.this.getLoaderManager().destroyLoader(R.id.loader_post_thread_url_validate);
               PostDealThreadFragment.this.urlIcon.setVisibility(8);
               PostDealThreadFragment.this.urlProgress.setVisibility(8);
               PostDealThreadFragment.this.validateUrlTextView.setTextColor(ContextCompat.getColor(PostDealThreadFragment.this.requireContext(), R.color.post_deal_thread_url_check_checking));
               PostDealThreadFragment.this.validateUrlTextView.setText(R.string.post_deal_thread_checking_url_already_validated);
               PostDealThreadFragment.this.canBeSubmitted = true;
               PostDealThreadFragment.this.getActivity().invalidateOptionsMenu();
            } else {
               PostDealThreadFragment.this.getLoaderManager().destroyLoader(R.id.loader_post_thread_url_validate);
               PostDealThreadFragment.this.urlIcon.setVisibility(8);
               PostDealThreadFragment.this.urlProgress.setVisibility(8);
               PostDealThreadFragment.this.validateUrlTextView.setTextColor(ContextCompat.getColor(PostDealThreadFragment.this.requireContext(), R.color.post_deal_thread_url_check_checking));
               PostDealThreadFragment.this.validateUrlTextView.setText(R.string.post_deal_thread_checking_url_before);
               PostDealThreadFragment.this.canBeSubmitted = true;
               PostDealThreadFragment.this.getActivity().invalidateOptionsMenu();
            }
         }

         @Override
         public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence sequence, int start, int before, int count) {
         }
      });
   }

   /**
    * Saves every field that onActivityCreated restores. The image delegate writes its own keys and
    * reads them back through the savedInstanceState passed to its constructor in onViewCreated.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      this.imagePresenter.saveState(outState);
      outState.putString("state:start_date", this.startDateText);
      outState.putLong("state:start_timestamp", this.startTimestamp);
      outState.putString("state:expiration_date", this.expirationDate);
      outState.putLong("state:expiration_timestamp", this.expirationTimestamp);
      outState.putParcelable("state:rich_content_holder", this.richContent);
      outState.putString("state:country_iso", this.dispatchedFromIso);
      outState.putString("state:country_name", this.countryName);
      outState.putString("state:deal_link", this.getLink());
      outState.putBoolean("state:should_restart_url_check", this.shouldRestartUrlCheck);
      outState.putString("state:validate_url_display_type", this.validateUrlDisplayType);
      // The text shown in the status row is saved so the same message can be restored with its
      // display type.
      outState.putString("state:validate_url_text", this.validateUrlTextView.getText() != null ? this.validateUrlTextView.getText().toString() : null);
      outState.putBoolean("state:can_be_submitted", this.canBeSubmitted);
      // Saved under an arg: key, which is the key onActivityCreated reads the group id from.
      outState.putLong("arg:group_id", this.groupPresenter.groupId);
   }

   /**
    * Binds views, sets icons and padding, creates imagePresenter, and wires click, switch and
    * editor listeners. Most of these must exist before onActivityCreated, which fills and lays out
    * the same views.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.linkHeader = (TextView)view.findViewById(R.id.post_deal_thread_link_header);
      this.titleLayout = (TextInputLayout)view.findViewById(R.id.post_deal_thread_title_container);
      // The title field is stored in the inherited replyEditText, which getReplyText reads for the
      // title.
      this.replyEditText = (EditText)this.titleLayout.findViewById(R.id.post_deal_thread_title);
      this.descriptionView = (TextView)view.findViewById(R.id.post_deal_thread_description);
      this.linkEdit = (EditText)view.findViewById(R.id.post_deal_thread_link);
      this.priceRow = view.findViewById(R.id.post_deal_thread_price_row);
      this.priceLayout = (TextInputLayout)this.priceRow.findViewById(R.id.post_deal_thread_price_container);
      this.priceEdit = (EditText)this.priceLayout.findViewById(R.id.post_deal_thread_price);
      this.priceOffEdit = (EditText)view.findViewById(R.id.post_deal_thread_price_off);
      this.priceOffLayout = (TextInputLayout)view.findViewById(R.id.post_deal_thread_price_off_container);
      this.priceOffRow = view.findViewById(R.id.post_deal_thread_price_off_row);
      this.percentageOffEdit = (EditText)view.findViewById(R.id.post_deal_thread_percentage_off);
      this.percentageOffLayout = (TextInputLayout)view.findViewById(R.id.post_deal_thread_percentage_off_container);
      this.percentageOffRow = view.findViewById(R.id.post_deal_thread_percentage_off_row);
      this.voucherCodeRow = view.findViewById(R.id.post_deal_thread_voucher_code_row);
      this.voucherCodeEdit = (EditText)this.voucherCodeRow.findViewById(R.id.post_deal_thread_voucher_code);
      this.voucherCodeLayout = (TextInputLayout)this.voucherCodeRow.findViewById(R.id.post_deal_thread_voucher_code_container);
      this.imageView = (ImageView)view.findViewById(R.id.post_deal_thread_image);
      this.imagePlaceholder = (TextView)view.findViewById(R.id.post_deal_thread_image_placeholder);
      View imageContainer = view.findViewById(R.id.post_deal_thread_image_container);
      View expirationDateRow = view.findViewById(R.id.post_deal_thread_expiration_date_row);
      this.expirationDateView = (TextView)view.findViewById(R.id.post_deal_thread_expiration_date);
      this.dispatchedFromRow = view.findViewById(R.id.post_deal_thread_dispatched_from_row);
      this.dispatchedFromView = (TextView)this.dispatchedFromRow.findViewById(R.id.post_deal_thread_dispatched_from);
      this.localDealSwitch = (SwitchCompat)view.findViewById(R.id.post_deal_thread_local_deal);
      this.dispatchedFromView = (TextView)view.findViewById(R.id.post_deal_thread_dispatched_from);
      this.locationRow = view.findViewById(R.id.post_deal_thread_location_row);
      this.locationCountView = (TextView)view.findViewById(R.id.post_deal_thread_location_count);
      this.deleteExpirationButton = (ImageButton)view.findViewById(R.id.post_deal_thread_delete_expiration_date);
      this.validateUrlTextView = (TextView)view.findViewById(R.id.post_deal_thread_validate_url_text);
      this.urlIcon = (ImageView)view.findViewById(R.id.post_deal_thread_link_validate_url_icon);
      this.urlProgress = view.findViewById(R.id.post_deal_thread_link_validate_url_progress);
      // The casts require each of these fields to be a TextInputEditText in the layout; otherwise
      // they throw ClassCastException.
      AppUtils.fixMeizuHintColor(new TextInputEditText[]{(TextInputEditText)this.linkEdit, (TextInputEditText)this.priceEdit, (TextInputEditText)this.priceOffEdit, (TextInputEditText)this.percentageOffEdit, (TextInputEditText)this.voucherCodeEdit, (TextInputEditText)this.replyEditText});
      // Opens the location picker with the current selection. Its result sets locationIds and
      // locationCount in onActivityResult.
      this.locationRow.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            LocationSelectionActivity.startForResult(fragment, fragment.locationIds);
         }
      });
      Context context = this.requireContext();
      Drawable titleIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_deal_title_24dp);
      this.replyEditText.setCompoundDrawablesWithIntrinsicBounds(titleIcon, null, null, null);
      Drawable descriptionIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_deal_description_24dp);
      this.descriptionView.setCompoundDrawablesWithIntrinsicBounds(descriptionIcon, null, null, null);
      Drawable linkIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_deal_link_24dp);
      this.linkEdit.setCompoundDrawablesWithIntrinsicBounds(linkIcon, null, null, null);
      Drawable expirationIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_deal_expiration_date_24dp);
      this.expirationDateView.setCompoundDrawablesWithIntrinsicBounds(expirationIcon, null, null, null);
      this.startDateRow = view.findViewById(R.id.post_deal_thread_start_date_row);
      this.startDateView = (TextView)view.findViewById(R.id.post_deal_thread_start_date);
      Drawable startIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_deal_start_date_24dp);
      // Only the start date icon gets the colour state list, so it follows the enabled state that
      // setExpirationDate sets on that row.
      if(startIcon != null) {
         startIcon.setTintList(this.iconTint);
      }

      this.startDateView.setCompoundDrawablesWithIntrinsicBounds(startIcon, null, null, null);
      this.startDateRow.setVisibility(0);
      this.startDateRow.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            fragment.pickingStartDate = true;
            PostDealThreadFragment.showDatePicker(fragment);
         }
      });
      this.deleteStartButton = (ImageButton)view.findViewById(R.id.post_deal_thread_delete_start_date);
      // INVISIBLE (4) keeps the start delete button's space in the row, while the expiration
      // delete button uses GONE (8). Each shows only when its date has both text and a positive
      // timestamp.
      this.deleteStartButton.setVisibility(!TextUtils.isEmpty(this.startDateText) && this.startTimestamp > 0L ? 0 : 4);
      this.deleteStartButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            fragment.startDateText = null;
            fragment.startTimestamp = 0L;
            // Clearing the start date restores the type-specific placeholder in the hint colour.
            fragment.startDateView.setText(fragment.threadTypeId == 1L ? R.string.post_deal_thread_start_date_deal : R.string.post_deal_thread_start_date_voucher);
            fragment.startDateView.setTextColor(fragment.hintColor);
            fragment.deleteStartButton.setVisibility(4);
         }
      });
      Drawable trashIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_trash_24dp);
      if(trashIcon != null) {
         // One tinted drawable instance is set on both delete buttons below.
         CoroutineUtils.setDrawableTintRes(context, trashIcon, R.color.post_deal_thread_trash_bin_icon_color, false);
      }

      this.deleteStartButton.setImageDrawable(trashIcon);
      this.deleteExpirationButton.setImageDrawable(trashIcon);
      this.deleteExpirationButton.setVisibility(!TextUtils.isEmpty(this.expirationDate) && this.expirationTimestamp > 0L ? 0 : 8);
      this.deleteExpirationButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            fragment.expirationDate = null;
            fragment.expirationTimestamp = 0L;
            fragment.expirationDateView.setText(fragment.threadTypeId == 1L ? R.string.post_deal_thread_expiration_date_deal : R.string.post_deal_thread_expiration_date_voucher);
            fragment.expirationDateView.setTextColor(fragment.hintColor);
            fragment.deleteExpirationButton.setVisibility(8);
            // Clearing the expiration removes the "expires today" lock on the start date row that
            // setExpirationDate may have applied.
            fragment.startDateRow.setEnabled(true);
            fragment.startDateView.setEnabled(true);
         }
      });
      Drawable shippingFromIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_shipping_from_24dp);
      this.dispatchedFromView.setCompoundDrawablesWithIntrinsicBounds(shippingFromIcon, null, null, null);
      // Opens the country picker with the current ISO code. Its result sets dispatchedFromIso and
      // countryName in onActivityResult.
      this.dispatchedFromView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            CountrySelectionActivity.startForResult(fragment, fragment.dispatchedFromIso);
         }
      });
      Drawable localIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_local_24dp);
      this.localDealSwitch.setCompoundDrawablesWithIntrinsicBounds(localIcon, null, null, null);
      this.localDealSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            PostDealThreadFragment.onLocalDealChanged(PostDealThreadFragment.this, isChecked);
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            // Only deals have a dispatched-from row: it shows for non-local deals and hides for
            // local ones.
            if(fragment.threadTypeId == 1L) {
               fragment.dispatchedFromRow.setVisibility(!isChecked ? 0 : 8);
            }
         }
      });
      Drawable cameraIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_camera_gray_24dp);
      this.imagePlaceholder.setCompoundDrawablesWithIntrinsicBounds(null, cameraIcon, null, null);
      Drawable priceIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_deal_price_24dp);
      this.priceEdit.setCompoundDrawablesWithIntrinsicBounds(priceIcon, null, null, null);
      this.priceOffEdit.setCompoundDrawablesWithIntrinsicBounds(priceIcon, null, null, null);
      Drawable percentageOffIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_voucher_percentage_off_24dp);
      this.percentageOffEdit.setCompoundDrawablesWithIntrinsicBounds(percentageOffIcon, null, null, null);
      Drawable voucherCodeIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_voucher_code_24dp);
      this.voucherCodeEdit.setCompoundDrawablesWithIntrinsicBounds(voucherCodeIcon, null, null, null);
      this.shippingCostsStub = (ViewStub)view.findViewById(R.id.post_deal_thread_shipping_costs_stub);
      // Inflates the shipping costs row immediately, so later code finds shippingCostsRow and
      // shippingCostsEdit present.
      this.inflateShippingCosts();
      this.clearanceStub = (ViewStub)view.findViewById(R.id.post_deal_thread_clearance_stub);
      this.nextBestPriceRow = view.findViewById(R.id.post_deal_thread_next_best_price_row);
      this.nextBestPriceEdit = (EditText)this.nextBestPriceRow.findViewById(R.id.post_deal_thread_next_best_price);
      AppUtils.fixMeizuHintColor(new TextInputEditText[]{(TextInputEditText)this.nextBestPriceEdit});
      this.nextBestPriceRow.setVisibility(0);
      this.freeShippingRow = view.findViewById(R.id.post_deal_thread_free_shipping_row);
      this.freeShippingSwitch = (SwitchCompat)this.freeShippingRow.findViewById(R.id.post_deal_thread_free_shipping);
      Drawable freeShippingIcon = CoroutineUtils.getDrawable(context, R.drawable.ic_free_shipping_24dp);
      this.freeShippingSwitch.setCompoundDrawablesWithIntrinsicBounds(freeShippingIcon, null, null, null);
      // For deals, free shipping hides the shipping costs row; for other types it hides both
      // discount rows.
      this.freeShippingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            if(fragment.threadTypeId == 1L) {
               boolean visible = !isChecked;
               View shippingCostsRow = fragment.shippingCostsRow;
               if(shippingCostsRow != null) {
                  shippingCostsRow.setVisibility(visible ? 0 : 8);
               }
            } else {
               PostDealThreadFragment.onFreeShippingChanged(fragment, !isChecked);
            }
         }
      });
      Resources resources = this.getResources();
      int drawablePadding = resources.getDimensionPixelSize(R.dimen.post_deal_thread_section_item_drawable_padding);
      // Indents the text input layouts by the icon width plus the icon padding, so they line up
      // with rows that carry a compound icon. A width of 72 px and padding of 16 px give 88 px.
      int startPadding = resources.getDimensionPixelSize(R.dimen.post_deal_thread_section_item_drawable_width) + drawablePadding;
      CoroutineUtils.setPadding(this.titleLayout, startPadding, 0, 0, 0);
      CoroutineUtils.setPadding(this.priceLayout, startPadding, 0, 0, 0);
      CoroutineUtils.setPadding(this.priceOffLayout, startPadding, 0, 0, 0);
      CoroutineUtils.setPadding(this.percentageOffLayout, startPadding, 0, 0, 0);
      CoroutineUtils.setPadding(this.voucherCodeLayout, startPadding, 0, 0, 0);
      // Created here with the saved state, which lets the delegate restore a pending or chosen
      // image before onActivityCreated calls updateImage.
      this.imagePresenter = new ImagePickerDelegate<>(this, savedInstanceState);
      imageContainer.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            // Opens the image source choice; the delegate reports back through onImageUriSelected,
            // onImagePathSet, onCameraImageSaved or onImageCleared.
            PostDealThreadFragment.this.imagePresenter.pickImage(R.array.select_image_dialog_items);
         }
      });
      // Edits the holder already in memory when there is one. Otherwise it asks the editor to load
      // the thread's stored content by thread id and type.
      this.descriptionView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            RichContentHolder richContent = fragment.richContent;
            if(richContent != null) {
               EditThreadDescriptionActivity.startEditExistingContentWithHolder(fragment, richContent, fragment.threadId, fragment.threadTypeId);
            } else {
               EditThreadDescriptionActivity.startEditExistingRichContent(fragment, fragment.threadId, fragment.threadTypeId);
            }
         }
      });
      expirationDateRow.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clicked) {
            PostDealThreadFragment fragment = PostDealThreadFragment.this;
            fragment.pickingStartDate = false;
            PostDealThreadFragment.showDatePicker(fragment);
         }
      });
      // Returning true consumes the editor action after hiding the keyboard, so the action does
      // nothing more.
      TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
         @Override
         public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            CoroutineUtils.hideKeyboard(PostDealThreadFragment.this);
            return true;
         }
      };
      this.linkEdit.setOnEditorActionListener(editorActionListener);
      this.priceEdit.setOnEditorActionListener(editorActionListener);
      this.replyEditText.setOnEditorActionListener(editorActionListener);
      this.priceOffEdit.setOnEditorActionListener(editorActionListener);
      this.percentageOffEdit.setOnEditorActionListener(editorActionListener);
      this.voucherCodeEdit.setOnEditorActionListener(editorActionListener);
   }

   /**
    * Marks the field tied to each known failure code. Any other code clears the title, link,
    * price, discount and voucher code errors and passes the result to the parent.
    */
   @Override
   public void handlePostAction(DealPostTask task, int code, Bundle bundle) {
      // Both link-required codes show their message in the link status row instead of a snackbar,
      // after returning from the loading state.
      if(code == 61458) {
         this.showContent();
         String error = this.getString(R.string.post_deal_thread_error_deal_link_required);
         this.validateUrlDisplayType = "error";
         this.setValidateUrlState(error, "error");
      } else if(code == 61541) {
         this.showContent();
         String error = this.getString(R.string.post_deal_thread_error_voucher_link_required);
         this.validateUrlDisplayType = "error";
         this.setValidateUrlState(error, "error");
      } else if(code == 61498) {
         // Date rejections show the server's message in a snackbar and turn the matching date red.
         ErrorDisplay.showErrorSnackbar(this.getActivity(), code, bundle, this.getDestination());
         this.startDateView.setTextColor(this.errorTextColor);
      } else if(code == 61499) {
         ErrorDisplay.showErrorSnackbar(this.getActivity(), code, bundle, this.getDestination());
         this.expirationDateView.setTextColor(this.errorTextColor);
      } else {
         this.titleLayout.setError(null);
         this.validateUrlTextView.setText(null);
         this.priceLayout.setError(null);
         this.priceOffLayout.setError(null);
         this.percentageOffLayout.setError(null);
         this.voucherCodeLayout.setError(null);
         super.handlePostAction(task, code, bundle);
      }
   }

   /**
    * Binds any loaded or restored description into its view before the form is shown.
    */
   @Override
   public void onThreadReady() {
      RichContentHolder richContent = this.richContent;
      if(richContent != null) {
         richContent.bindTo(this.descriptionView, this.formData);
      }

      this.showContent();
   }

   @Override
   public ImageUrlListener getChooserDelegate() {
      return this.imagePresenter;
   }

   /**
    * Shows each server validation code on its field. The image code clears the picked image and
    * then shows the snackbar. Unknown codes show a snackbar.
    */
   @Override
   public void handleResponseCode(int code, Bundle bundle) {
      // The default label sits in the middle of the switch, but Java still matches the cases after
      // it by value. Only codes with no matching case, plus the image code through fall-through,
      // reach the snackbar.
      switch(code) {
      case 40964:
         this.descriptionView.setText(R.string.post_deal_thread_error_description);
         this.descriptionView.setTextColor(this.errorTextColor);
         break;
      case 40971:
         this.imagePresenter.clearImage();
         // falls through: the error is shown as well
      default:
         ErrorDisplay.showErrorSnackbar(this.getActivity(), code, bundle, this.getDestination());
         break;
      case 40979:
         this.voucherCodeLayout.setError(this.getString(R.string.post_deal_thread_error_next_best_price));
         break;
      case 40981:
         this.percentageOffLayout.setError(this.getString(R.string.post_deal_thread_error_percentage_off));
         break;
      case 40982:
         this.priceLayout.setError(this.getString(R.string.post_deal_thread_error_price));
         break;
      case 40983:
         this.priceOffLayout.setError(this.getString(R.string.post_deal_thread_error_price_off));
         break;
      case 40988:
         this.voucherCodeLayout.setError(this.getString(R.string.post_deal_thread_error_shipping_costs));
         break;
      case 40991:
         this.titleLayout.setError(this.getString(R.string.post_deal_thread_error_title));
         break;
      case 40993: {
         String error = this.getString(R.string.post_deal_thread_error_uri);
         this.validateUrlDisplayType = "error";
         this.setValidateUrlState(error, "error");
         break;
      }
      case 40995:
         this.voucherCodeLayout.setError(this.getString(R.string.post_deal_thread_error_voucher_code));
         break;
      }
   }

   /**
    * Same view state as the other image callbacks, with Glide loading from the saved camera file
    * path.
    */
   @Override
   public void onCameraImageSaved(String path) {
      Glide.with(this).load(path).into(this.imageView);
      this.imageView.setVisibility(0);
      this.imagePlaceholder.setVisibility(8);
   }
}
