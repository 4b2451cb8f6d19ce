/*
 * Base activity for a discussion thread screen that uses its own layout and looks up the title
 * view and app bar after the superclass onCreate. It offers helpers that switch the title, toolbar
 * and status bar between normal and expired colors, and that set the title text. The app bar is
 * the expand target.
 */
package app.ui.activity.base;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.belnerex.pelando.R;

import app.threads.list.ExpectedTypeFragment;

public abstract class DiscussionThreadActivityBase
  extends CommentNavigator<ExpectedTypeFragment>
{
  public TextView titleView;
  
  @Override
  public View getExpandTarget()
  {
    return this.appBarLayout;
  }
  
  public void applyExpiredTheme(boolean paramBoolean)
  {
    // true uses the expired colors for the title, toolbar and status bar, and false restores the
    // primary colors. The status bar needs a resolved color int rather than a resource id, so
    // ContextCompat.getColor is used for it.
    this.titleView.setBackgroundResource(paramBoolean ? R.color.discussion_thread_detail_title_prefix_expired_toolbar : R.color.colorPrimary);
    this.toolbar.setBackgroundResource(paramBoolean ? R.color.discussion_thread_detail_title_prefix_expired_toolbar : R.color.colorPrimary);
    getWindow().setStatusBarColor(ContextCompat.getColor(this,
        paramBoolean ? R.color.discussion_thread_detail_title_prefix_expired_status_bar : R.color.colorPrimaryDark));
  }
  
  public void setToolbarTitle(SpannableStringBuilder paramSpannableStringBuilder)
  {
    this.titleView.setText(paramSpannableStringBuilder, TextView.BufferType.SPANNABLE);
    // 8 and 0 are View.GONE and View.VISIBLE, so an empty or null title removes the view from the
    // layout.
    this.titleView.setVisibility(TextUtils.isEmpty(paramSpannableStringBuilder) ? 8 : 0);
  }
  
  @Override
  public int getLayoutResource()
  {
    return R.layout.activity_discussion_feedback_thread;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // titleView stays null until the lookup below, so the helpers above must not be called before
    // onCreate has run.
    super.onCreate(paramBundle);
    this.titleView = ((TextView)findViewById(R.id.thread_title));
    // appBarLayout is a superclass field, and getExpandTarget returns null until this line runs.
    this.appBarLayout = ((AppBarLayout)findViewById(R.id.appbar_layout));
  }
}
