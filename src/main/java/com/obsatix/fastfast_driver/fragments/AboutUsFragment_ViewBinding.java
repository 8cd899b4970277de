/*
 * Binds each view field of AboutUsFragment to its view in a given root by resource id. The
 * constructor does all the work at bind time, and unbind has no body. The string passed with each
 * lookup names the field for the error raised when a view is missing or has the wrong type.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup runs against source, the root view inflated by the fragment, and writes directly
   * into the fragment's protected fields.
   */
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    // findRequiredViewAsType fails at bind time when the id is absent from source or the view is
    // not of the given class, so a layout change that drops or retypes a view surfaces here rather
    // than later.
    target.layoutLogo = Utils.findRequiredViewAsType(source, R.id.layout_logo, "field 'layoutLogo'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvLabelVersion = Utils.findRequiredViewAsType(source, R.id.tv_label_version, "field 'tvLabelVersion'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    target.tvLabelAddress = Utils.findRequiredViewAsType(source, R.id.tv_label_address, "field 'tvLabelAddress'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutTelephone = Utils.findRequiredViewAsType(source, R.id.layout_telephone, "field 'layoutTelephone'", RelativeLayout.class);
    target.tvLabelTelephone = Utils.findRequiredViewAsType(source, R.id.tv_label_telephone, "field 'tvLabelTelephone'", TextView.class);
    target.tvTelephone01 = Utils.findRequiredViewAsType(source, R.id.tv_telephone_01, "field 'tvTelephone01'", TextView.class);
    target.tvTelephone02 = Utils.findRequiredViewAsType(source, R.id.tv_telephone_02, "field 'tvTelephone02'", TextView.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEmail'", RelativeLayout.class);
    target.tvLabelEmail = Utils.findRequiredViewAsType(source, R.id.tv_label_email, "field 'tvLabelEmail'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.layoutWebsite = Utils.findRequiredViewAsType(source, R.id.layout_website, "field 'layoutWebsite'", RelativeLayout.class);
    target.tvLabelWebsite = Utils.findRequiredViewAsType(source, R.id.tv_label_website, "field 'tvLabelWebsite'", TextView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
  }

  /**
   * Leaves every bound field set on the fragment; calling it clears nothing.
   */
  @Override
  public void unbind() {
  }
}
