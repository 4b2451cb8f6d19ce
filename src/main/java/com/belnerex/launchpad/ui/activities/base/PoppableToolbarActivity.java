package com.belnerex.launchpad.ui.activities.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hannesdorfmann.swipeback.Position;
import com.hannesdorfmann.swipeback.SwipeBack;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.pelando.R;

/**
 * Base activity for a popable (SwipeBack) toolbar activity
 */
public abstract class PoppableToolbarActivity extends BaseToolbarActivity {

    // The overflow popup menu
    PopupMenu overflowMenu;

    /**
     * For non-dialog themes this does its own binding and toolbar setup after the layout is in
     * place. The dialog branch relies on BaseToolbarActivity.setContentView for both.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (isDialogTheme()) {
            // Don't set up swipeback for dialogs
            super.setContentView(layoutResID);
        }
        else {
            // Only set up swipeback where it is enabled
            if (CoreController.getInstance().isSwipeBackEnabled(ApplicationController.getContext())) {
                // With swipeback on, the layout is attached through SwipeBack, with the listener
                // from getInterceptMoveListener, instead of the plain content view.
                SwipeBack.attach(this, SwipeBack.Type.BEHIND, Position.LEFT, 0)
                    .setContentView(layoutResID)
                    .setSwipeBackView(R.layout.swipeback)
                    .setOnInterceptMoveEventListener(getInterceptMoveListener());
            }
            else {
                super.setContentView(layoutResID);
            }

            // Let butterboy do his thing
            ButterKnife.bind(this);

            // Setup the toolbar
            setupToolbar();
        }
    }

    /**
     * Indicates if we are using one of the dialog themes
     */
    protected boolean isDialogTheme() {
        // Only the theme declared for this activity in the manifest is checked; a theme applied in
        // code is not seen. A failed lookup counts as not a dialog.
        boolean dialogTheme = false;
        try {
            int activityTheme = getPackageManager().getActivityInfo(getComponentName(), 0).theme;
            if (activityTheme == R.style.dialog || activityTheme == R.style.alert_dialog) {
                dialogTheme = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dialogTheme;
    }

    /**
     * Optional listener for intercepting swipeback move events
     *
     * @return null by default
     */
    protected SwipeBack.OnInterceptMoveEventListener getInterceptMoveListener() {
        // Null leaves SwipeBack move events uncaught; subclasses override to intercept them.
        return null;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so the toolbar has already been bound by setContentView.
        setupToolbarContent(getToolbar(), savedInstanceState);
    }

    /**
     * The toolbar layout must contain toolbar_back_button, toolbar_title and overflow_button. A
     * missing one gives null and a NullPointerException below.
     */
    protected void setupToolbarContent(Toolbar toolbar, Bundle savedInstanceState) {

        // Inflate the popable toolbar content
        View view = getLayoutInflater().inflate(getToolbarLayoutRes(), toolbar);

        // Attach back button listener
        View backButton = ButterKnife.findById(view, R.id.toolbar_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Setup toolbar title
        getTitleView().setText(getTitleText());

        // Wire up the overflow button
        Button overflowBtn = (Button) ButterKnife.findById(toolbar, R.id.overflow_button);

        // See if we need to setup an overflow menu
        if (getOverflowMenuRes() > 0) {
            // A menu id above 0 means there is a menu; 0 or less hides the overflow button.
            setupOverflowButton(overflowBtn, getOverflowMenuRes());
        }
        else {
            overflowBtn.setVisibility(View.GONE);
        }
    }

    protected int getToolbarLayoutRes() {
        return R.layout.toolbar_content_navigation;
    }

    protected TextView getTitleView() {
        return (TextView) ButterKnife.findById(toolbar, R.id.toolbar_title);
    }

    protected void setupOverflowButton(Button overflowButton, int menuResId) {
        // Format the overflow menu
        overflowMenu = new PopupMenu(this, overflowButton);
        overflowMenu.getMenuInflater().inflate(menuResId, overflowMenu.getMenu());

        // Wire up listener
        overflowMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOverflowItemSelected(item);
            }
        });

        // Wire up button visibility
        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overflowMenu.show();
            }
        });
        overflowButton.setVisibility(View.VISIBLE);
    }

    /**
     * This is a String overload, so a CharSequence argument still reaches Activity.setTitle.
     * Without a toolbar_title view the call does nothing.
     */
    public void setTitle(String title) {
        TextView titleView = (TextView) ButterKnife.findById(getToolbar(), R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Null when getOverflowMenuRes() is 0 or less, since no menu is ever built.
     */
    public PopupMenu getOverflowMenu() {
        return overflowMenu;
    }

    /**
     * Plays the swipeback exit transition when going back
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Comes after super.onBackPressed so the swipeback exit animation replaces the default one
        // for this finish.
        overridePendingTransition(R.anim.swipeback_stack_to_front, R.anim.swipeback_stack_right_out);
    }

    public abstract boolean onOverflowItemSelected(MenuItem item);
    public abstract String getTitleText();
    public abstract int getOverflowMenuRes();
}
