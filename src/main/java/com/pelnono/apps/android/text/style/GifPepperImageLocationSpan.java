package com.pelnono.apps.android.text.style;

import com.pelnono.apps.android.api.object.PepperImage;

/** An uploaded animated image of rich content ("pg"): shown still, with the GIF badge over it. */
public class GifPepperImageLocationSpan extends StaticPepperImageLocationSpan {
    public GifPepperImageLocationSpan(PepperImage image, String location, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        super(image, location, minWidth, minHeight, maxWidth, maxHeight);
    }

    @Override
    public boolean isLoadable() {
        return true;
    }
}
