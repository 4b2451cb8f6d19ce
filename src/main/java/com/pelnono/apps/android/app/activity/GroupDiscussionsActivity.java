/*
 * Shows the discussion thread tabs of one group and gives GroupActivityBase what it asks for: the
 * tab fragment, the starting tab, the analytics payload, the fragment tag, and thread and comment
 * count stats with their icons and plural texts. Callers encode the starting tab as an order_by
 * extra of 0 or 2, which getTabIndex turns back into a tab index. Dagger injection runs before the
 * base onCreate so the injector field is ready.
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

import app.thread.tabs.DiscussionThreadsFragment;
import app.domain.model.JsonPayload;
import app.common.coroutine.CoroutineUtils;
import app.ui.activity.base.GroupActivityBase;

import kotlin.Pair;

public class GroupDiscussionsActivity extends GroupActivityBase implements HasAndroidInjector {

    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    /**
     * Opens with order_by 0, which getTabIndex maps to tab 0.
     */
    public static void openGroup(Activity activity, PepperGroup group) {
        Intent intent = new Intent(activity, GroupDiscussionsActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:group", group);
        intent.putExtra("com.belnerex.pelando.extra:order_by", 0);
        activity.startActivity(intent);
    }

    /**
     * Position 0 gives order_by 0 and any other position gives 2, so after getTabIndex position 0
     * lands on tab 0 and every other position on tab 1.
     */
    public static Intent createIntent(Context context, PepperGroup group, int position) {
        int sortOrder = position == 0 ? 0 : 2;

        Intent intent = new Intent(context, GroupDiscussionsActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:group", group);
        intent.putExtra("com.belnerex.pelando.extra:order_by", sortOrder);
        return intent;
    }

    /**
     * Returns a new fragment on each call, with the group and the tab passed only through its
     * arguments.
     */
    @Override public Fragment createFragment(final long groupId, final int selectedTab) {
        Fragment fragment = new DiscussionThreadsFragment();
        fragment.setArguments(BundleKt.bundleOf(
                new Pair<>("arg:group_id", groupId),
                new Pair<>("arg:selected_tab", selectedTab)));
        return fragment;
    }

    @Override
    public int getTabIndex(final Bundle locationsBundle) {
        // Only order_by 2 selects tab 1; a stored 0, 1 or any other value, as well as a missing
        // key, gives tab 0.
        if (locationsBundle.containsKey("com.belnerex.pelando.extra:order_by")) {
            int sortOrder = locationsBundle.getInt("com.belnerex.pelando.extra:order_by");
            if (sortOrder == 2) {
                return 1;
            }
            else {
                return 0;
            }
        }

        return 0;
    }

    @Override
    public JsonPayload.Builder getInformation() {
        // groupId comes from GroupActivityBase. The payload is rebuilt on each call, so
        // getDestination always reflects the current groupId.
        JsonPayload.Builder args = new JsonPayload.Builder();
        args.put("screen_name", "group_discussions");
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
        // Injection must come first so that androidInjector is filled before the base class's
        // onCreate runs.
        CoroutineUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        analytics.setCurrentScreen(this, "group_discussions", null);
    }

    @Override
    public String getFragmentTag() {
        return "GroupDiscussionViewPagerFragment";
    }

    /**
     * The left stat reads the group's thread count and the right stat its comment count, each
     * shown with its own icon and plural text.
     */
    @Override
    public String getLeftStatColumn() {
        return "groups_thread_count";
    }

    @Override
    public int getLeftStatLabelResource() {
        return R.drawable.ic_discussion_16dp;
    }

    @Override
    public int getLeftStatQuantityResource() {
        return R.plurals.merchant_discussion_group_discussions;
    }

    @Override
    public String getRightStatColumn() {
        return "groups_comment_count";
    }

    @Override
    public int getRightStatLabelResource() {
        return R.drawable.ic_comment_16dp;
    }

    @Override
    public int getRightStatQuantityResource() {
        return R.plurals.merchant_discussion_group_comments;
    }
}
