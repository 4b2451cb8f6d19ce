/*
 * Shows one merchant's details from a local content query, with a pager fragment of the merchant's
 * threads added under it. The header columns reach the base class through the column getters. The
 * merchant id comes from the launch intent, the saved state or a later intent. onCreate starts a
 * cursor loader for that id, and bindMerchantCursor reads each row. On the first delivery after
 * loadPending is set, it also restarts a separate task loader that runs MerchantEventTask. That
 * task's result code goes through onLoadFinished to handleLoaderResult. The visit-site and share
 * buttons act on the bound external URL and subtitle fields, and BririniaViewModel state opens
 * BririniaActivity.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.pelnono.presentation.search.SearchActivity;
import com.belnerex.pelando.R;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;

import app.domain.model.JsonPayload;
import app.bririnia.BririniaViewModel;
import app.bririnia.ShowBririnia;
import app.ui.merchant.MerchantThreadsFragment;
import app.model.Update;
import app.navigation.TimeoutViewModel;
import app.database.ContentCursorLoader;
import app.threads.menu.SimpleContentWithTitleBottomSheet;
import provider.ContentUris;
import app.forum.tasks.base.BaseTask;
import app.action.request.MerchantEventTask;
import app.ui.base.CursorItemActivity;
import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.notification.contract.Priced;
import app.thread.image.transform.ColorRingTransformation;
import app.core.platform.android.util.image.transform.ImageTransformation;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;

public class MerchantActivity extends CursorItemActivity implements Priced, HasAndroidInjector {
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;
    /**
     * Set from merchants_external_url each time a row is bound; the visit-site button is enabled
     * only when it is non-empty.
     */
    public String externalUrl;
    /**
     * -1 means no merchant. onCreate finishes for an id of -1 or below, and onNewIntent ignores
     * such ids. The value is also returned by getPrice and sent in the analytics payload.
     */
    public long merchantId = -1;
    public BririniaViewModel merchantViewModel;
    /**
     * Starts true so the first cursor delivery calls loadMerchant; bindMerchantCursor clears it,
     * and onNewIntent sets it again when the merchant changes.
     */
    public boolean loadPending = true;
    public PepperCallToActionsLayout pepperCallToActionsLayout;
    public PepperCallToActionsButton shareButton;
    public PepperCallToActionsButton visitSiteButton;
    public MerchantThreadsFragment pagerFragment;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Callbacks of the merchant cursor loader: onCreateCursorLoader, onCursorLoadFinished and onCursorLoaderReset below.
     */
    public final LoaderManager.LoaderCallbacks<Cursor> cursorCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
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

    /**
     * Builds the launch intent; both extra keys must match the ones read in onCreate and
     * onNewIntent. startMerchant below puts the same extras and starts the activity directly.
     */
    public static Intent createIntent(Context context, long merchantId, int tab) {
        Intent intent = new Intent(context, MerchantActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:merchant_id", merchantId);
        intent.putExtra("com.belnerex.pelando.extra:tab", tab);
        return intent;
    }

    public static void startMerchant(Activity activity, long merchantId, int tab) {
        Intent intent = new Intent(activity, MerchantActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:merchant_id", merchantId);
        intent.putExtra("com.belnerex.pelando.extra:tab", tab);
        activity.startActivity(intent);
    }

    /**
     * Observer of the view model state: each emitted ShowBririnia opens BririniaActivity for its
     * id, with the two other arguments null.
     */
    public void onExternalUrlChanged(ShowBririnia showBririnia) {
        BririniaActivity.start(this, showBririnia.getBririniaId(), null, null);
    }

    /**
     * Does nothing while externalUrl is null or empty, for example before any merchant row has
     * been bound.
     */
    public void onVisitSiteClick(View view) {
        if (!TextUtils.isEmpty(this.externalUrl)) {
            CoroutineUtils.openExternalUrl(this, this.externalUrl);
        }
    }

    /**
     * Shares plain text with subtitle2 as the subject and subtitle as the body, and does nothing
     * unless both are non-empty.
     */
    public void onShareClick(View view) {
        if (!(TextUtils.isEmpty(this.subtitle2) || TextUtils.isEmpty(this.subtitle))) {
            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
            builder.setType("text/plain");
            builder.setSubject(this.subtitle2);
            builder.setText(this.subtitle);
            startActivity(Intent.createChooser(builder.getIntent(), getString(R.string.share_with)));
        }
    }

    /**
     * Only the merchant query loader is expected here; any other id throws
     * IllegalArgumentException.
     */
    public void onCursorLoadFinished(Loader<Cursor> loader, Object data) {
        Cursor cursor = (Cursor) data;
        if (loader.getId() == R.id.loader_query_merchant) {
            bindMerchantCursor(cursor);
        } else {
            throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    public void onCursorLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() != R.id.loader_query_merchant) {
            throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    /**
     * Returns an array of length i + 1 whose last slot holds the task loader id and whose other
     * slots stay 0; for i = 2 that is {0, 0, loader_get_merchant}.
     */
    @Override
    public int[] createLoaderIds(int i) {
        int[] iArr = new int[(i + 1)];
        iArr[i] = R.id.loader_get_merchant;
        return iArr;
    }

    /**
     * Serves loader_get_merchant with a MerchantEventTask built from the bundle that loadMerchant
     * passes, which carries arg:merchant_id.
     */
    @Override
    public BaseTask onCreateTask(int i, Bundle bundle) {
        if (i != R.id.loader_get_merchant) {
            super.onCreateTask(i, bundle);
            throw null;
        }
        return new MerchantEventTask(getBaseContext(), bundle);
    }

    /**
     * For the merchant task, only the result code and its bundle matter; both go to
     * handleLoaderResult.
     */
    @Override
    public void onLoadFinished(int id, BaseTask baseLoader, int taskId, Bundle data) {
        if (id != R.id.loader_get_merchant) {
            super.onLoadFinished(id, baseLoader, taskId, data);
            throw null;
        }
        handleLoaderResult(taskId, data);
    }

    @Override
    public void onLoaderReset(int i, BaseTask baseTask) {
        if (i != R.id.loader_get_merchant) {
            super.onLoaderReset(i, baseTask);
            throw null;
        }
    }

    /**
     * Code 1 does nothing here, and 61476 switches the empty view to the merchant-not-found type.
     * Any other code goes to onRequestError with the result bundle.
     */
    public final void handleLoaderResult(int i, Bundle bundle) {
        if (i != 1) {
            if (i != 61476) {
                onRequestError(i, bundle);
            } else {
                showMerchantNotFound();
            }
        }
    }

    public void showMerchantNotFound() {
        this.emptyView.setType(EmptyView.Type.MERCHANT_NOT_FOUND);
        onRetry();
    }

    /**
     * Re-runs only the merchant task; unlike the refresh menu item, it does not refresh the
     * threads fragment's children.
     */
    @Override
    public void onRefresh() {
        loadMerchant();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Called first, ahead of super.onCreate; viewModelFactory, an @Inject field, is read
        // further down in this method.
        CoroutineUtils.inject(this);
        super.onCreate(bundle);
        // A fresh start reads the id and tab from the intent and adds the threads fragment. After
        // recreation the fragment manager has restored that fragment, so it is only looked up by
        // its tag.
        if (bundle == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            } else {
                long j = extras.getLong("com.belnerex.pelando.extra:merchant_id", -1);
                this.merchantId = j;
                // A missing extra falls back to -1, so both a missing id and a negative id close
                // the screen.
                if (j <= -1) {
                    finish();
                } else {
                    // The tab defaults to 0 and is handed to the fragment as arg:selected_tab,
                    // together with the merchant id.
                    int i = extras.getInt("com.belnerex.pelando.extra:tab", 0);
                    long j2 = this.merchantId;
                    this.pagerFragment = new MerchantThreadsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("arg:merchant_id", j2);
                    bundle2.putInt("arg:selected_tab", i);
                    this.pagerFragment.setArguments(bundle2);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(com.batch.android.R.id.content, this.pagerFragment, "MerchantViewPagerFragment");
                    transaction.commit();
                }
            }
        } else {
            this.pagerFragment = (MerchantThreadsFragment) getSupportFragmentManager().findFragmentByTag("MerchantViewPagerFragment");
        }
        // Skipped when finish() was called above, so a closing screen sets up no view model, views
        // or loaders.
        if (!isFinishing()) {
            // ViewModelProvider keeps one instance per class in this activity's store.
            this.merchantViewModel = new ViewModelProvider(this, this.viewModelFactory).get(BririniaViewModel.class);
            this.merchantViewModel.getState().observe(this, this::onExternalUrlChanged);
            if (bundle != null) {
                // Restores the id saved in onSaveInstanceState, which may differ from the launch
                // extra after onNewIntent.
                this.merchantId = bundle.getLong("state:merchant_id", -1);
            }
            this.pepperCallToActionsLayout = (PepperCallToActionsLayout) findViewById(R.id.layout_activity_merchant_header_button_layout);
            this.visitSiteButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_merchant_header_button_visit_site);
            this.shareButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_merchant_header_button_share);
            this.visitSiteButton.setOnClickListener(this::onVisitSiteClick);
            this.shareButton.setOnClickListener(this::onShareClick);
            LoaderManager supportLoaderManager = getSupportLoaderManager();
            // onCreateCursorLoader reads the merchant id from its bundle, so the id arguments are built whenever no
            // loader exists yet for this id.
            if (supportLoaderManager.getLoader(R.id.loader_query_merchant) == null) {
                Bundle bundle3 = new Bundle(1);
                bundle3.putLong("arg:merchant_id", this.merchantId);
                supportLoaderManager.initLoader(R.id.loader_query_merchant, bundle3, cursorCallbacks);
            } else {
                // initLoader reuses the existing loader and redelivers its last cursor without
                // calling onCreateLoader, so the null bundle is never read.
                supportLoaderManager.initLoader(R.id.loader_query_merchant, null, cursorCallbacks);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_merchant_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();
        Bundle extras = intent.getExtras();
        // Only intents that carry a merchant id are handled. The tab switch at the end runs for
        // every such intent, even when the id is unchanged.
        if (extras != null && extras.containsKey("com.belnerex.pelando.extra:merchant_id")) {
            long j = extras.getLong("com.belnerex.pelando.extra:merchant_id", -1);
            // A different, non-negative id reloads the screen. The threads fragment's view model
            // gets an UpdateMerchant, and loadPending is set so the next cursor delivery starts
            // the task again. The cursor loader then restarts with the new id. Example: showing 5
            // and receiving 9 re-queries merchants_id = 9, while receiving 5 again only changes
            // the tab.
            if (this.merchantId != j && j > -1) {
                this.merchantId = j;
                TimeoutViewModel viewModel = this.pagerFragment.getViewModel();
                viewModel.getStateLiveData().setValue(new Update.UpdateMerchant(j == -1L ? null : Long.valueOf(j)));
                this.loadPending = true;
                LoaderManager supportLoaderManager = getSupportLoaderManager();
                int i = R.id.loader_query_merchant;
                Bundle bundle = new Bundle(1);
                bundle.putLong("arg:merchant_id", this.merchantId);
                supportLoaderManager.restartLoader(i, bundle, cursorCallbacks);
            }
            int tab = extras.getInt("com.belnerex.pelando.extra:tab", 0);
            this.pagerFragment.getViewPager().setCurrentItem(tab);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Refresh re-runs the merchant task and, when the pager fragment exists, refreshes its
        // child fragments too; search opens SearchActivity and logs the event.
        if (itemId == R.id.menu_refresh) {
            loadMerchant();
            MerchantThreadsFragment merchantThreadsFragment = this.pagerFragment;
            if (merchantThreadsFragment != null) {
                FragmentManager childFragmentManager = merchantThreadsFragment.getChildFragmentManager();
                CoroutineUtils.refreshChildFragments(merchantThreadsFragment, childFragmentManager);
            }
            return true;
        } else if (itemId != R.id.menu_search) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            SearchActivity.start(this);
            AnalyticsEvents.logOpenSearch(getBaseContext());
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "merchant", null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onCreate when the activity is recreated.
        bundle.putLong("state:merchant_id", this.merchantId);
    }

    /**
     * For the Priced interface, the value returned is the merchant id.
     */
    @Override
    public long getPrice() {
        return this.merchantId;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.androidInjector;
    }

    @Override
    public String getTextColumn() {
        return "merchants_name";
    }

    @Override
    public String getDescriptionColumn() {
        return "merchants_description_without_line_breaks";
    }

    @Override
    public String getSubtitleColumn() {
        return "merchants_pepper_url";
    }

    @Override
    public String getImageUrlColumn() {
        return "merchants_icon_detail_uri";
    }

    @Override
    public String getImageColumn() {
        // useTabletLogo selects the tablet hero banner column, otherwise the smartphone one; both
        // are in the cursor projection.
        return this.useTabletLogo ? "merchants_hero_banner_tablet_url" : "merchants_hero_banner_smartphone_url";
    }

    @Override
    public String getLeftStatColumn() {
        return "merchant_statistics_active_deal_count";
    }

    @Override
    public String getRightStatColumn() {
        return "merchant_statistics_active_voucher_count";
    }

    @Override
    public int getFirstHalfBackgroundResource() {
        return R.drawable.bg_merchant_activity_header;
    }

    @Override
    public int getHeaderImageResource() {
        return R.drawable.placeholder_merchant_image_92dp;
    }

    @Override
    public int getLeftStatLabelResource() {
        return R.drawable.ic_deal_16dp;
    }

    @Override
    public int getLeftStatQuantityResource() {
        return R.plurals.merchant_deal_group_deals;
    }

    @Override
    public int getRightStatLabelResource() {
        return R.drawable.ic_voucher_16dp;
    }

    @Override
    public int getRightStatQuantityResource() {
        return R.plurals.merchant_deal_group_vouchers;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_merchant;
    }

    /**
     * Shows the full merchants_description, not the line-break-free column, in a bottom sheet
     * queried separately by the current merchant id.
     */
    @Override
    public void onItemClick() {
        SimpleContentWithTitleBottomSheet.showForQuery(getSupportFragmentManager(), ContentUris.merchantsUri, "merchants_name", "merchants_description", "merchants_id = ?", new String[]{String.valueOf(this.merchantId)});
    }

    /**
     * restartLoader drops any running task under this id, so each call fetches again. onCreateTask
     * and onLoadFinished above handle this id.
     */
    public void loadMerchant() {
        Bundle bundle = new Bundle(1);
        bundle.putLong("arg:merchant_id", this.merchantId);
        getSupportLoaderManager().restartLoader(R.id.loader_get_merchant, bundle, this.loaderCallbacks);
    }

    /**
     * Queries one merchant row by id. The projection holds the columns named by the column
     * getters, plus merchants_id and merchants_external_url, which bindMerchantCursor reads. A
     * bundle without the id queries merchants_id = -1.
     */
    public Loader<Cursor> onCreateCursorLoader(int i, Bundle bundle) {
        if (i == R.id.loader_query_merchant) {
            String[] projection = {"merchants_id", "merchants_name", "merchants_pepper_url", "merchants_external_url", "merchants_description_without_line_breaks", "merchants_icon_detail_uri", "merchants_hero_banner_tablet_url", "merchants_hero_banner_smartphone_url", "merchant_statistics_active_deal_count", "merchant_statistics_active_voucher_count"};
            String[] selectionArgs = {String.valueOf(bundle.getLong("arg:merchant_id", -1))};
            return new ContentCursorLoader(getBaseContext(), ActivitiesUri.merchants, projection, "merchants_id = ?", selectionArgs, null);
        }
        throw new IllegalArgumentException("Unknown loader id: " + i);
    }

    /**
     * Copies the id and external URL only when the cursor has a first row and bindCursor accepts
     * it; a null or empty cursor keeps the previous values. Either way, the first delivery after
     * loadPending was set runs the merchant task, even when no row was found.
     */
    public final void bindMerchantCursor(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst() && bindCursor(cursor)) {
            this.merchantId = cursor.getLong(cursor.getColumnIndex("merchants_id"));
            this.externalUrl = cursor.getString(cursor.getColumnIndex("merchants_external_url"));
            this.visitSiteButton.setEnabled(!TextUtils.isEmpty(this.externalUrl));
        }
        if (this.loadPending) {
            this.loadPending = false;
            loadMerchant();
        }
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return this.pepperCallToActionsLayout;
    }

    /**
     * Makes a new builder on each call, holding the screen name and the current merchant id;
     * getDestination builds it into the payload.
     */
    @Override
    public JsonPayload.Builder getInformation() {
        JsonPayload.Builder builder = new JsonPayload.Builder();
        builder.put("screen_name", "merchant");
        builder.put("merchant_id", this.merchantId);
        return builder;
    }

    @Override
    public JsonPayload getDestination() {
        return getInformation().build();
    }

    /**
     * For the icon, the image is centered inside, passed through ImageTransformation, cropped to a
     * circle and given a colour ring, in that order. The same placeholder drawable is shown while
     * loading and on error.
     */
    @Override
    public RequestOptions createRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        Context baseContext = getBaseContext();
        return requestOptions.transform(new MultiTransformation<>(new CenterInside(), new ImageTransformation(), new CircleCrop(), new ColorRingTransformation(baseContext)))
                .placeholder(R.drawable.placeholder_merchant_image_92dp)
                .error(R.drawable.placeholder_merchant_image_92dp)
                .downsample(DownsampleStrategy.CENTER_INSIDE);
    }
}
