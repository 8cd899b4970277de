/*
 * Shows the About screen: the app version plus address, telephone, email and website entries, each
 * opening an outside app when tapped. onCreateView does the setup in order: it reads the version,
 * hides the keypad, sets the toolbar and locks the host drawer, inflates and binds the views, then
 * applies typefaces, click listeners and fade-in animations. onResume clears two shared menu flags
 * and logs a screen view on every return to the screen. onClick tells the tapped entry apart by
 * comparing view references and sends the matching intent.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

// About us screen
public class AboutUsFragment extends Fragment implements View.OnClickListener {

    private Context activity;
    /**
     * Static, so every instance shares it; "1.0.0" shows only if the package lookup fails before
     * any earlier success.
     */
    private static String versionName = "1.0.0";
    private DriverPrefs settings;
    /**
     * Multiplier for the fade durations: at 1 the content fades over 500 ms and the logo over (1 +
     * 3) * 500 = 2000 ms.
     */
    private int animationScale = 1;

    @BindView(R.id.layout_logo) protected RelativeLayout layoutLogo;
    @BindView(R.id.iv_logo) protected ImageView ivLogo;
    @BindView(R.id.tv_label_version) protected TextView tvLabelVersion;
    @BindView(R.id.tv_version) protected TextView tvVersion;

    @BindView(R.id.layout_content) protected RelativeLayout layoutContent;
    @BindView(R.id.layout_address) protected RelativeLayout layoutAddress;
    @BindView(R.id.tv_label_address) protected TextView tvLabelAddress;
    @BindView(R.id.tv_address) protected TextView tvAddress;

    @BindView(R.id.layout_telephone) protected RelativeLayout layoutTelephone;
    @BindView(R.id.tv_label_telephone) protected TextView tvLabelTelephone;
    @BindView(R.id.tv_telephone_01) protected TextView tvTelephone01;
    @BindView(R.id.tv_telephone_02) protected TextView tvTelephone02;
    @BindView(R.id.layout_email) protected RelativeLayout layoutEmail;
    @BindView(R.id.tv_label_email) protected TextView tvLabelEmail;
    @BindView(R.id.tv_email) protected TextView tvEmail;
    @BindView(R.id.layout_website) protected RelativeLayout layoutWebsite;
    @BindView(R.id.tv_label_website) protected TextView tvLabelWebsite;
    @BindView(R.id.tv_website) protected TextView tvWebsite;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reset the screen state flags
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        AppUtils.trackScreenView(getActivity(), getString(R.string.ga_screen_about));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Get the version number
        try {
            // Any failure is caught and printed, and versionName keeps its previous value.
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Close keypad on entering this screen
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        activity = getActivity();

        AppUtils.setupToolbar(getActivity(), getString(R.string.title_about_us), true,
                false, true, null);
        ((MainActivity) activity).setDrawerLocked(true);

        View rootView = inflater.inflate(
                R.layout.fragment_about_us, container, false);
        // Must follow the inflate: binding fills the @BindView fields from rootView, and every
        // line below uses them.
        ButterKnife.bind(this, rootView);

        // Created once per fragment instance and reused when the view is created again.
        if (settings == null) {
            settings = new DriverPrefs(getActivity());
        }

        LayoutInflater inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Set typeface for views
        tvLabelVersion.setTypeface(AppUtils.getHeadingTypeface(getActivity()));
        tvVersion.setTypeface(AppUtils.getContentTypeface(getActivity()));

        tvLabelAddress.setTypeface(AppUtils.getLabelTypeface(getActivity()));
        tvAddress.setTypeface(AppUtils.getContentTypeface(getActivity()));

        tvLabelTelephone.setTypeface(AppUtils.getLabelTypeface(getActivity()));
        tvTelephone01.setTypeface(AppUtils.getContentTypeface(getActivity()));
        tvTelephone02.setTypeface(AppUtils.getContentTypeface(getActivity()));

        tvLabelEmail.setTypeface(AppUtils.getLabelTypeface(getActivity()));
        tvEmail.setTypeface(AppUtils.getContentTypeface(getActivity()));

        tvLabelWebsite.setTypeface(AppUtils.getLabelTypeface(getActivity()));
        tvWebsite.setTypeface(AppUtils.getContentTypeface(getActivity()));


        // Set all clicks
        layoutAddress.setOnClickListener(this);
        tvTelephone01.setOnClickListener(this);
        tvTelephone02.setOnClickListener(this);
        layoutEmail.setOnClickListener(this);
        layoutWebsite.setOnClickListener(this);

        tvVersion.setText(versionName);

        // The content starts fading at once; the logo takes four times as long, so it fades in
        // after the content.
        YoYo.with(Techniques.FadeIn).duration(animationScale * 500).playOn(layoutContent);
        YoYo.with(Techniques.FadeIn).duration((animationScale + 3) * 500).playOn(layoutLogo);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Click events for the contact entries
     */
    @Override
    public void onClick(View click) {
        // The keyboard is hidden before any branch runs, including taps that match no branch.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
        if (click == layoutAddress) {
            // Builds a geo URI centred on fixed coordinates, with the same point given a label as
            // the query and zoom 15.
            Uri gmmIntentUri = Uri.parse("geo:10.000000,20.000000?q=" + Uri.encode("10.000000,20.000000(" + "Example Company" + ")") + "&z=15");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else if (click == tvTelephone01) {
            // ACTION_DIAL only fills in the dialer with the number; the user still places the
            // call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + getActivity().getString(R.string.contact_telephone_01)));
            startActivity(callIntent);
        } else if (click == tvTelephone02) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + getActivity().getString(R.string.contact_telephone_02)));
            startActivity(callIntent);
        } else if (click == layoutEmail) {

            // SENDTO with a mailto URI limits the targets to email apps; the chooser lets the user
            // pick one each time.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", getActivity().getString(R.string.contact_email), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact us");
            Intent chooser = Intent.createChooser(emailIntent, "Send email");
            startActivity(chooser);
        } else if (click == layoutWebsite) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + getActivity().getString(R.string.contact_website)));
            startActivity(browserIntent);
        }
    }
}
