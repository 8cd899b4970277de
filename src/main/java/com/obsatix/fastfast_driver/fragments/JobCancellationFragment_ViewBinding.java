/*
 * Binds the views of the job cancellation screen to fields of a JobCancellationFragment, and later
 * releases them. The constructor looks up each view by resource id inside the given root view and
 * writes it straight into the matching fragment field, so the fragment can use those fields only
 * after construction has run. unbind() detaches the fragment and sets the same fields back to
 * null. It can succeed once per binding, because the target reference it checks is cleared on the
 * first call.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;

/**
 * Serves as the Unbinder for one fragment. It keeps the fragment so that unbind() can reach the
 * same fields again and can tell a first call from a repeated one.
 */
public class JobCancellationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until the first unbind(), and is null afterwards; that
   * null is what unbind() tests.
   */
  private JobCancellationFragment target;

  /**
   * source must contain every id looked up below, because each lookup is required. Butter Knife's
   * Utils throws IllegalStateException when an id is missing or its view is not of the requested
   * class, and names the field using the quoted string. Fields assigned before the failing line
   * stay set, so a failed bind leaves the fragment partly populated.
   */
  public JobCancellationFragment_ViewBinding(JobCancellationFragment target, View source) {
    this.target = target;

    // Target fields are written directly, so they need at least package access, and each declared
    // type must accept the class passed as the last argument.
    target.layout_job = Utils.findRequiredViewAsType(source, R.id.layout_job, "field 'layout_job'", ParallaxScrollView.class);
    target.layout_job_type_and_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_job_type_and_payment_type, "field 'layout_job_type_and_payment_type'", LinearLayout.class);
    target.layout_job_type_details = Utils.findRequiredViewAsType(source, R.id.layout_job_type_details, "field 'layout_job_type_details'", LinearLayout.class);
    target.layout_job_type_and_date_time = Utils.findRequiredViewAsType(source, R.id.layout_job_type_and_date_time, "field 'layout_job_type_and_date_time'", LinearLayout.class);
    target.tv_job_type = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tv_job_type'", TextView.class);
    target.tv_job_date_time = Utils.findRequiredViewAsType(source, R.id.tv_job_date_time, "field 'tv_job_date_time'", TextView.class);
    target.layout_job_delivery_type = Utils.findRequiredViewAsType(source, R.id.layout_job_delivery_type, "field 'layout_job_delivery_type'", RelativeLayout.class);
    target.layout_job_express = Utils.findRequiredViewAsType(source, R.id.layout_job_express, "field 'layout_job_express'", LinearLayout.class);
    target.iv_express_job = Utils.findRequiredViewAsType(source, R.id.iv_express_job, "field 'iv_express_job'", ImageView.class);
    target.tv_express_job = Utils.findRequiredViewAsType(source, R.id.tv_express_job, "field 'tv_express_job'", TextView.class);
    target.layout_job_standard = Utils.findRequiredViewAsType(source, R.id.layout_job_standard, "field 'layout_job_standard'", LinearLayout.class);
    target.tv_standard_job = Utils.findRequiredViewAsType(source, R.id.tv_standard_job, "field 'tv_standard_job'", TextView.class);
    target.layout_payment_type = Utils.findRequiredViewAsType(source, R.id.layout_payment_type, "field 'layout_payment_type'", LinearLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
    target.layout_cancellation_info = Utils.findRequiredViewAsType(source, R.id.layout_cancellation_info, "field 'layout_cancellation_info'", LinearLayout.class);
    target.tv_job_cancellation_title = Utils.findRequiredViewAsType(source, R.id.tv_job_cancellation_title, "field 'tv_job_cancellation_title'", TextView.class);
    target.tv_job_cancellation_date_time = Utils.findRequiredViewAsType(source, R.id.tv_job_cancellation_date_time, "field 'tv_job_cancellation_date_time'", TextView.class);
    target.tv_job_cancellation_description = Utils.findRequiredViewAsType(source, R.id.tv_job_cancellation_description, "field 'tv_job_cancellation_description'", TextView.class);
    target.layout_btn_call_customer = Utils.findRequiredViewAsType(source, R.id.layout_btn_call_customer, "field 'layout_btn_call_customer'", RelativeLayout.class);
    // btn_call is requested as an ImageButton while btn_submit below is a Button, so changing
    // either widget's class in the layout makes the cast check throw at bind time.
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", ImageButton.class);
    target.tv_label_call = Utils.findRequiredViewAsType(source, R.id.tv_label_call, "field 'tv_label_call'", TextView.class);
    target.layout_verification_code = Utils.findRequiredViewAsType(source, R.id.layout_verification_code, "field 'layout_verification_code'", LinearLayout.class);
    target.tv_label_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_label_verification_code, "field 'tv_label_verification_code'", TextView.class);
    // The four verification-code boxes are separate EditText fields bound one by one. Adding a box
    // needs a matching lookup here and a matching nulling line in unbind().
    target.et_verification_code_01 = Utils.findRequiredViewAsType(source, R.id.et_verification_code_01, "field 'et_verification_code_01'", EditText.class);
    target.et_verification_code_02 = Utils.findRequiredViewAsType(source, R.id.et_verification_code_02, "field 'et_verification_code_02'", EditText.class);
    target.et_verification_code_03 = Utils.findRequiredViewAsType(source, R.id.et_verification_code_03, "field 'et_verification_code_03'", EditText.class);
    target.et_verification_code_04 = Utils.findRequiredViewAsType(source, R.id.et_verification_code_04, "field 'et_verification_code_04'", EditText.class);
    target.tv_verification_code_note = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_note, "field 'tv_verification_code_note'", TextView.class);
    target.layout_btn_submit = Utils.findRequiredViewAsType(source, R.id.layout_btn_submit, "field 'layout_btn_submit'", RelativeLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the instance field be cleared at once, while the local is still used
    // to null the view fields.
    JobCancellationFragment target = this.target;
    // Null here means unbind() already ran for this binding, so a second call throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds its views. The fragment must
    // not read these fields after this point, since they stay null.
    target.layout_job = null;
    target.layout_job_type_and_payment_type = null;
    target.layout_job_type_details = null;
    target.layout_job_type_and_date_time = null;
    target.tv_job_type = null;
    target.tv_job_date_time = null;
    target.layout_job_delivery_type = null;
    target.layout_job_express = null;
    target.iv_express_job = null;
    target.tv_express_job = null;
    target.layout_job_standard = null;
    target.tv_standard_job = null;
    target.layout_payment_type = null;
    target.tv_amount = null;
    target.tv_payment_type = null;
    target.layout_cancellation_info = null;
    target.tv_job_cancellation_title = null;
    target.tv_job_cancellation_date_time = null;
    target.tv_job_cancellation_description = null;
    target.layout_btn_call_customer = null;
    target.btn_call = null;
    target.tv_label_call = null;
    target.layout_verification_code = null;
    target.tv_label_verification_code = null;
    target.et_verification_code_01 = null;
    target.et_verification_code_02 = null;
    target.et_verification_code_03 = null;
    target.et_verification_code_04 = null;
    target.tv_verification_code_note = null;
    target.layout_btn_submit = null;
    target.btn_submit = null;
  }
}
