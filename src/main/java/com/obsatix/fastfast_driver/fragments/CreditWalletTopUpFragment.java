/*
 * Shows the top-up page of the credit wallet: fixed texts with set typefaces and an email button
 * that opens a chooser holding a prefilled message to a contact address taken from resources.
 * onCreateView inflates and binds the layout, stores the activity and root view in static fields,
 * creates DriverPrefs once, then calls setupContent. setupContent runs again from onResume and
 * from the parent wallet fragment when this tab is selected. setupContent does nothing until
 * rootView has been set.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppUtils;

public class CreditWalletTopUpFragment extends Fragment implements  View.OnClickListener, ResponseCallback, ResultCallback {
    /**
     * These four fields are static, so every instance shares them and the latest onCreateView
     * overwrites them; rootView stays non-null once any instance has created its view.
     */
    private static Context appContext;
    /**
     * Created only when null, so one DriverPrefs is kept for every instance.
     */
    private static DriverPrefs walletManager;
    private static ResponseCallback uiCallback;
    private static View rootView;
    private ResultCallback actionCallback;

    @BindView(R.id.layout_top_up) protected RelativeLayout layout_top_up;
    @BindView(R.id.tv_top_up_description_01) protected TextView tv_top_up_description_01;
    @BindView(R.id.layout_bank_account) protected LinearLayout layout_bank_account;
    @BindView(R.id.iv_bank_logo) protected ImageView iv_bank_logo;
    @BindView(R.id.layout_bank_account_detail) protected LinearLayout layout_bank_account_detail;
    @BindView(R.id.tv_label_bank_account) protected TextView tv_label_bank_account;
    @BindView(R.id.tv_bank_account) protected TextView tv_bank_account;
    @BindView(R.id.tv_top_up_description_02) protected TextView tv_top_up_description_02;
    @BindView(R.id.layout_btn_email_us) protected RelativeLayout layout_btn_email_us;
    @BindView(R.id.tv_email_us) protected TextView tv_email_us;

    /**
     * Has an empty body; setupContent calls it as its last step.
     */
    public static void onRefresh() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_credit_wallet_top_up));
        setupContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_my_credit_wallet), true, true, false, null);
        rootView = inflater.inflate(R.layout.fragment_credit_wallet_top_up, container, false);
        ButterKnife.bind(this, rootView);
        // Assigned before setupContent below, which loads typefaces and resources through
        // appContext.
        appContext = getActivity();

        if (walletManager == null) walletManager = new DriverPrefs(getActivity());
        Handler resultHandler = new Handler();
        uiCallback = this;
        actionCallback = this;

        // Called after binding so the text views it styles are already assigned.
        setupContent();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object res, int act, int st) {
    }

    @Override
    public void onJsonError(String um, int act) {

    }

    @Override
    public void onResponse(String result, int requestCode, int responseCode) {

    }

    /**
     * Hides the keyboard whichever view was clicked.
     */
    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    /**
     * Calling this again only reapplies the same typefaces and replaces the email button's
     * listener, so the parent fragment can call it on every tab switch.
     */
    public void setupContent() {
        if (rootView != null) {
            tv_top_up_description_01.setTypeface(AppUtils.getRobotoLight(appContext));
            tv_label_bank_account.setTypeface(AppUtils.getRobotoLight(appContext));
            tv_bank_account.setTypeface(AppUtils.getRobotoMedium(appContext));
            tv_top_up_description_02.setTypeface(AppUtils.getRobotoLight(appContext));
            tv_email_us.setTypeface(AppUtils.getRobotoMedium(appContext));

            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto; the
            // subject and body are prefilled, and the chooser is started from the stored activity
            // context.
            layout_btn_email_us.setOnClickListener((View v) -> {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", appContext.getString(R.string.contact_email_top_up), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Velocito credit top up]");
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                    "Please attached a scan or photo of your transaction receipt and fill in the details below. \n\nDriver name:\n\nDriver NRIC: \n\nAmount transferred:");
                appContext.startActivity(Intent.createChooser(emailIntent, "Send email"));
            });
            onRefresh();
        }
    }
}
