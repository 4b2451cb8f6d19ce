/*
 * Shows one group's header and a tabbed fragment, and keeps both tied to a single group id.
 * onCreate reads the id from the launching intent or saved state, adds the subclass's fragment,
 * and starts a local cursor loader for that group's row. Each cursor result goes through
 * bindGroupCursor, which fills the header and, on the first pass only, starts a remote group task
 * through loadGroup. That task's result code reaches handleActionResult, which either does
 * nothing, shows a not-found empty view or hands the code to the generic error handling. A later
 * intent for another group swaps the id, tells the fragment, and restarts the cursor loader.
 */
package app.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.BririniaActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.GroupDiscussionsActivity;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.belnerex.pelando.R;

import javax.inject.Inject;

import app.common.coroutine.CoroutineUtils;
import app.forum.tasks.base.BaseTask;
import app.action.request.GroupTask;
import app.database.ContentCursorLoader;
import app.bririnia.BririniaViewModel;
import app.bririnia.ShowBririnia;
import app.notification.contract.GroupIdentified;
import app.pager.callback.PageSelectionListener;
import app.pager.callback.PagerHost;
import app.pager.callback.TimestampListener;
import app.threads.menu.SimpleContentWithTitleBottomSheet;
import app.ui.base.CursorItemActivity;
import provider.ContentUris;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.thread.image.transform.ColorRingTransformation;

/**
 * The fragment type must be a Fragment that also implements the timestamp, page-selection and
 * pager-host callbacks, so the casts applied to the fragment field always match its declared
 * bounds.
 */
public abstract class GroupActivityBase<F extends Fragment & TimestampListener & PageSelectionListener & PagerHost> extends CursorItemActivity implements LoaderManager.LoaderCallbacks<Cursor>, GroupIdentified {

    private static final String STATE_GROUP_ID = "state:group_id";

    /**
     * Holds -1 until a group id is read from the intent, the saved state or the bound cursor, and
     * it is the value sent to both the cursor loader and the group task.
     */
    public long groupId = -1;
    public F fragment;
    public PepperCallToActionsLayout headerLayout;
    public PepperCallToActionsButton shareButton;
    /**
     * Stays null until onCreate reaches its non-finishing path, where it is created and observed.
     */
    @Nullable
    public BririniaViewModel viewModel;
    /**
     * Must be injected before onCreate builds the view model with it.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * A section value of 2 opens the discussions screen; any other value, including unknown ones, falls
     * back to the deals screen.
     */
    public static void openGroup(@NonNull final Activity activity, @NonNull final PepperGroup group) {
        if (group.section == PepperGroup.SECTION_DISCUSSIONS) {
            GroupDiscussionsActivity.openGroup(activity, group);
        } else {
            GroupDealsActivity.openGroup(activity, group);
        }
    }

    public void onGroupEvent(final ShowBririnia event) {
        BririniaActivity.start(this, event.getBririniaId(), null, null);
    }

    public void onShareClicked(final View view) {
        // Sharing needs both values: subtitle (the group's link) is the shared text and subtitle2
        // (its title) the subject, so nothing happens if either is empty.
        if (!TextUtils.isEmpty(subtitle2) && !TextUtils.isEmpty(subtitle)) {
            final Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText(subtitle)
                    .setSubject(subtitle2)
                    .getIntent();
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
        }
    }

    /**
     * Called with the remote group task's result code.
     */
    public final void handleActionResult(final int resultCode, @Nullable final Bundle args) {
        switch (resultCode) {
            // A result code of 1 is accepted without any action.
            case 1:
                //Nothing to do here
                break;

            // group not found
            case 61466:
                // The empty view's type is set before onRetry, so the retry state is shown as a
                // missing group.
                emptyView.setType(EmptyView.Type.GROUP_NOT_FOUND);
                onRetry();
                break;

            default:
                // All other codes go to the shared error handling along with the task's result
                // bundle.
                onRequestError(resultCode, args);
                break;
        }
    }

    public abstract F createFragment(final long groupId, final int targetFragment);

    public abstract int getTabIndex(@NonNull final Bundle extras);

