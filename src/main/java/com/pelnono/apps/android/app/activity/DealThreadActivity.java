/*
 * Shows one deal thread in a DealThreadFragment and manages the collapsing app bar, the deal image
 * and an optional menu item that opens the deal's external URI. buildThreadIntent packs thread,
 * comment and display extras, and onCreate turns them into fragment arguments. It then wires
 * views, choosing between the app bar layout and a left content pane from a boolean resource.
 * Scrolling reports through AppBarOffsetListener to updateUriMenuVisibility, which, like
 * setContentVisibility, sets uriMenuItemVisible and invalidates the menu so onCreateOptionsMenu
 * rebuilds it. uriMenuItemVisible and local survive recreation through the saved state.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.belnerex.pelando.R;

import app.list.cursor.PositionAdapter;
import adapters.BaseThreadsAdapter;
import app.preferences.OnboardingPreferences;
import app.ui.activity.base.CommentNavigator;
import app.threads.list.DealThreadFragment;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;
import app.core.client.android.util.layout.ContentLayoutListener;
import app.domain.model.JsonPayload;
import app.popover.AutoDismissPopover;
import java.util.Map;

public class DealThreadActivity extends CommentNavigator<DealThreadFragment> {

  public View contentLeftView;
  public OnboardingPreferences onboardingPreferences;
  /**
   * Read from a boolean resource in onCreate, so it can differ by device configuration; it selects
   * which views are wired and whether the URI menu can appear.
   */
  public boolean useAppBarLayout;

  /**
   * Chooses between the local and the regular icon for the URI menu item; it is saved and restored
   * with the instance state.
   */
  public boolean local = false;
  public boolean uriMenuItemVisible = false;
  /**
   * Target of the URI menu item; while it is null, updateUriMenuVisibility keeps the item hidden.
   */
  public Uri visitUri;
  public Map<String, String> trackingParams;

  /**
   * Glide options holding a color transformation built from the expired filter color; they are
   * created at the end of onCreate.
   */
  public RequestOptions expiredImageOptions;

  /**
   * The deal image click opens this URL full screen only when it is non-empty.
   */
  public String iconUrl;
  public ImageView dealImage;

  @Override
  public int getLayoutResource() {
    return R.layout.activity_deal_thread;
  }

  @Override
  public String getScreenName() {
    return "deal";
  }

  /**
   * Thread id, type, moderation flag, go-to-bottom flag and ocular context are always put. The
   * comment id is put only when above -1 and the UTM only when non-null, so onCreate falls back to
   * its own defaults. With singleTask, FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance
   * already on top of the task instead of stacking another.
   */
  public static Intent buildThreadIntent(
      Context context,
      JsonPayload ocularContext,
      boolean singleTask,
      long threadId,
      long threadTypeId,
      long commentId,
      boolean goToBottom,
      boolean moderate,
      String utm
  ) {
    Intent intent = new Intent(context, DealThreadActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
    intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
    if(commentId > -1) {
      intent.putExtra("com.belnerex.pelando.extra:comment_id", commentId);
    }
    intent.putExtra("com.belnerex.pelando.extra:go_to_bottom", goToBottom);
    intent.putExtra("com.belnerex.pelando.extra:moderation", moderate);
    intent.putExtra("com.belnerex.pelando.extra:ocular_context", ocularContext);
    if (utm != null) {
      intent.putExtra("com.belnerex.pelando.extra:thread_utm", utm);
    }
    if (singleTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    return intent;
  }

  /**
   * Starts from an activity with singleTask set, a comment id of -1 so no comment extra is
   * written, and no UTM.
   */
  public static void startDealThread(Activity context, JsonPayload ogioCustomVariables, long threadId,
      long threadTypeId, boolean moderated) {
    Intent intent = buildThreadIntent(context, ogioCustomVariables, true, threadId, threadTypeId, -1, moderated, false,
        null);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // When extras are missing or the inherited threadId is -1 or lower, the activity finishes
    // without returning; the isFinishing check below then skips the view wiring.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras == null) {
        finish();
      } else if (threadId > -1) {
        long commentId = extras.getLong("com.belnerex.pelando.extra:comment_id", -1);
        boolean goToBottom = extras.getBoolean("com.belnerex.pelando.extra:go_to_bottom", false);
        DealThreadFragment fragment = new DealThreadFragment();
        Bundle args = new Bundle(5);
        args.putLong("arg:thread_id", threadId);
        args.putLong("arg:thread_type_id", threadTypeId);
        // -1, the default read above, means there is no comment to jump to.
        args.putLong("arg:go_to_comment", commentId);
        args.putBoolean("arg:go_to_bottom", goToBottom);
        if (threadUtm != null) {
          args.putString("arg:thread_utm", threadUtm);
        }
        fragment.setArguments(args);
        presenter = fragment;
        // The fragment is added under the tag that findFragmentByTag uses after recreation.
        fragmentManager.beginTransaction()
                       .add(com.batch.android.R.id.content, presenter, "DealThreadFragment")
                       .commit();
      } else {
        finish();
      }
    } else {
      // After recreation the fragment comes back from the fragment manager, and the menu state
      // comes from the bundle written in onSaveInstanceState.
      presenter = (DealThreadFragment) fragmentManager.findFragmentByTag("DealThreadFragment");
      uriMenuItemVisible = savedInstanceState.getBoolean("com.belnerex.pelando:key:open_uri_menu_item_visible");
      local = savedInstanceState.getBoolean("com.belnerex.pelando:key:is_local");
    }

    if (!isFinishing()) {
      dealImage = findViewById(R.id.deal_thread_image);
      useAppBarLayout = getResources().getBoolean(R.bool.deal_thread_activity_use_app_bar);
      // With the app bar layout, the offset listener drives the URI menu item and a
      // ContentLayoutListener watches global layout of the content frame. Otherwise only the left
      // content pane is kept, for setContentVisibility.
      if (useAppBarLayout) {
        appBarLayout = findViewById(R.id.appbar_layout);
        if (appBarLayout != null) {
          appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }
        FrameLayout contentLayout = findViewById(com.batch.android.R.id.content);
        ContentLayoutListener contentLayoutListener = new ContentLayoutListener(this, contentLayout);
        contentLayoutListener.view.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);
      } else {
        contentLeftView = findViewById(R.id.content_left);
      }

      dealImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if(!TextUtils.isEmpty(iconUrl)) {
            FullscreenImageActivity.startImage(DealThreadActivity.this, iconUrl);
          }
        }
      });
    }

    Context context = getBaseContext();
    // Built even when the activity is finishing, because this runs outside the isFinishing check.
    expiredImageOptions = new RequestOptions().transform(
        CoroutineUtils.getColorTransformation(context, R.color.deal_thread_detail_expired_filter));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match those read in onCreate's restore branch.
    outState.putBoolean("com.belnerex.pelando:key:open_uri_menu_item_visible", uriMenuItemVisible);
    outState.putBoolean("com.belnerex.pelando:key:is_local", local);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is only inflated while the URI item should show. updateUriMenuVisibility and
    // setContentVisibility call supportInvalidateOptionsMenu so this runs again.
    if (useAppBarLayout && uriMenuItemVisible) {
      getMenuInflater().inflate(R.menu.activity_deal_thread, menu);
      MenuItem item = menu.findItem(R.id.menu_open_thread_uri);
      // local picks the icon each time the menu is rebuilt.
      item.setIcon(local ? R.drawable.ic_get_local_deal_24dp : R.drawable.ic_get_deal_24dp);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_open_thread_uri) {
      // Opens the URI only when some activity can handle it; the item is reported as handled with
      // true even when nothing opens.
      if (visitUri != null && CoroutineUtils.canOpenUri(this, visitUri)) {
        startActivity(new Intent(Intent.ACTION_VIEW, visitUri));
        AnalyticsEvents.logThreadRefEvent(this, "visit_uri", this);
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * With the app bar layout, GONE collapses the bar, hides the URI item and rebuilds the menu. Any
   * other value expands the bar only while the URI item is hidden, so calling with View.VISIBLE
   * while uriMenuItemVisible is true leaves the bar as it is. Without the app bar, the value is
   * applied to the left content pane.
   */
  public void setContentVisibility(int viewVisibility) {
    if (useAppBarLayout) {
      // dealImage is set in onCreate's view wiring, so a null image means that wiring has not run.
      if(dealImage == null) return;
      if (viewVisibility == View.GONE) {
        setAppBarExpanded(false);
        uriMenuItemVisible = false;
        supportInvalidateOptionsMenu();
      } else {
        if (!uriMenuItemVisible) {
          setAppBarExpanded(true);
        }
      }
    } else {
      if (contentLeftView != null) {
        contentLeftView.setVisibility(viewVisibility);
      }
    }
  }

  public void onExpiredOnboardingDismissed(View view) {
    // Records that the expired onboarding was shown; nothing is written while
    // onboardingPreferences is null.
    if (onboardingPreferences != null) {
      OnboardingPreferences.OnboardingPreferencesEditor editor = onboardingPreferences.edit();
      editor.editor.putBoolean("has_already_shown_expired_but_not_dead_onboarding", true);
      editor.editor.apply();
    }
  }

  /**
   * The item becomes visible only when the presenter exists, its adapter has at least one item,
   * visitUri is set and uriVisible is true; every other case hides it. For example, an empty
   * adapter with uriVisible true still hides the item. The menu is invalidated on every call that
   * has a presenter, so onCreateOptionsMenu runs again.
   */
  public void updateUriMenuVisibility(boolean uriVisible) {
    if (presenter != null) {
      BaseThreadsAdapter adapter = (BaseThreadsAdapter) presenter.pageAdapter;
      boolean canShow = adapter != null && ((PositionAdapter) adapter).getItemCount() > 0;

      if (canShow) {
        if (visitUri != null) {
          uriMenuItemVisible = uriVisible;
        } else {
          uriMenuItemVisible = false;
        }
      } else {
        uriMenuItemVisible = false;
      }
      supportInvalidateOptionsMenu();
    }
  }

  @Override
  public View getExpandTarget() {
    return toolbar;
  }

  @Override
  public void showPendingEditOnboarding() {
    // Builds a popover with top slide-in and slide-out animations. It is shown at the top of the
    // window's root content view with the pending-edit title, description and background color.
    new AutoDismissPopover(LayoutInflater.from(this), AnimationUtils.loadAnimation(this, R.anim.popover_slide_in_top),
        AnimationUtils.loadAnimation(this, R.anim.popover_slide_out_top))
            .showAutoDismiss((ViewGroup) findViewById(android.R.id.content),
                2131231494,
                R.string.onboarding_update_pending_edition_title,
                R.string.onboarding_update_pending_edition_description,
                ContextCompat.getColor(DealThreadActivity.this,
                    R.color.thread_detail_update_pending_onboarding_background),
                Gravity.TOP);
  }

  @Override
  public JsonPayload.Builder getInformation() {
    // Describes this screen as a payload holding the screen name and the inherited thread id.
    JsonPayload.Builder builder = new JsonPayload.Builder();
    builder.put("screen_name", "deal");
    builder.put("thread_id", threadId);
    return builder;
  }

  /**
   * Reports app bar scroll transitions to the activity. The flag starts true and flips only on a
   * change, so updateUriMenuVisibility is called once per crossing, not on every offset event.
   */
  public static class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private boolean expanded = true;
    private final DealThreadActivity activity;

    public AppBarOffsetListener(DealThreadActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      // The bar counts as fully scrolled when the negated offset equals the total scroll range.
      // Example: with range 300, offset -300 takes the first branch and asks for the URI item,
      // while offset -120 takes the second and hides it.
      if (-verticalOffset == appBarLayout.getTotalScrollRange()) {
        if (!expanded) {
          expanded = true;
          activity.updateUriMenuVisibility(true);
        }
      } else {
        if (expanded) {
          expanded = false;
          activity.updateUriMenuVisibility(false);
        }
      }
    }
  }

}
