/*
 * Sets the draw colours of a clickable text span. updateDrawState runs when the text is drawn and
 * picks the pressed or normal colours from the pressed flag, which the caller sets around a touch.
 */
package com.obsatix.fastfast_driver.views;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Link span drawn in the colours given to its constructor: the normal text colour, and while
 * pressed the pressed text colour on the pressed background colour. Callers supply onClick.
 */
public abstract class ColoredClickableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedTextColor;
    private final int pressedBackgroundColor;
    private boolean pressed;

    public ColoredClickableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    /**
     * Only stores the flag; the new colours appear the next time the text is drawn.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies ClickableSpan's link styling, including the underline, before the colours
        // are replaced. When the span is not pressed, the background is set to transparent.
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.bgColor = pressed ? pressedBackgroundColor : Color.TRANSPARENT;
    }
}
