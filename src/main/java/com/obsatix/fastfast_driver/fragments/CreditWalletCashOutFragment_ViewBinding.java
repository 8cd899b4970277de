/*
 * Binds the fragment's annotated view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each id under the source view, checks it against the field's
 * type and assigns it. unbind sets every one of those fields to null and can run only once per
 * binding.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class CreditWalletCashOutFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private CreditWalletCashOutFragment target;

    public CreditWalletCashOutFragment_ViewBinding(CreditWalletCashOutFragment target, View source) {
        this.target = target;

    // Each lookup is required and typed. The quoted field name identifies which binding failed in
    // the error the library raises when the id is missing or has another type.
    target.layout_top=Utils.findRequiredViewAsType(source,R.id.layout_top,"field 'layout_top'",RelativeLayout.class);
    target.layout_cash_out_detail=Utils.findRequiredViewAsType(source,R.id.layout_cash_out_detail,"field 'layout_cash_out_detail'",LinearLayout.class);
    target.layout_cash_out_amount=Utils.findRequiredViewAsType(source,R.id.layout_cash_out_amount,"field 'layout_cash_out_amount'",RelativeLayout.class);
    target.tv_label_cash_out_amount=Utils.findRequiredViewAsType(source,R.id.tv_label_cash_out_amount,"field 'tv_label_cash_out_amount'",TextView.class);
    target.tv_label_cash_out_amount_dollar_sign=Utils.findRequiredViewAsType(source,R.id.tv_label_cash_out_amount_dollar_sign,"field 'tv_label_cash_out_amount_dollar_sign'",TextView.class);
    target.et_cash_out_amount=Utils.findRequiredViewAsType(source,R.id.et_cash_out_amount,"field 'et_cash_out_amount'",EditText.class);
    target.btn_cash_out=Utils.findRequiredViewAsType(source,R.id.btn_cash_out,"field 'btn_cash_out'",ImageButton.class);
    target.tv_cash_out_description=Utils.findRequiredViewAsType(source,R.id.tv_cash_out_description,"field 'tv_cash_out_description'",TextView.class);
    target.layout_bottom=Utils.findRequiredViewAsType(source,R.id.layout_bottom,"field 'layout_bottom'",RelativeLayout.class);
    target.tv_label_credit_history=Utils.findRequiredViewAsType(source,R.id.tv_label_credit_history,"field 'tv_label_credit_history'",TextView.class);
    target.btn_info_credit_history=Utils.findRequiredViewAsType(source,R.id.btn_info_credit_history,"field 'btn_info_credit_history'",ImageButton.class);
    target.layout_credit_history_header=Utils.findRequiredViewAsType(source,R.id.layout_credit_history_header,"field 'layout_credit_history_header'",LinearLayout.class);
    target.tv_label_header_date=Utils.findRequiredViewAsType(source,R.id.tv_label_header_date,"field 'tv_label_header_date'",TextView.class);
    target.tv_label_header_amount=Utils.findRequiredViewAsType(source,R.id.tv_label_header_amount,"field 'tv_label_header_amount'",TextView.class);
    target.tv_label_header_status=Utils.findRequiredViewAsType(source,R.id.tv_label_header_status,"field 'tv_label_header_status'",TextView.class);
    target.rv_credit_history=Utils.findRequiredViewAsType(source,R.id.rv_credit_history,"field 'rv_credit_history'",RecyclerView.class);
  }

    @Override
    public void unbind() {
        // The target is copied and the field cleared before the views are nulled, so a repeat call
        // throws instead of clearing twice.
        CreditWalletCashOutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views from the layout.
        target.layout_top = null;
        target.layout_cash_out_detail = null;
        target.layout_cash_out_amount = null;
        target.tv_label_cash_out_amount = null;
        target.tv_label_cash_out_amount_dollar_sign = null;
        target.et_cash_out_amount = null;
        target.btn_cash_out = null;
        target.tv_cash_out_description = null;
        target.layout_bottom = null;
        target.tv_label_credit_history = null;
        target.btn_info_credit_history = null;
        target.layout_credit_history_header = null;
        target.tv_label_header_date = null;
        target.tv_label_header_amount = null;
        target.tv_label_header_status = null;
        target.rv_credit_history = null;
    }
}
