/*
 * Adds no behaviour to ScrollView: the constructor only passes the context and XML attributes on,
 * so the view can be inflated from layouts.
 */
package com.obsatix.fastfast_driver.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll container of the job screens. Callers only read its scroll position and view
 * tree observer, so it behaves as a plain ScrollView.
 */
public class ParallaxScrollView extends ScrollView {

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
