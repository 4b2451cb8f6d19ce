/*
 * Requires a TabLayout with id tab_layout in the inflated layout, which defaults to
 * activity_tab_layout, and throws at creation if it is missing. The two nested classes work as a
 * pair. TabPressHighlightListener, set as the touch listener on tab views, records the touched
 * view and passes each event to a gesture detector built on TabTapGestureListener. A single tap on
 * another tab switches the ViewPager to it. A confirmed single tap on the tab already shown
 * scrolls its fragment to the top and expands the app bar, and a double tap on that tab refreshes
 * the fragment instead.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.content.editor.BaseSwipeRefreshFragment;
import app.profile.tabs.pager.TabFragmentAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.belnerex.pelando.R;

public abstract class TabLayoutActivity extends AppBarBaseActivity {

    public TabLayout tabLayout;
    public TabTapGestureListener tabGestureListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabLayout = findViewById(R.id.tab_layout);
        // Failing here surfaces a wrong layout at creation rather than later.
        if (tabLayout == null) {
            throw new RuntimeException(
                    "Your content must have a " + TabLayout.class.getName() + " whose id "
                            + "attribute is 'R.id.tab_layout'");
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_tab_layout;
    }

    public static class TabTapGestureListener extends GestureDetector.SimpleOnGestureListener {

        public final AppBarLayout appBar;
        /**
         * Children are matched by index to pager pages, so the strip's child order must match the
         * page order.
         */
        public final LinearLayout tabStrip;
        public final ViewPager viewPager;
        /**
         * Set by onSingleTapUp and read by the later tap callbacks of the same gesture, so a tap
         * that changed the page does not also scroll or refresh.
         */
        public boolean tabSwitched = false;
        /**
         * When false, all three tap callbacks do nothing and return false.
         */
        public boolean enabled = true;
        /**
         * Written by TabPressHighlightListener on each touch and compared by identity with the
         * strip's children.
         */
        public View selectedView;

        public TabTapGestureListener(AppBarLayout appBar, LinearLayout tabStrip,
                                      ViewPager viewPager) {
            this.appBar = appBar;
            this.tabStrip = tabStrip;
            this.viewPager = viewPager;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Returning true marks ACTION_DOWN as handled, so TabPressHighlightListener shows the
            // pressed state and the tab keeps getting the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Reset on every tap so an earlier switch cannot block this gesture's later callbacks.
            tabSwitched = false;

            if (enabled) {
                // Only the child identical to selectedView is selected and all others are cleared;
                // for example, tapping child 2 while page 0 is shown moves the pager to 2, sets
                // tabSwitched and returns true.
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    if (selectedView == child) {
                        if (i != viewPager.getCurrentItem()) {
                            viewPager.setCurrentItem(i);
                            tabSwitched = true;
                        }

                        child.setSelected(true);
                    } else {
                        child.setSelected(false);
                    }
                }
            }

            return tabSwitched;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs only when no second tap follows; because of tabSwitched, it acts only on a tap
            // on the tab already shown.
            if (!tabSwitched && enabled) {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    if (selectedView == tabStrip.getChildAt(i)) {
                        if (i == viewPager.getCurrentItem()) {
                            PagerAdapter adapter = viewPager.getAdapter();
                            // Acts only when the adapter is a TabFragmentAdapter whose current
                            // fragment is a BaseSwipeRefreshFragment; otherwise it falls through
                            // to false.
                            if (adapter instanceof TabFragmentAdapter) {
                                Fragment fragment = ((TabFragmentAdapter) adapter).currentFragment;
                                if (fragment instanceof BaseSwipeRefreshFragment) {
                                    ((BaseSwipeRefreshFragment) fragment).scrollToTop(true);
                                    appBar.setExpanded(true, true);
                                    return true;
                                }
                            } else {
                                adapter.toString();
                            }
                        }
                    }

                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Same matching as onSingleTapConfirmed, but a double tap refreshes the current
            // fragment instead of scrolling it.
            if (!tabSwitched && enabled) {
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    if (selectedView == tabStrip.getChildAt(i)) {
                        if (i == viewPager.getCurrentItem()) {
                            PagerAdapter adapter = viewPager.getAdapter();
                            if (adapter instanceof TabFragmentAdapter) {
                                Fragment fragment = ((TabFragmentAdapter) adapter).currentFragment;
                                if (fragment instanceof BaseSwipeRefreshFragment) {
                                    ((BaseSwipeRefreshFragment) fragment).refreshContent(true);
                                    return true;
                                }
                            } else {
                                adapter.toString();
                            }
                        }
                    }

                }
            }

            return false;
        }

    }

    public static class TabPressHighlightListener implements View.OnTouchListener {

        public final TabTapGestureListener tabGestureListener;
        public final GestureDetectorCompat gestureDetector;

        public TabPressHighlightListener(Context context, TabTapGestureListener tabGestureListener) {
            this.tabGestureListener = tabGestureListener;
            this.gestureDetector = new GestureDetectorCompat(context, tabGestureListener);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recorded before the event reaches the detector, so the tap callbacks know which tab
            // was touched.
            tabGestureListener.selectedView = v;
            // Moves the background's hotspot to the touch point, so tab views must have a
            // background drawable.
            v.getBackground().setHotspot(event.getX(), event.getY());

            boolean handled = gestureDetector.onTouchEvent(event);

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressed only when the detector handled the down event, which onDown always
                    // does.
                    if (handled) {
                        v.setPressed(true);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    break;

                default:
                    break;
            }

            // The detector's result is returned, so the view keeps getting the gesture only while
            // it is handled.
            return handled;
        }

    }


}