    public abstract String getFragmentTag();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group;
    }

    @Override
    public int getHeaderImageResource() {
        return R.drawable.placeholder_group_image_92dp;
    }

    /**
     * Every column name returned by these getters is listed in the projection built in
     * onCreateLoader, so the base class can read them from the cursor this activity loads.
     */
    @Override
    public String getDescriptionColumn() {
        return "groups_description_without_line_breaks";
    }

    @Override
    public int getFirstHalfBackgroundResource() {
        return R.drawable.bg_group_activity_header;
    }

    @Override
    public String getImageUrlColumn() {
        return "groupsicon_detail_url";
    }

    @Override
    public String getSubtitleColumn() {
        return "groups_pepper_url";
    }

    @Override
    public String getTextColumn() {
        return "groups_title";
    }

    public final void bindGroupCursor(@Nullable final Cursor cursor) {
        // groupId is replaced from the row only when the cursor has a first row and the header
        // bind succeeds; the options menu is then rebuilt for the bound group.
        if (cursor != null && cursor.moveToFirst() && bindCursor(cursor)) {
            groupId = cursor.getLong(cursor.getColumnIndex("groups_id"));
            invalidateOptionsMenu();
        }
        // The remote request runs once per flag reset even when the cursor is null or empty, so a
        // group with no local row is still fetched; onNewIntent sets the flag again for a new
        // group.
        if (doFirstRequest) {
            doFirstRequest = false;
            loadGroup();
        }
    }

    public final void loadGroup() {
        // The group task receives the current groupId under "arg:group_id"; restartLoader drops
        // any earlier run so a refresh always starts anew.
        final Bundle args = new Bundle(1);
        args.putLong("arg:group_id", groupId);
        getSupportLoaderManager().restartLoader(R.id.loader_get_group, args, loaderCallbacks);
    }

    @Override
    public PepperCallToActionsLayout getCallToActionsLayout() {
        return headerLayout;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    // region LifeCycle
    @Override
    public void onRefresh() {
        loadGroup();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Only a fresh start reads the group from the extras and adds a new fragment; without
        // extras the activity finishes, and the isFinishing check below then skips the rest of
        // setup.
        if (savedInstanceState == null) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                final PepperGroup group = extras.getParcelable("com.belnerex.pelando.extra:group");
                groupId = PepperGroup.getId(group);
                fragment = createFragment(groupId, getTabIndex(extras));

                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(com.batch.android.R.id.content, fragment, getFragmentTag());
                fragmentTransaction.commit();
            } else {
                finish();
            }
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // only looked up by its tag.
            fragment = (F) fragmentManager.findFragmentByTag(getFragmentTag());
        }

        if (!isFinishing()) {
            viewModel = new ViewModelProvider(this, viewModelFactory).get(BririniaViewModel.class);
            viewModel.getState().observe(this, this::onGroupEvent);

            if (savedInstanceState != null) {
                // The saved id must be restored here, before the loader arguments below are built
                // from groupId.
                groupId = savedInstanceState.getLong(STATE_GROUP_ID, -1);
            }
            headerLayout = findViewById(R.id.layout_activity_group_header_button_layout);
            shareButton = findViewById(R.id.layout_activity_group_header_button_share);
            shareButton.setOnClickListener(this::onShareClicked);

            final LoaderManager loaderManager = getSupportLoaderManager();
            final Loader groupLoader = loaderManager.getLoader(R.id.loader_query_group);
            // initLoader reuses an existing loader and ignores the passed arguments, so null is
            // enough; only a new loader needs the group id bundle.
            if (groupLoader != null) {
                loaderManager.initLoader(R.id.loader_query_group, null, this);
            } else {
                final Bundle args = new Bundle(1);
                args.putLong("arg:group_id", groupId);
                loaderManager.initLoader(R.id.loader_query_group, args, this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_group, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        intent.toString();

        final Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("com.belnerex.pelando.extra:group")) {
            final long newId = PepperGroup.getId((PepperGroup) extras.getParcelable("com.belnerex.pelando.extra:group"));
            // Only a different, non-negative id resets state: the fragment is told the new id, the
            // first-request flag is set again, and the cursor loader is restarted for the new row.
            if (groupId != newId && newId > -1) {
                groupId = newId;
                ((TimestampListener) fragment).onTimeChanged(groupId);
                doFirstRequest = true;

                final LoaderManager loaderManager = getSupportLoaderManager();
                final Bundle args = new Bundle(1);
                args.putLong("arg:group_id", groupId);
                loaderManager.restartLoader(R.id.loader_query_group, args, this);
            }
            // The requested tab is selected whenever the extras carry a group, even when it is the
            // group already shown.
            final int page = getTabIndex(extras);
            ((PageSelectionListener) fragment).onPageSelected(page);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Refresh reruns the remote group task and hands the fragment its own child fragment
            // manager again through the pager-host callback.
            case R.id.menu_refresh:
                loadGroup();
                if (fragment != null) {
                    ((PagerHost) fragment).setFragmentManager(fragment.getChildFragmentManager());
                }
                break;

            case R.id.menu_open_in_browser:
                if (!TextUtils.isEmpty(subtitle)) {
                    CoroutineUtils.openInBrowser(this, subtitle);
                }
                break;

            default:
                break;
        }

        // Every item, handled here or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_GROUP_ID, groupId);
    }
    // endregion LifeCycle

    @Override
    public RequestOptions createRequestOptions() {
        final Context context = getBaseContext();
        // The group icon is cropped to a circle and then ringed, in that order, and the same
        // placeholder covers both loading and failure.
        return new RequestOptions()
                .transform(new MultiTransformation<>(
                        new CircleCrop(),
                        new ColorRingTransformation(context)
                ))
                .downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(R.drawable.placeholder_group_image_92dp)
                .error(R.drawable.placeholder_group_image_92dp);
    }

    @Override
    public String getImageColumn() {
        // Both banner columns are in the projection, so switching on useTabletLogo never asks for
        // a column the cursor lacks.
        return useTabletLogo ? "groups_hero_banner_tablet_url" : "groups_hero_banner_smartphone_url";
    }

    @Override
    public void onItemClick() {
        // Queries the group's full description rather than the header's line-break-free column,
        // selecting the row by the current groupId.
        SimpleContentWithTitleBottomSheet.showForQuery(getSupportFragmentManager(), ContentUris.groupsUri,
                "groups_title", "groups_description", "groups_id = ?", new String[]{String.valueOf(groupId)});
    }

    // region LoaderCallbacks
    @Nullable
    @Override
    public Loader<Cursor> onCreateLoader(final int id, @Nullable final Bundle args) {
        switch (id) {
            case R.id.loader_query_group:
                final String[] projection = new String[]{
                        "groups_id",
                        "groups_title",
                        "groupsicon_detail_url",
                        "groups_pepper_url",
                        "groups_description_without_line_breaks",
                        "groups_active_deal_count",
                        "groups_active_voucher_count",
                        "groups_thread_count",
                        "groups_comment_count",
                        "groups_hero_banner_tablet_url",
                        "groups_hero_banner_smartphone_url",
                };
                final String selection = "groups_id = ?";
                // Arguments must carry the group id here; onCreate passes null only when a loader
                // already exists, and then this method is not called.
                final String[] selectionArgs = new String[]{String.valueOf(args.getLong("arg:group_id", -1))};
                return new ContentCursorLoader(
                        getBaseContext(), ContentUris.groupsUri,
                        projection, selection, selectionArgs, null);

            default:
                // Only the group query loader is known to this callback; any other id is treated
                // as an error.
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, @Nullable final Cursor data) {
        switch (loader.getId()) {
            case R.id.loader_query_group:
                bindGroupCursor(data);
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {
        switch (loader.getId()) {
            case R.id.loader_query_group:
                // Nothing is held from the cursor, so a reset needs no cleanup.
                break;

            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public int[] createLoaderIds(final int length) {
        // One slot is added past the requested length and the group task id is stored in it; for a
        // length of 2 the array has three entries with the id at index 2.
        final int[] ids = new int[length + 1];
        ids[length] = R.id.loader_get_group;
        return ids;
    }

    @Nullable
    @Override
    public BaseTask onCreateTask(final int id, @Nullable final Bundle args) {
        switch (id) {
            case R.id.loader_get_group:
                // The task gets the bundle built in loadGroup, which carries the group id.
                return new GroupTask(getBaseContext(), args);

            default:
                return super.onCreateTask(id, args);
        }
    }

    @Override
    public void onLoadFinished(final int id, @NonNull final BaseTask loader, final int resultCode, @Nullable final Bundle args) {
        switch (id) {
            case R.id.loader_get_group:
                handleActionResult(resultCode, args);
                break;

            default:
                super.onLoadFinished(id, loader, resultCode, args);
                break;
        }
    }

    @Override
    public void onLoaderReset(final int id, @NonNull final BaseTask loader) {
        switch (id) {
            case R.id.loader_get_group:
                break;

            default:
                super.onLoaderReset(id, loader);
                break;
        }
    }
    // endregion LoaderCallbacks
}
