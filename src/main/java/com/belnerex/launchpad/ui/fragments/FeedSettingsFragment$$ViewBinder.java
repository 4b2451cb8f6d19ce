/*
 * Binds the settings fragment's views with ButterKnife. bind looks up seven views in source by id,
 * casts each to its field's type and stores it on the target. It then makes two container rows
 * forward clicks to the target's openMatchingDealsSettings and openKeywordAlertSettings. unbind
 * nulls the same seven fields, so the fields are only usable between bind and unbind.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.launchpad.ui.views.cells.PushSettingsCell;
import com.belnerex.launchpad.ui.views.refresh_layouts.SwipeRefreshLayout;
import com.belnerex.pelando.R;

public class FeedSettingsFragment$$ViewBinder<T extends FeedSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // one of these ids must exist in the layout; castView then converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.refresh_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.switch_mydealz_posts, "field 'mydealzPostsToggle'");
    target.mydealzPostsToggle = finder.castView(view, R.id.switch_mydealz_posts, "field 'mydealzPostsToggle'");
    view = finder.findRequiredView(source, R.id.switch_matching_deals, "field 'matchingDealsToggle'");
    target.matchingDealsToggle = finder.castView(view, R.id.switch_matching_deals, "field 'matchingDealsToggle'");
    view = finder.findRequiredView(source, R.id.matching_deals_settings_preview, "field 'matchingDealsSettingsPreview'");
    target.matchingDealsSettingsPreview = finder.castView(view, R.id.matching_deals_settings_preview, "field 'matchingDealsSettingsPreview'");
    view = finder.findRequiredView(source, R.id.switch_matching_keyword_alerts, "field 'matchingKeywordAlertsToggle'");
    target.matchingKeywordAlertsToggle = finder.castView(view, R.id.switch_matching_keyword_alerts, "field 'matchingKeywordAlertsToggle'");
    view = finder.findRequiredView(source, R.id.keywords_preview, "field 'keywordsPreview'");
    target.keywordsPreview = finder.castView(view, R.id.keywords_preview, "field 'keywordsPreview'");
    view = finder.findRequiredView(source, R.id.push_settings_cell, "field 'pushSettingsCell'");
    target.pushSettingsCell = finder.castView(view, R.id.push_settings_cell, "field 'pushSettingsCell'");
    view = finder.findRequiredView(source, R.id.matching_deals_container, "method 'openMatchingDealsSettings'");
    // The listener sits on the whole container row, not on the preview text. ButterKnife's
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens one settings screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openMatchingDealsSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.matching_keyword_alerts_container, "method 'openKeywordAlertSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openKeywordAlertSettings();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the seven view fields are cleared, so the target holds no views after teardown; the two
    // click listeners stay on their views.
    target.swipeRefreshLayout = null;
    target.mydealzPostsToggle = null;
    target.matchingDealsToggle = null;
    target.matchingDealsSettingsPreview = null;
    target.matchingKeywordAlertsToggle = null;
    target.keywordsPreview = null;
    target.pushSettingsCell = null;
  }
}
