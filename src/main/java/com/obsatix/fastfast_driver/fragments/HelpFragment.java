/*
 * Shows a help page in a WebView. Creating the view hides the soft keyboard, sets the toolbar
 * title, locks the host's drawer, binds the layout, enables zoom, content access and JavaScript,
 * loads a fixed page and fades the WebView in. Each resume clears two shared menu flags and
 * reports a screen view. The fragment registers itself as its own response and result callback,
 * but every callback body is empty except onClick.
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
import android.widget.AdapterView;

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
import androidx.appcompat.app.AppCompatActivity;

public class HelpFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, ResponseCallback, ResultCallback {

    private ResponseCallback viewCallback;
    private ResultCallback clickCallback;
    private Context activityContext;
    /**
     * Filled by HelpFragment_ViewBinding during ButterKnife.bind, so it stays null until
     * onCreateView has bound the layout.
     */
    @BindView(R.id.wv_faq)
    protected WebView wvFAQ;
    private DriverPrefs helpAdapter;
    /**
     * Multiplies the fade duration below: 1 × 500 gives a 500 ms fade.
     */
    private int animationSpeed = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These flags are static, so their false values stay in place for any code that reads them
        // after this screen resumes.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        // Runs on every return to the foreground, not only on first creation, so each visit is
        // reported.
        AppUtils.trackScreen(getActivity(), getString(R.string.ga_screen_help));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the keyboard hidden when this window gains focus, since the page has no input of
        // its own.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This context is cast to MainActivity on the next line, which throws ClassCastException
        // if another activity hosts the fragment.
        activityContext = getActivity();
        AppUtils.setupToolbar(getActivity(), getString(R.string.title_help), true, false, true, null);
        ((MainActivity) activityContext).setDrawerLocked(true);

        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // Must come after inflation and before wvFAQ is used below, or getSettings would hit a
        // null field.
        ButterKnife.bind(HelpFragment.this, view);

        // The null check keeps the existing DriverPrefs when the view is created again for the
        // same fragment instance.
        if (helpAdapter == null) {
            helpAdapter = new DriverPrefs(getActivity());
        }
        viewCallback = HelpFragment.this;
        clickCallback = HelpFragment.this;

        LayoutInflater inflate = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Settings are applied before loadUrl so that JavaScript and zoom are already on for the
        // first page load.
        WebSettings webSettings = wvFAQ.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);
        wvFAQ.loadUrl("https://courier-help.example/customers-faq"); // Here loads URL

        YoYo.with(Techniques.FadeIn).duration(animationSpeed * 500).playOn(wvFAQ);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object response, int flag, int responseCode) {

    }

    @Override
    public void onClick(View view) {
        // Every click is passed on the same way, whatever the view. The cast throws
        // ClassCastException unless getActivity() returns an AppCompatActivity.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onJsonError(String errMsg, int flag) {

    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {

    }
}
