/*
 * Collects a driver's personal, contact and vehicle details plus ID photos, checks them locally,
 * and posts one registration request. The vehicle-type list loads asynchronously into a spinner,
 * and each selection toggles which photo sections are visible; register() then demands photos only
 * for visible sections. Tapping a photo view records it in photoTarget and opens a chooser dialog.
 * Through onResult, that dialog starts either the camera (after a permission check) or the gallery
 * picker. onActivityResult decodes the returned image, shows it, and stores its encoded form in
 * photos under that view, while the server reply reaches onResponse and is shown in a
 * single-button dialog.
 */
package com.obsatix.fastfast_driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsatix.fastfast_driver.adapters.VehicleTypeSpinnerAdapter;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.VehicleTypeRepository;
import com.obsatix.fastfast_driver.dialogs.DialogChoosePhoto;
import com.obsatix.fastfast_driver.dialogs.SampleVehicleDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.fragments.DatePickerFragment;
import com.obsatix.fastfast_driver.models.VehicleType;
import com.obsatix.fastfast_driver.network.request.RegisterAccountRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Registration form opened from LoginActivity. Vehicle types come from the local database; the
 * selected type decides which photo sections are required. Photos are sent as Base64 JPEG strings,
 * two-sided ones joined with ",". On success the driver instructions open in its place; their
 * button leads back to login.
 */
public class RegisterAccountActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback, ResponseCallback, DatePickerFragment.DateSetListener {

    /**
     * Dialog ids are given to the dialogs and checked as onResult's requestCode; ACTION_* and
     * PERMISSION_CAMERA are the request codes for startActivityForResult and requestPermissions,
     * and onActivityResult tells the two ACTION_* values apart, so they must stay distinct.
     */
    private static final int DIALOG_PHOTO_CHOOSER = 1;
    private static final int DIALOG_SAMPLE_VEHICLE = 2;
    private static final int DIALOG_SUCCESS = 3;
    private static final int DIALOG_ERROR = 4;
    private static final int ACTION_TAKE_PHOTO = 301;
    private static final int ACTION_ATTACH_PHOTO = 302;
    private static final int PERMISSION_CAMERA = 303;
    /**
     * Pixel threshold decodeScaled uses when choosing a power-of-two sample size.
     */
    private static final int MAX_PHOTO_SIZE = 640;

