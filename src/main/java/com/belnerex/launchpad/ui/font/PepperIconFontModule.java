/*
 * Tells Iconify the font file path and the icons it holds, which are all FontIcons constants, so a
 * constant added to the enum is included here.
 */
package com.belnerex.launchpad.ui.font;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

public class PepperIconFontModule implements IconFontDescriptor {
    @Override
    public String ttfFileName() {
        return "fonts/pepper.ttf";
    }

    @Override
    public Icon[] characters() {
        return FontIcons.values();
    }
}
