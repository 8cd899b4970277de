/*
 * Confirms that a password-reset email was sent. Two phrases in the reset text become clickable
 * links: one returns RESULT_RESEND_EMAIL with an extra asking the caller to show its
 * forgot-password dialog again, and the other opens an email chooser addressed to support. The
 * back and back-to-login buttons just finish, leaving the default cancelled result. onCreate binds
 * the views before setupViews styles and wires them.
 */
package com.obsatix.fastfast_driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.ColoredClickableSpan;

public class ForgotPasswordAcknowledgeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    protected ImageButton btn_back;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    @BindView(R.id.tv_subtitle)
    protected TextView tv_subtitle;
    @BindView(R.id.tv_content_01)
    protected TextView tv_content_01;
    @BindView(R.id.tv_content_02)
    protected TextView tv_content_02;
    @BindView(R.id.btn_back_to_log_in)
    protected Button btn_back_to_log_in;

    private void setupViews() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btn_back.setOnClickListener(this);

        tv_title.setTypeface(AppUtils.getLabelTypeface(this));
        tv_subtitle.setTypeface(AppUtils.getLabelTypeface(this));
        tv_content_01.setTypeface(AppUtils.getContentTypeface(this));
        tv_content_02.setTypeface(AppUtils.getContentTypeface(this));

        // Anonymous ColoredClickableSpan subclasses supply each link's click behaviour, using the
        // app's colour resources.
        ColoredClickableSpan clickableSpan_01 = new ColoredClickableSpan(ContextCompat.getColor(this, R.color.green_02), ContextCompat.getColor(this, R.color.green_02), ContextCompat.getColor(this, R.color.transparent)) {
            @Override
            public void onClick(View view) {
                //go to forgot password screen again
                Intent intent = new Intent();
                // The caller receives this flag together with RESULT_RESEND_EMAIL; setResult must
                // come before finish for the result to be delivered.
                intent.putExtra("is_show_forgot_password_dialog", true);
                setResult(AppConstants.RESULT_RESEND_EMAIL, intent);
                finish();
            }
        };

        ColoredClickableSpan clickableSpan_02 = new ColoredClickableSpan(ContextCompat.getColor(this, R.color.green_02), ContextCompat.getColor(this, R.color.green_02), ContextCompat.getColor(this, R.color.transparent)) {
            @Override
            public void onClick(View view) {
                // A mailto URI with ACTION_SENDTO limits the chooser to email apps.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@courier-portal.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Support");
                startActivity(Intent.createChooser(intent, "Send email"));
            }
        };

        SpannableString spannableString = new SpannableString(getString(R.string.text_reset_password_02));
        // Each span is placed by searching the resource text for the literal phrase: start is
        // indexOf(phrase) and end is start plus the phrase length. For example, a 16-character
        // phrase found at index 40 covers 40 to 56. If the phrase is absent, start is -1 and
        // setSpan throws IndexOutOfBoundsException, so every translation must keep both phrases
        // verbatim.
        spannableString.setSpan(clickableSpan_01, getString(R.string.text_reset_password_02).indexOf("resend the email"), getString(R.string.text_reset_password_02).indexOf("resend the email") + "resend the email".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan_02, getString(R.string.text_reset_password_02).indexOf("support@courier-portal.example"), getString(R.string.text_reset_password_02).indexOf("support@courier-portal.example") + "support@courier-portal.example".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content_02.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the spans.
        tv_content_02.setMovementMethod(LinkMovementMethod.getInstance());

        //footer

        btn_back_to_log_in = findViewById(R.id.btn_back_to_log_in);
        btn_back_to_log_in.setTypeface(AppUtils.getLabelTypeface(this));
        btn_back_to_log_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Neither button sets a result, so the caller sees RESULT_CANCELED.
        if (view == btn_back || view == btn_back_to_log_in) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupScreen(this, "", false, false, false, null);
        setContentView(R.layout.activity_forgot_password_acknowledge);
        ButterKnife.bind(this);
        setupViews();
    }
}
