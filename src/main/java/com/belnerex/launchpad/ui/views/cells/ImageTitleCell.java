/*
 * A TitleCell with an image beside the title, inflated from cell_image_text_title. setImageUrl
 * shows and loads a non-empty URL at poster_widget_user_avatar_size, or hides the image while
 * keeping its space.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;

import butterknife.Bind;

import com.daimajia.easing.R;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;

public class ImageTitleCell extends TitleCell {

	@Bind(R.id.image) ImageWidget image;

	public ImageTitleCell(Context context) {
		super(context);
	}

	public void setImageUrl(String imageUrl) {
		if (StringHelpers.isNotEmpty(imageUrl)) {
			// Avatar URLs are drawn circular; other URLs are drawn without rounding.
			boolean isAvatarUrl = StyleUtils.isAvatarUrl(imageUrl);
			image.setVisibility(VISIBLE);
			image.loadImageSimple(imageUrl, null, null, null, null,
					isAvatarUrl ? ImageWidget.ImageRounding.CIRCULAR : ImageWidget.ImageRounding.NONE, !isAvatarUrl,
					false,
					false, getResources().getDimensionPixelSize(com.belnerex.pelando.R.dimen
							.poster_widget_user_avatar_size), null);
		} else {
			// INVISIBLE, not GONE, so the title keeps its position when no image is given.
			image.setVisibility(INVISIBLE);
		}
	}

	@Override protected int getLayoutResource() {return com.belnerex.pelando.R.layout.cell_image_text_title;}
}
