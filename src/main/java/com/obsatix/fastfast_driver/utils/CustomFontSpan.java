/*
 * Span that swaps the paint's typeface for a font from the assets fonts folder, loaded once when
 * the span is built.
 */
package com.obsatix.fastfast_driver.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in a font from assets/fonts, e.g. "roboto_medium.ttf".
 */
public class CustomFontSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomFontSpan(Context context, String fontFile) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
    }

    /**
     * Setting the same typeface for measuring and for drawing keeps the laid-out widths equal to
     * the drawn glyphs.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
