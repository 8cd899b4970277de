/*
 * Android fragment where a driver enters an amount to cash out from the credit wallet and scrolls
 * a paged list of past credit entries. onCreateView inflates and binds the layout, creates the
 * Handler, the callbacks, the list and the layout manager, then calls setupViews; onResume calls
 * setupViews again, so each call re-wires the input field and posts a fresh page-one load.
 * Requests go out through ApiRequests tagged with a request code, and every reply comes back to
 * onResponse, which sends history pages to handleHistoryResponse and then updateHistory, and sends
 * cash-out replies to result dialogs. Closing a dialog calls onResult. The paging fields are
 * shared by the three Runnables, the scroll listener and the response handler.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.CreditHistoryRecyclerAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.dialogs.CreditHistoryStatusDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.models.CreditHistory;
import com.obsatix.fastfast_driver.models.CreditHistoryEntity;
import com.obsatix.fastfast_driver.network.request.CashOutRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

import org.json.JSONObject;
import com.google.gson.GsonBuilder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class CreditWalletCashOutFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnClickListener, ResponseCallback, ResultCallback {

    /**
     * Null until onCreateView inflates the layout; setupViews checks it, so a call before
     * inflation does nothing.
     */
    private View rootView;
    private Context context;
    private DriverPrefs sessionManager;
    private Handler handler;
    /**
     * Both callback fields are set to this fragment in onCreateView; the Runnables read
     * responseCallback, so they must not run before then.
     */
    private ResponseCallback responseCallback;
    private ResultCallback dialogCallback;

    //Dialogs
    private SingleButtonDialog errorDialog;
    /**
     * Kept so that a second success reply cannot stack another dialog while one is showing;
     * closing it reports REQUEST_CASH_OUT_SUCCESS to onResult, which reloads the history.
     */
    private SingleButtonDialog cashOutResultDialog;
    /**
     * Only one info dialog is kept; the info button dismisses a showing one before creating the
     * next.
     */
    private CreditHistoryStatusDialog historyInfoDialog;

    //Recycler View Credit History
    private CreditHistoryRecyclerAdapter historyAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Collects every page received so far; only a page-one reply clears it, so later pages append
     * and the adapter always receives the whole list.
     */
    private ArrayList<CreditHistory> creditHistoryList;

    /**
     * These view fields are filled by the binding class when ButterKnife.bind runs and are null
     * before that.
     */
    @BindView(R.id.layout_top) protected RelativeLayout layout_top;
    @BindView(R.id.layout_cash_out_detail) protected LinearLayout layout_cash_out_detail;
    @BindView(R.id.layout_cash_out_amount) protected RelativeLayout layout_cash_out_amount;
    @BindView(R.id.tv_label_cash_out_amount) protected TextView tv_label_cash_out_amount;
    @BindView(R.id.tv_label_cash_out_amount_dollar_sign) protected TextView tv_label_cash_out_amount_dollar_sign;
    @BindView(R.id.et_cash_out_amount) protected EditText et_cash_out_amount;
    @BindView(R.id.btn_cash_out) protected ImageButton btn_cash_out;
    @BindView(R.id.tv_cash_out_description) protected TextView tv_cash_out_description;

    @BindView(R.id.layout_bottom) protected RelativeLayout layout_bottom;
    @BindView(R.id.tv_label_credit_history) protected TextView tv_label_credit_history;
    @BindView(R.id.btn_info_credit_history) protected ImageButton btn_info_credit_history;
    @BindView(R.id.layout_credit_history_header) protected LinearLayout layout_credit_history_header;
    @BindView(R.id.tv_label_header_date) protected TextView tv_label_header_date;
    @BindView(R.id.tv_label_header_amount) protected TextView tv_label_header_amount;
    @BindView(R.id.tv_label_header_status) protected TextView tv_label_header_status;
    @BindView(R.id.rv_credit_history) protected RecyclerView rv_credit_history;

    //Page Loader State
    private int pageSize = 5;
    /**
     * Page count from the latest successful history reply; page size is fixed at 5 items.
     */
    private int totalPages;
    /**
     * Page numbers start at 1; loadFirstPageTask resets this to 1, and loadNextPage raises it
     * before the request is sent.
     */
    private int currentPage = 1;
    /**
     * True while a history request is in flight, which stops the scroll listener from asking for
     * another page; both history reply codes set it back to false.
     */
    private boolean loading = false;
    /**
     * Set once the page just received equals totalPages; reset only by loadFirstPageTask.
     */
    private boolean lastPageReached = false;

    /**
     * Last amount parsed from the field, written by both the text watcher and the cash-out button;
     * cashOutTask sends it.
     */
    private double cashOutAmount = 0.00d;

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reports this screen to analytics each time the fragment resumes.
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_credit_wallet_cash_out));
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the amount field can
        // take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Setup Toolbar
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_my_credit_wallet), true, true, false, null);

        //Inflate the Layout
        rootView = inflater.inflate(R.layout.fragment_credit_wallet_cash_out, container, false);

        //Bind Views to the Fragment
        ButterKnife.bind(this, rootView);
        // Stored after binding; dialogs, typefaces, colours and requests all use this context.
        context = getContext();

        //Init driver preferences
        if (sessionManager == null) {
            // Created only if missing, so an instance that outlives its view keeps the same prefs
            // object.
            sessionManager = new DriverPrefs(getActivity());
        }

        //Init Handler
        handler = new Handler();

        //Assign Fragment to Response and Dialog Callbacks
        responseCallback = this;
        dialogCallback = this;

        //Credit History List
        creditHistoryList = new ArrayList<CreditHistory>();

        //Setup RecyclerView
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed list; the scroll listener and adjustHeaderTranslation both read
        // positions from this same manager.
        rv_credit_history.setLayoutManager(layoutManager);
        rv_credit_history.setHasFixedSize(true);

        setupViews();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object result, int requestCode, int resultCode) {
        if (requestCode == AppConstants.REQUEST_CREDIT_HISTORY_INFO) {
            //Nothing to do when the credit history info dialog closes
        } else if (requestCode == AppConstants.REQUEST_CASH_OUT_SUCCESS) { //reload credit history
            // Clearing the field fires the text watcher, which rewrites "" as "$0.00", so the
            // field shows a zero amount rather than the hint.
            et_cash_out_amount.setText("");
            // Reloads from page one so the new cash-out entry appears at the top of the list.
            handler.post(loadFirstPageTask);
        }
    }

    @Override
    public void onJsonError(String jsonError, int requestCode) {

    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        // A page-one reply clears the collected list first, so a reload replaces the entries
        // instead of adding duplicates.
        if(requestCode == AppConstants.REQUEST_CREDIT_HISTORY_FIRST){
            creditHistoryList.clear();
            loading = false;
            handleHistoryResponse(response);
        } else if(requestCode == AppConstants.REQUEST_CREDIT_HISTORY_NEXT) {
            loading = false;
            handleHistoryResponse(response);
        } else if(requestCode == AppConstants.REQUEST_CASH_OUT){
            // Replies that are null or empty are ignored without any dialog.
            if(response != null && !response.equalsIgnoreCase("")){
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    int errorCode = 0;
                    String message = "";

                    // An errorCode that is missing or literally "null" leaves the default 0, which
                    // counts as success; a missing message leaves an empty string.
                    if(jsonObject.has("errorCode") && !jsonObject.getString("errorCode").equalsIgnoreCase("null")) {
                        errorCode = jsonObject.getInt("errorCode");
                    }
                    if(jsonObject.has("message") && !jsonObject.getString("message").equalsIgnoreCase("null")) {
                        message = jsonObject.getString("message");
                    }

                    // Code 0 shows the success dialog, whose closing reloads the history; 408
                    // opens the suspended-account screen and finishes the host activity; any other
                    // code shows the server message in an error dialog.
                    switch (errorCode){
                        case 0:
                            String msg = getString(R.string.dialog_msg_cashout_success);
                            if(cashOutResultDialog == null || (cashOutResultDialog != null && !cashOutResultDialog.isShowing())){
                                cashOutResultDialog = new SingleButtonDialog(getActivity(), "", msg, getString(R.string.btn_ok), AppConstants.REQUEST_CASH_OUT_SUCCESS, dialogCallback);
                                cashOutResultDialog.show();
                            }
                            break;
                        case 408:
                            // The stored flag makes sure later 408 replies do not open the
                            // suspended screen a second time.
                            if(!sessionManager.isAccountSuspended()){
                                startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                                getActivity().finish();
                                sessionManager.setAccountSuspended(true);
                            }
                            break;
                        default:
                            if(errorDialog == null || (errorDialog != null && !errorDialog.isShowing())) {
                                errorDialog = new SingleButtonDialog(getActivity(), "", message, getString(R.string.btn_ok), AppConstants.REQUEST_ERROR_DIALOG, dialogCallback);
                                errorDialog.show();
                            }
                            break;
                    }


                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only hides the keyboard, whatever view was clicked.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    public void setupViews(){

        if(rootView != null){

            tv_label_header_date.setTypeface(AppUtils.getRobotoMedium(context));
            tv_label_header_amount.setTypeface(AppUtils.getRobotoMedium(context));
            tv_label_header_status.setTypeface(AppUtils.getRobotoMedium(context));

            // The amount is checked on each press: an empty field fails; otherwise "$" is stripped
            // and the text parsed, and anything below 10 fails. For example "$9.99" gives 9.99 and
            // fails, while "$12.50" stores 12.5 and posts cashOutTask.
            btn_cash_out.setOnClickListener((View v)->{
                boolean hasError = false;
                View viewToFocus = null;

                if(et_cash_out_amount.getText().toString().trim().equalsIgnoreCase("")){
                    hasError = true;
                } else {
                    String input = et_cash_out_amount.getText().toString();
                    if(input.contains("$")){
                        input = input.replace("$", "");
                    }

                    double amount = Double.parseDouble(input);
                    if(amount < 10){
                        hasError = true;
                    } else {
                        cashOutAmount = amount;
                    }
                }

                if(hasError) {
                    //Show error hint and stop cash out
                    et_cash_out_amount.setText("");
                    viewToFocus = et_cash_out_amount;
                    et_cash_out_amount.setHint(context.getString(R.string.error_message_cash_out_01));
                    et_cash_out_amount.setTextColor(ContextCompat.getColor(context, R.color.error_red));
                    YoYo.with(Techniques.Shake).duration(500).playOn(et_cash_out_amount);
                } else {
                    handler.post(cashOutTask);
                }

                if(viewToFocus != null){
                    viewToFocus.requestFocus();
                }

                // On a failed check, any progress dialog that is showing is closed.
                if(hasError && AppUtils.isProgressShowing(context)){
                    AppUtils.hideProgressDialog(context);
                }
            });

            // Dismissing first ensures that only one info dialog is on screen.
            btn_info_credit_history.setOnClickListener((View v)->{
                if(historyInfoDialog != null && historyInfoDialog.isShowing()){
                    historyInfoDialog.dismiss();
                }

                historyInfoDialog = new CreditHistoryStatusDialog(context, AppConstants.REQUEST_CREDIT_HISTORY_INFO, dialogCallback);
                historyInfoDialog.show();
            });


            // Keeps the field in the form "$" plus digits plus two decimals, treating the digits
            // typed as cents.
            TextWatcher tvCashOutAmountTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //Reformat the digits typed so far as a dollar amount with two decimals
                    if (!s.toString().matches("^\\$(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})?$" )) {
                        // Trace: typing 4 after "$1.23" gives "$1.234", which fails the pattern;
                        // the digits "1234" become "12.34" and then "$12.34". Deleting from
                        // "$0.01" gives "$0.0", whose digits "00" are padded to "000" and give
                        // "$0.00".
                        String userInput = "" + s.toString().replaceAll("[^\\d]", "");
                        StringBuilder cashAmountBuilder = new StringBuilder(userInput);

                        // Removes leading zeros but keeps at least three digits, so "0001" becomes
                        // "001".
                        while (cashAmountBuilder.length() > 3 && cashAmountBuilder.charAt(0) == '0') {
                            cashAmountBuilder.deleteCharAt(0);
                        }
                        // Pads to three digits so there is always one digit before the two cents
                        // digits.
                        while (cashAmountBuilder.length() < 3) {
                            cashAmountBuilder.insert(0, '0');
                        }

                        cashAmountBuilder.insert(cashAmountBuilder.length()-2, '.');
                        cashAmountBuilder.insert(0, '$');

                        // setText calls this watcher again; the new text matches the pattern, so
                        // the inner call changes nothing and the recursion ends.
                        et_cash_out_amount.setText(cashAmountBuilder.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The colour goes back to grey and the cursor moves to the end, so typed
                    // digits always append on the right.
                    et_cash_out_amount.setTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
                    et_cash_out_amount.setSelection(et_cash_out_amount.getText().toString().length());

                    String input = et_cash_out_amount.getText().toString();
                    if(input.contains("$")){
                        input = input.replace("$", "");
                    }

                    // Reads the field itself rather than s, so it parses the text as reformatted;
                    // "$12.34" gives 12.34.
                    cashOutAmount = Double.parseDouble(input);

                    // The first time the text changes while the floating label is hidden, the
                    // label fades in and the normal hint and colour replace any error state.
                    if(tv_label_cash_out_amount.getVisibility() == View.INVISIBLE){
                        YoYo.with(Techniques.FadeInDown).duration(500).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                tv_label_cash_out_amount.setVisibility(View.VISIBLE);
                                et_cash_out_amount.setHint(context.getString(R.string.hint_cash_out_amount));
                                et_cash_out_amount.setTextColor(ContextCompat.getColor(context, R.color.hint_light_grey_01));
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
                        }).playOn(tv_label_cash_out_amount);
                    }
                }
            };

            et_cash_out_amount.addTextChangedListener(tvCashOutAmountTextWatcher);
            // The keyboard's send action acts like a press of the cash-out button.
            et_cash_out_amount.setOnEditorActionListener((TextView v, int actionId, KeyEvent keyEvent) ->{
                boolean isHandled = false;
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    btn_cash_out.callOnClick();
                    isHandled = true;
                }
                return isHandled;
            });
            // Each setupViews call posts a fresh page-one load.
            handler.post(loadFirstPageTask);
        }
    }

    /**
     * Creates the adapter on the first call and gives it the combined height of the top and bottom
     * panels. It then adds a layout listener that positions the panels once and removes itself,
     * plus a scroll listener for panel movement and paging. Every call passes the full collected
     * list to the adapter.
     */
    private void updateHistory(ArrayList<CreditHistory> creditHistories){
        if(historyAdapter == null){
            //Create Adapter and assign it to Recycler View
            historyAdapter = new CreditHistoryRecyclerAdapter(context, layout_bottom.getHeight() + layout_top.getHeight());
            rv_credit_history.setAdapter(historyAdapter);
            rv_credit_history.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressLint("NewApi")
                public void onGlobalLayout() {
                    adjustHeaderTranslation();
                    ViewTreeObserver observer = rv_credit_history.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions use
                    // the older method name.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        observer.removeOnGlobalLayoutListener(this);
                    }else{
                        observer.removeGlobalOnLayoutListener(this);
                    }
                }
            });
            rv_credit_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    adjustHeaderTranslation();

                    // Loads the next page when the last visible position reaches the item count,
                    // no request is pending, pages remain, and at least one full page is present.
                    // Example: 5 items, first visible 0, 5 children visible, so 0 + 5 >= 5 and
                    // page 2 is requested.
                    int visibleItemCount = layoutManager.getChildCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    if (!loading && !lastPageReached) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= pageSize) {
                            loadNextPage();
                        }
                    }
                }
            });
        }

        // This block runs only when the adapter exists but the list has none attached. It
        // re-attaches the adapter and its listeners. Right after the block above has run, it is
        // skipped.
        if(rv_credit_history.getAdapter() == null){
            rv_credit_history.setAdapter(historyAdapter);
            rv_credit_history.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @SuppressLint("NewApi")
                public void onGlobalLayout() {
                    adjustHeaderTranslation();
                    ViewTreeObserver observer = rv_credit_history.getViewTreeObserver();
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        observer.removeOnGlobalLayoutListener(this);
                    }else{
                        observer.removeGlobalOnLayoutListener(this);
                    }
                }
            });

            rv_credit_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    adjustHeaderTranslation();

                    int visibleItemCount = layoutManager.getChildCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    if (!loading && !lastPageReached) {
                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount >= pageSize) {
                            loadNextPage();
                        }
                    }
                }
            });
        }

        //Assign List of Credit History to Adapter
        historyAdapter.setCreditHistories(creditHistories);
    }

    /**
     * Parses the reply with Gson into CreditHistoryEntity and acts on its error code in the same
     * way as the cash-out reply, except that the error dialog here has a title.
     */
    private void handleHistoryResponse(String response){
        if (response != null && !response.equalsIgnoreCase("")) {
            try {
                CreditHistoryEntity entity = new GsonBuilder().create().fromJson(response, CreditHistoryEntity.class);
                int errorCode = entity.getErrorCode();
                String message = entity.getMessage();

                switch (errorCode) {
                    case 0:
                        // Example: with total_page 3, the reply for page 3 sets lastPageReached.
                        // With total_page 0, page 1 never matches, but fewer than 5 items also
                        // keep the scroll listener from loading more.
                        totalPages = entity.getTotal_page();

                        if (currentPage == totalPages) {
                            lastPageReached = true;
                        }

                        // If the list in the reply is null, this loop throws and the catch below
                        // swallows it, after totalPages has already been updated.
                        for (CreditHistory creditHistory : entity.getCredit_list()) {
                            creditHistoryList.add(creditHistory);
                        }
                        updateHistory(creditHistoryList);
                        break;
                    case 408:
                        if(!sessionManager.isAccountSuspended()){
                            startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                            getActivity().finish();
                            sessionManager.setAccountSuspended(true);
                        }
                        break;
                    default:
                        if (errorDialog == null || (errorDialog != null && !errorDialog.isShowing())) {
                            errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error), message, getString(R.string.btn_ok), AppConstants.REQUEST_ERROR_DIALOG, dialogCallback);
                            errorDialog.show();
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * The loading flag is set before the page number rises and the request is posted, so scroll
     * events until the reply arrives cannot request a page twice.
     */
    private void loadNextPage() {
        loading = true;
        currentPage += 1;
        handler.post(reloadHistoryTask);
    }

    //Moves the top and bottom panels along with the list's scroll position
    private void adjustHeaderTranslation(){
        // getAdapter() is assumed to be non-null; both callers run only after updateHistory has
        // set the adapter.
        View child = null;
        if (rv_credit_history.getAdapter().getItemCount() > 0) {
            child = rv_credit_history.getChildAt(0);
        }

        // Uses the top offset of the first attached child, or 0 when the list is empty.
        int top = child == null ? 0 : child.getTop();
        // While the first item is visible, the bottom panel follows below the top panel and never
        // rises above 0, and the top panel moves at 40% of the scroll. Example: top panel 300 px
        // and child top -100 give bottom 200 and top -40; child top -400 gives bottom max(0, -100)
        // = 0.
        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            Log.e("Tran<=0", "top: " + top + "\n");
            layout_bottom.setTranslationY(Math.max(0, layout_top.getHeight() + top));
            layout_top.setTranslationY((float) (top * 0.4));

        } else {
            Log.e("Tran>0", "top: " + top + "\nPosition: " + layoutManager.findFirstVisibleItemPosition());
            // Once the list has scrolled past its first item, the top panel is moved fully off
            // screen and the bottom panel sits at 0.
            layout_top.setTranslationY(-layout_top.getHeight());
            layout_bottom.setTranslationY(0);
        }
    }

    /**
     * Resets paging to page one and marks a load as in flight. It sends the request with the
     * page-one code, so the reply clears the old list.
     */
    private Runnable loadFirstPageTask = new Runnable() {
        @Override
        public void run() {
            currentPage = 1;
            lastPageReached = false;
            loading = true;
            ApiRequests.sendPagedQuery(context, AppConstants.REQUEST_CREDIT_HISTORY_FIRST, responseCallback, sessionManager.getDriverInfo().getDriver_token(),
                    pageSize, currentPage, true);
        }
    };

    /**
     * Requests currentPage as already raised by loadNextPage; it does not touch the paging flags.
     */
    private Runnable reloadHistoryTask = new Runnable() {
        @Override
        public void run() {
            ApiRequests.sendPagedQuery(context, AppConstants.REQUEST_CREDIT_HISTORY_NEXT, responseCallback, sessionManager.getDriverInfo().getDriver_token(),
                    pageSize, currentPage, true);
        }
    };

    /**
     * Sends the stored amount as String.valueOf, so 12.5 goes as "12.5". The reply arrives in
     * onResponse under REQUEST_CASH_OUT.
     */
    private Runnable cashOutTask = new Runnable() {
        @Override
        public void run() {
            CashOutRequest cashOutRequest = new CashOutRequest(sessionManager.getDriverInfo().getDriver_token(), String.valueOf(cashOutAmount));
            ApiRequests.sendCashOut(context, AppConstants.REQUEST_CASH_OUT, responseCallback, cashOutRequest, true);
        }
    };
}
