package app.ui.decoration;

import android.content.Context;

import com.belnerex.pelando.R;

/**
 * Difference to the parent class - we also add a shadow divider before
 * banner ads in thread comments.
 */

public class ThreadBannerAdDividerDecoration extends ThreadDetailDividerDecoration {

  public ThreadBannerAdDividerDecoration(final Context context) {
    super(context);
  }

  @Override
  public boolean isShadowDivider(final int prevViewType, final int nextViewType) {
    // Adds a shadow above banner ads to the parent's rules; a shadow wins over any matching line
    // rule.
    return super.isShadowDivider(prevViewType, nextViewType)
        || (nextViewType == R.id.view_type_banner_ad_thread_comments);
  }
}
