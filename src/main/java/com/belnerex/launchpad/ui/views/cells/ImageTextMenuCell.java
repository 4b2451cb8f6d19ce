/*
 * A TextMenuCell with an image slot, inflated from its own layout. setImageUrl either loads the
 * image from a URL, sized by activity_settings_image, or leaves the slot blank.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;

import butterknife.Bind;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.pelando.R;

public class ImageTextMenuCell extends TextMenuCell {

	@Bind(R.id.cell_image) ImageWidget cellImage;

	public ImageTextMenuCell(Context context) {
		super(context);
	}

	public void setImageUrl(String imageUrl) {
		if (StringHelpers.isNotEmpty(imageUrl)) {
			// Avatar URLs are drawn circular; other URLs use no rounding.
			boolean isAvatarUrl = StyleUtils.isAvatarUrl(imageUrl);
			cellImage.setVisibility(VISIBLE);
			cellImage.loadImageSimple(imageUrl, null, null, null, null,
					isAvatarUrl ? ImageWidget.ImageRounding.CIRCULAR : ImageWidget.ImageRounding.NONE, !isAvatarUrl,
					false,
					false, getResources().getDimensionPixelSize(R.dimen
							.activity_settings_image), null);
		} else {
			// INVISIBLE, unlike GONE, keeps the image's space, so a row with an empty URL keeps
			// its layout.
			cellImage.setVisibility(INVISIBLE);
		}
	}

	@Override protected int getLayoutResource() {return R.layout.cell_image_text_menu;}
}
