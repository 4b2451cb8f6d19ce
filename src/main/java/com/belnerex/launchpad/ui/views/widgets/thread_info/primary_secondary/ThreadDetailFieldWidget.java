package com.belnerex.launchpad.ui.views.widgets.thread_info.primary_secondary;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ui.util.CustomTagHandler;
import com.belnerex.launchpad.ui.views.GlideImageGetter;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * Custom view for a threads detail information, display a pair of label & value (field & value).
 */
public class ThreadDetailFieldWidget extends BaseXmlBackedLinearLayout {

    /**
     * Label describing the field value.
     */
    @Bind(R.id.thread_detail_field_label)
    TextView fieldTextView;


    /**
     * Value of the field.
     */
    @Bind(R.id.thread_detail_field_value)
    TextView valueTextView;


    /**
     * @param context Context with which to build the view.
     */
    public ThreadDetailFieldWidget(Context context) {
        super(context);
    }


    /**
     * Show the field's label, or hide the label view when there is no text.
     *
     * @param fieldLabel String for the label.
     */
    public void setFieldLabelText(String fieldLabel) {
        // Null and empty labels both hide the label view. The text branch shows the label view
        // again, so a label hidden once reappears after later text.
        if (fieldLabel != null && fieldLabel.length() > 0) {
            fieldTextView.setText(fieldLabel);
            fieldTextView.setVisibility(View.VISIBLE);
        } else {
            fieldTextView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setup(Context context) {
        super.setup(context);

        // Only the bottom padding is kept, margin_m, which spaces stacked field widgets apart.
        // setPadding replaces all four sides, so any left, top or right padding from the layout
        // becomes zero.
        setPadding(0,
                0,
                0,
                getResources().getDimensionPixelSize(R.dimen.margin_m));
    }


    /**
     * Get the layout resource with which to inflate the widget.
     *
     * @return A layout resource ID.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.widget_thread_detail_field;
    }


    @Override
    protected Orientation getViewOrientation() {
        // Vertical, so the label sits above its value.
        return BaseXmlBackedLinearLayout.Orientation.VERTICAL;
    }


    /**
     * Set the field's value as html with links. Custom tags are handled by
     * {@link CustomTagHandler}, and clicked links are routed through the app.
     *
     * @param valueText String of the value.
     */
    public void setFieldValueText(String valueText) {
        // The value is parsed as HTML. Images load into valueTextView itself, and link clicks go
        // to AppRouter with that text view's context rather than through the default link
        // handling.
        StringHelpers.setHtmlWithLinks(valueTextView,
                valueText,
                new GlideImageGetter(valueTextView),
                new CustomTagHandler(getContext()),
                new StringHelpers.LinkClickedCallback() {
                    @Override
                    public void onLinkClicked(String urlString, TextView textView, View view) {
                        AppRouter.routeUrl(urlString, textView.getContext());
                    }
                });
    }
}
