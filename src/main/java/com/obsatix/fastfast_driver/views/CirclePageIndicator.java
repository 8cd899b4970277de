/*
 * Draws one ring per page of the attached ViewPager and a filled dot over the current page.
 * setViewPager registers pagerListener, which is the only thing that changes currentPage and
 * pageOffset and redraws the view. onDraw reads those two fields together with the adapter's page
 * count. The snap flag decides which callback moves the dot: scroll events, which carry a
 * fractional offset, or selection events, which carry offset zero. The measured width depends on
 * the page count, so attaching a pager requests a new layout.
 */
package com.obsatix.fastfast_driver.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page: the pages are drawn as rings and the current page
 * as a filled dot. With snap on, the filled dot jumps to a page when it is selected; otherwise it
 * slides along while the pager scrolls.
 */
public class CirclePageIndicator extends View {

    /**
     * Sizes are in dp. The constructor multiplies them by the screen density once, so radius and
     * gap hold pixels.
     */
    private static final int RADIUS_DP = 4;
    private static final int GAP_DP = 8;
    private static final int RING_COLOR = 0xFF9E9E9E;
    private static final int FILL_COLOR = 0xFF2E7D32;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private boolean snap;
    private int currentPage;
    /**
     * Fraction of the way from currentPage toward the next page, taken from the pager's
     * positionOffset. It stays 0 while snap is on.
     */
    private float pageOffset;
    /**
     * Each callback ignores the event the current snap mode does not use, so only one of them
     * moves the dot.
     */
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: halfway through a scroll from page 1 to page 2 the pager reports position 1
            // and offset 0.5, so onDraw places the dot midway between those two rings.
            if (!snap) {
                currentPage = position;
                pageOffset = positionOffset;
                invalidate();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The offset is reset to 0 so the dot lands exactly on the ring of the selected page.
            if (snap) {
                currentPage = position;
                pageOffset = 0f;
                invalidate();
            }
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ring stroke is one dp wide.
        float density = getResources().getDisplayMetrics().density;
        radius = RADIUS_DP * density;
        gap = GAP_DP * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(RING_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops its events from still moving the dot.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pagerListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pagerListener);
        // Starts at the pager's current page, because no page event arrives until the pager moves.
        currentPage = viewPager.getCurrentItem();
        pageOffset = 0f;
        // The dot count can change here, and the measured width depends on it.
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        // The stored page and offset are kept; the new mode takes effect from the next page event.
        invalidate();
    }

    private int pageCount() {
        // Returns zero when no pager or no adapter is set, which makes onDraw draw nothing.
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Example: 3 pages at density 2 give radius 8 and gap 16, so 3*16 + 2*16 = 80 px, plus
        // padding and 2 px of slack. Math.max stops the gap term going negative with zero pages.
        // resolveSize lets an exact or at-most spec override the result.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 2);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // step is the distance between the centres of neighbouring dots.
        float step = 2 * radius + gap;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // Centres the row inside the padded area; adding radius moves from the row's left edge to
        // the first centre. A view narrower than the row starts the row left of the padding.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, radius, ringPaint);
        }
        // Drawn after the rings so it covers them. Example: on page 1 with offset 0.5 the centre
        // is at startX + 1.5*step.
        canvas.drawCircle(startX + (currentPage + pageOffset) * step, cy, radius, fillPaint);
    }
}
