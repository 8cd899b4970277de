/*
 * Shows the emergency state held in DriverPrefs. When the stored redirect URL is empty or lacks
 * "http", it shows the icon, title and message layout with the stored message. Otherwise it hides
 * that layout and loads the URL in the WebView. The icon, title and content then fade in together.
 * The back key always just finishes, and ImageFullScreenActivity opens this screen when
 * DriverPrefs reports emergency status.
 */
package com.obsatix.fastfast_driver;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class EmergencyActivity extends AppCompatActivity {

    /**
     * Multiplier for every fade duration: at 1 each fade lasts 500 ms, and at 2 it would last 1000
     * ms.
     */
    private int animationFactor = 1;

    @BindView(R.id.layout_emergency)
    protected LinearLayout layoutEmergency;
    @BindView(R.id.iv_emergency)
    protected ImageView ivEmergency;
    @BindView(R.id.tv_emergency_title)
    protected TextView tvEmergencyTitle;
    @BindView(R.id.tv_emergency_content)
    protected TextView tvEmergencyContent;
    @BindView(R.id.wv_emergency)
    protected WebView wvEmergency;
    
    private DriverPrefs sessionManager;

    private void setupViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Created here rather than in onCreate, so nothing may read sessionManager before
        // setupViews runs.
        sessionManager = new DriverPrefs(this);

        tvEmergencyTitle.setTypeface(AppUtils.getTitleTypeface(this));
        tvEmergencyContent.setTypeface(AppUtils.getContentTypeface(this));

        if (sessionManager.getEmergencyRedirectUrl().equalsIgnoreCase("") || !sessionManager.getEmergencyRedirectUrl().contains("http")) {
            wvEmergency.setVisibility(View.GONE);
            layoutEmergency.setVisibility(View.VISIBLE);
            tvEmergencyContent.setText(sessionManager.getEmergencyMessage());
        } else {
            wvEmergency.setVisibility(View.VISIBLE);
            layoutEmergency.setVisibility(View.GONE);
            wvEmergency.loadUrl(sessionManager.getEmergencyRedirectUrl());
        }

        // The three fades start at the same moment, each lasting animationFactor * 500 ms.
        YoYo.with(Techniques.FadeIn)
                .duration(animationFactor * 500)
                .playOn(ivEmergency);

        YoYo.with(Techniques.FadeIn)
                .duration(animationFactor * 500)
                .playOn(tvEmergencyTitle);

        YoYo.with(Techniques.FadeIn)
                .duration(animationFactor * 500)
                .playOn(tvEmergencyContent);
    }

    @Override
    public void onActivityResult(int requestcode, final int resultcode, Intent returnintent) {
        super.onActivityResult(requestcode, resultcode, returnintent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status-bar flag is set only on KitKat and later, before the layout is
        // inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        AppUtils.setupScreen(this, "", false, false, false, null);
        setContentView(R.layout.activity_emergency);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen directly, with no back-stack check, and the key is reported
            // as handled.
            finish();

            return true;
        }

        return false;
    }

    @Override
    public void onLowMemory() {
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the screen view on every resume.
        AppUtils.trackScreenView(this, getString(R.string.ga_screen_emergency));

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
