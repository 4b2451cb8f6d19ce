/*
 * Shows a thread's image, price and deal button at one of three sizes, chosen by the WidgetStyle
 * given to the constructor. The constructor sizes the container, photo and button once for that
 * style. bindThread then stores the thread and screen, and setupLayout picks which of photo, large
 * price and button to show. After that, applyStrokeColor tints the container outline in the detail
 * style only. Later steps in setupLayout and updateImageLayout read visibilities set by earlier
 * steps, so their order decides the backgrounds and corners.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class ThreadImageWidget extends BaseXmlBackedLinearLayout {

	/**
	 * Starts false and stays false until a non-null thread is bound. setupLayout sets it to false
	 * only when the thread has neither an image nor a visit URI.
	 */
	private boolean hasVisibleContent;

	@Bind(R.id.thread_info_image_and_price_container)
	ViewGroup imageAndPriceContainer;

	@Bind(R.id.thread_photo)
	ImageWidget photoView;

	@Bind(R.id.thread_price)
	TextView priceTextOverlay;

	@Bind(R.id.thread_price_large)
	TextView priceTextLarge;

	@Bind(R.id.get_deal_button)
	ConsumeThreadButton getDealButton;

	/**
	 * Fixed at construction. It selects the dimension set used everywhere below, and only DETAIL
	 * enables the stroke tint.
	 */
	protected WidgetStyle style;
	/**
	 * Kept so showGetDealButton can hand the current thread and screen to the button.
	 */
	ThreadModel threadModel;
	AppRouter.Screens screen;

	/**
	 * The bound fields must already be set when super returns, because the layout methods
	 * dereference them. Any style other than DETAIL or HOTTEST_LIST, including null, gets the list
	 * layout.
	 */
	public ThreadImageWidget(Context context, WidgetStyle style) {
		super(context);
		this.style = style;

		if (style == WidgetStyle.DETAIL) {
			applyDetailLayout();
		} else if (style == WidgetStyle.HOTTEST_LIST) {
			applyHottestListLayout();
		} else {
			applyListLayout();
		}
	}

	/**
	 * Gives the container and photo the same detail width and height, and gives the button that
	 * width with its own height. It edits the existing LayoutParams in place.
	 */
	protected void applyDetailLayout() {
		Resources res = getResources();

		imageAndPriceContainer.getLayoutParams().width = (int) res
				.getDimension(R.dimen.detail_image_width);
		imageAndPriceContainer.getLayoutParams().height = (int) res
				.getDimension(R.dimen.detail_image_height);

		photoView.getLayoutParams().width = (int) res
				.getDimension(R.dimen.detail_image_width);
		photoView.getLayoutParams().height = (int) res
				.getDimension(R.dimen.detail_image_height);

		getDealButton.getLayoutParams().width = (int) res
				.getDimension(R.dimen.detail_image_width);
		getDealButton.getLayoutParams().height = (int) res
				.getDimension(R.dimen.detail_deal_button_height);
	}

	/**
	 * The button's text size is set here as well as its size, which the detail layout does not do.
	 */
	protected void applyHottestListLayout() {
		Resources res = getResources();

		imageAndPriceContainer.getLayoutParams().width = (int) res
				.getDimension(R.dimen.hottest_list_image_width);
		imageAndPriceContainer.getLayoutParams().height = (int) res
				.getDimension(R.dimen.hottest_list_image_height);

		photoView.getLayoutParams().width = (int) res
				.getDimension(R.dimen.hottest_list_image_width);
		photoView.getLayoutParams().height = (int) res
				.getDimension(R.dimen.hottest_list_image_height);

		getDealButton.getLayoutParams().width = (int) res
				.getDimension(R.dimen.hottest_list_image_height);
		getDealButton.getLayoutParams().height = (int) res
				.getDimension(R.dimen.hottest_list_deal_button_height);
		// getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX prevents the size from
		// being scaled a second time.
		getDealButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, res
				.getDimensionPixelSize(R.dimen.text_get_deal_button_hottest));
	}

	/**
	 * Same steps as applyHottestListLayout, but using the list dimensions.
	 */
	protected void applyListLayout() {
		Resources res = getResources();

		imageAndPriceContainer.getLayoutParams().width = (int) res
				.getDimension(R.dimen.list_image_width);
		imageAndPriceContainer.getLayoutParams().height = (int) res
				.getDimension(R.dimen.list_image_height);

		photoView.getLayoutParams().width = (int) res
				.getDimension(R.dimen.list_image_width);
		photoView.getLayoutParams().height = (int) res
				.getDimension(R.dimen.list_image_height);

		getDealButton.getLayoutParams().width = (int) res
				.getDimension(R.dimen.list_image_height);
		getDealButton.getLayoutParams().height = (int) res
				.getDimension(R.dimen.list_deal_button_height);
		getDealButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, res
				.getDimensionPixelSize(R.dimen.text_get_deal_button_hottest));
	}

	/**
	 * A null thread still replaces the stored thread and screen, but leaves every view as it was.
	 */
	public void bindThread(ThreadModel thread, ConsumeThreadButton.OnThreadConsumedListener listener, AppRouter.Screens screen) {
		this.threadModel = thread;
		this.screen = screen;

		if (thread != null) {
			setupLayout(thread);
			// isExpired is a nullable Boolean, so null counts as not expired before unboxing. This
			// runs after setupLayout because the stroke goes onto the background drawable that
			// setupLayout just assigned.
			applyStrokeColor(thread.getTemperatureLevel(), thread.isExpired() != null && thread.isExpired());
			getDealButton.setOnThreadConsumedListener(listener);
		}
	}

	/**
	 * Checks four cases in order. An image plus a visit URI on a non-voucher shows the photo and
	 * button. Any other image shows the photo alone. No image but a visit URI shows the large
	 * price and button. Neither hides the whole widget. So a voucher that has an image and a visit
	 * URI falls into the second case.
	 */
	protected void setupLayout(ThreadModel threadInfo) {
		// Reset to visible first, because a previous call may have hidden the widget or the
		// container.
		hasVisibleContent = true;
		setVisibility(View.VISIBLE);
		imageAndPriceContainer.setVisibility(View.VISIBLE);

		if (hasImage(threadInfo) && threadInfo.getVisitUri() != null && !threadInfo.getType().isVoucher()) {
			updateImageLayout(threadInfo);
			showGetDealButton();

		} else if (hasImage(threadInfo)) {
			getDealButton.setVisibility(View.GONE);
			updateImageLayout(threadInfo);

		} else if (threadInfo.getVisitUri() != null) {
			showPriceWithoutImage(threadInfo);
			showGetDealButton();

		} else {
			setVisibility(View.GONE);
			hasVisibleContent = false;
		}

		// Reads the button visibility left by the branch above, so the container shape matches the
		// chosen case.
		if (getDealButton.getVisibility() == View.GONE) {
			imageAndPriceContainer
					.setBackgroundResource(R.drawable.thread_image_shape_full_rounded);
		} else {
			imageAndPriceContainer
					.setBackgroundResource(R.drawable.thread_image_shape);
		}

		// The container is hidden only when showPriceWithoutImage found no positive price; the
		// widget-wide GONE leaves it visible.
		if (!isContainerVisible()) {
			getDealButton
					.setBackgroundResource(R.drawable.get_deal_button_rounded);
		} else {
			getDealButton.setBackgroundResource(R.drawable.get_deal_button);
		}
	}

	/**
	 * The null check is followed by an instanceof test, so only a GradientDrawable gets a stroke.
	 * mutate() gives this view its own drawable state, so the stroke change does not spread to
	 * other users of the same resource.
	 */
	protected void applyStrokeColor(String temperatureLevel, boolean isExpired) {
		if (style == WidgetStyle.DETAIL && imageAndPriceContainer.getBackground() != null && imageAndPriceContainer.getBackground() instanceof GradientDrawable) {
			GradientDrawable drawable = (GradientDrawable) imageAndPriceContainer.getBackground().mutate();
			drawable.setStroke((int)getResources().getDimension(R.dimen.stroke_width), ColorHelpers.getTemperatureColor(getContext(), temperatureLevel, isExpired));
		}
	}

	/**
	 * An image object whose URL is null counts as no image.
	 */
	private boolean hasImage(ThreadModel threadInfo) {
		return threadInfo != null && threadInfo.getImage() != null
				&& threadInfo.getImage().getUrl() != null;
	}

	/**
	 * Resets the container height for the style, because showPriceWithoutImage may have shrunk it
	 * on an earlier bind.
	 */
	protected void updateImageLayout(ThreadModel threadInfo) {

		// Height
		if (style == WidgetStyle.DETAIL) {
			imageAndPriceContainer.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.detail_image_height);
		} else if (style == WidgetStyle.HOTTEST_LIST) {
			imageAndPriceContainer.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.hottest_list_image_height);
		} else {
			imageAndPriceContainer.getLayoutParams().height = (int) getResources()
					.getDimension(R.dimen.list_image_height);
		}

		// Width
		int widthToUseInPixels;
		if (style == WidgetStyle.DETAIL) {
			widthToUseInPixels = (int) getResources().getDimension(
					R.dimen.detail_image_width);
		} else if (style == WidgetStyle.HOTTEST_LIST) {
			widthToUseInPixels = (int) getResources().getDimension(
					R.dimen.hottest_list_image_width);
		} else {
			widthToUseInPixels = (int) getResources().getDimension(
					R.dimen.list_image_width);
		}

		// Rounding corners
		ImageWidget.ImageRounding corners;
		// In the second case the button was just set to GONE, which gives ALL_CORNERS. In the
		// first case showGetDealButton runs after this call, so the value comes from earlier
		// binding.
		if (getDealButton.getVisibility() == View.VISIBLE) {
			corners = ImageWidget.ImageRounding.TOP_CORNERS;
		} else {
			corners = ImageWidget.ImageRounding.ALL_CORNERS;
		}

		// Loads at the style's width in pixels.
		photoView.loadPhoto(threadInfo.getImage(), false, widthToUseInPixels,
				null, null, corners, true, false, false);
		photoView.setVisibility(View.VISIBLE);
		priceTextLarge.setVisibility(View.GONE);

		// Prices of 1000 or more use the rounded format: 1499.9 goes through
		// getRoundedPriceFormatted, while 999.9 goes through getPriceFormatted. A null, zero or
		// negative price hides the overlay.
		if (threadInfo.getPrice() != null && threadInfo.getPrice() > 0) {
			priceTextOverlay
					.setText(threadInfo.getPrice() >= 1000.0 ? threadInfo
							.getRoundedPriceFormatted() : threadInfo
							.getPriceFormatted());
			priceTextOverlay.setVisibility(View.VISIBLE);
		} else {
			priceTextOverlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Relies on bindThread having stored threadModel and screen first.
	 */
	protected void showGetDealButton() {
		getDealButton.bindThread(threadModel, screen);
	}

	/**
	 * With a positive price, the container shrinks to the no-image height and shows the large
	 * price; HOTTEST_LIST uses the list value. Otherwise the container itself is hidden, while the
	 * button can still be shown.
	 */
	protected void showPriceWithoutImage(ThreadModel threadInfo) {
		photoView.setVisibility(View.GONE);

		if (threadInfo.getPrice() != null && threadInfo.getPrice() > 0) {
			if (style == WidgetStyle.DETAIL) {
				imageAndPriceContainer.getLayoutParams().height = (int) getResources()
						.getDimension(
								R.dimen.thread_image_price_container_no_image_detail);
			} else {
				imageAndPriceContainer.getLayoutParams().height = (int) getResources()
						.getDimension(
								R.dimen.thread_image_price_container_no_image_list);
			}

			priceTextLarge
					.setText(threadInfo.getPrice() >= 1000.0 ? threadInfo
							.getRoundedPriceFormatted() : threadInfo
							.getPriceFormatted());
			priceTextLarge.setVisibility(View.VISIBLE);
			priceTextOverlay.setVisibility(View.GONE);
		} else {
			imageAndPriceContainer.setVisibility(View.GONE);
		}
	}

	public boolean isContainerVisible() {
		return imageAndPriceContainer.getVisibility() == View.VISIBLE;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.widget_thread_image;
	}

	@Override
	protected Orientation getViewOrientation() {
		return Orientation.VERTICAL;
	}

	/**
	 * True even when a thread with no image and no positive price has its container hidden, as
	 * long as it has a visit URI.
	 */
	public boolean isContentShown() {
		return hasVisibleContent;
	}
}
