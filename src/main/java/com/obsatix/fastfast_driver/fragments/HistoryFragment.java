/*
 * Shows the driver's past jobs for a chosen month, page by page, with completed-job, cash and
 * credit totals above the list. Picking a spinner entry posts reloadRunnable, which requests page
 * 1, and scrolling to the end posts loadMoreRunnable for the next page. Both answers return to
 * onResponse, which parses them with Gson into HistoryListEntity, merges them through
 * handleHistoryList and hands the list to the adapter. currentPage, isLoading and isLastPage form
 * the shared paging state that keeps requests from overlapping or going past the end. Scrolling
 * and the first layout also move the summary panel, and tapping a row opens the detail fragment
 * for that History.
 */
package com.obsatix.fastfast_driver.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.HistoryRecyclerAdapter;
import com.obsatix.fastfast_driver.adapters.MonthSpinnerAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.models.History;
import com.obsatix.fastfast_driver.models.HistoryListEntity;
import com.obsatix.fastfast_driver.models.Month;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Displays the history jobs to the driver
 */
public class HistoryFragment extends Fragment implements View.OnClickListener,
        HistoryRecyclerAdapter.OnHistoryClickListener, AdapterView.OnItemSelectedListener, ResponseCallback, ResultCallback {

    /**
     * The summary panel that updateSummaryPosition slides along with the list; its children show
     * the totals from the last parsed response.
     */
    @BindView(R.id.layout_summary) protected LinearLayout layout_summary;

    @BindView(R.id.layout_completed_job_summary) protected LinearLayout layout_completed_job_summary;

    @BindView(R.id.tv_num_of_completed_job) protected TextView tv_num_of_completed_job;
    @BindView(R.id.tv_label_completed_job) protected TextView tv_label_completed_job;

    @BindView(R.id.layout_cash_earning) protected LinearLayout layout_cash_earning;

    @BindView(R.id.tv_cash_earning) protected TextView tv_cash_earning;
    @BindView(R.id.tv_label_cash_earning) protected TextView tv_label_cash_earning;

    @BindView(R.id.layout_credit_earnings) protected LinearLayout layout_credit_earnings;

    @BindView(R.id.tv_credit_earnings) protected TextView tv_credit_earnings;
    @BindView(R.id.tv_label_credit_earnings) protected TextView tv_label_credit_earnings;

    /**
     * Multiplier for the fade-in lengths in onCreateView. With 1, the filter and the summary fade
     * over 500 ms and the list over 1500 ms.
     */
    private int animationStep = 1;

    @BindView(R.id.layout_month_filter) protected RelativeLayout layout_month_filter;
    @BindView(R.id.sp_month_filter) protected Spinner sp_month_filter;

    /**
     * Spinner entries built in onCreateView: a fixed "last 3 months" entry first, then this month
     * and the two before it.
     */
    private ArrayList<Month> months;
    private MonthSpinnerAdapter monthAdapter;
 
    @BindView(R.id.rvHistory) protected RecyclerView rvHistory;
    /**
     * Totals shown in the summary. Each successful response overwrites them with its booking
     * statistics rather than adding to them.
     */
    private double totalCredit = 0;
    private double totalCash = 0;
    private int totalCompletedJobs = 0;

    private HistoryRecyclerAdapter historyAdapter;
    /**
     * All loaded rows, page 1 first. The list is cleared on every first-page response and appended
     * to on each later page, then handed to the adapter as a whole.
     */
    private ArrayList<History> histories;

    //context, prefs, etc
    private Handler handler;
    /**
     * Both callbacks point at this fragment. They are set in onCreateView and must be set before
     * any request runnable runs.
     */
    private ResponseCallback responseCallback;
    private DriverPrefs sessionManager;
    private ResultCallback dialogCallback;
    private SingleButtonDialog messageDialog;

    /**
     * Month and year sent with every query, copied from the chosen spinner entry; the first entry
     * sends 0 for both.
     */
    private int selectedMonthIndex = 0;
    private int selectedYear = 0;
    private LinearLayoutManager layoutManager;

    /**
     * currentPage is 1-based. isLoading is true from the moment a request is sent until its
     * response arrives, and it blocks further load-more calls. isLastPage turns true once a
     * response's total page count equals currentPage.
     */
    private int pageSize = 5;
    private int currentPage = 1;
    private int totalPages;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    /**
     * Static, so it holds the activity of the most recently created view. Every request and
     * adapter in this class uses it.
     */
    private static Context activityContext;

    /**
     * Advances currentPage before posting, so loadMoreRunnable requests the next page. Setting
     * isLoading first stops the repeated onScrolled calls that follow from asking for the same
     * page again.
     */
    private void loadNextPage() {
        isLoading = true;
        currentPage++;
        handler.post(loadMoreRunnable);
    }

    /**
     * Requests page currentPage with the current month, year and page size. Its answer comes back
     * as REQUEST_HISTORY_LOAD_MORE and is appended to the list.
     */
    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            ApiRequests.sendFilteredQuery(activityContext, AppConstants.REQUEST_HISTORY_LOAD_MORE, responseCallback,
                    sessionManager.getDriverInfo().getDriver_token(), selectedMonthIndex, pageSize, currentPage, selectedYear, true);
        }
    };

    /**
     * Runs after a spinner choice. It resets paging so the list is rebuilt from page 1 under the
     * new month and year, and the answer arrives as REQUEST_HISTORY_LIST, which clears the old
     * rows.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            // reload from the first page
            currentPage = 1;
            isLastPage = false;
            isLoading = true;
            ApiRequests.sendFilteredQuery(activityContext, AppConstants.REQUEST_HISTORY_LIST, responseCallback,
                    sessionManager.getDriverInfo().getDriver_token(), selectedMonthIndex, pageSize, currentPage, selectedYear, true);
        }
    };

    public HistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Moves the summary panel with the list. While layoutManager.findFirstVisibleItemPosition() is 0 or less, the panel
     * shifts by 40% of the first child's top, or of layout_month_filter's height when there is no
     * child. A top of 200 px gives translationY 80. Otherwise the panel moves up by its own
     * height.
     */
    private void updateSummaryPosition() {
        View recyclerChild = null;
        if (rvHistory.getAdapter().getItemCount() > 0) {
            recyclerChild = rvHistory.getChildAt(0);
        }

        int top = (recyclerChild == null) ? layout_month_filter.getHeight() : recyclerChild.getTop();

        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            layout_summary.setTranslationY((float) (top * 0.40));
        } else {
            layout_summary.setTranslationY(-(layout_summary.getHeight() + 0));
        }
    }

    /**
     * Writes the totals with two decimals, so a cash total of 12.5 shows as $12.50, and passes the
     * full list to the adapter.
     */
    private void updateSummaryViews() {
        tv_num_of_completed_job.setText(String.valueOf(totalCompletedJobs) );
        tv_cash_earning.setText("$" + String.format("%.2f", totalCash));
        tv_credit_earnings.setText("$" + String.format("%.2f", totalCredit));
        historyAdapter.setHistories(histories);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared menu flags each time this screen comes back to the foreground.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        AppUtils.sendScreenView(getActivity(), getString(R.string.ga_screen_history));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Keeps the soft keyboard hidden while this screen is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The host must be MainActivity, because the drawer call below casts the context to it.
        activityContext = getActivity();
        AppUtils.setupToolbar(getActivity(), getString(R.string.title_history),
                true, false, true, null);

        ((MainActivity) activityContext).setDrawerLocked(true);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, v);

        // Creates the preferences object only once, so a recreated view reuses the same instance.
        if (sessionManager == null) {
            sessionManager = new DriverPrefs(getActivity());
        }

        handler = new Handler();
        responseCallback = this;
        dialogCallback = this;

        LayoutInflater linf = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        months = new ArrayList<Month>();
        // The first entry carries 0 as both month and year, and selecting it sends those zeros
        // unchanged.
        months.add(new Month("LAST 3 MONTHS", 0, 0));

        // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12. Each add(-1)
        // also rolls the year back, so in January the entries become January of this year, then
        // December and November of last year.
        Calendar thisMonth = Calendar.getInstance();
        Timber.d("thisMonth: " + (thisMonth.get(Calendar.MONTH) + 1));

        Timber.d("thisMonth: " + AppConstants.MONTH_FORMAT.format(thisMonth.getTime()));

        months.add(new Month(AppConstants.MONTH_FORMAT.format(thisMonth.getTime()), thisMonth.get(Calendar.MONTH) + 1, thisMonth.get(Calendar.YEAR)));
        thisMonth.add(Calendar.MONTH, -1);
        months.add(new Month(AppConstants.MONTH_FORMAT.format(thisMonth.getTime()), thisMonth.get(Calendar.MONTH) + 1, thisMonth.get(Calendar.YEAR)));
        thisMonth.add(Calendar.MONTH, -1);
        months.add(new Month(AppConstants.MONTH_FORMAT.format(thisMonth.getTime()), thisMonth.get(Calendar.MONTH) + 1, thisMonth.get(Calendar.YEAR)));

        histories = new ArrayList<History>();

        tv_num_of_completed_job.setTypeface(AppUtils.getValueTypeface(activityContext));
        tv_label_completed_job.setTypeface(AppUtils.getLabelTypeface(activityContext));

        tv_cash_earning.setTypeface(AppUtils.getValueTypeface(activityContext));
        tv_label_cash_earning.setTypeface(AppUtils.getLabelTypeface(activityContext));

        tv_credit_earnings.setTypeface(AppUtils.getValueTypeface(activityContext));
        tv_label_credit_earnings.setTypeface(AppUtils.getLabelTypeface(activityContext));

        LinearLayout layout_month = (LinearLayout) v.findViewById(R.id.layout_month);
        ImageView iv_divider_list = (ImageView) v.findViewById(R.id.iv_divider_list);
        TextView tv_month = (TextView) v.findViewById(R.id.tv_month);

        monthAdapter = new MonthSpinnerAdapter(activityContext, months);
        sp_month_filter.setAdapter(monthAdapter);

        // Taps on the whole filter row are forwarded to the spinner through onClick, and the
        // spinner's selection listener then starts the reload.
        layout_month_filter.setOnClickListener(this);
        sp_month_filter.setOnItemSelectedListener(this);

        YoYo.with(Techniques.FadeIn)
                .duration(500 * animationStep)
                .playOn(layout_month_filter);

        YoYo.with(Techniques.FadeIn)
                .duration(500 * animationStep)
                .playOn(layout_summary);

        YoYo.with(Techniques.FadeIn)
                .duration(500 * (animationStep + 2))
                .playOn(rvHistory);

        // Must run after ButterKnife.bind, because it configures rvHistory.
        setupRecyclerView();

        return v;
    }

    /**
     * Sets up the functions and adapters for the recyclerView
     */
    public void setupRecyclerView() {
        // set layout manager
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);

        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setHasFixedSize(true);

        // set adapter
        historyAdapter = new HistoryRecyclerAdapter(activityContext, this);
        rvHistory.setAdapter(historyAdapter);

        // set up on scroll listener for end reach of scrollview
        rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Runs on every scroll step: it first repositions the summary panel, then decides
            // whether to fetch the next page.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateSummaryPosition();

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {
                    // Fetches only when the last loaded row is on screen, some row is visible and
                    // at least one full page is loaded. For example, with the first visible row at
                    // 3, 2 rows visible, 5 loaded and pageSize 5, 3+2 >= 5 and 5 >= 5, so page 2
                    // is requested.
                    if ((firstVisibleItemPosition + visibleItemCount) >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= pageSize) {

                        // we can load more

                        loadNextPage();
                    }
                }
            }
        });

        // Positions the summary once after the first layout, when heights are known, then removes
        // itself. The SDK check picks the removal method that the running Android version
        // provides.
        rvHistory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateSummaryPosition();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rvHistory.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rvHistory.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {

        AppUtils.hideKeyboard((AppCompatActivity) getActivity());

        // Opens the spinner's drop-down when the surrounding row is tapped, so the whole row acts
        // as the picker.
        if (view == layout_month_filter) {
            sp_month_filter.performClick();
        }
    }

    /**
     * Used to know when a History item is selected
     */
    @Override
    public void onHistoryClick(History history) {
        // Opens the detail screen only when MainActivity's fragment manager is set. The chosen
        // History travels in the bundle as a Serializable under the key "history".
        if (MainActivity.fragmentManager != null) {
            Bundle b = new Bundle();
            b.putSerializable("history", history);

            ((MainActivity) activityContext).openFragment(getString(R.string.fragment_history_detail), b, true);
        }
    }

    /**
     * Used to handle a received list of the data entity that contains the list of successful and failed jobs
     * @param entity Response Data
     */
    public void handleHistoryList(HistoryListEntity entity) {
        // Marks the last page only when the page just loaded equals the reported total. For
        // example, with 3 pages, isLastPage turns true after page 3 arrives, and the scroll
        // listener stops asking for more.
        this.totalPages = entity.getTotal_page();
        if (currentPage == totalPages) isLastPage = true;

        this.totalCredit = entity.getBooking_statistics().getTotal_credit();
        this.totalCash = entity.getBooking_statistics().getTotal_cash();
        this.totalCompletedJobs = entity.getBooking_statistics().getTotal_booking_complete();

        // A null booking list adds no rows, but the totals and page count above are still updated.
        if (entity.getBooking_list() != null) histories.addAll(entity.getBooking_list());
    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {

        try {

            // Both branches follow the same steps: reset isLoading, parse with Gson, then handle
            // success (0), suspension (408) or any other code with an error dialog.
            if (requestCode == AppConstants.REQUEST_HISTORY_LIST) {

                // replace existing jobs on the list

                histories.clear();

                // Reset before parsing, so even an empty or unparsable response lets later scroll
                // events send another request.
                isLoading = false;

                // A null or empty body is ignored, after the list has been cleared and isLoading
                // reset.
                if (response != null && !response.equalsIgnoreCase("")) {
                    HistoryListEntity entity = new GsonBuilder().create().fromJson(response, HistoryListEntity.class);

                    int errorCode = entity.getErrorCode();
                    String msg = entity.getMessage();

                    if (errorCode == 0) {

                        handleHistoryList(entity);

                        updateSummaryViews();

                    } else if (errorCode == 408) {

                        // The suspension flag makes this run once. The first 408 opens
                        // AccountSuspendedActivity, finishes the host activity and sets the flag,
                        // so later 408 responses do nothing.
                        if (!sessionManager.isAccountSuspended()) {
                            Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }

                    } else {

                        // Only one error dialog is shown at a time; a message that arrives while
                        // one is showing is dropped.
                        if (messageDialog != null && messageDialog.isShowing()) {

                        } else {

                            messageDialog = new SingleButtonDialog(activityContext, getString(R.string.dialog_title_error),
                                    msg, getString(R.string.btn_ok), AppConstants.DIALOG_ERROR, dialogCallback);
                            messageDialog.show();
                        }
                    }
                }

            } else if (requestCode == AppConstants.REQUEST_HISTORY_LOAD_MORE) {

                // append additional items

                isLoading = false;

                if (response != null && !response.equalsIgnoreCase("")) {
                    HistoryListEntity entity = new GsonBuilder().create().fromJson(response, HistoryListEntity.class);

                    int errorCode = entity.getErrorCode();
                    String msg = entity.getMessage();

                    if (errorCode == 0) {

                        handleHistoryList(entity);

                        // A successful load-more passes the grown list to the adapter without
                        // calling updateSummaryViews.
                        historyAdapter.setHistories(histories);

                    } else if (errorCode == 408) {

                        if (!sessionManager.isAccountSuspended()) {
                            Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }

                    } else {

                        if (messageDialog != null && messageDialog.isShowing()) {

                        } else {

                            messageDialog = new SingleButtonDialog(activityContext, getString(R.string.dialog_title_error),
                                    msg, getString(R.string.btn_ok), AppConstants.DIALOG_ERROR, dialogCallback);
                            messageDialog.show();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parse or runtime error in either branch is caught here and only printed, so the
            // screen keeps its current rows.
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonError(String error, int method) {

    }

    @Override
    public void onResult(Object result, int operationCode, int customCallbackId) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Copies the month and year from the picked entry and posts the reload. Apart from this
        // listener, nothing in the class requests the first page.
        if (adapterView == sp_month_filter) {
            // get month index

            selectedMonthIndex = months.get(i).getMonthIndex();
            selectedYear = months.get(i).getYear();

            // Posting places the request on the main thread's queue instead of sending it from
            // inside the selection callback.
            handler.post(reloadRunnable);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
