/*
 * Hosts a search filter panel and returns the user's choices to its activity as a result intent.
 * Current values come from the arguments and are shown in a groups spinner, three switches and a
 * three-way deal type selector. The dealType field is written by the selector listeners and read
 * by the apply button. The group list arrives through a loader: onLoadFinished puts the cursor
 * into groupsAdapter and preselects the row matching groupId, and apply maps the spinner position
 * back to that same cursor. Apply ends the activity with RESULT_OK, while cancel and a tap on the
 * root view end it with RESULT_CANCELED.
 */
package app.threads.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import e.a.d.a.h.a.groups.GroupListLoader;
import app.di.providers.AppUtils;
import adapters.GroupsSpinnerAdapter;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Implements the raw LoaderCallbacks type, so onLoadFinished and onLoaderReset receive untyped
 * loaders and cast the data to Cursor themselves.
 */
public class SearchFiltersFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    /**
     * Stays -1 unless the arguments carry a group id. onLoadFinished compares it with each row's
     * groups_id to pick the preselected spinner row.
     */
    public long groupId = -1;
    /**
     * Read from the arguments in onViewCreated, defaulting to 61442. It decides which filters are
     * visible and which extras apply adds.
     */
    public int filterType;
    public long searchType = 0L;
    // 0 = all deals, 1 = deals, 2 = vouchers
    public long dealType = 0L;

    /**
     * Its cursor field is set and cleared only by the loader callbacks. The apply button reads it
     * to turn the spinner position into a group.
     */
    public GroupsSpinnerAdapter groupsAdapter;

    public Spinner groupsSpinner;
    public SwitchCompat hotOnlySwitch;
    public SwitchCompat showLocalSwitch;
    public SwitchCompat dealFilterSwitch;
    public SwitchCompat showExpiredSwitch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_filters, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only dealType and searchType are saved here. groupId and filterType are read from the
        // arguments again on every creation.
        outState.putLong("state:thread_type_id", dealType);
        outState.putLong("state:search_type", searchType);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

            Bundle bundle = getArguments();
            Context context = getContext();

            // The field's current value is the fallback, so without the argument groupId stays -1
            // and onLoadFinished finds no matching row.
            groupId = bundle.getLong("arg:group_id", groupId);
            filterType = bundle.getInt("arg:filter_type", 61442);

            // Arguments on the first creation, the saved state after a re-creation
            if (null == savedInstanceState) {
                searchType = bundle.getLong("arg:search_type", searchType);
                dealType = bundle.getLong("arg:deal_type", dealType);
            } else {
                searchType = savedInstanceState.getLong("state:search_type", searchType);
                dealType = savedInstanceState.getLong("state:thread_type_id", dealType);
            }

            groupsSpinner = view.findViewById(R.id.groups);
            // The adapter starts with a null cursor, so until onLoadFinished assigns one the
            // spinner offers nothing but its hint.
            groupsAdapter = new GroupsSpinnerAdapter(getLayoutInflater(), null, R.string.groups_spinner_hint_search_filters);
            groupsSpinner.setAdapter(groupsAdapter);

            Drawable groupIcon = AppUtils.getDrawable(context, R.drawable.ic_groups_24dp);
            // getDrawable may return null. In that case tinting is skipped and the icon view is
            // given null.
            if (null != groupIcon) {
                AppUtils.tintDrawable(context, groupIcon, R.color.search_filters_item_icon, false);
            }
            ((ImageView) view.findViewById(R.id.groups_icon)).setImageDrawable(groupIcon);

            hotOnlySwitch = view.findViewById(R.id.hot_only);
            // order_by is an int argument and only the value 1 checks the switch. A missing
            // argument reads as 0, leaving it unchecked, and apply sends the state back as 1 or 0.
            boolean isHotFirst = bundle.getInt("arg:order_by", 0) == 1;
            hotOnlySwitch.setChecked(isHotFirst);
            AppUtils.setTintedCompoundDrawables(context,
                    hotOnlySwitch,
                    R.drawable.ic_flame_24dp,
                    0,
                    0,
                    0, R.color.search_filters_item_icon, true);

            showExpiredSwitch = view.findViewById(R.id.show_expired);
            // The expired and local switches both start checked when their arguments are absent.
            showExpiredSwitch.setChecked(bundle.getBoolean("arg:include_expired", true));
            AppUtils.setTintedCompoundDrawables(context,
                    showExpiredSwitch,
                    R.drawable.ic_deal_expiration_date_24dp,
                    0,
                    0,
                    0, R.color.search_filters_item_icon, true);

            showLocalSwitch = view.findViewById(R.id.show_local);
            showLocalSwitch.setChecked(bundle.getBoolean("arg:include_local", true));
            AppUtils.setTintedCompoundDrawables(context,
                    showLocalSwitch,
                    R.drawable.ic_local_24dp,
                    0,
                    0,
                    0, R.color.search_filters_item_icon, true);

            ((Button) view.findViewById(R.id.apply)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The deal type and expired flag are sent for every filter type. The group,
                    // order, local and clearance extras are added only for 61441.
                    intent.putExtra("com.belnerex.pelando.extra:type_thread_id", dealType);
                    intent.putExtra("com.belnerex.pelando.extra:show_expired", showExpiredSwitch.isChecked());
                    if (filterType == 61441) {
                        int position = groupsSpinner.getSelectedItemPosition();
                        // Position 0 is taken by the hint
                        if (position > 0) {
                            PepperGroup group = null;
                            Cursor cursor = groupsAdapter.cursor;
                            // The cursor row is one behind the spinner position, so position 3
                            // reads row 2. If the cursor is null or has no such row, group stays
                            // null and the group extra is still put, with a null value.
                            if (cursor != null && cursor.moveToPosition(position - 1)) {
                                // Each flag column is stored as an int and counts as true only
                                // when it equals 1.
                                group = PepperGroup.create(
                                        cursor.getLong(cursor.getColumnIndex("groups_id")),
                                        cursor.getString(cursor.getColumnIndex("groups_title")),
                                        1 == cursor.getInt(cursor.getColumnIndex("groups_default")),
                                        1 == cursor.getInt(cursor.getColumnIndex("groups_section_deals")),
                                        1 == cursor.getInt(cursor.getColumnIndex("groups_section_discussions")));
                            }
                            intent.putExtra("com.belnerex.pelando.extra:group", group);
                        }
                        intent.putExtra("com.belnerex.pelando.extra:order_by", hotOnlySwitch.isChecked() ? 1 : 0);
                        intent.putExtra("com.belnerex.pelando.extra:show_local", showLocalSwitch.isChecked());
                        // show_clearance is sent as true whenever this branch runs, regardless of
                        // any switch.
                        intent.putExtra("com.belnerex.pelando.extra:show_clearance", true);
                    }

                    Activity activity = getActivity();
                    // The result is set before finish so that it reaches the calling activity.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
            ((Button) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = getActivity();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            });

            @ColorInt final int itemIdleColor = ContextCompat.getColor(context, R.color.search_filters_item_text);
            // Both colors are resolved once and captured by the three selector listeners below.
            @ColorInt final int itemSelectedColor = context.getColor(R.color.search_filters_item_selected);

            // The stub is inflated before the three selector views are looked up. The view it
            // returns is kept so it can be shown or hidden by filter type further down.
            View categoriesContainer = ((ViewStub) view.findViewById(R.id.deal_types)).inflate();

            final TextView allDeals = view.findViewById(R.id.all_deals);
            final TextView deals = view.findViewById(R.id.deals);
            final TextView vouchers = view.findViewById(R.id.vouchers);

            // The starting highlight follows dealType as restored or read from the arguments. With
            // dealType 2, only vouchers gets the selected text color and icon tint, and the other
            // two get the idle ones.
            boolean isAllDealsSelected = dealType == 0L;
            allDeals.setTextColor(isAllDealsSelected ? itemSelectedColor : itemIdleColor);
            AppUtils.setTintedCompoundDrawables(context,
                    allDeals,
                    0,
                    R.drawable.ic_all_deals_24dp,
                    0,
                    0,
                    isAllDealsSelected ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, false);

            boolean isDealsSelected = dealType == 1L;
            deals.setTextColor(isDealsSelected ? itemSelectedColor : itemIdleColor);
            AppUtils.setTintedCompoundDrawables(context,
                    deals,
                    0,
                    R.drawable.ic_deal_gray_24dp,
                    0,
                    0,
                    isDealsSelected ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true);

            boolean isVouchersSelected = dealType == 2L;
            vouchers.setTextColor(isVouchersSelected ? itemSelectedColor : itemIdleColor);
            AppUtils.setTintedCompoundDrawables(context,
                    vouchers,
                    0,
                    R.drawable.ic_voucher_24dp,
                    0,
                    0,
                    isVouchersSelected ? R.color.search_filters_item_selected : R.color.search_filters_item_icon, true);

            // Each selector listener sets dealType and then recolors all three entries, so exactly
            // one appears selected. Apply reads dealType only when pressed, so nothing else needs
            // updating here.
            allDeals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dealType = 0L;
                    allDeals.setTextColor(itemSelectedColor);
                    deals.setTextColor(itemIdleColor);
                    vouchers.setTextColor(itemIdleColor);
                    AppUtils.setTintedCompoundDrawables(context,
                            allDeals,
                            0,
                            R.drawable.ic_all_deals_24dp,
                            0,
                            0,
                            R.color.search_filters_item_selected, false);
                    AppUtils.setTintedCompoundDrawables(context,
                            deals,
                            0,
                            R.drawable.ic_deal_gray_24dp,
                            0,
                            0,
                            R.color.search_filters_item_icon, true);
                    AppUtils.setTintedCompoundDrawables(context,
                            vouchers,
                            0,
                            R.drawable.ic_voucher_24dp,
                            0,
                            0,
                            R.color.search_filters_item_icon, true);

                    // dealFilterSwitch is touched only when non-null. The all-deals and deals
                    // listeners show it, and the vouchers listener hides it.
                    if (dealFilterSwitch != null) {
                        dealFilterSwitch.setVisibility(View.VISIBLE);
                    }
                }
            });

            deals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dealType = 1L;
                    allDeals.setTextColor(itemIdleColor);
                    deals.setTextColor(itemSelectedColor);
                    vouchers.setTextColor(itemIdleColor);
                    AppUtils.setTintedCompoundDrawables(context,
                            allDeals,
                            0,
                            R.drawable.ic_all_deals_24dp,
                            0,
                            0,
                            R.color.search_filters_item_icon, false);
                    AppUtils.setTintedCompoundDrawables(context,
                            deals,
                            0,
                            R.drawable.ic_deal_gray_24dp,
                            0,
                            0,
                            R.color.search_filters_item_selected, true);
                    AppUtils.setTintedCompoundDrawables(context,
                            vouchers,
                            0,
                            R.drawable.ic_voucher_24dp,
                            0,
                            0,
                            R.color.search_filters_item_icon, true);

                    if (dealFilterSwitch != null) {
                        dealFilterSwitch.setVisibility(View.VISIBLE);
                    }
                }
            });

            vouchers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dealType = 2L;
                    allDeals.setTextColor(itemIdleColor);
                    deals.setTextColor(itemIdleColor);
                    vouchers.setTextColor(itemSelectedColor);
                    AppUtils.setTintedCompoundDrawables(context,
                            allDeals,
                            0,
                            R.drawable.ic_all_deals_24dp,
                            0,
                            0,
                            R.color.search_filters_item_icon, false);
                    AppUtils.setTintedCompoundDrawables(context,
                            deals,
                            0,
                            R.drawable.ic_deal_gray_24dp,
                            0,
                            0,
                            R.color.search_filters_item_icon, true);
                    AppUtils.setTintedCompoundDrawables(context,
                            vouchers,
                            0,
                            R.drawable.ic_voucher_24dp,
                            0,
                            0,
                            R.color.search_filters_item_selected, true);

                    if (dealFilterSwitch != null) {
                        dealFilterSwitch.setVisibility(View.GONE);
                    }
                }
            });

            // catgoriesContainer is the groups container, separate from categoriesContainer, the
            // view returned by the stub. Both follow the same visibility as the header and the hot
            // and local switches.
            View catgoriesContainer = view.findViewById(R.id.groups_container);
            // This local View shadows the dealType field for the rest of the method. The selector
            // listeners above were declared before it, so they still write the field.
            View dealType = view.findViewById(R.id.deal_type_header);
            // Filter type 61442 hides the deal type, group, hot and local filters
            if (filterType == 61442) {
                // The header and the stub view are null-checked before use, but catgoriesContainer
                // and the two switches are used without a check.
                if (null != dealType) {
                    dealType.setVisibility(View.GONE);
                }
                if (null != categoriesContainer) {
                    categoriesContainer.setVisibility(View.GONE);
                }
                catgoriesContainer.setVisibility(View.GONE);
                hotOnlySwitch.setVisibility(View.GONE);
                showLocalSwitch.setVisibility(View.GONE);
            } else {
                if (null != dealType) {
                    dealType.setVisibility(View.VISIBLE);
                }
                if (null != categoriesContainer) {
                    categoriesContainer.setVisibility(View.VISIBLE);
                }
                catgoriesContainer.setVisibility(View.VISIBLE);
                hotOnlySwitch.setVisibility(View.VISIBLE);
                showLocalSwitch.setVisibility(View.VISIBLE);
            }

            // A tap on the root view cancels exactly as the cancel button does.
            view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity activity = getActivity();
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id. After re-creation the fragment is
        // therefore handed that loader's data through onLoadFinished instead of getting a new
        // loader.
        getLoaderManager().initLoader(R.id.loader_query_default_groups, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the groups loader id is handled; any other id throws IllegalArgumentException.
        switch (id) {
            case R.id.loader_query_default_groups:
                return new GroupListLoader(getContext());
            default:
                throw new IllegalArgumentException("Unknown loader id: " + id);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object dataObject) {
        Cursor data = (Cursor) dataObject;

        switch (loader.getId()) {
            case R.id.loader_query_default_groups:
                // The adapter is notified only when the cursor reference changes. A new cursor
                // triggers notifyDataSetChanged, and a null one triggers notifyDataSetInvalidated.
                if (data != groupsAdapter.cursor) {
                    groupsAdapter.cursor = data;
                    if (data != null) {
                        groupsAdapter.notifyDataSetChanged();
                    } else {
                        groupsAdapter.notifyDataSetInvalidated();
                    }
                }

                // Select the current group; position 0 is taken by the hint
                int selection = -1;
                Cursor cursor = groupsAdapter.cursor;
                // The search walks from the last row backwards and stops at the first match, so
                // when several rows share groupId the last of them wins. Selection stays -1 if the
                // cursor is null or empty, or if no row matches. A match at cursor row 4 gives
                // spinner selection 5.
                if (cursor != null && cursor.moveToLast()) {
                    int columnIndex = cursor.getColumnIndex("groups_id");
                    do {
                        if (cursor.getLong(columnIndex) == groupId) {
                            selection = cursor.getPosition() + 1;
                            break;
                        }
                    } while (cursor.moveToPrevious());
                }
                groupsSpinner.setSelection(selection);
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case R.id.loader_query_default_groups:
                // After a reset the loader's cursor is no longer usable, so the adapter drops it
                // and invalidates the spinner. Nothing happens if it already held no cursor.
                if (null != groupsAdapter.cursor) {
                    groupsAdapter.cursor = null;
                    groupsAdapter.notifyDataSetInvalidated();
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
        }
    }
}
