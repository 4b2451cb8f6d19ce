/*
 * Vertical cell shown when a user's thread list is empty, with a title and a subtitle. setup
 * supplies full-width, wrap-content params when none exist, and showNoResultsFor fills both texts
 * from string patterns with the user name inserted.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class UserThreadsNoResultsCell extends BaseXmlBackedLinearLayout {

    @Bind(com.daimajia.easing.R.id.title)
    TextView title;

    @Bind(R.id.subtitle)
    TextView subtitle;

    public UserThreadsNoResultsCell(Context context) {
        super(context);
    }


    @Override
    protected void setup(Context context) {
        super.setup(context);

        // Casts to LinearLayout.LayoutParams, so params of another type set before setup would
        // throw a ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_user_threads_no_results;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    public void showNoResultsFor(String user) {
        // Phrase fills the user key in the title pattern; the subtitle pattern also gets app_name
        // from app_name_short.
        title.setText(Phrase.from(getResources().getString(R.string.no_results_user_threads_list_title))
                .put("user", user)
                .format());

        subtitle.setText(Phrase.from(getResources().getString(R.string.no_results_user_threads_list_subtitle))
                .put("user", user)
                .put("app_name", getResources().getString(R.string.app_name_short))
                .format());
    }
}
