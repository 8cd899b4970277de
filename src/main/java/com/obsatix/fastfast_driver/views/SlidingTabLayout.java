/*
 * Keeps a scrollable row of text tabs in step with a ViewPager. setViewPager builds the tabs from
 * the adapter and attaches pagerListener. That listener moves the inner TabStrip's selection,
 * scrolls the selected tab toward the centre, and then forwards each event to the caller's
 * listener. TabStrip keeps the selected position and scroll fraction and draws the indicator
 * itself, blending between the selected tab and the next one. distributeEvenly is read only while
 * tabs are built, so it must be set before setViewPager.
 */
package com.obsatix.fastfast_driver.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip above a ViewPager: one tab per page titled with the adapter's getPageTitle, an
 * indicator line under the selected tab (following the pager while it scrolls), a tap on a tab
 * selects its page, and the pager's page events are passed on to the listener set by the caller.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int TAB_PADDING_DP = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;
    private static final int INDICATOR_THICKNESS_DP = 3;

    /**
     * The only child of this scroll view; every tab is a child of it, in page order.
     */
    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Attached to the pager whether or not the caller set a listener, so the strip always updates.
     * The caller's listener gets each event only after the strip has been updated.
     */
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs on every scroll frame, so the indicator slides between tabs while the pager is
            // dragged.
            tabStrip.setSelection(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.setSelection(position, 0f);
            // The strip scrolls to centre a tab only on selection, not on each scroll frame.
            scrollToTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to at least this view's width, which gives equal-weight tabs the
        // full width to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** True: every tab gets an equal share of the strip's width. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Indicator colours; with several, tab i uses colour i modulo their number. */
    public void setSelectedIndicatorColors(int... colors) {
        // The array is stored as given, not copied. An empty array makes onDraw skip the
        // indicator.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    /** Receives the page events of the pager set with setViewPager. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Builds one tab per page of the pager's current adapter and follows its page changes. */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pagerListener);
        }
        this.viewPager = viewPager;
        // Old tabs are removed first, so a second call, or a call with null, leaves no stale tabs.
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter no tabs are built. The page count is read only here, so a later
        // change in the adapter shows only after setViewPager is called again.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView tab = createTab(adapter.getPageTitle(i));
            final int position = i;
            // The lambda reads the field, not the parameter, so a tap goes to whichever pager is
            // attached when the tap happens.
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the strip; without it, each
            // tab wraps its own text.
            if (distributeEvenly) {
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            } else {
                tabStrip.addView(tab);
            }
        }
        // Marks the pager's current page, since no page event arrives until the pager moves.
        tabStrip.setSelection(viewPager.getCurrentItem(), 0f);
    }

    private TextView createTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        int padding = dp(TAB_PADDING_DP);
        tab.setPadding(padding, padding, padding, padding);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setAllCaps(true);
        tab.setText(title);
        return tab;
    }

    private void scrollToTab(int position) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Puts the tab's centre at this view's centre. Example: a tab at left 500 with width
            // 200 in a 400-wide view gives 500 - (400-200)/2 = 400. HorizontalScrollView clamps
            // targets that lie outside its scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels; at density 1.5, 3 dp (4.5) becomes 5 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Row of tabs that draws the indicator under the selected one. */
    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        /**
         * One colour, used for every tab until setSelectedIndicatorColors is called.
         */
        private int[] colors = {0xFF000000};
        private int selectedPosition;
        /**
         * Fraction of the way toward the next tab, copied from the pager's scroll offset.
         */
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing back on so the indicator is
            // painted.
            setWillNotDraw(false);
        }

        void setSelection(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                // Only the tab at the given position is marked selected, so state-dependent tab
                // styling follows the page.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            // Nothing is drawn before any tabs exist, or when the position is past the last tab.
            if (selected == null || colors.length == 0) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (next != null && selectionOffset > 0f) {
                // Both edges move toward the next tab. Example: offset 0.25 from a tab spanning 0
                // to 100 toward one spanning 100 to 300 draws from 25 to 150.
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // The colour comes from the selected tab, not the next one, so it changes only when
            // the selection moves. The bar runs along the strip's bottom edge, and its thickness
            // is converted from dp on each draw.
            paint.setColor(colors[selectedPosition % colors.length]);
            canvas.drawRect(left, getHeight() - dp(INDICATOR_THICKNESS_DP), right, getHeight(), paint);
        }
    }
}
