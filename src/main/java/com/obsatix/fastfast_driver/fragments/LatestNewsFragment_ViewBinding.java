/*
 * Copies the WebView with id wv_latest_news into LatestNewsFragment.wvLatestNews when constructed.
 * Later, unbind clears that field and the target, and a second unbind call throws.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class LatestNewsFragment_ViewBinding implements Unbinder {
    private LatestNewsFragment target;

    public LatestNewsFragment_ViewBinding(LatestNewsFragment target, View source) {
        this.target = target;

        target.wvLatestNews = Utils.findRequiredViewAsType(source, R.id.wv_latest_news, "field 'wvLatestNews'", WebView.class);
    }

    @Override
    public void unbind() {
        LatestNewsFragment target = this.target;
        // A null target means unbind already ran, so repeat calls fail fast instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvLatestNews = null;
    }
}
