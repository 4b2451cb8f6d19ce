/*
 * Shows one activity type as a checkable, horizontal row. bindActivityType sets the label and the
 * initial check state from the type. Tapping the label toggles the check and reports the new state
 * to the caller's listener. Position flags choose the background and padding, following the same
 * rule as the group rows.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;

import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class ActivityTypeCell extends BaseXmlBackedLinearLayout {

    @Bind(R.id.activity_type_name)
    CheckedTextView activityTypeName;

    /**
     * Called after a tap has already flipped the check mark. It receives the cell, the type bound
     * when the listener was created, and the state now shown.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ActivityTypeCell activityTypeCell, UserActivityType currentActivityType, boolean checked);
    }

    public ActivityTypeCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_activity_type;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    public void bindActivityType(final UserActivityType activityType, boolean firstActivityType, boolean lastActivityType, final OnCheckedChangeListener listener) {
        activityTypeName.setText(activityType.getDescription());
        // A null enabled flag is shown as unchecked.
        activityTypeName.setChecked(activityType.isEnabledForCurrentUser() != null && activityType.isEnabledForCurrentUser());
        activityTypeName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is toggled before the listener is called, so the listener sees the new
                // state. listener is called without a null check and must be non-null.
                activityTypeName.setChecked(!activityTypeName.isChecked());
                listener.onCheckedChanged(ActivityTypeCell.this, activityType, activityTypeName.isChecked());
            }
        });

        // The last type gets the bottom-rounded container and the others get the divider
        // rectangle. Top padding is margin_m for the first type and margin_l otherwise.
        if (lastActivityType) {
            ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.white_bottom_rounded_container));
        } else {
            ViewHelpers.setBackground(this, getResources().getDrawable(R.drawable.white_rect_container_with_stroke_divider));
        }

        setPadding(
                getResources().getDimensionPixelSize(R.dimen.margin_m),
                firstActivityType ? getResources().getDimensionPixelSize(R.dimen.margin_m) : getResources().getDimensionPixelSize(R.dimen.margin_l),
                getResources().getDimensionPixelSize(R.dimen.margin_m),
                getResources().getDimensionPixelSize(R.dimen.margin_l)
        );
    }

}
