/*
 * Shows driver instructions in a JavaScript-enabled WebView loaded from a fixed address, under a
 * title and two buttons that both close the screen. onCreate binds the views, creates DriverPrefs,
 * then runs setupViews to style and wire them. The hardware back key either finishes the screen or
 * falls back to normal back handling, depending on AppUtils.hasBackStack.
 */
package com.obsatix.fastfast_driver;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;
import timber.log.Timber;

public class DriverInstructionActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    protected ImageButton btn_back;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.wv_driver_instruction)
    protected WebView wv_driver_instruction;
    @BindView(R.id.btn_back_to_log_in)
    protected Button btn_back_to_log_in;

    /**
     * Created in onCreate, and created again in onResume if it is still null.
     */
    private DriverPrefs sessionManager;

    private void setupViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btn_back.setOnClickListener(this);
        tv_title.setTypeface(AppUtils.getLabelTypeface(this));

        btn_back_to_log_in.setTypeface(AppUtils.getLabelTypeface(this));
        btn_back_to_log_in.setOnClickListener(this);

        // JavaScript is switched on before loadUrl so the page's scripts run on the first load.
        wv_driver_instruction.getSettings().setJavaScriptEnabled(true);
        wv_driver_instruction.loadUrl("https://courier-portal.example/driver-instruction/m");

        Timber.d("url: " + wv_driver_instruction.getUrl());
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on any click, before the view is checked.
        AppUtils.hideKeyboard(this);

        if (view == btn_back || view == btn_back_to_log_in) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupScreen(this, "", false, false, false, null);
        setContentView(R.layout.activity_driver_instruction);
        ButterKnife.bind(this);

        sessionManager = new DriverPrefs(this);

        setupViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true. Any other key returns false without
        // calling super, so the activity reports it as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Finishes when AppUtils reports no back stack; otherwise the standard back behaviour
            // runs.
            if (!AppUtils.hasBackStack(this)) {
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
        // The screen view is recorded on each resume, not only on first creation.
        AppUtils.trackScreenView(this, getString(R.string.ga_screen_driver_instruction));

        if (sessionManager == null) {
            sessionManager = new DriverPrefs(this);
        }

    }
}
