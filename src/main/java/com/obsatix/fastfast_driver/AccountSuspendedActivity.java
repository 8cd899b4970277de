/*
 * Shows an account-suspended notice that fades in, with a single contact button. The button opens
 * a DialogContactUs, and the dialog reports the chosen channel back through onResult. onResult
 * then starts a dial, SMS or email intent aimed at the app's contact string resources. The
 * activity is its own click listener and its own dialog ResultCallback. onCreate must bind the
 * views with ButterKnife before setupViews runs, because setupViews styles and wires those bound
 * fields.
 */
package com.obsatix.fastfast_driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.dialogs.DialogContactUs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AccountSuspendedActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback {

    @BindView(R.id.layout_account_suspended)
    protected LinearLayout layout_account_suspended;
    @BindView(R.id.tv_title_account_suspended)
    protected TextView tv_title_account_suspended;
    @BindView(R.id.tv_content_account_suspended)
    protected TextView tv_content_account_suspended;
    @BindView(R.id.btn_contact_us)
    protected Button btn_contact_us;

    /**
     * The callback handed to each DialogContactUs. It is assigned to this activity in setupViews,
     * so it is null until setupViews has run.
     */
    private ResultCallback dialogListener;

    //dialog
    private DialogContactUs contactDialog;

    private void setupViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        dialogListener = this;

        //header view
        tv_title_account_suspended.setTypeface(AppUtils.getTitleTypeface(this));

        //content
        tv_content_account_suspended.setTypeface(AppUtils.getContentTypeface(this));

        btn_contact_us.setTypeface(AppUtils.getLabelTypeface(this));
        btn_contact_us.setOnClickListener(this);

        // Fades the whole content container in over 500 ms, after the text and button have been
        // styled.
        YoYo.with(Techniques.FadeIn)
                .duration(500)
                .playOn(layout_account_suspended);
    }

    //dialog listener
    @Override
    public void onResult(Object result, int id, int condition) {
        // Results for any other dialog id are ignored; the condition value carries the channel the
        // user picked.
        if (id == AppConstants.DIALOG_CONTACT_US) {
            // Stays null when the condition matches none of the three channels, so nothing is
            // started.
            Intent intent = null;
            if (condition == AppConstants.CONTACT_BY_CALL) {
                intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills the number into the dialer without placing the call, so
                // no call permission is involved.
                intent.setData(Uri.parse("tel:" + getString(R.string.contact_telephone_02)));
            } else if (condition == AppConstants.CONTACT_BY_SMS) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("sms:" + getString(R.string.contact_telephone_02)));
                intent.putExtra("sms_body", "");
            } else if (condition == AppConstants.CONTACT_BY_EMAIL) {
                // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The subject
                // is attached before the intent is wrapped in a chooser.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.contact_email), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contact us");
                intent = Intent.createChooser(intent, "Send email");
            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_contact_us) {
            // An earlier dialog still on screen is dismissed before the field is overwritten, so
            // it is not left showing with no reference to it.
            if (contactDialog != null && contactDialog.isShowing()) {
                contactDialog.dismiss();
            }

            contactDialog = new DialogContactUs(this, AppConstants.DIALOG_CONTACT_US, dialogListener);
            contactDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupScreen(this, "", false, false, false, null);
        setContentView(R.layout.activity_account_suspended);
        // Binding must happen before setupViews, otherwise every view field is still null there.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen view is logged on every resume, so returning to this screen counts again.
        AppUtils.trackScreenView(this, getString(R.string.ga_screen_account_suspended));
    }
}
