/*
 * Extends the day filter with a list of delivery time slots kept in TimeSlotRepository, and writes
 * each slot toggle to storage as soon as it happens. The constructor starts two asynchronous slot
 * queries: loadTimeSlots keeps its result in allTimeSlots, and reloadTimeSlots rebuilds the slot
 * rows through renderTimeSlots. Each row's listener writes the change and then re-derives the
 * state of the all-time-slots box. The day checkboxes use the same rules and saved-string format
 * as FilterDialog, and onCheckedChanged adds the all-time-slots case, which selects every slot or
 * clears them down to the first. Every RxJava subscription goes into one CompositeDisposable that
 * onStop clears.
 */
package com.obsatix.fastfast_driver.dialogs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import io.reactivex.disposables.CompositeDisposable;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.TimeSlotRepository;
import com.obsatix.fastfast_driver.models.TimeSlot;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class StandardFilterDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    //Xử lí sự kiện rxjava
    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;
    private ResultCallback resultListener;
    private int itemPosition;
    private LinearLayout rootLayout;
    private Button btnReset;
    private CheckBox cbAllDeliveries;
    private CheckBox cbToday;
    private CheckBox cbTomorrow;
    private CheckBox cbDayAfterTomorrow;
    private CheckBox cbAllTimeSlots;
    private LinearLayout timeSlotsContainer;
    private Button btnCancel;
    private Button btnSave;
    /**
     * Multiplier on the 500 ms fade duration for the fade-in and the fade-outs.
     */
    private int animationSpeed = 1;

    private DriverPrefs filterPrefs;
    /**
     * Current slot list behind the rendered rows; it is replaced on every reload and re-query, and
     * row listeners index into whatever list it holds when the tap happens.
     */
    private List<TimeSlot> timeSlots;
    //Kiểm tra nút checkbox đầu tiên của list được chọn khi tất cả các checkbox được chọn
    private boolean selectAllEnabled = true;
    /**
     * Set to the first slot each time a list is scanned; when a change would leave no slot
     * selected, this slot is marked selected again and written back. It stays null until a
     * non-empty list has been scanned, which the all-time-slots uncheck branch checks.
     */
    private TimeSlot selectedTimeSlot;
    //Lấy tất cả danh sách thời gian
    private List<TimeSlot> allTimeSlots;
    /**
     * Used to create one row_timeslot view per slot in renderTimeSlots.
     */
    private LayoutInflater inflater;

    //Lớp lưu trữ của khung thời gian
    private TimeSlotRepository timeSlotDao;

    public StandardFilterDialog(final Context context, int itemPosition, final ResultCallback resultListener){
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        this.filterPrefs = new DriverPrefs(this.context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter_standard);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The repository must exist before loadTimeSlots and reloadTimeSlots subscribe to its
        // queries.
        if (timeSlotDao == null) {
            timeSlotDao = new TimeSlotRepository(context);
        }
        // Runs before the view lookups; its callback only assigns fields, so it does not depend on
        // timeSlotsContainer being set.
        loadTimeSlots();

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
        cbAllTimeSlots = findViewById(R.id.cb_all_delivery_time_slots);
        cbAllTimeSlots.setTypeface(AppUtils.getRobotoLightTypeface(this.context));

        //load time slot
        timeSlotsContainer = findViewById(R.id.layout_delivery_time_slots);
        // Clears timeSlotsContainer at once, so it must follow that lookup; the rows are added
        // later, when the query result arrives on the main thread.
        reloadTimeSlots();

        // Same two-step Calendar advance as in FilterDialog: the first add gives tomorrow's label,
        // the second the day after's.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        cbTomorrow.setText(AppConstants.DAY_LABEL_FORMAT.format(tomorrow.getTime()));
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        cbDayAfterTomorrow.setText(AppConstants.DAY_LABEL_FORMAT.format(tomorrow.getTime()));
        cbAllDeliveries.setOnCheckedChangeListener(this);
        cbToday.setOnCheckedChangeListener(this);
        cbTomorrow.setOnCheckedChangeListener(this);
        cbDayAfterTomorrow.setOnCheckedChangeListener(this);

        //Register listener for checkbox
        cbAllTimeSlots.setOnCheckedChangeListener(this);
        cbAllDeliveries.setOnClickListener(this);
        cbToday.setOnClickListener(this);
        cbTomorrow.setOnClickListener(this);
        cbDayAfterTomorrow.setOnClickListener(this);
        cbAllTimeSlots.setOnClickListener(this);

        //Kiểm tra checkbox nào đã chọn
        String[] checkboxes = filterPrefs.getSelectedFilterAvailableDelivery().split(",");
        // Same decoding as FilterDialog: 0 stops the loop early, and because the listeners are
        // already attached, restoring "1,2,3" ends with the all box checked through the cascade.
        for(int position = 0; position < checkboxes.length; position++) {
            if (checkboxes[position].equalsIgnoreCase(String.valueOf(0))) { //all deliveries
                cbAllDeliveries.setChecked(true);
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

    /**
     * Reports cancellation at once, then fades the root out and dismisses only when the fade ends.
     * Cancel calls it after the slot write-back has finished or failed, so the dialog closes in
     * both cases.
     */
    private void cancelAndDismiss() {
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

    //Load timeSlot
    private void loadTimeSlots() {
        // The query runs on the io scheduler and delivers on the main thread. timeSlots is filled
        // only while still null, so a list already set by reloadTimeSlots is kept, while
        // allTimeSlots takes this result and is what Cancel writes back; on error both become
        // empty lists.
        disposables.add(timeSlotDao.getTimeSlots().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                timeSlotList -> {
                    if (timeSlots == null) timeSlots = timeSlotList;
                    allTimeSlots = timeSlotList;
                },
                error -> {
                    Timber.d("Error: " + error.getLocalizedMessage());
                    timeSlots = new ArrayList<>();
                    allTimeSlots = new ArrayList<>();
                }
                ));
    }

    //Tải lại timeSlot
    private void reloadTimeSlots() {
        //Xóa tất cả các view
        timeSlotsContainer.removeAllViewsInLayout();
        // The old rows were removed before this query started, so the container stays empty until
        // the result arrives. On success or error renderTimeSlots rebuilds the rows, from an empty
        // list on error, which draws no rows and leaves the all box checked.
        disposables.add(timeSlotDao.getTimeSlots().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                timeSlotList -> {
                    timeSlots = timeSlotList;
                    renderTimeSlots();
                },
                error -> {
                    Timber.d("Error: " + error.getLocalizedMessage());
                    timeSlots = new ArrayList<>();
                    renderTimeSlots();
                }
        ));
    }

    //Hiển thị các khung giờ
    private void renderTimeSlots() {
        // Both flags start true and each slot clears one of them: an unselected slot rules out
        // checking all, a selected one rules out unchecking. Example: [on, on] checks the all box,
        // [off, off] unchecks it, [on, off] leaves it as it was; an empty list checks it.
        boolean shouldCheckAllTimeSlots = true;
        boolean shouldUncheckAllTimeSlots = true;
        for(int timeSlotPosition = 0; timeSlotPosition < timeSlots.size(); timeSlotPosition++) {
            // The first slot becomes selectedTimeSlot, the fallback that is selected again
            // whenever a change would leave no slot selected.
            if(timeSlotPosition == 0) {
                selectedTimeSlot = timeSlots.get(timeSlotPosition);
            }

            // With a null parent, the layout parameters on the row's XML root are not applied;
            // addView below gives the row the container's defaults.
            View timeSlotView = inflater.inflate(R.layout.row_timeslot, null);
            CheckBox cbTimeSlot = timeSlotView.findViewById(R.id.cb_time_slot);
            cbTimeSlot.setTypeface(AppUtils.getRobotoLightTypeface(context));

            String tsString = timeSlots.get(timeSlotPosition).getTimeslot() + " (" + timeSlots.get(timeSlotPosition).getDelivery_type() + ")";
            cbTimeSlot.setText(tsString);
            // The checked state is set before the listener is attached, so drawing the rows writes
            // nothing to storage.
            cbTimeSlot.setChecked(timeSlots.get(timeSlotPosition).getIsSelected());
            if(!timeSlots.get(timeSlotPosition).getIsSelected()) {
                shouldCheckAllTimeSlots = false;
            }
            else { //Xuất hiện ít nhất một nút đánh dấu
                shouldUncheckAllTimeSlots = false;
            }

            final int position = timeSlotPosition;
            // Each toggle first copies the new state into the slot object and writes it with
            // updateTimeSlot; a failed write is only logged.
            cbTimeSlot.setOnCheckedChangeListener((buttonView, isChecked) -> {
                timeSlots.get(position).setIsSelected(isChecked);
                //Cập nhật trạng thái nút kiểm tra trong cơ sở dữ liệu
                disposables.add(timeSlotDao.updateTimeSlot(timeSlots.get(position)).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(() -> { }, error -> {
                            Timber.d("Error: " + error.getLocalizedMessage());
                }));
                if(!isChecked) { //nếu anh ấy bỏ chọn checkbox
                    // After an uncheck, the scan below looks for any slot that is still selected
                    // and resets selectedTimeSlot to the first slot.
                    boolean shouldSelectFirstTimeSlot = true;
                    //Kiểm tra xem tất cả các bộ chọn đã được bỏ chọn hay chưa
                    for(int ts = 0; ts < timeSlots.size(); ts++) {
                        if(ts == 0) {
                            selectedTimeSlot = timeSlots.get(ts);
                        }
                        if(timeSlots.get(ts).getIsSelected()) shouldSelectFirstTimeSlot = false;
                    }
                    // With selectAllEnabled false, the onCheckedChanged call caused by unchecking
                    // the all box below skips its clear-everything branch, so removing one slot
                    // does not wipe the others.
                    selectAllEnabled = false; //Không nhận tất cả các sự kiện đánh dấu cơ sở dữ liệu
                    cbAllTimeSlots.setChecked(false);
                    // When the last selected slot was just removed, every slot is cleared in
                    // storage, the first is marked selected and written, and the rows are rebuilt.
                    // The error path of the clear does the same, so one slot stays selected.
                    // Example: with only A of A and B on, unchecking A ends with A checked again
                    // after the reload.
                    if(shouldSelectFirstTimeSlot) {
                        disposables.add(timeSlotDao.setAllSelected(false).subscribeOn(Schedulers.io()).observeOn(
                                AndroidSchedulers.mainThread()).subscribe(() -> {
                            //Đánh dấu nút đầu tiên truyền vào cơ sở dữ liệu(Mỗi lần đảm bảo ít nhất một bộ chọn được chọn)
                            selectedTimeSlot.setIsSelected(true);
                            disposables.add(timeSlotDao.updateTimeSlot(selectedTimeSlot).subscribeOn(Schedulers.io()).observeOn(
                                    AndroidSchedulers.mainThread()).subscribe(
                                    () -> reloadTimeSlots(), error -> {
                                        Timber.d("Error: " + error.getLocalizedMessage());
                                        reloadTimeSlots();
                                    }));
                        }, error -> {
                            Timber.d("Error: " + error.getLocalizedMessage());
                            //Đánh dấu nút đầu tiên truyền vào cơ sở dữ liệu(Mỗi lần đảm bảo ít nhất một bộ chọn được chọn)
                            selectedTimeSlot.setIsSelected(true);
                            disposables.add(timeSlotDao.updateTimeSlot(selectedTimeSlot).subscribeOn(Schedulers.io()).observeOn(
                                    AndroidSchedulers.mainThread()).subscribe(
                                    () -> reloadTimeSlots(), error1 -> {
                                        Timber.d("Error: " + error1.getLocalizedMessage());
                                        reloadTimeSlots();
                                    }));
                        }));
                    }
                }
                else { //nếu anh ấy đánh dấu check box vào
                    // After a check, the list is read again and replaces timeSlots; the all box is
                    // checked if every slot is now selected, unchecked if none is, and left alone
                    // otherwise.
                    disposables.add(timeSlotDao.getTimeSlots().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                            updatedTimeSlots -> {
                                timeSlots = updatedTimeSlots;
                                boolean shouldCheckAll = true;
                                boolean shouldCheckNone = true;
                                //Kiểm tra xem tất cả các bộ chọn đã được chọn hay chưa
                                for(int t = 0; t < timeSlots.size(); t++) {
                                    if(t == 0) {
                                        selectedTimeSlot = timeSlots.get(t);
                                    }
                                    if(!timeSlots.get(t).getIsSelected()) { //nếu ít nhất một bộ lọc không được chọn
                                        shouldCheckAll = false;
                                    }
                                    else { //ít nhất một bộ lọc được chọn
                                        shouldCheckNone = false;
                                    }
                                }
                                // Checking the box here fires onCheckedChanged, which marks all
                                // slots selected in storage and rebuilds the rows.
                                if(shouldCheckAll) {
                                    cbAllTimeSlots.setChecked(true);
                                } else if(shouldCheckNone) {
                                    cbAllTimeSlots.setChecked(false);
                                }
                            },
                            error -> {
                                Timber.d("Error: " + error.getLocalizedMessage());
                                // On a read error the list becomes empty, so the loop does not
                                // run, both flags stay true and the all box is checked.
                                timeSlots = new ArrayList<>();
                                boolean shouldCheckAll = true;
                                boolean shouldCheckNone = true;
                                //Kiểm tra xem tất cả các bộ chọn đã được chọn hay chưa
                                for(int t = 0; t < timeSlots.size(); t++) {
                                    if(t == 0) {
                                        selectedTimeSlot = timeSlots.get(t);
                                    }
                                    if(!timeSlots.get(t).getIsSelected()) { //nếu ít nhất một bộ lọc không được chọn
                                        shouldCheckAll = false;
                                    }
                                    else { //ít nhất một bộ lọc được chọn
                                        shouldCheckNone = false;
                                    }
                                }
                                if(shouldCheckAll) {
                                    cbAllTimeSlots.setChecked(true);
                                } else if(shouldCheckNone) {
                                    cbAllTimeSlots.setChecked(false);
                                }
                            }));
                }
            });
            cbTimeSlot.setOnClickListener(v -> {
            });
            timeSlotsContainer.addView(timeSlotView);
        }
        // If the all box changes state here, onCheckedChanged runs. Checking it marks all slots
        // selected and triggers another reload, whose render then finds the box already checked;
        // unchecking it while selectAllEnabled is true clears storage down to the first slot.
        if(shouldCheckAllTimeSlots) {
            cbAllTimeSlots.setChecked(true);
        } else if(shouldUncheckAllTimeSlots) {
            cbAllTimeSlots.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The day boxes follow the same rules as in FilterDialog: all checks every day, the last
        // remaining day cannot be cleared because today is re-checked, and completing the three
        // days checks the all box.
        if(buttonView == cbAllDeliveries) { //all deliveries
            if(isChecked) { //check all checkboxes
                cbToday.setChecked(true);
                cbTomorrow.setChecked(true);
                cbDayAfterTomorrow.setChecked(true);
            }
            else { //check if user is trying to deselect all checkboxes
                if(cbToday.isChecked() && cbTomorrow.isChecked() && cbDayAfterTomorrow.isChecked()) {
                    cbToday.setChecked(false);
                    cbTomorrow.setChecked(false);
                    cbDayAfterTomorrow.setChecked(false);
                }
            }
            return;
        }
        if(buttonView == cbToday) { //today
            if(!isChecked) { //check if user is trying to deselect all checkboxes
                cbAllDeliveries.setChecked(false);
                if(cbTomorrow.isChecked() || cbDayAfterTomorrow.isChecked()) return;
                cbToday.setChecked(true);
            }
            else {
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
        //Check all time slot buttons
        if(buttonView == cbAllTimeSlots) { //all time slots
            // Checking the all-time-slots box marks every slot selected in storage, then rebuilds
            // the rows from the stored state whether or not the write succeeded.
            if(isChecked) { //check all checkboxes
                disposables.add(timeSlotDao.setAllSelected(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        () -> reloadTimeSlots(),
                        error -> {
                            Timber.d("Error: " + error.getLocalizedMessage());
                            reloadTimeSlots();
                        }
                ));
            }
            else { //check if user is trying to deselect all checkboxes
                // Slots are cleared only for an uncheck made while selectAllEnabled is true and a
                // first slot is known; a row listener sets the flag false before its own uncheck.
                // Clearing is followed by re-selecting selectedTimeSlot and reloading, then the
                // flag is set false until a tap on the box sets it true in onClick. Example: with
                // A, B, C all on, unchecking the box leaves only A selected.
                if(selectAllEnabled && selectedTimeSlot != null) { // xử lí sự kiện kiểm tra tất cả(Tức là người dùng bỏ chọn một nút đánh dấu)
                            disposables.add(timeSlotDao.setAllSelected(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    () -> {
                                        //Đánh dấu nút đầu tiên truyền vào cơ sở dữ liệu(Mỗi lần đảm bảo ít nhất một bộ chọn được chọn)
                                        selectedTimeSlot.setIsSelected(true);
                                        disposables.add(timeSlotDao.updateTimeSlot(selectedTimeSlot).subscribeOn(Schedulers.io()).observeOn(
                                                AndroidSchedulers.mainThread()).subscribe(
                                                () -> {
                                            reloadTimeSlots();
                                            selectAllEnabled = false;
                                                }, error -> {
                                                    Timber.d("Error: " + error.getLocalizedMessage());
                                                    reloadTimeSlots();
                                                    selectAllEnabled = false;
                                                }));
                                    },
                                    error -> {
                                        Timber.d("Error: " + error.getLocalizedMessage());
                                        //Đánh dấu nút đầu tiên truyền vào cơ sở dữ liệu(Mỗi lần đảm bảo ít nhất một bộ chọn được chọn)
                                        selectedTimeSlot.setIsSelected(true);
                                        disposables.add(timeSlotDao.updateTimeSlot(selectedTimeSlot).subscribeOn(Schedulers.io()).observeOn(
                                                AndroidSchedulers.mainThread()).subscribe(
                                                () -> {
                                                    reloadTimeSlots();
                                                    selectAllEnabled = false;
                                                }, error1 -> {
                                                    Timber.d("Error: " + error1.getLocalizedMessage());
                                                    reloadTimeSlots();
                                                    selectAllEnabled = false;
                                                }));

                                    }));
                    return;

                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btnReset) {
            // Checks both all boxes; a box that was off cascades, and for the time-slot box that
            // means every slot is marked selected in storage and the rows are reloaded.
            cbAllDeliveries.setChecked(true);
            cbAllTimeSlots.setChecked(true);
        }
        else if(v == btnCancel) {
            // Writes allTimeSlots, the list from the first query, back through updateTimeSlots
            // before closing, because each slot toggle has already been written as it happened.
            // The cancellation is reported and the dialog closes whether the write succeeds or
            // fails.
            disposables.add(timeSlotDao.updateTimeSlots(allTimeSlots).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(() -> {
                        cancelAndDismiss();
                    }, error -> {
                        Timber.d("Error: " + error.getLocalizedMessage());
                        cancelAndDismiss();
                    }));

        }
        else if(v == btnSave) {
            // Same day encoding as FilterDialog: 0 when all is checked, otherwise the checked day
            // numbers joined by commas, e.g. tomorrow plus the day after gives "2,3".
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
            //Lưu bộ lọc cho các phần tử được chọn và các khung giờ(all-time slots) / nhiều khung giờ
            filterPrefs.setSelectedFilterAvailableDelivery(filters);
            // Only the all-time-slots flag is stored in DriverPrefs; the individual slot
            // selections are already in storage from each toggle.
            filterPrefs.setAllTimeSlots(cbAllTimeSlots.isChecked());
            resultListener.onResult("", itemPosition, AppConstants.RESULT_FILTER_SAVED);
            // Fades out over 500 ms scaled by animationSpeed and dismisses only when the animation
            // ends, after the saved result has been reported.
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
        } else if(v == cbAllTimeSlots) {
            // A tap on the all-time-slots box re-arms the flag that a row uncheck or a completed
            // clear-all set false, so a later uncheck of the box again clears the slots down to
            // the first.
            selectAllEnabled = true;
        }
    }

    @Override
    protected void onStop() {
        // Dialog.onStop runs when the dialog is dismissed; clearing the disposables ends every
        // pending subscription, so their callbacks no longer run against this dialog.
        super.onStop();
        disposables.clear();
    }
}
