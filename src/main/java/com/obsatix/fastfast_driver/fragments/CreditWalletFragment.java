/*
 * Shows the driver's credit wallet screen: a balance header above a two-page ViewPager, with the
 * cash-out page at index 0 and the top-up page at index 1, switched through a SlidingTabLayout.
 * onCreateView inflates and binds the layout, stores the activity in the static appContext, locks
 * the drawer and calls setupPager. onResume hides two menu options, rebuilds the pager and then
 * calls updateBalanceAndTab. Each tab selection also goes through updateBalanceAndTab, which
 * formats the stored credit balance and asks the selected page to refresh. setupPager has to run
 * before updateBalanceAndTab, because the latter relies on walletManager and the pages list that
 * setupPager fills.
 */
package com.obsatix.fastfast_driver.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.adapters.WalletPagerAdapter;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.views.SlidingTabLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import timber.log.Timber;

public class CreditWalletFragment extends Fragment implements  View.OnClickListener,
        ResponseCallback, ResultCallback {
    /**
     * Static, so it is shared by every instance and overwritten by each onCreateView; setupPager
     * and updateBalanceAndTab read it, so they depend on onCreateView having run first.
     */
    private static Context appContext;

    @BindView(R.id.sliding_tabs) protected SlidingTabLayout sliding_tabs;
    @BindView(R.id.vp_credit_wallet) protected ViewPager vp_credit_wallet;
    @BindView(R.id.layout_top_bar) protected LinearLayout layout_top_bar;
    @BindView(R.id.layout_credit_balance) protected LinearLayout layout_credit_balance;
    @BindView(R.id.tv_label_credit_balance) protected TextView tv_label_credit_balance;
    @BindView(R.id.tv_credit_balance) protected TextView tv_credit_balance;
    @BindView(R.id.layout_credit_wallet) public RelativeLayout layout_credit_wallet;

    private DriverPrefs walletManager;
    private View rootView;
    private ResponseCallback uiCallback;
    private ResultCallback actionCallback;

    private WalletPagerAdapter pagerAdapter;
    private PagerAdapter pagerAdapterBase;
    /**
     * Order matters: index 0 must be the cash-out page and index 1 the top-up page, because
     * updateBalanceAndTab casts by position.
     */
    private ArrayList<Fragment> pages = new ArrayList<Fragment>();
    /**
     * Index of the selected page, starting at 0 (cash-out) and updated only by onPageSelected.
     */
    private int currentPosition = 0;

    /**
     * Does nothing until onCreateView has set rootView. Each call clears the list, creates both
     * page fragments and a new adapter, so every resume gives the pager fresh page instances.
     */
    private void setupPager() {
        if (rootView != null) {
            if (walletManager == null) walletManager = new DriverPrefs(getActivity());
            uiCallback = this;
            actionCallback = this;
            LayoutInflater inflater = (LayoutInflater) appContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tv_label_credit_balance.setTypeface(AppUtils.getRobotoRegular(appContext));
            tv_credit_balance.setTypeface(AppUtils.getRobotoMedium(appContext));
            // Clearing first keeps the list at exactly two entries even though both onCreateView
            // and onResume call this method.
            pages.clear();
            pages.add(new CreditWalletCashOutFragment());
            pages.add(new CreditWalletTopUpFragment());
            pagerAdapter = new WalletPagerAdapter(getFragmentManager(), pages);
            pagerAdapterBase = pagerAdapter;
            vp_credit_wallet.setAdapter(pagerAdapterBase);
            sliding_tabs.setDistributeEvenly(true);
            sliding_tabs.setViewPager(vp_credit_wallet);
            sliding_tabs.setSelectedIndicatorColors(ContextCompat.getColor(appContext, R.color.green_01));

            // Routes every tab change through updateBalanceAndTab, so the balance text and the
            // newly shown page are refreshed on each switch.
            sliding_tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Timber.d("mViewPager position: " + position);
                    currentPosition = position;
                    updateBalanceAndTab();
                }

                @Override
                public void onPageScrollStateChanged(int state) {}

                @Override
                public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {}
            });

            // Runs a 500 ms fade-in on the tab strip and makes it visible when the animation
            // starts, so the tabs appear as the fade begins.
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            sliding_tabs.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {}

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    })
                    .playOn(sliding_tabs);
        }
    }

    /**
     * Reads the credit total from the stored driver info, writes it to the header, then refreshes
     * only the page at currentPosition.
     */
    private void updateBalanceAndTab() {
        // update view
        double walletBalance = walletManager.getDriverInfo().getCredit().getTotal_amount();
        // The sign is placed before the dollar sign and the absolute value is formatted to two
        // decimals, e.g. -12.5 gives "-$12.50" and 7 gives "$7.00"; String.format uses the default
        // locale, so the decimal separator can differ.
        tv_credit_balance.setText(walletBalance < 0.0 ? "-$" + String.format("%.2f", Math.abs(walletManager.getDriverInfo().getCredit().getTotal_amount())) : "$" + String.format("%.2f", walletManager.getDriverInfo().getCredit().getTotal_amount()));
        int currentTabIndex = currentPosition;
        // Any index other than 1 is treated as the cash-out page.
        if (currentTabIndex != 1) {
            CreditWalletCashOutFragment wallet = ((CreditWalletCashOutFragment) pages
                    .get(currentTabIndex));
            wallet.setupViews();
        } else {
            CreditWalletTopUpFragment wallet = ((CreditWalletTopUpFragment) pages
                    .get(currentTabIndex));
            wallet.setupContent();
            // On the top-up page, hides the soft keyboard through the focused view's window token;
            // if nothing has focus, the keyboard is left alone.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both flags are cleared before invalidateOptionsMenu, so the options menu is rebuilt
        // after they have changed.
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        getActivity().invalidateOptionsMenu();
        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_credit_wallet));
        setupPager();
        updateBalanceAndTab();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the keyboard hidden when this screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must be set before the MainActivity cast below and before setupPager, which both use
        // appContext; the cast assumes the host activity is a MainActivity.
        CreditWalletFragment.appContext = getActivity();

        AppUtils.setupActionBar(getActivity(), getString(R.string.title_my_credit_wallet), true, true, false, null);

        ((MainActivity)appContext).setDrawerLocked(true);
        // Views are inflated and bound before setupPager, because setupPager needs rootView set
        // and the bound views present.
        rootView = inflater.inflate(R.layout.fragment_credit_wallet, container, false);
        ButterKnife.bind(this, rootView);
        setupPager();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(Object res, int act, int st) {

    }

    @Override
    public void onJsonError(String um, int act) {

    }

    @Override
    public void onResponse(String result, int requestCode, int responseCode) {

    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard whichever view was clicked.
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
    }
}
