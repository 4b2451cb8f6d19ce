// Stand-in for the TabBarView library (com.mirko.tbv, not served): a row of tabs, one for each page
// of a ViewPager, with the icon and/or title that the adapter gives, and a strip under the selected
// tab. Tapping a tab selects its page; tapping the selected tab tells the OnCurrentTabClickListener.
package com.mirko.tbv;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabBarView extends LinearLayout {

    public enum TabAppearance {
        TEXT_ONLY, ICON_ONLY, ICON_AND_TEXT_VERTICAL, ICON_AND_TEXT_HORIZONTAL
    }

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE
    }

    /** An adapter of the pager that gives each tab an icon and the look of the tabs. */
    public interface IconTabProvider {
        Drawable getIcon(int position, boolean selected);

        TabAppearance getTabAppearance(ScreenOrientation screenOrientation);
    }

    private final Paint stripPaint = new Paint();
    private final int stripHeight;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnCurrentTabClickListener onCurrentTabClickListener;
    private int selectedTab;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        stripHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        stripPaint.setColor(0xFFFFFFFF);
    }

    public void setStripColor(int color) {
        stripPaint.setColor(color);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setOnCurrentTabClickListener(OnCurrentTabClickListener listener) {
        this.onCurrentTabClickListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setSelectedTab(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        selectedTab = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setSelectedTab(int position) {
        selectedTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        refreshIcons();
        invalidate();
    }

    /** Lays out the tabs anew from the pager's adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(stripPaint.getColor());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() == position) {
                        if (onCurrentTabClickListener != null) {
                            onCurrentTabClickListener.onCurrentTabClick(position);
                        }
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setSelectedTab(Math.min(selectedTab, adapter.getCount() - 1));
    }

    private void refreshIcons() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        TabAppearance appearance = TabAppearance.TEXT_ONLY;
        if (adapter instanceof IconTabProvider) {
            appearance = ((IconTabProvider) adapter).getTabAppearance(
                    getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);
        }
        for (int i = 0; i < getChildCount() && i < adapter.getCount(); i++) {
            // The app may wrap a tab in a container of its own (a badge over it): the tab is its first view.
            View child = getChildAt(i);
            TextView tab = (TextView) (child instanceof ViewGroup ? ((ViewGroup) child).getChildAt(0) : child);
            boolean showText = appearance != TabAppearance.ICON_ONLY;
            tab.setText(showText ? adapter.getPageTitle(i) : null);
            Drawable icon = appearance != TabAppearance.TEXT_ONLY && adapter instanceof IconTabProvider
                    ? ((IconTabProvider) adapter).getIcon(i, i == selectedTab) : null;
            if (icon != null && icon.getBounds().isEmpty()) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            if (appearance == TabAppearance.ICON_AND_TEXT_HORIZONTAL) {
                tab.setCompoundDrawables(icon, null, null, null);
            } else {
                tab.setCompoundDrawables(null, icon, null, null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab >= 0 && selectedTab < getChildCount()) {
            View tab = getChildAt(selectedTab);
            canvas.drawRect(tab.getLeft(), getHeight() - stripHeight, tab.getRight(), getHeight(), stripPaint);
        }
    }
}
