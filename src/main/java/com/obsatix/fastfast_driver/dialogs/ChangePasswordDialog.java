/*
 * A full-screen modal dialog collects the current password, a new password and a retyped copy,
 * checks them, and reports the outcome through a ResultCallback tagged with the caller's request
 * code. The constructor inflates the layout, styles the widgets, gives each input a floating label
 * that fades in and out as the field fills and empties, then fades the whole dialog in. Both
 * buttons go through one onClick. The left button reports a cancel and fades out before
 * dismissing. The right button validates all three fields, where the current password is checked
 * through DriverPrefs, and either returns the passwords or marks every failing field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ChangePasswordDialog extends Dialog implements View.OnClickListener {

    private ResultCallback callback;
    /**
     * Opaque code supplied by the caller and passed back unchanged in every callback, so one
     * ResultCallback can tell several dialogs apart.
     */
    private int requestCode;
    /**
     * Multiplier for the dialog-level animations. It is never changed from 1, so the fade-in,
     * fade-out and shake effects each last 500 ms. The label fades in the watchers use a fixed 500
     * and ignore it.
     */
    private int durationScale = 1;

    private Context context;
    /**
     * Built once per dialog from the same context. Only the right-button path reads it, to test
     * the entered current password.
     */
    private DriverPrefs session;

    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView currentPasswordLabel;
    private EditText currentPasswordInput;
    private TextView newPasswordLabel;
    private EditText newPasswordInput;
    private TextView retypePasswordLabel;
    private EditText retypePasswordInput;
    private Button leftButton;
    private Button rightButton;

    public ChangePasswordDialog(Context context, String title, String leftText, String rightText, int requestCode, ResultCallback callback) {
        super(context);

        this.context = context;
        session = new DriverPrefs(context);

        // requestWindowFeature must run before setContentView, or Android throws. Moving this line
        // below the layout inflation would crash the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        // The dialog cannot be closed by back or by an outside tap, so it closes only through the
        // two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout draw its own backdrop. setLayout after
        // setContentView stretches the window to full screen instead of the default wrapped dialog
        // size.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.callback = callback;
        this.requestCode = requestCode;


        // Initialize all UI Items
        rootLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
        // Every findViewById below relies on setContentView having run first. Each call returns
        // null if the id is not in dialog_change_password, and the next setTypeface would then
        // throw.
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setTypeface(AppUtils.getRobotoMedium(context));
        currentPasswordLabel = (TextView) findViewById(R.id.tv_label_current_password);
        currentPasswordLabel.setTypeface(AppUtils.getRobotoMedium(context));
        currentPasswordInput = (EditText) findViewById(R.id.et_current_password);
        currentPasswordInput.setTypeface(AppUtils.getRobotoLightTypeface(context));
        newPasswordLabel = (TextView) findViewById(R.id.tv_label_new_password);
        newPasswordLabel.setTypeface(AppUtils.getRobotoMedium(context));
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        newPasswordInput.setTypeface(AppUtils.getRobotoLightTypeface(context));
        retypePasswordLabel = (TextView) findViewById(R.id.tv_label_retype_new_password);
        retypePasswordLabel.setTypeface(AppUtils.getRobotoMedium(context));
        retypePasswordInput = (EditText) findViewById(R.id.et_retype_new_password);
        retypePasswordInput.setTypeface(AppUtils.getRobotoLightTypeface(context));


        // Floating-label behaviour: the label appears only when the field goes from empty to
        // non-empty, and it hides only when the field is emptied again. Each branch also restores
        // the normal hint and grey hint colour, undoing a red error hint that onClick may have
        // set.
        currentPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches are gated on the label's current visibility, so typing a second
                // character does not restart the animation. For example, with "a" typed and the
                // label GONE the fade-in plays, and typing "ab" matches neither branch.
                if (currentPasswordLabel.getVisibility() == View.GONE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Visibility is switched on at animation start, so the label is
                            // already shown while it slides down.
                            currentPasswordLabel.setVisibility(View.VISIBLE);
                            currentPasswordInput.setHint(context.getString(R.string.hint_current_password));
                            currentPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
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
                    }).playOn(currentPasswordLabel);
                } else  if (currentPasswordLabel.getVisibility() == View.VISIBLE && s.length() <= 0){
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            currentPasswordInput.setHint(context.getString(R.string.hint_current_password));
                            currentPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The label stays VISIBLE for the whole 500 ms fade-out and becomes
                            // GONE only at the end, so the fade can be seen.
                            currentPasswordLabel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(currentPasswordLabel);
                }
            }
        });
        // Same floating-label rule as the current-password field, applied to the new-password
        // label and hint.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (newPasswordLabel.getVisibility() == View.GONE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            newPasswordLabel.setVisibility(View.VISIBLE);
                            newPasswordInput.setHint(context.getString(R.string.hint_new_password));
                            newPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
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
                    }).playOn(newPasswordLabel);
                } else  if (newPasswordLabel.getVisibility() == View.VISIBLE && s.length() <= 0){
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            newPasswordInput.setHint(context.getString(R.string.hint_new_password));
                            newPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            newPasswordLabel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(newPasswordLabel);
                }
            }
        });
        // Same floating-label rule again, for the retype field with its own hint string.
        retypePasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (retypePasswordLabel.getVisibility() == View.GONE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            retypePasswordLabel.setVisibility(View.VISIBLE);
                            retypePasswordInput.setHint(context.getString(R.string.hint_retype_new_password));
                            retypePasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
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
                    }).playOn(retypePasswordLabel);
                } else  if (retypePasswordLabel.getVisibility() == View.VISIBLE && s.length() <= 0){
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            retypePasswordInput.setHint(context.getString(R.string.hint_retype_new_password));
                            retypePasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            retypePasswordLabel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(retypePasswordLabel);
                }
            }
        });

        // Setting empty text fires each watcher with length 0. A label that starts VISIBLE in the
        // layout therefore fades out and ends GONE, while a GONE label is left alone. The
        // current-password field is not cleared here.
        newPasswordInput.setText("");
        retypePasswordInput.setText("");
        leftButton = (Button) findViewById(R.id.dialog_btn_left);
        leftButton.setTypeface(AppUtils.getRobotoMedium(context));
        // Both buttons share this dialog as their listener. onClick tells them apart by comparing
        // the clicked view with these fields.
        leftButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.dialog_btn_right);
        rightButton.setTypeface(AppUtils.getRobotoMedium(context));
        rightButton.setOnClickListener(this);


        // Set title visibility
        if (!title.equals("")) {
            // An empty title is hidden with INVISIBLE rather than GONE, so it still takes its
            // space in the layout. The title must not be null, because equals is called on it.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }


        // Set button texts
        leftButton.setText(leftText);
        rightButton.setText(rightText);


        // start FadeIn animation for dialog window
        YoYo.with(Techniques.FadeIn).duration(500 * durationScale).playOn(rootLayout);
    }

    @Override
    public void onClick(View v) {
        // errorCount counts failing checks across all three fields. focusView keeps the first
        // failing field in top-to-bottom order, because later branches set it only while it is
        // still null.
        int errorCount = 0;
        View focusView = null;

        if (v == leftButton) {
            // Return callback and close Dialog
            callback.onResult("", requestCode, AppConstants.DIALOG_CANCEL_REQUEST);
            YoYo.with(Techniques.FadeOut).duration(500 * durationScale).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(rootLayout);
        } else if (v == rightButton) {
            // Check input validation for password!

            // Check empty input
            if (currentPasswordInput.getText().toString().trim().equalsIgnoreCase("")) {
                // Trimming first means input made only of spaces, such as "   ", counts as empty.
                // Comparing with "" ignoring case is the same as an emptiness test.
                errorCount++;
                // Clearing the text lets the red error message show as the hint in place of the
                // rejected input.
                currentPasswordInput.setText("");
                currentPasswordInput.setHint(context.getString(R.string.error_message_current_password_01));
                currentPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(currentPasswordInput);
                focusView = currentPasswordInput;
            } else if (!session.isDriverOldPw(currentPasswordInput.getText().toString().trim())) {
                errorCount++;
                currentPasswordInput.setText("");
                currentPasswordInput.setHint(context.getString(R.string.error_message_current_password_02));
                currentPasswordInput.setHintTextColor(context.getResources().getColor(R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(currentPasswordInput);
                focusView = currentPasswordInput;
            }

            // Each field is checked whatever the earlier fields gave, so one tap can flag all
            // three fields at once.
            if (newPasswordInput.getText().toString().trim().equalsIgnoreCase("")) {
                errorCount++;
                newPasswordInput.setText("");
                newPasswordInput.setHint(context.getString(R.string.error_message_new_password_01));
                newPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(newPasswordInput);
                if (focusView == null) {
                    focusView = newPasswordInput;
                }
            } else if (newPasswordInput.getText().toString().trim().length() < 6) {
                errorCount++;
                newPasswordInput.setText("");
                newPasswordInput.setHint(context.getString(R.string.error_message_new_password_02));
                newPasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(newPasswordInput);
                if (focusView == null) {
                    focusView = newPasswordInput;
                }
            }

            // The retype field goes through three checks in order: empty, shorter than 6, then not
            // matching. Only the first failing one applies.
            if (retypePasswordInput.getText().toString().trim().equalsIgnoreCase("")) {
                errorCount++;
                retypePasswordInput.setText("");
                retypePasswordInput.setHint(context.getString(R.string.error_message_new_password_01));
                retypePasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(retypePasswordInput);
                if (focusView == null) {
                    focusView = retypePasswordInput;
                }
            } else if (retypePasswordInput.getText().toString().trim().length() < 6) {
                errorCount++;
                retypePasswordInput.setText("");
                retypePasswordInput.setHint(context.getString(R.string.error_message_new_password_02));
                retypePasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(retypePasswordInput);
                if (focusView == null) {
                    focusView = retypePasswordInput;
                }
            } else if (!retypePasswordInput.getText().toString().trim().equals(newPasswordInput.getText().toString().trim())) {
                errorCount++;
                retypePasswordInput.setText("");
                retypePasswordInput.setHint(context.getString(R.string.error_message_new_password_03));
                retypePasswordInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(retypePasswordInput);
                if (focusView == null) {
                    focusView = retypePasswordInput;
                }
            }

            // On success the result is a two-element String[] holding the trimmed current password
            // and the trimmed retyped password, which equals the new one. The cancel path passes a
            // String instead, so the third argument is what separates the two cases.
            if (errorCount == 0) {
                String[] result = new String[2];
                result[0] = currentPasswordInput.getText().toString().trim();
                result[1] = retypePasswordInput.getText().toString().trim();
                callback.onResult(result, requestCode, AppConstants.DIALOG_SUBMIT_REQUEST);
                // Unlike cancel, a successful submit dismisses at once, with no fade-out.
                dismiss();
            } else {
                // Every error branch sets focusView when it is still null, so it is non-null
                // whenever errorCount is above zero. Focus moves to the topmost failing field.
                if (focusView != null) {
                    focusView.requestFocus();
                }
            }
        }
    }
}
