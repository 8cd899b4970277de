/*
 * Item decoration that reserves a one-pixel gap above every row except the first in getItemOffsets
 * and paints that gap in onDraw. The line spans the list's width inside its horizontal padding.
 */
package com.obsatix.fastfast_driver.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obsatix.fastfast_driver.R;

/**
 * A 1 px line between the rows of a vertical list.
 */
public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Raw pixels, not dp, so the line stays one physical pixel thick on every screen density.
     */
    private final int height = 1;

    public HorizontalDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.light_grey_02));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 gets no gap, and neither does a view with no adapter position, such as one
        // being removed, which reports -1.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                canvas.drawRect(parent.getPaddingLeft(), child.getTop() - height,
                        parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
            }
        }
    }
}
