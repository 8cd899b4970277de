/*
 * Shows a full-screen, non-cancelable password-reset prompt with one email field and two buttons,
 * and reports the outcome through the ResultCallback passed to the constructor. The constructor
 * builds every view and starts a fade-in. A text watcher on the email field fades a label above
 * the field in or out as the field goes between empty and non-empty. onClick either validates the
 * email and submits it, or reports a cancel. Each report carries the caller's requestId and an
 * AppConstants action code, so one callback can tell several dialogs and actions apart.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ForgotPasswordDialog extends Dialog implements View.OnClickListener{

    private Context context;
    /**
     * Multiplier for every animation length except the watcher's label fades; at 1, each such
     * animation runs 1 * 500 = 500 ms.
     */
    private int animationFactor;
    private ResultCallback actionListener;
    private RelativeLayout dialogLayout;
    private TextView titleText,messageText,emailLabel;
    private EditText emailField;
    private Button leftButton, rightButton;
    /**
     * Not read by the dialog itself; it is passed back unchanged in every onResult call so the
     * caller can match the result to its request.
     */
    private int requestId;
    /**
     * constructor to initialize dialog with animation and text
     * @param context the context
     * @param title the title
     * @param message the message
     * @param leftButtonText the left button text
     * @param rightButtonText the right button text
     */
    public ForgotPasswordDialog(Context context, String title, String message,
                                String leftButtonText, String rightButtonText,
                                int requestId,
                                ResultCallback actionListener) {
        // A no-title black theme as the base, so the dialog's own layout, not the system frame,
        // defines what is drawn.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        animationFactor = 1;
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forgot_password);
        // Back and outside touches cannot close the dialog, so it closes only through the two
        // buttons and the caller always gets a submit or cancel result.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // With a transparent window background and a full-screen window, the area around the
        // dialog card is whatever the layout draws there.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.actionListener = actionListener;
        this.requestId = requestId;
        dialogLayout = (RelativeLayout)findViewById(R.id.layout_dialog);
        titleText = (TextView)findViewById(R.id.dialog_title);
        titleText.setTypeface(AppUtils.getRobotoMedium(context));
        messageText = (TextView)findViewById(R.id.dialog_message);
        messageText.setTypeface(AppUtils.getRobotoLightTypeface(context));
        emailLabel = (TextView) findViewById(R.id.tv_label_email);
        emailLabel.setTypeface(AppUtils.getRobotoMedium(context));
        emailField = (EditText) findViewById(R.id.et_email);
        emailField.setTypeface(AppUtils.getRobotoLightTypeface(context));
        // Floating-label behaviour: the label above the field shows only while the field holds
        // text.
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reading the label's current visibility lets the fade run only when the field
                // goes from empty to non-empty or back, not on every keystroke; typing "a" then
                // "ab" fades the label in once.
                if (emailLabel.getVisibility() == View.INVISIBLE && s.length() > 0) {
                    //email
                    YoYo.with(Techniques.FadeInDown)
                            .duration(500)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Made visible when the animation starts, so the fade-in is
                                    // seen instead of the label staying hidden until the end.
                                    emailLabel.setVisibility(View.VISIBLE);
                                    // Restores the normal hint text and grey colour, replacing any
                                    // red error hint left by a failed submit.
                                    emailField.setHint(context.getString(R.string.hint_email));
                                    emailField.setHintTextColor(ContextCompat.getColor(context,R.color.hint_light_grey_01));
                                }
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(emailLabel);
                } else if (emailLabel.getVisibility() == View.VISIBLE && s.length() <= 0) {
                    //email
                    YoYo.with(Techniques.FadeOutUp)
                            .duration(500)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Hint and colour go back to normal as soon as the field is
                                    // emptied.
                                    emailField.setHint(context.getString(R.string.hint_email));
                                    emailField.setHintTextColor(ContextCompat.getColor(context,R.color.hint_light_grey_01));
                                }
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The label is hidden only after the fade-out ends, so the
                                    // fade is visible; INVISIBLE rather than GONE keeps the field
                                    // from moving.
                                    emailLabel.setVisibility(View.INVISIBLE);
                                }
                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(emailLabel);
                }
            }
        });
        // Runs the watcher once with empty text; if the layout starts with the label visible, it
        // fades out, otherwise nothing changes.
        emailField.setText("");
        leftButton = (Button)findViewById(R.id.dialog_btn_left);
        leftButton.setTypeface(AppUtils.getRobotoMedium(context));
        leftButton.setOnClickListener(this);
        rightButton = (Button)findViewById(R.id.dialog_btn_right);
        rightButton.setTypeface(AppUtils.getRobotoMedium(context));
        rightButton.setOnClickListener(this);
        // title and message must not be null, since equals is called on them; an empty string
        // hides the view with INVISIBLE, which still keeps its space in the layout.
        if (!title.equals("")) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else{
            titleText.setVisibility(View.INVISIBLE);
        }
        if (!message.equals("")) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        } else {
            messageText.setVisibility(View.INVISIBLE);
        }
        leftButton.setText(leftButtonText);
        rightButton.setText(rightButtonText);
        // Entrance animation on the whole dialog card: 1 * 500 = 500 ms.
        YoYo.with(Techniques.FadeIn).duration(animationFactor * 500).playOn(dialogLayout);
    }
    @Override
    public void onClick(View v) {
        // Submit path: the trimmed text must be non-empty and pass AppUtils.isValidEmail before it
        // is sent.
        if (v == rightButton) {
            //check the email field is filled in and valid
            boolean focus = false;
            View view = null;
            // Checked on the trimmed text, so input of only spaces counts as empty and gets the
            // first error message.
            if (emailField.getText().toString().trim().equalsIgnoreCase("")){
                emailField.setText("");
                emailField.setHint(context.getString(R.string.error_message_email_01));
                emailField.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(animationFactor * 500).playOn(emailField);
                view = emailField;
                focus = true;
            } else if (!AppUtils.isValidEmail(emailField.getText().toString().trim())){
                emailField.setText("");
                emailField.setHint(context.getString(R.string.error_message_email_02));
                emailField.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(animationFactor * 500).playOn(emailField);
                view = emailField;
                focus = true;
            }
            // focus is true only when one of the two checks failed; in that case nothing is
            // reported and the dialog stays open.
            if (!focus) {
                //send corresponding
                // call back...
                actionListener.onResult(emailField.getText().toString().trim(), requestId, AppConstants.FORGOT_PASSWORD_SUBMIT);
                // On success the dialog closes at once with no fade, right after the callback gets
                // the trimmed email.
                dismiss();
            } else {
                if (view != null) {
                    // Puts the cursor back in the field that failed, so the user can type again
                    // straight away.
                    view.requestFocus();
                }
            }
        }
        else if (v == leftButton) {
            // The cancel result is sent before the fade-out starts, so the caller learns of it
            // about 500 ms before the dialog disappears.
            actionListener.onResult("", requestId, AppConstants.FORGOT_PASSWORD_CANCEL);
            YoYo.with(Techniques.FadeOut).duration(animationFactor * 500).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismissed only once the fade-out ends, so the whole animation plays first.
                    dismiss();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).playOn(dialogLayout);
        }
    }
}
