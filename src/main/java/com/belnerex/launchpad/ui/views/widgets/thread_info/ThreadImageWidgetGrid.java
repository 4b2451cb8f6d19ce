/*
 * Shows a thread's photo in a grid cell, with a height that follows the image's aspect ratio at
 * the cell's measured width, plus a deal button for non-voucher threads. bindThread stores the
 * thread and sizes the photo immediately if the view has already been measured. Otherwise
 * onMeasure sizes it once the width is known or whenever the width changes. lastWidth is shared by
 * both paths and is the width used for the ratio and for the load.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class ThreadImageWidgetGrid extends BaseXmlBackedRelativeLayout {

	@Bind(R.id.thread_photo)
	ImageWidget photoView;

	@Bind(R.id.get_deal_button)
	ConsumeThreadButton getDealButton;
	
	/**
	 * Zero means not yet measured.
	 */
	int lastWidth = 0;

	ThreadModel thread;
	AppRouter.Screens screen;
	
	public ThreadImageWidgetGrid(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.widget_thread_image_grid;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = this.getMeasuredWidth();
		
		// Reacts only to width changes, so a rebind at the same width depends on bindThread to
		// resize.
		if(lastWidth != width) {
			lastWidth = width;
			updatePhotoSize();
		}
	}
	
	/**
	 * The default height is the grid cell width dimension. For example, a 400x300 image at
	 * lastWidth 200 gives a ratio of 0.75 and a height of 150, which is then clamped between the
	 * photo's minimum and maximum heights. Below Jelly Bean the ratio and the clamping are
	 * skipped.
	 */
	protected void updatePhotoSize() {
		int desiredHeight = getResources().getDimensionPixelSize(R.dimen.grid_thread_cell_width);
		
		if(thread != null) {
			if(thread.getImage() != null) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if(thread.getImage().getWidth() != null && thread.getImage().getHeight() != null) {
						float ratio = thread.getImage().getHeight() / (float) thread.getImage().getWidth();
						desiredHeight = (int) (ratio * lastWidth);
					}

					// Ensure the image fits within the media bounds
					desiredHeight = Math.min(desiredHeight, photoView.getMaxHeight());
					desiredHeight = Math.max(desiredHeight, photoView.getMinimumHeight());
				}
				
				ViewGroup.LayoutParams params = photoView.getLayoutParams();
				// Creates MATCH_PARENT params if none exist yet; otherwise only the height
				// changes.
				if(params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeight);
				} else {
					params.height = desiredHeight;
				}
				photoView.setLayoutParams(params);
				
				photoView.loadPhotoInBounds(thread.getImage(), true, null, null, null, ImageWidget.ImageRounding.TOP_CORNERS, false, false, false, lastWidth, desiredHeight);
			}
		}
	}

	public void bindThread(ThreadModel thread, ConsumeThreadButton.OnThreadConsumedListener listener, AppRouter.Screens screen) {
		this.thread = thread;
		this.screen = screen;

		if (thread != null) {
			
			if(thread.getImage() == null) {
				photoView.setVisibility(View.GONE);
			} else {
				// Before the first measure the width is 0, so sizing is left to onMeasure.
				if(getMeasuredWidth() != 0) {
					updatePhotoSize();
				}
				photoView.setVisibility(View.VISIBLE);
			}

			// Vouchers hide the button. For other threads the listener is set after the button is
			// bound.
			if (thread.getType().isVoucher()) {
				getDealButton.setVisibility(View.GONE);
			} else {
				getDealButton.bindThread(thread, screen);
				getDealButton.setOnThreadConsumedListener(listener);
			}
		}
	}
}
