/*
 * Shows the thread list for one event under a custom toolbar that carries that event's banner and
 * colours. The fragment is created from the intent extras or, after recreation, looked up from its
 * container. The swipe-back gesture defers to that fragment's intercept listener. When the intent
 * names an event found in the repository, the toolbar takes the event's background colour, and on
 * Lollipop and later the status bar does too.
 */
package com.belnerex.launchpad.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.hannesdorfmann.swipeback.SwipeBack;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.ui.activities.base.PoppableToolbarActivity;
import com.belnerex.launchpad.ui.fragments.EventThreadListFragment;
import com.belnerex.launchpad.ui.util.ColorHelpers;
import com.belnerex.launchpad.ui.views.cells.EventBannerCell;
import com.belnerex.pelando.R;

public class EventThreadListActivity extends PoppableToolbarActivity {
    EventThreadListFragment threadListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment field is set before setContentView and added to the container only on first
        // launch. getInterceptMoveListener dereferences it without a null check.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            threadListFragment = new EventThreadListFragment();
            threadListFragment.setArguments(extras);
        } else {
            threadListFragment = (EventThreadListFragment) getSupportFragmentManager().findFragmentById(R.id.event_threads_list_container);
        }

        setContentView(R.layout.activity_event_thread_list);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.event_threads_list_container, threadListFragment).commit();
        }

    }

    @Override
    protected SwipeBack.OnInterceptMoveEventListener getInterceptMoveListener() {
        return threadListFragment.getInterceptMoveEventListener();
    }

    @Override
    protected void setupToolbarContent(Toolbar toolbar, Bundle savedInstanceState) {
        // Inflates getToolbarLayoutRes as a child of the toolbar; the returned view gives access
        // to the banner cell.
        View toolbarView = getLayoutInflater().inflate(getToolbarLayoutRes(), toolbar);

        // A missing intent or extra gives 0, which skips all event styling and leaves the toolbar
        // as inflated.
        Long eventId = getIntent() != null ? getIntent().getLongExtra("ARG_KEY_EVENT_ID", 0) : 0l;
        if (eventId != 0) {

            EventModel currentEvent = CoreController.getEventModelRepository().findById(eventId, EventModel.class);

            if (currentEvent != null) {
                EventBannerCell bannerCell = (EventBannerCell) ButterKnife.findById(toolbarView, R.id.event_banner_cell);
                bannerCell.bindEvent(currentEvent, true);
                getToolbar().setBackgroundColor(currentEvent.getBackgroundColor());


                // The banner's back control closes this activity.
                bannerCell.setOnBackPressedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventThreadListActivity.this.finish();
                    }
                });

                // setStatusBarColor exists only from API 21, so older devices keep their default
                // status bar. The colour used is a darkened form of the toolbar colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(ColorHelpers.darkenColor(currentEvent.getBackgroundColor()));
                }
            }
        }
    }

    @Override
    protected int getToolbarLayoutRes() {
        return R.layout.toolbar_event_navigation;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getOverflowMenuRes() {
        return 0;
    }

    @Override
    public boolean onOverflowItemSelected(MenuItem item) {
        return false;
    }
}
