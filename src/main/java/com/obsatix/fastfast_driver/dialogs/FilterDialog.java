/*
 * Shows a full-screen filter screen for delivery days that Back and outside touches cannot close,
 * with four checkboxes: all, today, and the next two days. The screen is preloaded from the
 * comma-separated filter string kept in DriverPrefs. The constructor builds the views, labels the
 * two future days from the current date and registers this class as checked-change and click
 * listener. It then replays the saved string through setChecked, so the same consistency rules run
 * as for user taps. onCheckedChanged keeps the all box and the day boxes in step and stops the
 * days from becoming empty, while onClick resets, cancels, or encodes and saves the selection,
 * reports through ResultCallback and fades out before dismissing.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Calendar;

public class FilterDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context context;
    private ResultCallback resultListener;
    /**
     * Not read by the dialog itself; it is handed back unchanged as the second argument of each
     * onResult call.
     */
    private int itemPosition;
    private RelativeLayout rootLayout;
    private Button btnReset;
    private CheckBox cbAllDeliveries;
    private CheckBox cbToday;
    private CheckBox cbTomorrow;
    private CheckBox cbDayAfterTomorrow;
    private Button btnCancel;
    private Button btnSave;
    /**
     * Multiplier on the 500 ms fade duration used for the fade-in and both fade-outs; at 1 each
     * fade lasts 500 ms.
     */
    private int animationSpeed = 1;

    /**
     * Source and destination of the saved filter string: read once in the constructor and written
     * only on Save.
     */
    private DriverPrefs filterPrefs;

    public FilterDialog(final Context context, int itemPosition, final ResultCallback resultListener){
        // The full-screen theme, together with the transparent background and MATCH_PARENT window
        // size set below, makes the layout's own root the only visible surface.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.filterPrefs = new DriverPrefs(this.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter);
        // Neither Back nor a touch outside closes the dialog, so the only exits are Cancel and
        // Save, and each reports to resultListener before dismissing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        this.resultListener = resultListener;
        this.itemPosition = itemPosition;
        rootLayout = findViewById(R.id.layout_dialog);
        btnReset = findViewById(R.id.btn_reset);
        btnReset.setTypeface(AppUtils.getRobotoMedium(this.context));
        btnReset.setOnClickListener(this);

        //All available delivery checkboxes
        cbAllDeliveries = findViewById(R.id.cb_all_available_deliveries);
        cbAllDeliveries.setTypeface(AppUtils.getRobotoLightTypeface(this.context));
        cbToday = findViewById(R.id.cb_today);
        cbToday.setTypeface(AppUtils.getRobotoLightTypeface(this.context));
        cbTomorrow = findViewById(R.id.cb_tomorrow);
        cbTomorrow.setTypeface(AppUtils.getRobotoLightTypeface(this.context));
        cbDayAfterTomorrow = findViewById(R.id.cb_one_day_after_tomorrow);
        cbDayAfterTomorrow.setTypeface(AppUtils.getRobotoLightTypeface(this.context));
        // One Calendar is advanced twice: after the first add it holds tomorrow, after the second
        // the day after; Calendar.add rolls over month and year ends, e.g. Dec 31 gives Jan 1,
        // then Jan 2.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        cbTomorrow.setText(AppConstants.DAY_LABEL_FORMAT.format(tomorrow.getTime()));
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        cbDayAfterTomorrow.setText(AppConstants.DAY_LABEL_FORMAT.format(tomorrow.getTime()));
        // Listeners are attached before the saved state is restored, so each setChecked in the
        // loop below triggers the same onCheckedChanged cascades a tap would.
        cbAllDeliveries.setOnCheckedChangeListener(this);
        cbToday.setOnCheckedChangeListener(this);
        cbTomorrow.setOnCheckedChangeListener(this);
        cbDayAfterTomorrow.setOnCheckedChangeListener(this);
        cbAllDeliveries.setOnClickListener(this);
        cbToday.setOnClickListener(this);
        cbTomorrow.setOnClickListener(this);
        cbDayAfterTomorrow.setOnClickListener(this);

        //Kiểm tra checkbox nào đã chọn
        String[] checkboxes = filterPrefs.getSelectedFilterAvailableDelivery().split(",");
        // The saved string holds 0 for all deliveries or a comma list of 1, 2, 3 for the single
        // days. Example "1,2,3": today and tomorrow check on their own, then checking the third
        // day finds the other two checked and checks the all box as well.
        for(int position = 0; position < checkboxes.length; position++) {
            if (checkboxes[position].equalsIgnoreCase(String.valueOf(0))) { //all deliveries
                cbAllDeliveries.setChecked(true);
                // Setting position to the length ends the loop after the continue; once 0 is seen
                // the all box has already checked every day, so later entries could add nothing.
                position = checkboxes.length;
                continue;
            }
            if (checkboxes[position].equalsIgnoreCase(String.valueOf(1))) { //today
                cbToday.setChecked(true);
                continue;
            }
            if (checkboxes[position].equalsIgnoreCase(String.valueOf(2))) { //tomorrow
                cbTomorrow.setChecked(true);
                continue;
            }
            if (checkboxes[position].equalsIgnoreCase(String.valueOf(3))) { //day after tomorrow
                cbDayAfterTomorrow.setChecked(true);
                continue;
            }
        }

        btnCancel = findViewById(R.id.dialog_btn_cancel);
        btnCancel.setTypeface(AppUtils.getRobotoMedium(this.context));
        btnCancel.setOnClickListener(this);

        btnSave = findViewById(R.id.dialog_btn_save_filters);
        btnSave.setTypeface(AppUtils.getRobotoMedium(this.context));
        btnSave.setOnClickListener(this);

        //Show dialog with animation
        YoYo.with(Techniques.FadeIn)
                .duration(500 * animationSpeed)
                .playOn(rootLayout);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the all box checks all three days. Unchecking it clears the days only while all
        // three are still checked, which tells a direct uncheck apart from the cascade where one
        // day was unchecked and switched this box off.
        if(buttonView == cbAllDeliveries) { //all deliveries
            if(isChecked) { //check all checkboxes
                cbToday.setChecked(true);
                cbTomorrow.setChecked(true);
                cbDayAfterTomorrow.setChecked(true);
            }
            else { //check if user is trying to deselect all checkboxes
                // Trace from all four checked when the user unchecks all: today and tomorrow clear
                // with no side effect because another day is still on. Clearing the day after
                // leaves none, so that branch re-checks today, and only today stays checked.
                if(cbToday.isChecked() && cbTomorrow.isChecked() && cbDayAfterTomorrow.isChecked()) {
                    cbToday.setChecked(false);
                    cbTomorrow.setChecked(false);
                    cbDayAfterTomorrow.setChecked(false);
                }
            }
            return;
        }
        if(buttonView == cbToday) { //today
            // Unchecking any day also unchecks the all box. If no other day is still checked,
            // today is re-checked so the selection never becomes empty; for today itself this
            // re-fires with isChecked true and returns early.
            if(!isChecked) { //check if user is trying to deselect all checkboxes
                cbAllDeliveries.setChecked(false);
                if(cbTomorrow.isChecked() || cbDayAfterTomorrow.isChecked()) return;
                cbToday.setChecked(true);
            }
            else {
                // A checked day completes the set only when the other two are already on; the all
                // box is then checked, and its own setChecked(true) calls on the days change
                // nothing because they are already on.
                if(!cbTomorrow.isChecked() || !cbDayAfterTomorrow.isChecked()) return;
                cbAllDeliveries.setChecked(true);
            }
            return;
        }
        if(buttonView == cbTomorrow) { //tomorrow
            if(!isChecked) { //check if user is trying to deselect all checkboxes
                cbAllDeliveries.setChecked(false);
                if(cbToday.isChecked() || cbDayAfterTomorrow.isChecked()) return;
                cbToday.setChecked(true);
            }
            else {
                if(!cbToday.isChecked() || !cbDayAfterTomorrow.isChecked()) return;
                cbAllDeliveries.setChecked(true);
            }
            return;
        }
        if(buttonView == cbDayAfterTomorrow) { //day after tomorrow
            if(!isChecked) { //check if user is trying to deselect all checkboxes
                cbAllDeliveries.setChecked(false);
                if(cbToday.isChecked() || cbTomorrow.isChecked()) return;
                cbToday.setChecked(true);
            }
            else {
                if(!cbToday.isChecked() || !cbTomorrow.isChecked()) return;
                cbAllDeliveries.setChecked(true);
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Checking the all box cascades through onCheckedChanged to all three days; if it is
        // already checked, nothing changes.
        if(v == btnReset) {
            cbAllDeliveries.setChecked(true);
        }
        else if(v == btnCancel) {
            // The result is reported before the fade-out starts; dismiss() runs only when the 500
            // ms animation ends.
            resultListener.onResult("", itemPosition, AppConstants.RESULT_FILTER_CANCELLED);
            YoYo.with(Techniques.FadeOut)
                    .duration(500 * animationSpeed)
                    .withListener(new Animator.AnimatorListener() {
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
                    })
                    .playOn(rootLayout);
        }
        else if(v == btnSave) {
            // The encoding mirrors the parsing in the constructor: 0 when the all box is on,
            // otherwise the checked day numbers joined by commas, e.g. today plus the day after
            // gives "1,3". A comma is added only after an earlier entry, so the string never
            // starts with one.
            String filters = "";
            if(cbAllDeliveries.isChecked()) {
                filters = String.valueOf(0);
            }
            else {
                if(cbToday.isChecked()) filters += String.valueOf(1);
                if(cbTomorrow.isChecked()) {
                    if(!filters.equalsIgnoreCase("")) filters += ",";
                    filters += String.valueOf(2);
                }
                if(cbDayAfterTomorrow.isChecked()) {
                    if(!filters.equalsIgnoreCase("")) filters += ",";
                    filters += String.valueOf(3);
                }
            }
            // Written before the saved result is reported and before the fade-out begins.
            filterPrefs.setSelectedFilterAvailableDelivery(filters);
            resultListener.onResult("", itemPosition, AppConstants.RESULT_FILTER_SAVED);
            YoYo.with(Techniques.FadeOut)
                    .duration(500 * animationSpeed)
                    .withListener(new Animator.AnimatorListener() {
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
                    })
                    .playOn(rootLayout);
        }
    }
}
