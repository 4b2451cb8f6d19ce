/*
 * Shows the deal and voucher thread tabs of one group and gives GroupActivityBase what it asks
 * for: the tab fragment, the starting tab, the analytics payload, the fragment tag, and two stat
 * columns with their icons and plural texts. Callers encode the starting tab as an order_by extra,
 * which getTabIndex turns back into a tab index.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import javax.inject.Inject;

import app.thread.tabs.GroupThreadsFragment;
import app.domain.model.JsonPayload;
import app.common.coroutine.CoroutineUtils;
import app.ui.activity.base.GroupActivityBase;

import kotlin.Pair;

public class GroupDealsActivity extends GroupActivityBase implements HasAndroidInjector {

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Always opens with order_by 1, which getTabIndex maps to tab 0.
     */
    public static void openGroup(Activity activity, PepperGroup group) {
        Intent intent = new Intent(activity, GroupDealsActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:group", group);
        intent.putExtra("com.belnerex.pelando.extra:order_by", 1);
        activity.startActivity(intent);
    }

    /**
     * Maps a tab position to an order_by value: position 0 gives 1 and any other position gives 0,
     * so position 2 also ends on tab 1.
     */
    public static Intent createIntent(Context context, PepperGroup group, int position) {
        int sortOrder = position == 0 ? 1 : 0;

        Intent intent = new Intent(context, GroupDealsActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:group", group);
        intent.putExtra("com.belnerex.pelando.extra:order_by", sortOrder);
        return intent;
    }

    /**
     * Returns a new fragment on each call, with the group and the tab passed only through its
     * arguments.
     */
    @Override public Fragment createFragment(final long groupId, final int selectedTab) {
        Fragment fragment = new GroupThreadsFragment();
        fragment.setArguments(BundleKt.bundleOf(
                new Pair<>("arg:group_id", groupId),
                new Pair<>("arg:selected_tab", selectedTab)));
        return fragment;
    }

    @Override
    public int getTabIndex(final Bundle locationsBundle) {
        // Inverse of createIntent: order_by 1 gives tab 0, any other stored value gives tab 1, and
        // a bundle without the key falls back to tab 0.
        if (locationsBundle.containsKey("com.belnerex.pelando.extra:order_by")) {
            int sortOrder = locationsBundle.getInt("com.belnerex.pelando.extra:order_by");
            if (sortOrder == 1) {
                return 0;
            }
            else {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public JsonPayload.Builder getInformation() {
        // groupId is not declared here and comes from GroupActivityBase. The payload is rebuilt on
        // each call, so getDestination always reflects the current groupId.
        JsonPayload.Builder args = new JsonPayload.Builder();
        args.put("screen_name", "group");
        args.put("group_id", groupId);
        return args;
    }

    @Override
    public JsonPayload getDestination() {
        return getInformation().build();
    }

    @Override public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        // Injection comes before super.onCreate so that androidInjector is filled before the base
        // class's onCreate runs and anything it starts can use it.
        CoroutineUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        analytics.setCurrentScreen(this, "group", null);
    }

    @Override
    public String getFragmentTag() {
        return "GroupDealViewPagerFragment";
    }

    /**
     * The left stat reads the group's active deal count and the right stat its active voucher
     * count, each shown with its own icon and plural text.
     */
    @Override
    public String getLeftStatColumn() {
        return "groups_active_deal_count";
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
    public String getRightStatColumn() {
        return "groups_active_voucher_count";
    }

    @Override
    public int getRightStatLabelResource() {
        return R.drawable.ic_voucher_16dp;
    }

    @Override
    public int getRightStatQuantityResource() {
        return R.plurals.merchant_deal_group_vouchers;
    }
}
