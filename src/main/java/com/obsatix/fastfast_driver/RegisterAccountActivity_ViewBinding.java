/*
 * Binds the driver registration form to a RegisterAccountActivity. The constructor pulls each view
 * of the form out of the given root by id and stores it in the activity's field of the same name;
 * unbind() sets those same fields back to null. Lookups follow the form's sections in order: the
 * header, personal details, NRIC photos, contact, vehicle and license details, vehicle photos and
 * finally the register button. unbind() clears them in the same order. A binding can be released
 * once, and afterwards it keeps no reference to the activity.
 */
package com.obsatix.fastfast_driver;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null on the first unbind(), so the
   * binding keeps no link to it afterwards.
   */
  private RegisterAccountActivity target;

  /**
   * Each lookup is required: a missing id, or a view of a different class than the one named,
   * makes the helper throw with the quoted field description. Because the layout is used as it
   * stands, changing a widget type there means changing the class argument here and the field type
   * in the activity together.
   */
  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target, View source) {
    this.target = target;

    // The header is an ImageButton and a title TextView; the back control must stay an ImageButton
    // in the layout, not a plain Button.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageButton.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_label_personal = Utils.findRequiredViewAsType(source, R.id.tv_label_personal, "field 'tv_label_personal'", TextView.class);
    // Name, NRIC and date of birth each follow the same pattern: a RelativeLayout row, a label
    // TextView and an EditText input. The row containers are bound as well as the inputs, so all
    // three ids per row must be present.
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", RelativeLayout.class);
    target.tv_label_name = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.layout_nric = Utils.findRequiredViewAsType(source, R.id.layout_nric, "field 'layout_nric'", RelativeLayout.class);
    target.tv_label_nric = Utils.findRequiredViewAsType(source, R.id.tv_label_nric, "field 'tv_label_nric'", TextView.class);
    target.et_nric = Utils.findRequiredViewAsType(source, R.id.et_nric, "field 'et_nric'", EditText.class);
    target.layout_dob = Utils.findRequiredViewAsType(source, R.id.layout_dob, "field 'layout_dob'", RelativeLayout.class);
    target.tv_label_dob = Utils.findRequiredViewAsType(source, R.id.tv_label_dob, "field 'tv_label_dob'", TextView.class);
    target.et_dob = Utils.findRequiredViewAsType(source, R.id.et_dob, "field 'et_dob'", EditText.class);
    // The NRIC photo block is a LinearLayout holding front and back slots. Both slots must be
    // CircleImageView from the de.hdodenhof library; an ordinary ImageView under these ids fails
    // the type check. Each slot has its own caption TextView.
    target.layout_take_nric_photo = Utils.findRequiredViewAsType(source, R.id.layout_take_nric_photo, "field 'layout_take_nric_photo'", LinearLayout.class);
    target.tv_label_take_nric_photo = Utils.findRequiredViewAsType(source, R.id.tv_label_take_nric_photo, "field 'tv_label_take_nric_photo'", TextView.class);
    target.iv_nric_front = Utils.findRequiredViewAsType(source, R.id.iv_nric_front, "field 'iv_nric_front'", CircleImageView.class);
    target.tv_label_nric_front = Utils.findRequiredViewAsType(source, R.id.tv_label_nric_front, "field 'tv_label_nric_front'", TextView.class);
    target.iv_nric_back = Utils.findRequiredViewAsType(source, R.id.iv_nric_back, "field 'iv_nric_back'", CircleImageView.class);
    target.tv_label_nric_back = Utils.findRequiredViewAsType(source, R.id.tv_label_nric_back, "field 'tv_label_nric_back'", TextView.class);
    // In the contact section, the mobile row keeps the country code in a separate TextView next to
    // the EditText, so the input field holds only what the user types; email follows the plain
    // row, label and input pattern.
    target.tv_label_contact = Utils.findRequiredViewAsType(source, R.id.tv_label_contact, "field 'tv_label_contact'", TextView.class);
    target.layout_mobile = Utils.findRequiredViewAsType(source, R.id.layout_mobile, "field 'layout_mobile'", RelativeLayout.class);
    target.tv_label_mobile = Utils.findRequiredViewAsType(source, R.id.tv_label_mobile, "field 'tv_label_mobile'", TextView.class);
    target.tv_mobile_country_code = Utils.findRequiredViewAsType(source, R.id.tv_mobile_country_code, "field 'tv_mobile_country_code'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.layout_email = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layout_email'", RelativeLayout.class);
    target.tv_label_email = Utils.findRequiredViewAsType(source, R.id.tv_label_email, "field 'tv_label_email'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    // The vehicle and license section starts with its own heading. The vehicle type is chosen in a
    // Spinner rather than typed, while the vehicle number is an EditText inside the usual
    // RelativeLayout row.
    target.tv_label_vehicle_n_license = Utils.findRequiredViewAsType(source, R.id.tv_label_vehicle_n_license, "field 'tv_label_vehicle_n_license'", TextView.class);
    target.layout_vehicle_type = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_type, "field 'layout_vehicle_type'", RelativeLayout.class);
    target.tv_label_vehicle_type = Utils.findRequiredViewAsType(source, R.id.tv_label_vehicle_type, "field 'tv_label_vehicle_type'", TextView.class);
    target.sp_vehicle_type = Utils.findRequiredViewAsType(source, R.id.sp_vehicle_type, "field 'sp_vehicle_type'", Spinner.class);
    target.layout_vehicle_number = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_number, "field 'layout_vehicle_number'", RelativeLayout.class);
    target.tv_label_vehicle_number = Utils.findRequiredViewAsType(source, R.id.tv_label_vehicle_number, "field 'tv_label_vehicle_number'", TextView.class);
    target.et_vehicle_number = Utils.findRequiredViewAsType(source, R.id.et_vehicle_number, "field 'et_vehicle_number'", EditText.class);
    // The license photo block repeats the NRIC photo layout: a LinearLayout with front and back
    // CircleImageView slots and a caption for each.
    target.layout_take_license_photo = Utils.findRequiredViewAsType(source, R.id.layout_take_license_photo, "field 'layout_take_license_photo'", LinearLayout.class);
    target.tv_label_take_license_photo = Utils.findRequiredViewAsType(source, R.id.tv_label_take_license_photo, "field 'tv_label_take_license_photo'", TextView.class);
    target.iv_license_front = Utils.findRequiredViewAsType(source, R.id.iv_license_front, "field 'iv_license_front'", CircleImageView.class);
    target.tv_label_license_front = Utils.findRequiredViewAsType(source, R.id.tv_label_license_front, "field 'tv_label_license_front'", TextView.class);
    target.iv_license_back = Utils.findRequiredViewAsType(source, R.id.iv_license_back, "field 'iv_license_back'", CircleImageView.class);
    target.tv_label_license_back = Utils.findRequiredViewAsType(source, R.id.tv_label_license_back, "field 'tv_label_license_back'", TextView.class);
    // The vehicle photo block also uses two CircleImageView slots, iv_vehicle_sample and
    // iv_vehicle, each with its own caption TextView, inside a LinearLayout.
    target.layout_take_vehicle_photo = Utils.findRequiredViewAsType(source, R.id.layout_take_vehicle_photo, "field 'layout_take_vehicle_photo'", LinearLayout.class);
    target.tv_label_take_vehicle_photo = Utils.findRequiredViewAsType(source, R.id.tv_label_take_vehicle_photo, "field 'tv_label_take_vehicle_photo'", TextView.class);
    target.iv_vehicle_sample = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_sample, "field 'iv_vehicle_sample'", CircleImageView.class);
    target.tv_label_vehicle_sample = Utils.findRequiredViewAsType(source, R.id.tv_label_vehicle_sample, "field 'tv_label_vehicle_sample'", TextView.class);
    target.iv_vehicle = Utils.findRequiredViewAsType(source, R.id.iv_vehicle, "field 'iv_vehicle'", CircleImageView.class);
    target.tv_label_vehicle = Utils.findRequiredViewAsType(source, R.id.tv_label_vehicle, "field 'tv_label_vehicle'", TextView.class);
    // The register button sits inside a RelativeLayout container, and both are bound, so the
    // container can be handled separately from the button.
    target.layout_btn_register = Utils.findRequiredViewAsType(source, R.id.layout_btn_register, "field 'layout_btn_register'", RelativeLayout.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means that a second unbind() hits the exception above
    // before any field is touched.
    this.target = null;

    // Every field set in the constructor is reset here, so the activity holds none of the form's
    // views once the binding is released.
    target.btn_back = null;
    target.tv_title = null;
    target.tv_label_personal = null;
    target.layout_name = null;
    target.tv_label_name = null;
    target.et_name = null;
    target.layout_nric = null;
    target.tv_label_nric = null;
    target.et_nric = null;
    target.layout_dob = null;
    target.tv_label_dob = null;
    target.et_dob = null;
    target.layout_take_nric_photo = null;
    target.tv_label_take_nric_photo = null;
    target.iv_nric_front = null;
    target.tv_label_nric_front = null;
    target.iv_nric_back = null;
    target.tv_label_nric_back = null;
    target.tv_label_contact = null;
    target.layout_mobile = null;
    target.tv_label_mobile = null;
    target.tv_mobile_country_code = null;
    target.et_mobile = null;
    target.layout_email = null;
    target.tv_label_email = null;
    target.et_email = null;
    target.tv_label_vehicle_n_license = null;
    target.layout_vehicle_type = null;
    target.tv_label_vehicle_type = null;
    target.sp_vehicle_type = null;
    target.layout_vehicle_number = null;
    target.tv_label_vehicle_number = null;
    target.et_vehicle_number = null;
    target.layout_take_license_photo = null;
    target.tv_label_take_license_photo = null;
    target.iv_license_front = null;
    target.tv_label_license_front = null;
    target.iv_license_back = null;
    target.tv_label_license_back = null;
    target.layout_take_vehicle_photo = null;
    target.tv_label_take_vehicle_photo = null;
    target.iv_vehicle_sample = null;
    target.tv_label_vehicle_sample = null;
    target.iv_vehicle = null;
    target.tv_label_vehicle = null;
    target.layout_btn_register = null;
    target.btn_register = null;
  }
}
