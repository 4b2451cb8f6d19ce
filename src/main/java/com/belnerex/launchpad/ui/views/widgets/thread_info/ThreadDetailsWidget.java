/*
 * Shows one thread's detail card: its topic, title and poster, a block for the thread type in the
 * image container, and a column of labelled fields that may include the description in a WebView.
 * populate drives everything. It sets the share cell, binds the header, runs one bind method
 * chosen by thread type, adjusts the image margin, and then rebuilds the fields. The description
 * WebView, the last HTML loaded into it and its stored height persist across populate calls, so an
 * unchanged description is not reloaded. setup pulls the image container up with a negative top
 * margin, and several paths set that margin back to zero.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.IconDrawable;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.junkdrawer.ScreenHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.util.CustomTagHandler;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.cells.ShareWidget;
import com.belnerex.launchpad.ui.views.widgets.ask.AskWidget;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.meta.PosterWidget;
import com.belnerex.launchpad.ui.views.widgets.thread_info.primary_secondary.ThreadDetailFieldWidget;
import com.belnerex.launchpad.ui.views.widgets.voucher.DiscountInfoWidget;
import com.belnerex.launchpad.ui.views.widgets.voucher.VoucherCodeWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.web.LaunchpadJavaScriptInterface;
import com.belnerex.launchpad.web.LaunchpadWebViewClient;
import com.belnerex.pelando.R;

public class ThreadDetailsWidget extends BaseXmlBackedLinearLayout implements LaunchpadJavaScriptInterface.OnWebViewHeightRecalculatedListener {
  private static final String logTag = ThreadDetailsWidget.class.getSimpleName();

  @Bind(R.id.thread_detail_image_container) FrameLayout threadImageContainer;
  @Bind(R.id.thread_detail_category) TextView category;
  @Bind(R.id.thread_detail_title) TextView title;
  @Bind(R.id.thread_detail_poster_widget) PosterWidget posterWidget;
  @Bind(R.id.thread_detail_voucher_code_widget) VoucherCodeWidget voucherCodeWidget;
  @Bind(R.id.thread_detail_fields_container) LinearLayout threadDetailFieldsContainer;
  @Bind(R.id.thread_detail_link_to_competition_rules) TextView linkToCompetitionRules;
  @Bind(R.id.share_widget_cell) ShareWidget shareWidgetCell;

  /**
   * Holds the description HTML, with the height script already injected, that was loaded last.
   * populateFields compares against it to skip reloading identical content.
   */
  String lastDescriptionHtml;

  /**
   * Created on the first non-empty formatted description and reused afterwards. It is the only
   * WebView the fields container holds, which lets populateFields keep it while removing the other
   * children.
   */
  WebView descriptionWebView;
  /**
   * The last stored description height, converted with dipToPx when it is applied. A value of 0
   * means no height is known yet.
   */
  int descriptionWebViewHeight;

  LaunchpadJavaScriptInterface.OnWebViewHeightRecalculatedListener webViewHeightRecalculatedListener;

  /**
   * Set at the top of populate so that every bind method passing it to a child widget sees the
   * current value.
   */
  AppRouter.Screens screen;

  public ThreadDetailsWidget(Context context) {
    super(context);
  }

  public ThreadDetailsWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ThreadDetailsWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * A null thread is still passed to the share cell; the other views are then cleared and an error
   * is logged. Fields come last because populateFields ends by scheduling the poster-versus-image
   * overlap check, which needs the image container already filled.
   */
  public void populate(ThreadModel newThread, ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener, AppRouter.Screens screen) {
    this.screen = screen;

    shareWidgetCell.setThread(newThread);

    if (newThread != null) {
      // The header is bound for every type. Of the type checks below, only the first match runs. A
      // type that matches none leaves the image container with whatever an earlier populate put
      // there.
      bindHeader(newThread, threadConsumedListener);

      // type-specific attachments
      if (newThread.getType().isDeal()) {
        bindDeal(newThread, threadConsumedListener);

      } else if (newThread.getType().isAsk()) {
        bindAsk(newThread, threadConsumedListener);

      } else if (newThread.getType().isCompetition()) {
        bindCompetition(newThread, threadConsumedListener);

      } else if (newThread.getType().isVoucher()) {
        bindVoucher(newThread, threadConsumedListener);

      } else if (newThread.getType().isFeedback()) {
        bindFeedback(newThread, threadConsumedListener);

      } else if (newThread.getType().isFreebie()) {
        bindFreebie(newThread, threadConsumedListener);

      } else if (newThread.getType().isFSFT()) {
        bindFsft(newThread, threadConsumedListener);

      } else if (newThread.getType().isMisc()) {
        bindMisc(newThread, threadConsumedListener);
      }

      // This is necessary to handle the legacy margins of the image container
      fixLegacyImageMargin();

      populateFields(newThread);

    } else {
      clearViews();
      Log.e(logTag, "ThreadModel is null!");
    }
  }

  /**
   * Removing every child of the fields container also detaches the description WebView.
   * descriptionWebView and lastDescriptionHtml are kept, so a later populate with the same
   * description re-attaches it without reloading. The share cell is not touched.
   */
  protected void clearViews() {
    category.setText(null);
    title.setText(null);
    posterWidget.setVisibility(GONE);
    threadImageContainer.removeAllViews();
    voucherCodeWidget.setVisibility(GONE);
    threadDetailFieldsContainer.removeAllViews();
    linkToCompetitionRules.setVisibility(GONE);
  }

  protected void bindHeader(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    if (threadModel.getTopic() != null && threadModel.getTopic().getName() != null) {
      // The topic name is shown upper-cased. A missing topic or name blanks the category rather
      // than keeping the previous text.
      category.setText(threadModel.getTopic().getName().toUpperCase());
    } else {
      category.setText(null);
    }

    if (CoreController.getAppPreferencesRepository().isFormattedTitleEnabled()) {
      title.setText(Html.fromHtml("\u200B" + threadModel.getTitleFormatted(), null, new CustomTagHandler(getContext())));
    } else {
      title.setText(threadModel.getTitle());
    }

    // isExpired yields a Boolean, so null is checked before unboxing and counts as not expired.
    // Only the strike-through bit is set or cleared, which keeps the title's other paint flags.
    if (threadModel.isExpired() != null && threadModel.isExpired()) {
      title.setPaintFlags(title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    } else {
      title.setPaintFlags(title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    // The poster is bound with false here. alignPosterWithImage rebinds it with true if the poster
    // turns out to overlap the image.
    posterWidget.bindThread(threadModel, null, false);
  }

  protected void bindDeal(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    bindImage(threadModel, listener);
  }

  protected void bindAsk(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    // Ask threads always replace the image container's contents with an AskWidget and drop the
    // negative top margin.
    final AskWidget askWidget = new AskWidget(getContext(), WidgetStyle.DETAIL);

    threadImageContainer.removeAllViews();
    threadImageContainer.addView(askWidget);

    askWidget.bindThread(threadModel, listener, screen);

    resetImageTopMargin();
  }

  protected void bindCompetition(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    bindImage(threadModel, listener);
  }

  protected void bindVoucher(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    DiscountInfoWidget voucherWidget = new DiscountInfoWidget(getContext(), WidgetStyle.DETAIL);

    // With an image, the standard thread image is used; without one, the DiscountInfoWidget fills
    // the container. The voucher code widget is made visible in both cases, since clearViews hides
    // it.
    if (threadModel.getImage() != null) {
      bindImage(threadModel, listener);
    } else {
      threadImageContainer.removeAllViews();
      threadImageContainer.addView(voucherWidget);
    }

    voucherWidget.populate(threadModel, screen);

    voucherCodeWidget.setVisibility(View.VISIBLE);
    voucherCodeWidget.bindThread(threadModel, screen);
  }

  protected void bindFeedback(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    bindImage(threadModel, listener);

    resetImageTopMargin();
  }

  protected void bindFreebie(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    bindImage(threadModel, listener);
  }

  protected void bindFsft(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    bindImage(threadModel, listener);

    resetImageTopMargin();
  }

  protected void bindMisc(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    bindImage(threadModel, listener);

    resetImageTopMargin();
  }

  protected void populateFields(final ThreadModel threadModel) {
    // Remove previous fields but keep the description WebView; it is only detached when the description changes
    for (int i = threadDetailFieldsContainer.getChildCount() - 1; i >= 0; i--) {
      // The loop runs from the last index down, so each removeViewAt(i) only shifts children
      // already visited. For example, [field, WebView, field] ends as [WebView].
      if (!(threadDetailFieldsContainer.getChildAt(i) instanceof WebView)) {
        threadDetailFieldsContainer.removeViewAt(i);
      }
    }

    // Competitions list prize and period before the description. Other types get these fields
    // further down, behind the non-competition checks.
    if (threadModel.getType().isCompetition()) {
      if (StringHelpers.isNotEmpty(threadModel.getPrize())) {
        addField(getContext().getString(R.string.prize), threadModel.getPrize());
      }

      if (StringHelpers.isNotEmpty(threadModel.getAvailabilityPeriod())) {
        addField(getContext().getString(R.string.period), threadModel.getAvailabilityPeriod());
      }
    }

    // When there is no formatted description, the existing WebView is detached so an earlier
    // thread's description does not stay on screen. lastDescriptionHtml is left unchanged.
    if (!StringHelpers.isNotEmpty(threadModel.getDescriptionFormatted()) && descriptionWebView != null && descriptionWebView.getParent() != null) {
      ((ViewGroup) descriptionWebView.getParent()).removeView(descriptionWebView);
    }

    // Description
    if (StringHelpers.isNotEmpty(threadModel.getDescriptionFormatted())) {
      // JavaScript is enabled, and a LaunchpadJavaScriptInterface that reports to this widget is
      // registered as HeightCalculator, the name the injected script calls.
      if (descriptionWebView == null) {
        descriptionWebView = new WebView(getContext());
        descriptionWebView.setWebViewClient(new LaunchpadWebViewClient());
        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        descriptionWebView.addJavascriptInterface(new LaunchpadJavaScriptInterface(descriptionWebView.getContext(), this), "HeightCalculator");

        // setMixedContentMode exists only from Lollipop onward, so older devices keep the
        // WebView's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          descriptionWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
      }

      // We inject some Javascript and hook it up as an interface to the webview
      String updatedHtml = threadModel.getDescriptionFormatted().replace("</body>", "<script type=\"text/javascript\" charset=\"utf-8\">function onDocumentHeightChanged(height) { HeightCalculator.recalculateHeight(height); }</script></body>");

      // Don't reload already displayed description
      if (lastDescriptionHtml == null || !lastDescriptionHtml.equals(updatedHtml)) {
        // The injected script defines onDocumentHeightChanged, which forwards a height to
        // HeightCalculator.recalculateHeight; HTML without a closing body tag gets no script. When
        // the result differs from the last load, the WebView is detached and the HTML is loaded
        // with the live API base URL, against which relative links resolve. The WebView is
        // re-attached below.
        if (descriptionWebView.getParent() != null) {
          ((ViewGroup) descriptionWebView.getParent()).removeView(descriptionWebView);
        }
        lastDescriptionHtml = updatedHtml;

        // Load with the live API base URL
        descriptionWebView.loadDataWithBaseURL(getContext().getString(R.string.api_base_url_live), lastDescriptionHtml, "text/html", "utf-8", null);
      }

      if (descriptionWebViewHeight > 0) {
        resizeDescriptionWebView(descriptionWebViewHeight);
      }

      // The WebView reaches this point with no parent when it is new, was just detached for a
      // reload, or was removed by clearViews. It is appended after any competition fields.
      if (descriptionWebView.getParent() == null) {
        threadDetailFieldsContainer.addView(descriptionWebView);
      }

    } else if (threadModel.getDescription() != null && threadModel.getDescription().length() > 0) {
      // The plain description is the fallback when no formatted one exists. A description of only
      // whitespace passes the length check and produces a field with an empty value.
      addField(null, threadModel.getDescription().trim());
    }

    // A price needs a non-null positive value and non-empty formatted text; a price of 0 adds no
    // field.
    if (threadModel.getPrice() != null && threadModel.getPrice() > 0 && StringHelpers.isNotEmpty(threadModel.getPriceFormatted())) {
      addField(getContext().getString(R.string.price), threadModel.getPriceFormatted());
    }

    // Competitions already have already had this displayed
    if (!threadModel.getType().isCompetition()) {
      if (StringHelpers.isNotEmpty(threadModel.getPrize())) {
        addField(getContext().getString(R.string.prize), threadModel.getPrize());
      }
    }

    if (StringHelpers.isNotEmpty(threadModel.getMinimumSpendFormatted())) {
      addField(getContext().getString(R.string.minimum_spend), threadModel.getMinimumSpendFormatted());
    }

    final String startDate = threadModel.getRelativeStartingDate(getContext(), false);
    if (StringHelpers.isNotEmpty(startDate)) {
      addField(getContext().getString(R.string.start_date), startDate);
    }

    final String endDate = threadModel.getRelativeEndingDate(getContext(), false);
    if (StringHelpers.isNotEmpty(endDate)) {
      addField(getContext().getString(R.string.end_date), endDate);
    }

    if (StringHelpers.isNotEmpty(threadModel.getInstructions())) {
      // FSFT threads label the instructions as shipping and payment
      if (threadModel.getType().isFSFT()) {
        addField(getContext().getString(R.string.shipping_payment), threadModel.getInstructions());
      } else {
        addField(getContext().getString(R.string.instructions), threadModel.getInstructions());
      }
    }

    // Validity period is already displayed for competitions
    if (!threadModel.getType().isCompetition() && StringHelpers.isNotEmpty(threadModel.getAvailabilityPeriod())) {
      addField(getContext().getString(R.string.period), threadModel.getAvailabilityPeriod());
    }

    if (StringHelpers.isNotEmpty(threadModel.getValue())) {
      addField(getContext().getString(R.string.value), threadModel.getValue());
    }

    if (StringHelpers.isNotEmpty(threadModel.getRules())) {
      addField(getContext().getString(R.string.rules), threadModel.getRules());
    }

    if (StringHelpers.isNotEmpty(threadModel.getAppliesTo())) {
      addField(getContext().getString(R.string.applies_to), threadModel.getAppliesTo());
    }

    // Link to the competition rules
    if (StringHelpers.isNotEmpty(threadModel.getRulesUri())) {
      // The click listener is replaced on each populate and captures the current thread's rules
      // URI.
      linkToCompetitionRules.setVisibility(VISIBLE);
      linkToCompetitionRules.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AppRouter.routeUrl(threadModel.getRulesUri(), getContext());
        }
      });
    } else {
      linkToCompetitionRules.setVisibility(GONE);
    }

    // This only ever makes the container visible, never hides it. Any child counts, including the
    // description WebView.
    if (threadDetailFieldsContainer.getChildCount() > 0) {
      threadDetailFieldsContainer.setVisibility(VISIBLE);
    }

    alignPosterWithImage(threadModel);
  }

  /**
   * The new height is stored at once, while the layout change is posted to the WebView's queue and
   * applied later on the UI thread. The height is converted from dp to pixels. The cast holds
   * because the WebView's parent is the LinearLayout fields container. Passing the height already
   * stored does nothing.
   */
  protected void resizeDescriptionWebView(final int height) {
    if (descriptionWebViewHeight != height) {
      setDescriptionWebViewHeight(height);
      descriptionWebView.post(new Runnable() {
        @Override
        public void run() {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) descriptionWebView.getLayoutParams();
          layoutParams.height = (int) DimensionHelpers.dipToPx(height, getContext());
          descriptionWebView.setLayoutParams(layoutParams);

          descriptionWebView.requestLayout();
        }
      });
    }
  }

  public void setDescriptionWebViewHeight(int newHeight) {
    descriptionWebViewHeight = newHeight;
  }

  /**
   * The image widget is built and bound before the code decides whether to show it. If it shows no
   * content, the container is hidden but keeps its old children. Otherwise it replaces them, and
   * the top margin is reset when the widget reports its own container as hidden.
   */
  protected void bindImage(final ThreadModel threadModel, ConsumeThreadButton.OnThreadConsumedListener listener) {
    final ThreadImageWidget threadImageWidget = new ThreadImageWidget(getContext(), WidgetStyle.DETAIL);
    threadImageWidget.bindThread(threadModel, listener, screen);

    if (threadImageWidget.isContentShown()) {
      threadImageContainer.removeAllViews();
      threadImageContainer.addView(threadImageWidget);
      threadImageContainer.setVisibility(VISIBLE);

      if (!threadImageWidget.isContainerVisible()) {
        resetImageTopMargin();
      }
    } else {
      threadImageContainer.setVisibility(GONE);
    }
  }

  protected void resetImageTopMargin() {
    // Undo the negative top margin applied in setup
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) threadImageContainer.getLayoutParams();
    // The cast requires the image container's parent to be a RelativeLayout. No layout is
    // requested here, so the zero margin takes effect on the next layout pass.
    params.topMargin = 0;
  }

  /**
   * Fields are appended, so call order is display order. A null header is passed for the
   * plain-text description.
   */
  protected void addField(String header, String value) {
    ThreadDetailFieldWidget fieldWidget = new ThreadDetailFieldWidget(getContext());

    fieldWidget.setFieldLabelText(header);
    fieldWidget.setFieldValueText(value);

    threadDetailFieldsContainer.addView(fieldWidget);
  }

  protected void alignPosterWithImage(final ThreadModel threadModel) {
    // Test for potential conflict
    posterWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      // Runs on the first global layout after registration and then removes itself, so each
      // populate checks only once.
      @Override
      public void onGlobalLayout() {
        int[] posterLocation = new int[2];
        int[] imageLocation = new int[2];
        RelativeLayout.LayoutParams posterParams = (RelativeLayout.LayoutParams) posterWidget.getLayoutParams();
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) threadImageContainer.getLayoutParams();

        posterWidget.getLocationOnScreen(posterLocation);
        threadImageContainer.getLocationOnScreen(imageLocation);

        // An overlap means the poster's top, less its padding and margin, is at or above the
        // image's bottom, plus its padding and margin, and the poster's right edge reaches the
        // image's left edge. With zero paddings and margins: a poster at y 500 against an image at
        // y 300 of height 250 gives 500 <= 550. A poster at x 0 of width 400 against an image at x
        // 380 gives 400 >= 380, so it overlaps.
        if (posterLocation[1] - posterWidget.getPaddingTop() - posterParams.topMargin
            <= imageLocation[1] + threadImageContainer.getHeight() + threadImageContainer.getPaddingBottom() + imageParams.bottomMargin
            && posterLocation[0] + posterWidget.getWidth() + posterWidget.getPaddingRight() + posterParams.rightMargin
            >= imageLocation[0] - threadImageContainer.getPaddingLeft() - imageParams.leftMargin) {
          posterParams.addRule(RelativeLayout.LEFT_OF, threadImageContainer.getId());
          posterWidget.bindThread(threadModel, null, true);
        }

        // removeGlobalOnLayoutListener is the name used before Jelly Bean;
        // removeOnGlobalLayoutListener was added in API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          posterWidget.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
          posterWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      }
    });
  }

  /**
   * After the base setup, the container gets its background and vertical padding, and the rules
   * link gets an arrow icon. The image container gets a top margin of minus the action bar height,
   * which bind paths and fixLegacyImageMargin can reset to 0.
   */
  @Override
  protected void setup(Context context) {
    super.setup(context);

    styleContainer();

    // The arrow is drawn to the right of the link text, uses the link color, and is sized to the
    // text size in pixels.
    linkToCompetitionRules.setCompoundDrawablesWithIntrinsicBounds(
        null, null, new IconDrawable(getContext(), FontIcons.icon_arrow_forward).colorRes(R.color.link_text).sizePx((int) linkToCompetitionRules.getTextSize()), null);

    if (threadImageContainer != null) {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) threadImageContainer.getLayoutParams();
      params.topMargin = -ScreenHelpers.getActionBarHeight(getContext());
    }
  }

  protected void styleContainer() {
    Resources res = getResources();

    ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.thread_details_widget_background));
    setPadding(0,
        res.getDimensionPixelSize(R.dimen.container_padding),
        0,
        res.getDimensionPixelSize(R.dimen.container_padding)
    );
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.widget_thread_details;
  }

  @Override
  protected Orientation getViewOrientation() {
    return Orientation.VERTICAL;
  }

  protected void fixLegacyImageMargin() {
    // On API 17 and below, the top margin is always reset after type binding. On API 21, for
    // example, it stays negative unless the type's bind method reset it.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // We need to reset the image's top margin
      resetImageTopMargin();
    }
  }

  public void setWebViewHeightRecalculatedListener(LaunchpadJavaScriptInterface.OnWebViewHeightRecalculatedListener listener) {
    webViewHeightRecalculatedListener = listener;
  }

  public FrameLayout getThreadImageContainer() {
    return threadImageContainer;
  }
}
