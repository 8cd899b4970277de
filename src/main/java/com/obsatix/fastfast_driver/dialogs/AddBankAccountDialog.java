/*
 * Shows a full-screen form with a bank spinner and an account number field, fills the field from
 * the driver's stored bank details, and reports the outcome to a ResultCallback. The constructor
 * builds the views, attaches the floating-label watcher and the spinner listener, and then
 * preselects the given bank. onItemSelected keeps selectedBank in step with the spinner. onClick
 * either reports a cancel and fades out, or checks the number and returns the bank id and number
 * as a String array before it dismisses.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.BankSpinnerAdapter;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.models.Bank;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class AddBankAccountDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Receives the outcome; requestCode goes back unchanged with every result so the caller can
     * tell which dialog answered.
     */
    private ResultCallback callback;
    private int requestCode;
    /**
     * Multiplies the 500 ms dialog fades and the shake, so at 1 they last 500 ms; the label fades
     * in the watcher use a fixed 500 and ignore it.
     */
    private int durationScale = 1;

    private Context context;
    /**
     * Read once in the constructor to fill the account number input from the stored driver info.
     */
    private DriverPrefs session;
    private ArrayList<Bank> banks;
    /**
     * Bank whose id is returned on submit; it starts as the constructor argument and is replaced
     * whenever the spinner reports a selection.
     */
    private Bank selectedBank;

    private RelativeLayout rootLayout;
    private TextView titleView;
    private Spinner bankSpinner;
    private BankSpinnerAdapter bankAdapter;
    private TextView accountNumberLabel;
    private EditText accountNumberInput;
    private Button leftButton;
    private Button rightButton;

    public AddBankAccountDialog(Context context, String title, String leftText, String rightText, int requestCode, ResultCallback callback, Bank selectedBank, ArrayList<Bank> banks) {
        super(context);

        this.context = context;
        session = new DriverPrefs(context);
        this.banks = banks;
        this.selectedBank = selectedBank;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_bank_account);
        // With both set, neither the back key nor a tap outside closes the dialog, so the two
        // buttons are the only way out and each of them reaches the callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A transparent, full-window background lets the layout draw its own panel over the whole
        // screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.callback = callback;
        this.requestCode = requestCode;


        // Initialize all UI Items
        rootLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
        titleView = (TextView) findViewById(R.id.dialog_title);
        titleView.setTypeface(AppUtils.getRobotoMedium(context));
        bankSpinner = (Spinner) findViewById(R.id.sp_bank);
        bankAdapter = new BankSpinnerAdapter(context, this.banks);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(this);
        accountNumberLabel = (TextView) findViewById(R.id.tv_label_account_number);
        accountNumberLabel.setTypeface(AppUtils.getRobotoMedium(context));
        accountNumberInput = (EditText) findViewById(R.id.et_account_number);
        accountNumberInput.setTypeface(AppUtils.getRobotoLightTypeface(context));
        accountNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The floating label above the input shows only while there is text. On fade-in it
                // becomes VISIBLE at the start of the animation, so later keystrokes match neither
                // branch and do not restart it; on fade-out it stays VISIBLE until the animation
                // ends. Both paths restore the grey hint, which replaces a red error hint left by
                // onClick.
                if (accountNumberLabel.getVisibility() == View.GONE && s.length() > 0) {
                    YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            accountNumberLabel.setVisibility(View.VISIBLE);
                            accountNumberInput.setHint(context.getString(R.string.hint_account_number));
                            accountNumberInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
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
                    }).playOn(accountNumberLabel);
                } else  if (accountNumberLabel.getVisibility() == View.VISIBLE && s.length() <= 0){
                    YoYo.with(Techniques.FadeOutUp).duration(500).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            accountNumberInput.setHint(context.getString(R.string.hint_account_number));
                            accountNumberInput.setHintTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            accountNumberLabel.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(accountNumberLabel);
                }
            }
        });
        // This runs after the watcher is attached, so a non-empty stored number passes through
        // afterTextChanged and brings in the label as if it had been typed.
        accountNumberInput.setText(session.getDriverInfo().getBank().getAccount_number());
        leftButton = (Button) findViewById(R.id.dialog_btn_left);
        leftButton.setTypeface(AppUtils.getRobotoMedium(context));
        leftButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.dialog_btn_right);
        rightButton.setTypeface(AppUtils.getRobotoMedium(context));
        rightButton.setOnClickListener(this);


        // Set title visibility
        if (!title.equals("")) {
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


        // Preselects only when there is a list and a bank to look up; the position comes from the
        // adapter's indexOfBank, and the spinner then reports it through onItemSelected.
        if (banks != null && banks.size() > 0 && selectedBank != null) {
            this.bankSpinner.setSelection(this.bankAdapter.indexOfBank(selectedBank));
        }
    }

    @Override
    public void onClick(View v) {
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
            // Check input validation for account number!

            // Check empty input
            if (accountNumberInput.getText().toString().trim().equalsIgnoreCase("")) {
                errorCount++;
                accountNumberInput.setText("");
                accountNumberInput.setHint(context.getString(R.string.error_message_bank_account_01));
                accountNumberInput.setHintTextColor(ContextCompat.getColor(context, R.color.error_red));
                YoYo.with(Techniques.Shake).duration(500 * durationScale).playOn(accountNumberInput);
                focusView = accountNumberInput;
            }

            // On success the caller gets {bank id as text, trimmed number}, for example {"3",
            // "12345"} for a bank with id 3 and input " 12345 ", and the dialog closes without a
            // fade.
            if (errorCount == 0) {
                String[] result = new String[2];
                result[0] = String.valueOf(selectedBank.getId());
                result[1] = accountNumberInput.getText().toString().trim();
                callback.onResult(result, requestCode, AppConstants.DIALOG_SUBMIT_REQUEST);
                dismiss();
            } else {
                if (focusView != null) {
                    focusView.requestFocus();
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == bankSpinner) {
            // position indexes banks directly; this works because the adapter was built from this
            // same list.
            this.selectedBank = this.banks.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