    @BindView(R.id.btn_back) ImageButton btn_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_label_personal) TextView tv_label_personal;
    @BindView(R.id.layout_name) RelativeLayout layout_name;
    @BindView(R.id.tv_label_name) TextView tv_label_name;
    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.layout_nric) RelativeLayout layout_nric;
    @BindView(R.id.tv_label_nric) TextView tv_label_nric;
    @BindView(R.id.et_nric) EditText et_nric;
    @BindView(R.id.layout_dob) RelativeLayout layout_dob;
    @BindView(R.id.tv_label_dob) TextView tv_label_dob;
    @BindView(R.id.et_dob) EditText et_dob;
    @BindView(R.id.layout_take_nric_photo) LinearLayout layout_take_nric_photo;
    @BindView(R.id.tv_label_take_nric_photo) TextView tv_label_take_nric_photo;
    @BindView(R.id.iv_nric_front) ImageView iv_nric_front;
    @BindView(R.id.tv_label_nric_front) TextView tv_label_nric_front;
    @BindView(R.id.iv_nric_back) ImageView iv_nric_back;
    @BindView(R.id.tv_label_nric_back) TextView tv_label_nric_back;
    @BindView(R.id.tv_label_contact) TextView tv_label_contact;
    @BindView(R.id.layout_mobile) RelativeLayout layout_mobile;
    @BindView(R.id.tv_label_mobile) TextView tv_label_mobile;
    @BindView(R.id.tv_mobile_country_code) TextView tv_mobile_country_code;
    @BindView(R.id.et_mobile) EditText et_mobile;
    @BindView(R.id.layout_email) RelativeLayout layout_email;
    @BindView(R.id.tv_label_email) TextView tv_label_email;
    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.tv_label_vehicle_n_license) TextView tv_label_vehicle_n_license;
    @BindView(R.id.layout_vehicle_type) RelativeLayout layout_vehicle_type;
    @BindView(R.id.tv_label_vehicle_type) TextView tv_label_vehicle_type;
    @BindView(R.id.sp_vehicle_type) Spinner sp_vehicle_type;
    @BindView(R.id.layout_vehicle_number) RelativeLayout layout_vehicle_number;
    @BindView(R.id.tv_label_vehicle_number) TextView tv_label_vehicle_number;
    @BindView(R.id.et_vehicle_number) EditText et_vehicle_number;
    @BindView(R.id.layout_take_license_photo) LinearLayout layout_take_license_photo;
    @BindView(R.id.tv_label_take_license_photo) TextView tv_label_take_license_photo;
    @BindView(R.id.iv_license_front) ImageView iv_license_front;
    @BindView(R.id.tv_label_license_front) TextView tv_label_license_front;
    @BindView(R.id.iv_license_back) ImageView iv_license_back;
    @BindView(R.id.tv_label_license_back) TextView tv_label_license_back;
    @BindView(R.id.layout_take_vehicle_photo) LinearLayout layout_take_vehicle_photo;
    @BindView(R.id.tv_label_take_vehicle_photo) TextView tv_label_take_vehicle_photo;
    @BindView(R.id.iv_vehicle_sample) ImageView iv_vehicle_sample;
    @BindView(R.id.tv_label_vehicle_sample) TextView tv_label_vehicle_sample;
    @BindView(R.id.iv_vehicle) ImageView iv_vehicle;
    @BindView(R.id.tv_label_vehicle) TextView tv_label_vehicle;
    @BindView(R.id.layout_btn_register) RelativeLayout layout_btn_register;
    @BindView(R.id.btn_register) Button btn_register;

    /**
     * Holds the vehicle-type subscription so onDestroy can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Base64 JPEG of each photo view that has a picture. */
    private final Map<ImageView, String> photos = new HashMap<>();
    /**
     * Backs the spinner; it is filled in place and the adapter built on it is notified, so spinner
     * positions index straight into this list.
     */
    private final List<VehicleType> vehicleTypes = new ArrayList<>();
    /**
     * The photo view the next camera or gallery result goes into; set in onClick before the
     * chooser opens, and onActivityResult ignores results while it is null.
     */
    private ImageView photoTarget;
    /**
     * Single scratch file reused for every photo: the camera writes into it through a FileProvider
     * URI and gallery picks are copied into it, so both paths decode the same file.
     */
    private File tempPhotoFile;
    /**
     * Supplies the registrant id sent with the request.
     */
    private DriverPrefs session;
    /**
     * The result dialog currently shown, kept so showDialog can dismiss it before showing another.
     */
    private SingleButtonDialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActionBar(this, "", false, false, false, null);
        setContentView(R.layout.activity_register_account);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        session = new DriverPrefs(this);
        // Sits in the app's own external pictures directory and is handed to the camera app
        // through the URI built in takePhoto.
        tempPhotoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_photo.jpg");

        // Every listed view reports to onClick, which tells them apart by identity; a new photo
        // view must be added here to become tappable.
        for (View view : new View[]{btn_back, et_dob, iv_nric_front, iv_nric_back, iv_license_front, iv_license_back, iv_vehicle_sample, iv_vehicle, btn_register}) {
            view.setOnClickListener(this);
        }
        // Without focus the field cannot be typed into, so a tap reaches onClick and the date
        // picker is the only way to set it.
        et_dob.setFocusable(false);

        sp_vehicle_type.setAdapter(new VehicleTypeSpinnerAdapter(this, vehicleTypes));
        sp_vehicle_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes vehicleTypes directly, which holds because the adapter was
                // built on that same list.
                showPhotoSections(vehicleTypes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loads on an io thread and delivers on the main thread, since the callback touches the
        // adapter and views.
        disposables.add(new VehicleTypeRepository(this).getVehicleTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types -> {
                    vehicleTypes.clear();
                    vehicleTypes.addAll(types);
                    ((VehicleTypeSpinnerAdapter) sp_vehicle_type.getAdapter()).notifyDataSetChanged();
                    if (!vehicleTypes.isEmpty()) {
                        // Applies the sections at once instead of waiting for the listener; a
                        // position of -1 (nothing selected yet) falls back to the first type, so a
                        // first load of three types shows the sections of type 0.
                        showPhotoSections(vehicleTypes.get(sp_vehicle_type.getSelectedItemPosition() < 0 ? 0 : sp_vehicle_type.getSelectedItemPosition()));
                    }
                }, error -> Timber.e("getVehicleTypes: %s", error.toString())));
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a pending database result from reaching the views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    private void showPhotoSections(VehicleType type) {
        // A hidden section is skipped by hasPhotos, so its photos stop being required.
        layout_take_nric_photo.setVisibility(type.isRequire_photo_nirc_fin() ? View.VISIBLE : View.GONE);
        layout_take_license_photo.setVisibility(type.isRequire_photo_license() ? View.VISIBLE : View.GONE);
        layout_take_vehicle_photo.setVisibility(type.isRequire_photo_vehicle() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is dismissed first so it does not sit over the dialogs or pickers opened
        // below.
        AppUtils.hideKeyboard(this);
        // Order matters: btn_back is an ImageButton and iv_vehicle_sample an ImageView, so both
        // must be matched before the instanceof ImageView branch, which would otherwise open the
        // photo chooser for them.
        if (view == btn_back) {
            finish();
        } else if (view == et_dob) {
            new DatePickerFragment(this).show(getSupportFragmentManager(), "datePicker");
        } else if (view == iv_vehicle_sample) {
            new SampleVehicleDialog(this, DIALOG_SAMPLE_VEHICLE, this).show();
        } else if (view == btn_register) {
            register();
        } else if (view instanceof ImageView) {
            photoTarget = (ImageView) view;
            new DialogChoosePhoto(this, DIALOG_PHOTO_CHOOSER, this).show();
        }
    }

    @Override
    public void onDateChosen(int day, int month, int year) {
        // month arrives zero-based and gets one added, and Locale.US keeps the digits ASCII; day
        // 5, month 0, year 1990 becomes 1990-01-05.
        et_dob.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }

    /**
     * Shows the message as a red hint in the field and shakes it; returns false so callers can chain.
     * An empty required field without its own error text shows its label in red.
     */
    private boolean markError(EditText field, String message) {
        // Clearing the text is what makes the hint visible; the entered value goes with it, so an
        // 8-character NRIC is wiped and replaced by the too-short message.
        field.setText("");
        field.setHint(message);
        field.setHintTextColor(ContextCompat.getColor(this, R.color.error_red));
        YoYo.with(Techniques.Shake).duration(500).playOn(field);
        return false;
    }

    /**
     * Returns true when the section is hidden or every given view has an entry in photos; it
     * checks all views rather than stopping at the first gap, so each missing photo shakes.
     */
    private boolean hasPhotos(LinearLayout section, ImageView... views) {
        boolean ok = true;
        if (section.getVisibility() == View.VISIBLE) {
            for (ImageView view : views) {
                if (!photos.containsKey(view)) {
                    YoYo.with(Techniques.Shake).duration(500).playOn(view);
                    ok = false;
                }
            }
        }
        return ok;
    }

    private String text(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Keeps argument order and skips views without a photo, so front only gives A, both give A,B
     * and none gives an empty string; it reads only the map, not section visibility.
     */
    private String joined(ImageView... views) {
        List<String> parts = new ArrayList<>();
        for (ImageView view : views) {
            if (photos.containsKey(view)) parts.add(photos.get(view));
        }
        return android.text.TextUtils.join(",", parts);
    }

    private void register() {
        // Every check runs even after a failure so all bad fields are marked at once; markError
        // always returns false, so each assignment can only clear valid.
        boolean valid = true;
        if (text(et_name).isEmpty()) valid = markError(et_name, tv_label_name.getText().toString());
        if (text(et_nric).isEmpty()) valid = markError(et_nric, getString(R.string.error_message_nric_01));
        else if (text(et_nric).length() < 9) valid = markError(et_nric, getString(R.string.error_message_nric_02));
        if (text(et_dob).isEmpty()) valid = markError(et_dob, tv_label_dob.getText().toString());
        if (text(et_mobile).isEmpty()) valid = markError(et_mobile, tv_label_mobile.getText().toString());
        if (text(et_email).isEmpty()) valid = markError(et_email, getString(R.string.error_message_email_01));
        else if (!AppUtils.isValidEmail(text(et_email))) valid = markError(et_email, getString(R.string.error_message_email_02));
        if (text(et_vehicle_number).isEmpty()) valid = markError(et_vehicle_number, tv_label_vehicle_number.getText().toString());
        // Guards the get() below: with no types loaded or no selection, submission stops here.
        if (vehicleTypes.isEmpty() || sp_vehicle_type.getSelectedItemPosition() < 0) {
            YoYo.with(Techniques.Shake).duration(500).playOn(sp_vehicle_type);
            valid = false;
        }
        // The &= operator evaluates hasPhotos even when valid is already false, so missing photos
        // in every section shake, not just the first.
        valid &= hasPhotos(layout_take_nric_photo, iv_nric_front, iv_nric_back);
        valid &= hasPhotos(layout_take_license_photo, iv_license_front, iv_license_back);
        valid &= hasPhotos(layout_take_vehicle_photo, iv_vehicle);
        if (!valid) {
            return;
        }

        // Arguments are positional and mostly strings, so their order must match the
        // RegisterAccountRequest constructor exactly; the vehicle type goes by name, not index.
        RegisterAccountRequest request = new RegisterAccountRequest(session.getGcmRegistrantId(), "android",
                text(et_name), text(et_nric), text(et_dob), text(et_email), text(et_mobile), text(et_vehicle_number),
                vehicleTypes.get(sp_vehicle_type.getSelectedItemPosition()).getVehicle_type_name(),
                joined(iv_nric_front, iv_nric_back), joined(iv_license_front, iv_license_back), joined(iv_vehicle));
        // Passing true shows a progress dialog until ApiRequests delivers onResponse or
        // onJsonError.
        ApiRequests.sendRegisterAccount(this, AppConstants.REQUEST_REGISTER_ACCOUNT, this, request, true);
    }

    @Override
    public void onResult(Object object, int requestCode, int resultCode) {
        if (requestCode == DIALOG_PHOTO_CHOOSER) {
            if (resultCode == AppConstants.OPTION_TAKE_PHOTO) {
                // Without the permission, the request is made and the photo waits for
                // onRequestPermissionsResult to call takePhoto.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                }
            } else if (resultCode == AppConstants.OPTION_ATTACH_PHOTO) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                // The pick comes back in onActivityResult under ACTION_ATTACH_PHOTO with a content
                // URI in data.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), ACTION_ATTACH_PHOTO);
            }
        } else if (requestCode == DIALOG_SUCCESS) {
            startActivity(new Intent(this, DriverInstructionActivity.class));
            finish();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri photoUri = FileProvider.getUriForFile(this, "com.obsatix.fastfast_driver.fileprovider", tempPhotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write the full image to the URI; the intent's own returned data is
        // then not used.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, ACTION_TAKE_PHOTO);
        } catch (Exception e) {
            Timber.e("cannot take picture: %s", e.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing more; the user has to tap the photo again to be asked.
        if (requestCode == PERMISSION_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick keeps the view's earlier photo and its stored string.
        if (resultCode != Activity.RESULT_OK || photoTarget == null) {
            return;
        }
        try {
            // Gallery content is copied into the temp file so both sources share one decode path;
            // the camera has already written there.
            if (requestCode == ACTION_ATTACH_PHOTO && data != null && data.getData() != null) {
                InputStream input = getContentResolver().openInputStream(data.getData());
                FileOutputStream output = new FileOutputStream(tempPhotoFile);
                AppUtils.copyStream(input, output);
                output.close();
                input.close();
            } else if (requestCode != ACTION_TAKE_PHOTO) {
                return;
            }
            // A null bitmap, from a file that cannot be decoded, leaves the view and photos
            // untouched.
            Bitmap photo = decodeScaled(tempPhotoFile.getPath());
            if (photo != null) {
                photoTarget.setImageBitmap(photo);
                // Keyed by view, so retaking a photo replaces that view's entry instead of adding
                // another.
                photos.put(photoTarget, AppUtils.encodeBitmap(photo, Bitmap.CompressFormat.JPEG));
            }
        } catch (Exception e) {
            Timber.e("photo: %s", e.toString());
        }
    }

    /** Decodes the file with the sample size that keeps both sides at most about MAX_PHOTO_SIZE. */
    private Bitmap decodeScaled(String path) {
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave a side at or above
        // MAX_PHOTO_SIZE; a 4000x3000 file stops at 4 (4000/8 = 500 and 3000/8 = 375 are below
        // 640) and decodes to about 1000x750, so sides end below twice MAX_PHOTO_SIZE.
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_PHOTO_SIZE || options.outHeight / (options.inSampleSize * 2) >= MAX_PHOTO_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onResponse(String response, int requestCode, int responseCode) {
        // Replies for other request codes and empty bodies are dropped silently; the HTTP code is
        // not consulted, because the JSON alone decides.
        if (requestCode != AppConstants.REQUEST_REGISTER_ACCOUNT || response == null || response.equalsIgnoreCase("")) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A missing errorCode defaults to -1 and so counts as an error; only 0 means success.
            int errorCode = json.optInt("errorCode", -1);
            String message = json.optString("message", "");
            if (errorCode == 0) {
                showDialog(getString(R.string.dialog_title_successful), message, DIALOG_SUCCESS);
            } else {
                showDialog(getString(R.string.dialog_title_error), message, DIALOG_ERROR);
            }
        } catch (Exception e) {
            // A body that is not valid JSON shows the exception text as the message.
            showDialog(getString(R.string.dialog_title_error), e.toString(), DIALOG_ERROR);
        }
    }

    @Override
    public void onJsonError(String message, int requestCode) {
        // Transport failures and unreadable bodies from ApiRequests end here.
        showDialog(getString(R.string.dialog_title_error), message, DIALOG_ERROR);
    }

    private void showDialog(String title, String message, int dialogId) {
        // Dismissing first keeps only one result dialog on screen.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        // onResult acts only when its requestCode is DIALOG_SUCCESS, so the success dialog must be
        // created with that id.
        resultDialog = new SingleButtonDialog(this, title, message, getString(R.string.btn_ok), dialogId, this);
        resultDialog.show();
    }
}
