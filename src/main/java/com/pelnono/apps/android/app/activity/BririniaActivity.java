/*
 * Opens a screen for one prize or campaign: the two static helpers pack a prize id, a campaign id
 * and a campaign URL into intent extras, and onCreate unpacks them into arguments for a
 * PrizeBririNiaFragment. The activity closes itself when it has no extras, or when it has neither
 * a prize id nor a campaign id.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;

import app.ui.base.ToolbarActivity;
import app.threads.list.PrizeBririNiaFragment;

public class BririniaActivity extends ToolbarActivity {

    /**
     * Builds the same intent as start but does not launch it, for callers that launch or wrap the
     * intent themselves.
     */
    public static Intent createIntent(Context context, long prizeId, String campaignId, String campaignUrl) {
        Intent intent = new Intent(context, BririniaActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:prize_id", prizeId);
        intent.putExtra("com.belnerex.pelando.extra:campaign_id", campaignId);
        intent.putExtra("com.belnerex.pelando.extra:campaign_url", campaignUrl);
        return intent;
    }

    public static void start(Context context, long prizeId, String campaignId, String campaignUrl) {
        Intent intent = new Intent(context, BririniaActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:prize_id", prizeId);
        intent.putExtra("com.belnerex.pelando.extra:campaign_id", campaignId);
        intent.putExtra("com.belnerex.pelando.extra:campaign_url", campaignUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return com.belnerex.pelando.R.layout.activity_bririnia_layout;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clear the activity title
        setTitle("");

        // The fragment is added only on a first creation; after a restore the fragment manager
        // re-attaches the earlier fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                finish();
            }
            else {
                // Extract arguments
                long prizeId = extras.getLong("com.belnerex.pelando.extra:prize_id", -1L);
                String campaignId = extras.getString("com.belnerex.pelando.extra:campaign_id", null);
                String campaignUrl = extras.getString("com.belnerex.pelando.extra:campaign_url", null);

                // A missing prize id reads as -1, so the screen needs at least one identifier.
                // Prize -1 with campaign "abc" goes ahead and the fragment gets prize_id -1, while
                // prize -1 with a null or empty campaign finishes.
                if (prizeId <= -1L && TextUtils.isEmpty(campaignId)) {
                    finish();
                }
                else {
                    // Use arguments for prizeId and campaignId
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment mascotFragment = new PrizeBririNiaFragment();
                    Bundle args = new Bundle(2);
                    args.putLong("arg:prize_id", prizeId);
                    args.putString("arg:campaign_id", campaignId);
                    args.putString("arg:campaign_url", campaignUrl);
                    mascotFragment.setArguments(args);
                    fragmentManager
                            .beginTransaction()
                            .add(R.id.content, mascotFragment, "BririniaFragment")
                            .commit();
                }
            }
        }
    }
}
