/*
 * Shows a web page inside the main activity and wires up little else. onCreateView hides the
 * keyboard, sets the action bar title, locks the drawer and inflates the layout. It then binds the
 * WebView through ButterKnife, turns on zoom controls, content access and JavaScript, loads one
 * fixed address and fades the view in. onResume clears two static menu flags and reports the
 * screen to analytics. The three callback methods have empty bodies, and onClick only hides the
 * keyboard.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class LatestNewsFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    @BindView(R.id.wv_latest_news)
    protected WebView wvLatestNews;

    /**
     * Static, so every instance of this fragment shares it; each onCreateView overwrites it with
     * the current activity.
     */
    private static Context activityContext;

    /**
     * Created lazily in onCreateView; a later onCreateView on the same instance reuses it instead
     * of building a new one.
     */
    private DriverPrefs sessionManager;

    private ResponseCallback apiListener;
    private ResultCallback dialogListener;

    /**
     * Multiplier on the 500 ms fade-in; at 1 the WebView fades in over 500 ms.
     */
    private int animationScale = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both flags are static fields in AppConstants, shared across screens, so they are reset
        // on every resume rather than only once at creation.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;

        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_latest_news));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The cast to MainActivity two lines down needs the host activity to be a MainActivity, or
        // it throws ClassCastException.
        activityContext = getActivity();
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_latest_news), true, false, true, null);

        ((MainActivity)activityContext).setDrawerLocked(true);

        View v = inflater.inflate(R.layout.fragment_latest_news, container, false);
        // Must run after inflation and before wvLatestNews is touched, because the binding class
        // fills that field from the inflated view.
        ButterKnife.bind(this, v);

        if(sessionManager == null) {
            sessionManager = new DriverPrefs(getActivity());
        }

        apiListener = this;
        dialogListener = this;

        final LayoutInflater layoutInflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The settings are changed before loadUrl, so they already apply to the first page load.
        final WebSettings webSettings = wvLatestNews.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);

        wvLatestNews.loadUrl("https://courier.example/customers-faq");

        YoYo.with(Techniques.FadeIn).duration(animationScale * 500).playOn(wvLatestNews);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object object, int callbackCode, int resultCode) {

    }

    @Override
    public void onJsonError(String errorMessage, int requestCode) {

    }

    @Override
    public void onResponse(String response, int requestCode, int statusCode) {

    }

    @Override
    public void onClick(View view) {
        // Clicks only hide the soft keyboard; the cast requires the host to be an
        // AppCompatActivity.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }


}
