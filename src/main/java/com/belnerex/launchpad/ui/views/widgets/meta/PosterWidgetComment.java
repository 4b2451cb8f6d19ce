/*
 * A PosterWidget variant that keeps all of its binding and click behavior and differs only in the
 * layout resource it returns.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;

import com.belnerex.pelando.R;

/**
 * PosterWidget for comments.  Comment layouts vary slightly to be more compact
 */
public class PosterWidgetComment extends PosterWidget {

    public PosterWidgetComment(Context context) {
        super(context);
    }

    public PosterWidgetComment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PosterWidgetComment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields bound for PosterWidget require poster_avatar, post_time_widget and
     * poster_username, so this layout must contain those ids too.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.widget_poster_comment;
    }
}
