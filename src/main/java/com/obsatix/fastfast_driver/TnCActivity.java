/*
 * Shows the driver terms page in a WebView and, once the driver taps agree, stores the agreement
 * in DriverPrefs and moves on to LoginActivity. If the agreement is already stored, onCreate skips
 * the page and goes straight to login. While the page loads, setupWebView shows a progress dialog
 * and hides the agree button; onPageFinished then dismisses the dialog and reveals the button.
 * Links containing "mailto" open an email chooser instead of loading in the WebView. On each
 * resume, a stored emergency status sends the driver to EmergencyActivity instead.
 */
package com.obsatix.fastfast_driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;

import util.log.Logger;

public class TnCActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Variables
     **/
    private DriverPrefs driverPrefs;

    /**
     * UI Widgets
     **/
    @BindView(R.id.wv_tnc) protected WebView wvTNC;
    @BindView(R.id.layout_btn_agree) protected RelativeLayout layoutBtnAgree;
    @BindView(R.id.btn_agree) protected Button btnAgree;

    /**
     *
     * WebView Client
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The check pairs with the conditional show in setupWebView, so a dialog that is
            // already gone is not hidden again.
            if (AppUtils.isProgressShowing(TnCActivity.this)) {
                AppUtils.hideProgressDialog(TnCActivity.this);
            }
            // The button stays hidden (set GONE in setupWebView) until a page load finishes, so
            // the driver cannot agree before the terms appear.
            layoutBtnAgree.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug("shouldOverrideUrlLoading url: " + url);
            // Any URL containing "mailto" anywhere is intercepted; for example, "mailto:someone"
            // splits into ["mailto", "someone"] and becomes Uri.fromParts("mailto", "someone",
            // null).
            if (url.contains("mailto")) {
                String[] parts = url.split(":");
                if(parts.length > 1) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(parts[0], parts[1], null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Parcelgo Courier(Driver)");
                    startActivity(Intent.createChooser(emailIntent, "Send email"));
                }
                // Returning true stops the WebView from loading the link, even when there is no
                // part after the colon and no email is sent.
                return true;
            }
            // Returning false lets the WebView load every other URL itself.
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActionBar(this, getString(R.string.title_tnc_01), true, false, false, null);
        setContentView(R.layout.activity_tnc);
        // Binding must come after setContentView; until then, the widget fields are null.
        ButterKnife.bind(this);
        driverPrefs = new DriverPrefs(this);
        if (!driverPrefs.isAgreedTnc()) {
            setupWebView();
        } else {
            // Agreement is already on record, so finishing this screen keeps it out of the back
            // stack behind login.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            driverPrefs.setAgreedTnc(true);
        }
    }

    /**
     * Setup WebView
     */
    private void setupWebView() {
        // Keeps the soft keyboard hidden while the terms are shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btnAgree.setTypeface(AppUtils.getRobotoRegular(this));
        btnAgree.setOnClickListener(this);
        layoutBtnAgree.setVisibility(View.GONE);
        wvTNC.setVisibility(View.VISIBLE);
        if (!AppUtils.isProgressShowing(this)) {
            AppUtils.showProgressDialog(this);
        }
        wvTNC.getSettings().setJavaScriptEnabled(true);
        wvTNC.setWebViewClient(webViewClient);
        // Consuming long presses blocks the page's text selection and context menu.
        wvTNC.setOnLongClickListener(view -> true);
        wvTNC.setLongClickable(false);

        WebSettings webSetting = wvTNC.getSettings();
        webSetting.setJavaScriptEnabled(true);
        wvTNC.loadUrl("https://www.parcelgo.example/contents/parcelgo-driver-tc");
    }


    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(this);
        // The agree button is the only view that registers this listener.
        if (v.equals(btnAgree)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            // Storing the flag makes the next onCreate skip the terms and open login directly.
            driverPrefs.setAgreedTnc(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: offline it just finishes, online it runs the default back
        // behaviour; other keys are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppUtils.isNetworkConnected(this)) {
                finish();
            } else {
                super.onBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.initAnalytics(this, getString(R.string.ga_screen_tnc));
        // Re-creates the prefs if they are still null, because the emergency check below needs
        // them.
        if (driverPrefs == null) {
            driverPrefs = new DriverPrefs(this);
        }
        // The emergency flag overrides this screen each time it resumes.
        if (driverPrefs.isEmergencyStatus()) {
            startActivity(new Intent(this, EmergencyActivity.class));
            finish();
        }
    }
}
