/*
 * Binds the views of JobsFragment's layout to its fields by id and clears them again on unbind.
 * The constructor fills every field at once, so the target can use them right after binding, and
 * unbind nulls the same set so the fragment holds no views afterwards.
 */
package com.obsatix.fastfast_driver.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.views.SlidingTabLayout;

public class JobsFragment_ViewBinding implements Unbinder {
  /**
   * The only state this binding keeps. The constructor sets it and unbind clears it.
   */
  private JobsFragment target;

  /**
   * Each lookup throws IllegalStateException, with the quoted field name in its message, when
   * source has no view with that id or the view is not of the given class. The first failure stops
   * binding and leaves the later fields unset.
   */
  public JobsFragment_ViewBinding(JobsFragment target, View source) {
    this.target = target;

    // Outer container, plus the top bar holding the sliding tabs.
    target.layout_jobs = Utils.findRequiredViewAsType(source, R.id.layout_jobs, "field 'layout_jobs'", RelativeLayout.class);
    target.layout_top_bar = Utils.findRequiredViewAsType(source, R.id.layout_top_bar, "field 'layout_top_bar'", LinearLayout.class);
    target.sliding_tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'sliding_tabs'", SlidingTabLayout.class);
    // Search group. btn_search is bound as a CheckBox, so the layout's view must be one.
    target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
    target.btn_actual_search = Utils.findRequiredViewAsType(source, R.id.btn_actual_search, "field 'btn_actual_search'", ImageButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.layout_btn_search = Utils.findRequiredViewAsType(source, R.id.layout_btn_search, "field 'layout_btn_search'", RelativeLayout.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", CheckBox.class);
    // The sorting Spinner and the filter Button come from the layout_filters_and_sorting row.
    target.layout_filters_and_sorting = Utils.findRequiredViewAsType(source, R.id.layout_filters_and_sorting, "field 'layout_filters_and_sorting'", LinearLayout.class);
    target.sp_sorting = Utils.findRequiredViewAsType(source, R.id.sp_sorting, "field 'sp_sorting'", Spinner.class);
    target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", Button.class);
    // The Switch and the tv_expand and tv_compact text views share one container.
    target.layout_switch_expand_compact = Utils.findRequiredViewAsType(source, R.id.layout_switch_expand_compact, "field 'layout_switch_expand_compact'", LinearLayout.class);
    target.switch_expand_compact = Utils.findRequiredViewAsType(source, R.id.switch_expand_compact, "field 'switch_expand_compact'", Switch.class);
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    target.tv_compact = Utils.findRequiredViewAsType(source, R.id.tv_compact, "field 'tv_compact'", TextView.class);
    target.vp_jobs = Utils.findRequiredViewAsType(source, R.id.vp_jobs, "field 'vp_jobs'", ViewPager.class);
    // Bottom bar: each tab container pairs a CheckBox with a TextView named for the available or
    // assigned job count.
    target.layout_bottom_bar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_bar, "field 'layout_bottom_bar'", LinearLayout.class);
    target.layout_tab_available = Utils.findRequiredViewAsType(source, R.id.layout_tab_available, "field 'layout_tab_available'", RelativeLayout.class);
    target.cb_available = Utils.findRequiredViewAsType(source, R.id.cb_available, "field 'cb_available'", CheckBox.class);
    target.tv_number_of_available_jobs = Utils.findRequiredViewAsType(source, R.id.tv_number_of_available_jobs, "field 'tv_number_of_available_jobs'", TextView.class);
    target.layout_tab_assigned = Utils.findRequiredViewAsType(source, R.id.layout_tab_assigned, "field 'layout_tab_assigned'", RelativeLayout.class);
    target.cb_assigned = Utils.findRequiredViewAsType(source, R.id.cb_assigned, "field 'cb_assigned'", CheckBox.class);
    target.tv_number_of_assigned_jobs = Utils.findRequiredViewAsType(source, R.id.tv_number_of_assigned_jobs, "field 'tv_number_of_assigned_jobs'", TextView.class);
    // Resting group: its container, layout_zzz, the image views iv_resting_jowl and iv_resting_01
    // to 03, and the title and message texts.
    target.layout_resting = Utils.findRequiredViewAsType(source, R.id.layout_resting, "field 'layout_resting'", RelativeLayout.class);
    target.iv_resting_jowl = Utils.findRequiredViewAsType(source, R.id.iv_resting_jowl, "field 'iv_resting_jowl'", ImageView.class);
    target.layout_zzz = Utils.findRequiredViewAsType(source, R.id.layout_zzz, "field 'layout_zzz'", RelativeLayout.class);
    target.iv_resting_01 = Utils.findRequiredViewAsType(source, R.id.iv_resting_01, "field 'iv_resting_01'", ImageView.class);
    target.iv_resting_02 = Utils.findRequiredViewAsType(source, R.id.iv_resting_02, "field 'iv_resting_02'", ImageView.class);
    target.iv_resting_03 = Utils.findRequiredViewAsType(source, R.id.iv_resting_03, "field 'iv_resting_03'", ImageView.class);
    target.tv_message_resting = Utils.findRequiredViewAsType(source, R.id.tv_message_resting, "field 'tv_message_resting'", TextView.class);
    target.tv_title_resting = Utils.findRequiredViewAsType(source, R.id.tv_title_resting, "field 'tv_title_resting'", TextView.class);
  }

  @Override
  public void unbind() {
    JobsFragment target = this.target;
    // Reading target into a local and clearing the field first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so a new binding has to be added in both places.
    target.layout_jobs = null;
    target.layout_top_bar = null;
    target.sliding_tabs = null;
    target.layout_search = null;
    target.btn_actual_search = null;
    target.et_search = null;
    target.layout_btn_search = null;
    target.btn_search = null;
    target.layout_filters_and_sorting = null;
    target.sp_sorting = null;
    target.btn_filter = null;
    target.layout_switch_expand_compact = null;
    target.switch_expand_compact = null;
    target.tv_expand = null;
    target.tv_compact = null;
    target.vp_jobs = null;
    target.layout_bottom_bar = null;
    target.layout_tab_available = null;
    target.cb_available = null;
    target.tv_number_of_available_jobs = null;
    target.layout_tab_assigned = null;
    target.cb_assigned = null;
    target.tv_number_of_assigned_jobs = null;
    target.layout_resting = null;
    target.iv_resting_jowl = null;
    target.layout_zzz = null;
    target.iv_resting_01 = null;
    target.iv_resting_02 = null;
    target.iv_resting_03 = null;
    target.tv_message_resting = null;
    target.tv_title_resting = null;
  }
}
