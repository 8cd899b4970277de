/*
 * Shows and edits the signed-in driver's profile. onCreateView posts a profile request, and the
 * reply does three things in order: it saves the driver info to DriverPrefs, rewrites the local
 * bank table, and then fills the views from the saved copy. Taps open dialogs for the photo
 * chooser, the bank account and the password. Their outcomes come back to onResult, which sends
 * update requests through ApiRequests, and every server reply lands in onResponse keyed by request
 * id. A camera or gallery photo is rotated by its EXIF tag, shrunk to at most 300 px wide, encoded
 * into encodedPhoto and uploaded by uploadPhotoRunnable.
 */
package com.obsatix.fastfast_driver.fragments;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BankRepository;
import com.obsatix.fastfast_driver.dialogs.AddBankAccountDialog;
import com.obsatix.fastfast_driver.dialogs.ChangePasswordDialog;
import com.obsatix.fastfast_driver.dialogs.DialogChoosePhoto;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.TwoButtonDialog;
import com.obsatix.fastfast_driver.models.Bank;
import com.obsatix.fastfast_driver.models.DriverInfo;
import com.obsatix.fastfast_driver.models.ProfileInfoEntity;
import com.obsatix.fastfast_driver.network.request.UpdateBankInfoRequest;
import com.obsatix.fastfast_driver.network.request.UpdatePasswordRequest;
import com.obsatix.fastfast_driver.network.request.UpdateProfilePictureRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.utils.ImageFileProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import com.google.gson.GsonBuilder;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * One instance acts as click listener, network callback and dialog callback, so every interaction
 * on this screen funnels into onClick, onResponse or onResult, told apart by view identity or by
 * integer ids.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    /**
     * Set from getActivity() in onCreateView and cast to MainActivity, AppCompatActivity or
     * Activity in many places, so the host must be a MainActivity. Being static, it holds the
     * activity of whichever instance most recently created its view.
     */
    private static Context appContext;
    @BindView(R.id.layout_profile_photo_and_credit_balance)
    protected RelativeLayout layout_profile_photo_and_credit_balance;
    @BindView(R.id.tv_label_credit_balance)
    protected TextView tv_label_credit_balance;
    @BindView(R.id.iv_profile_photo)
    protected ImageView iv_profile_photo;
    @BindView(R.id.tv_credit_balance)
    protected TextView tv_credit_balance;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_since)
    protected TextView tv_since;
    @BindView(R.id.layout_profile_detail)
    protected LinearLayout layout_profile_detail;
    @BindView(R.id.layout_email)
    protected LinearLayout layout_email;
    @BindView(R.id.tv_label_email)
    protected TextView tv_label_email;
    @BindView(R.id.tv_email)
    protected TextView tv_email;
    @BindView(R.id.layout_contact)
    protected LinearLayout layout_contact;
    @BindView(R.id.tv_label_contact)
    protected TextView tv_label_contact;
    @BindView(R.id.tv_contact)
    protected TextView tv_contact;
    @BindView(R.id.layout_name)
    protected LinearLayout layout_name;
    @BindView(R.id.tv_vehicle)
    protected TextView tv_vehicle;
    @BindView(R.id.tv_my_credit_wallet)
    protected TextView tv_my_credit_wallet;
    @BindView(R.id.tv_label_vehicle)
    protected TextView tv_label_vehicle;
    @BindView(R.id.tv_bank_account)
    protected TextView tv_bank_account;
    @BindView(R.id.tv_label_bank_account)
    protected TextView tv_label_bank_account;

    @BindView(R.id.tv_change_password)
    protected TextView tv_change_password;
    @BindView(R.id.layout_vehicle)
    protected LinearLayout layout_vehicle;
    @BindView(R.id.layout_my_credit_wallet)
    protected RelativeLayout layout_my_credit_wallet;
    @BindView(R.id.layout_bank_account)
    protected RelativeLayout layout_bank_account;
    @BindView(R.id.layout_change_password)
    protected RelativeLayout layout_change_password;
    private DriverPrefs appPrefs;
    /**
     * Multiplier for the fade-in durations in onCreateView: with 1, the header fades over 500 ms
     * and the detail block over 500 * 3 = 1500 ms.
     */
    private int animationStep = 1;
    /**
     * Latest decoded bitmap, replaced at each rotate and shrink step. Only the final copy is
     * encoded.
     */
    private Bitmap profilePhoto = null;
    /**
     * Read by uploadPhotoRunnable when it runs rather than when it is posted, so the most recently
     * encoded photo is the one sent.
     */
    private String encodedPhoto = "";
    /**
     * Holds the bank table subscriptions and is cleared in onDestroy, so their callbacks stop once
     * the fragment is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SingleButtonDialog activateAccountDialog;
    private ChangePasswordDialog changePasswordDialog;
    /**
     * Kept from the moment the change-password request is sent, and written to prefs only when the
     * server reply reports success.
     */
    private String newPassword;
    /**
     * Bank choices handed to AddBankAccountDialog. It starts empty and is filled asynchronously by
     * loadBanks, so a tap on the bank row before that finishes passes an empty list.
     */
    private ArrayList<Bank> banks = new ArrayList<>();
    private AddBankAccountDialog bankAccountDialog;
    private BankRepository bankDao;
    private TwoButtonDialog permissionDialog;
    /**
     * Target file that the gallery pick is copied into before decoding. It is set in
     * pickPhotoFromGallery and read back in onActivityResult.
     */
    private File photoFile;
    /**
     * File the camera app writes into through EXTRA_OUTPUT. It is set in takePhotoWithCamera and
     * read in processCapturedPhoto.
     */
    private File tempPhotoFile;
    private String filePathProfilePhoto;
    /**
     * Sends the profile request with the stored driver token. The reply comes back to onResponse
     * under REQUEST_PROFILE, and the final true argument is passed through to ApiRequests as
     * given.
     */
    private Runnable loadProfileRunnable = new Runnable() {
        @Override
        public void run() {
            ApiRequests.sendStringTertiary(getContext(), AppConstants.REQUEST_PROFILE,
                    MyProfileFragment.this.apiCallback, appPrefs.getDriverInfo().getDriver_token(),
                    true);
        }
    };
    /**
     * Builds the upload request from the token and encodedPhoto and sends it. The reply is handled
     * under REQUEST_UPLOAD_PHOTO in onResponse.
     */
    private Runnable uploadPhotoRunnable = new Runnable() {
        @Override
        public void run() {
            UpdateProfilePictureRequest request = new UpdateProfilePictureRequest(appPrefs.getDriverInfo().getDriver_token(), encodedPhoto);
            ApiRequests.sendRequest(getContext(), AppConstants.REQUEST_UPLOAD_PHOTO,
                    apiCallback, request, true);
        }
    };

    /**
     * Both callbacks point at this instance and are assigned in onCreateView. Any runnable or
     * dialog created before that would carry null.
     */
    private ResponseCallback apiCallback;
    private ResultCallback dialogCallback;
    private Handler handler;
    private SingleButtonDialog successDialog;
    private SingleButtonDialog errorDialog;

    /**
     * Reads the bank rows on the io scheduler and delivers them on the main thread. A null list or
     * an error both leave banks as an empty list, so banks is never null afterwards.
     */
    private void loadBanks() {
        disposables.add(bankDao.getBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    if (items != null) {
                        banks = new ArrayList<>(items);
                    } else {
                        banks = new ArrayList<>();
                    }
                }, throwable -> {
                    Timber.d("Error: " + throwable.getLocalizedMessage());
                    banks = new ArrayList<>();
                })
        );
    }

    /**
     * Runs after the camera returns RESULT_OK and relies on takePhotoWithCamera having set
     * tempPhotoFile. Any failure is caught and printed, and no upload is posted: a missing file, a
     * decode that returns null (which fails at getByteCount), or a non-numeric orientation tag.
     */
    private void processCapturedPhoto() {
        try {

            filePathProfilePhoto = tempPhotoFile.getPath();

            File file = new File(filePathProfilePhoto);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds, decodeFile returns null and only fills options.outWidth and
            // outHeight.
            BitmapFactory.decodeFile(filePathProfilePhoto, options);

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Full decode at 4 bytes per pixel. For example, a 4000x3000 photo logs a byte count
            // of 48,000,000.
            profilePhoto = BitmapFactory.decodeFile(filePathProfilePhoto, options2);


            Timber.d("01 profilePhoto.getByteCount(): " + profilePhoto.getByteCount());
            Timber.d("01 filePathProfilePhoto: " + filePathProfilePhoto);

            // Rotate according to the EXIF orientation, then shrink until at most 300px wide
            ExifInterface ei = new ExifInterface(filePathProfilePhoto);
            String random = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing orientation tag keeps the normal orientation, so the angle stays 0.
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            if (random != null) {
                orientation = Integer.parseInt(random);
            }

            // Only the three pure rotations map to an angle. Mirrored and transposed orientation
            // values leave the angle at 0.
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;

            Timber.d("01 rotationAngle: " + rotationAngle);

            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle, profilePhoto.getWidth(), profilePhoto.getHeight());
            // The filtered copy applies the matrix, so for 90 or 270 degrees the width and height
            // swap. A 4000x3000 source becomes 3000x4000 before shrinking.
            profilePhoto = Bitmap.createBitmap(profilePhoto, 0, 0, profilePhoto.getWidth(), profilePhoto.getHeight(), matrix, true);

            // Shrinks by 80% per pass, truncating to int, until the width is at most 300. A
            // 4000-wide image goes 3200, 2560, 2048, 1638, 1310, 1048, 838, 670, 536, 428, 342 and
            // stops at 273 after 12 passes. Height scales by the same factor, so the aspect ratio
            // is roughly kept.
            while (profilePhoto.getWidth() > 300) {
                profilePhoto = Bitmap.createScaledBitmap(profilePhoto, (int) (profilePhoto.getWidth() * 0.8),
                        (int) (profilePhoto.getHeight() * 0.8), true);
                Timber.d("01 scaled profilePhoto.getWidth(): " + profilePhoto.getWidth());
            }

            // Only a non-null, non-empty encoding posts the upload. The request is queued on
            // handler, so it is sent after the current main-thread work finishes.
            encodedPhoto = AppUtils.encodeBitmap(profilePhoto, Bitmap.CompressFormat.JPEG);
            if (encodedPhoto != null && !encodedPhoto.equalsIgnoreCase(""))
                handler.post(uploadPhotoRunnable);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void pickPhotoFromGallery() {

        photoFile = AppUtils.resolveImageFile(tempPhotoFile, appContext, "temp_photo.jpg");

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                AppConstants.ACTION_ATTACH_PROFILE_PHOTO);
    }

    /**
     * Fills every view from appPrefs.getDriverInfo(), the stored copy and not the raw reply. Each
     * caller therefore saves the driver info to prefs first. It is called after the profile,
     * bank-update and photo-upload replies.
     */
    private void updateProfileViews() {
        // A photo is loaded only when the value is non-empty and contains "http" in any letter
        // case. Otherwise the image view keeps whatever it already shows.
        if ((appPrefs.getDriverInfo().getDriver_photo().length() > 0) && (appPrefs.getDriverInfo().getDriver_photo().toLowerCase().contains("http"))) {

            ((MainActivity) appContext).loadSideMenu(false);
            MainActivity.sideMenuAdapter.notifyDataSetChanged();

            // Resizes to the medium profile size converted by AppUtils.dpToPx and crops to the
            // centre. Skipping the memory cache makes each call go to Glide's disk cache or the
            // network, and the dummy drawable shows while loading.
            RequestBuilder<Drawable> glideRequest = com.bumptech.glide.Glide.with(appContext)
                    .load(appPrefs.getDriverInfo().getDriver_photo())
                    .override(AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.profile_image_size_medium)),
                            AppUtils.dpToPx(appContext, getResources().getDimension(R.dimen.profile_image_size_medium)))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .skipMemoryCache(true)
                    .placeholder(R.drawable.bg_dummy_profile);
            // Both callbacks return false, so Glide still places the drawable or the error state
            // itself. The listener only adds a 300 ms fade-in once the image is ready.
            glideRequest.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    YoYo.with(Techniques.FadeIn)
                            .duration(300)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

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
                            })
                            .playOn(iv_profile_photo);
                    return false;
                }
            });
            glideRequest.into(iv_profile_photo);
        }

        // Two decimals after the currency label, so 12.5 shows as 12.50. String.format uses the
        // default locale, so the separator can be a comma.
        tv_credit_balance.setText(getString(R.string.label_dollar_sign) + String.format("%.2f", appPrefs.getDriverInfo().getCredit().getTotal_amount()));

        tv_name.setText(appPrefs.getDriverInfo().getDriver_name());
        // An empty registration date hides nothing and writes nothing. A date that fails to parse
        // is printed and leaves the previous text in place.
        if (!appPrefs.getDriverInfo().getReg_date().equalsIgnoreCase("")) {
            try {
                tv_since.setText(getString(R.string.text_join_since) + " " + AppConstants.DISPLAY_DATE_FORMAT.format(AppConstants.SERVER_DATE_FORMAT.parse(appPrefs.getDriverInfo().getReg_date())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tv_contact.setText(appPrefs.getDriverInfo().getDriver_mobile());
        tv_email.setText(appPrefs.getDriverInfo().getDriver_email());

        tv_vehicle.setText(appPrefs.getDriverInfo().getDriver_vehicle_type() + " - " + appPrefs.getDriverInfo().getDriver_vehicle_number());

        Timber.d("appPrefs.getDriverInfo().getBank().getName(): " + appPrefs.getDriverInfo().getBank().getName());
        Timber.d("appPrefs.getDriverInfo().getBank().getAccountNumber(): " + appPrefs.getDriverInfo().getBank().getAccount_number());

        // The bank line shows name and number only when both are non-empty. If either is empty,
        // the add-bank prompt is shown instead.
        if (appPrefs.getDriverInfo().getBank().getName().equalsIgnoreCase("") || appPrefs.getDriverInfo().getBank().getAccount_number().equalsIgnoreCase(""))
            tv_bank_account.setText(getString(R.string.text_add_a_bank_account));
        else
            tv_bank_account.setText(appPrefs.getDriverInfo().getBank().getName() + " - " + appPrefs.getDriverInfo().getBank().getAccount_number());
    }

    /**
     * Prepares tempPhotoFile and asks a camera app to write the full image into it. When external
     * storage is mounted, the URI comes from FileProvider, whose authority string must match the
     * provider declared for the app. Otherwise ImageFileProvider.BASE_URI is used.
     */
    private void takePhotoWithCamera() {
        tempPhotoFile = AppUtils.resolveImageFile(tempPhotoFile, appContext, "temp_photo.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri photoURI = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                    FileProvider.getUriForFile(getContext(),
                            "com.obsatix.fastfast_driver.fileprovider",
                            tempPhotoFile) : ImageFileProvider.BASE_URI;

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            intent.putExtra("return-data", true);

            // The result returns to onActivityResult under ACTION_TAKE_PROFILE_PHOTO. When no app
            // handles the intent, the ActivityNotFoundException is only logged.
            startActivityForResult(intent, AppConstants.ACTION_TAKE_PROFILE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Timber.d("cannot take picture :: " + e.getMessage());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every pending bank subscription but leaves the container usable.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // These static flags choose which menu items MainActivity shows. refreshOptionsMenu makes
        // it apply them each time this screen resumes.
        AppConstants.SHOW_LOGOUT_MENU = true;
        AppConstants.SHOW_REST_MENU = false;

        ((MainActivity) appContext).refreshOptionsMenu();

        AppUtils.initAnalytics(getActivity(), getString(R.string.ga_screen_my_profile));
    }

    /**
     * The order of steps matters. appContext, appPrefs, handler and both callbacks must be set
     * before the profile request is posted and before any click or dialog can fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        appContext = getActivity();
        AppUtils.setupActionBar(getActivity(), getString(R.string.title_profile), true, false, true, null);
        ((MainActivity) appContext).setDrawerLocked(true);

        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        ButterKnife.bind(this, rootView);

        bankDao = new BankRepository(appContext);

        // An existing appPrefs is kept, so a view recreated on the same fragment instance reuses
        // it.
        if (appPrefs == null)
            appPrefs = new DriverPrefs(getActivity());

        // A no-argument Handler binds to the calling thread's looper, here the main thread. Posted
        // runnables therefore run on the UI thread.
        handler = new Handler();

        apiCallback = this;
        dialogCallback = this;

        tv_label_credit_balance.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_credit_balance.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_name.setTypeface(AppUtils.getRobotoMedium(getActivity()));
        tv_since.setTypeface(AppUtils.getRobotoItalic(getActivity()));
        tv_label_contact.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_contact.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_label_email.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_email.setTypeface(AppUtils.getRobotoRegular(getActivity()));
        tv_label_vehicle.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_vehicle.setTypeface(AppUtils.getRobotoRegular(getActivity()));

        tv_my_credit_wallet.setTypeface(AppUtils.getRobotoRegular(getActivity()));

        tv_label_bank_account.setTypeface(AppUtils.getRobotoLightTypeface(getActivity()));
        tv_bank_account.setTypeface(AppUtils.getRobotoRegular(getActivity()));

        tv_change_password.setTypeface(AppUtils.getRobotoRegular(getActivity()));

        // All four clickable views share onClick, which tells them apart by reference.
        iv_profile_photo.setOnClickListener(this);
        layout_my_credit_wallet.setOnClickListener(this);
        layout_bank_account.setOnClickListener(this);
        layout_change_password.setOnClickListener(this);

        // The profile request is queued rather than sent inline, so it goes out after view
        // creation completes.
        handler.post(loadProfileRunnable);

        // The two fades overlap: the detail block lasts three times as long as the header.
        YoYo.with(Techniques.FadeIn)
                .duration(500 * animationStep)
                .playOn(layout_profile_photo_and_credit_balance);

        YoYo.with(Techniques.FadeIn)
                .duration(500 * (animationStep + 2))
                .playOn(layout_profile_detail);

        // Fills banks for the bank dialog from the local table, separately from the profile reply
        // that rewrites that table.
        loadBanks();

        return rootView;
    }

    /**
     * Only RESULT_OK is acted on, so a cancelled camera or gallery returns with no change. Any
     * other request code, such as the settings screen's, is logged and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Timber.d("requestCode: " + requestCode);
        Timber.d("resultCode: " + resultCode);
        Timber.d("resultCode RESULT_OK: " + Activity.RESULT_OK);
        Timber.d("resultCode RESULT_CANCELED: " + Activity.RESULT_CANCELED);
        Timber.d("resultCode RESULT_FIRST_USER: " + Activity.RESULT_FIRST_USER);

        Timber.d("requestCode Constants.ACTION_TAKE_PROFILE_PHOTO: " + AppConstants.ACTION_TAKE_PROFILE_PHOTO);
        Timber.d("requestCode Constants.ACTION_ATTACH_PROFILE_PHOTO: " + AppConstants.ACTION_ATTACH_PROFILE_PHOTO);

        if (requestCode == AppConstants.ACTION_TAKE_PROFILE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                processCapturedPhoto();
            }
        } else if (requestCode == AppConstants.ACTION_ATTACH_PROFILE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The picked content URI is copied into photoFile so that BitmapFactory and
                    // ExifInterface can work from a file path.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                    AppUtils.copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();

                    if (photoFile != null) {
                        String filePath = photoFile.getAbsolutePath();

                        File file2 = new File(filePath);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        profilePhoto = BitmapFactory.decodeFile(filePath, opts);

                        Timber.d("02 profilePhoto.getByteCount(): " + profilePhoto.getByteCount());
                        Timber.d("02 filePath: " + filePath);
                        Timber.d("02 profilePhoto.getWidth(): " + profilePhoto.getWidth());

                        // Same rotation and shrink-to-300px steps as processCapturedPhoto. A
                        // change to one should be matched in the other to keep camera and gallery
                        // uploads alike.
                        ExifInterface ei = new ExifInterface(filePath);
                        String random = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
                        int orientation = ExifInterface.ORIENTATION_NORMAL;
                        if (random != null) {
                            orientation = Integer.parseInt(random);
                        }

                        int rotationAngle = 0;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                            rotationAngle = 90;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                            rotationAngle = 180;
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                            rotationAngle = 270;

                        Timber.d("02 rotationAngle: " + rotationAngle);

                        Matrix matrix = new Matrix();
                        matrix.setRotate(rotationAngle, profilePhoto.getWidth(), profilePhoto.getHeight());
                        profilePhoto = Bitmap.createBitmap(profilePhoto, 0, 0, profilePhoto.getWidth(), profilePhoto.getHeight(), matrix, true);


                        while (profilePhoto.getWidth() > 300) {
                            profilePhoto = Bitmap.createScaledBitmap(profilePhoto, (int) (profilePhoto.getWidth() * 0.8),
                                    (int) (profilePhoto.getHeight() * 0.8), true);
                            Timber.d("02 scaled profilePhoto.getWidth(): " + profilePhoto.getWidth());
                        }

                        // As on the camera path, the upload is posted only for a non-empty
                        // encoding.
                        encodedPhoto = AppUtils.encodeBitmap(profilePhoto, Bitmap.CompressFormat.JPEG);
                        if (encodedPhoto != null && !encodedPhoto.equalsIgnoreCase(""))
                            handler.post(uploadPhotoRunnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Dispatches dialog outcomes by dialog id. For the photo chooser, resultCode carries the
     * chosen option rather than a button.
     */
    @Override
    public void onResult(Object result, int requestCode, int resultCode) {
        // Closing an unauthorized or session-expired dialog ends the activity whichever way it was
        // dismissed.
        if (requestCode == AppConstants.DIALOG_ID_UNAUTHORIZED || requestCode == AppConstants.DIALOG_ID_SESSION_EXPIRED) {
            getActivity().finish();
        } else if (requestCode == AppConstants.DIALOG_ID_ACTIVATE_ACCOUNT) {
            // Only a confirmed activation dialog resets the session, invalidates the menu and
            // finishes. Any other result leaves the screen open.
            if (resultCode == AppConstants.RESULT_CONFIRMED) {
                ((MainActivity) appContext).resetSession();
                getActivity().invalidateOptionsMenu();
                getActivity().finish();
            }
        } else if (requestCode == AppConstants.DIALOG_ID_CHANGE_PASSWORD) {
            if (resultCode == AppConstants.RESULT_POSITIVE) {
                // The dialog hands back a String array: the first two entries go to
                // UpdatePasswordRequest in order, and the second is kept as newPassword. A null or
                // shorter array sends nothing.
                String[] info = (String[]) result;
                if (info != null && info.length >= 2) {
                    newPassword = info[1];
                    UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest(appPrefs.getDriverInfo().getDriver_token(),
                            info[0], info[1]);
                    ApiRequests.sendRequest(appContext, AppConstants.REQUEST_UPDATE_PASSWORD,
                            apiCallback, updatePasswordRequest, true);
                }
            }
        } else if (requestCode == AppConstants.DIALOG_ID_UPDATE_BANK) {
            if (resultCode == AppConstants.RESULT_POSITIVE) {
                String[] info = (String[]) result;
                // The first two entries of the bank dialog's array are passed to
                // UpdateBankInfoRequest in order. A null or shorter array sends nothing.
                if (info != null && info.length >= 2) {
                    UpdateBankInfoRequest updateBankInfoRequest = new UpdateBankInfoRequest(appPrefs.getDriverInfo().getDriver_token(),
                            info[0], info[1]);
                    ApiRequests.sendRequest(appContext, AppConstants.REQUEST_UPDATE_BANK_INFO,
                            apiCallback, updateBankInfoRequest, true);
                }
            }
        } else if (requestCode == AppConstants.DIALOG_ID_PHOTO_CHOOSER) {
            if (resultCode == AppConstants.OPTION_TAKE_PHOTO) {

                // Both options require CAMERA and WRITE_EXTERNAL_STORAGE, including the gallery
                // option.
                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    takePhotoWithCamera();
                } else {
                    // Requests both permissions and, on Android 6 and up, returns right away. The
                    // chosen action is not started in this call.
                    androidx.core.app.ActivityCompat.requestPermissions((AppCompatActivity) appContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9996);
                    // From Android 6 on the system asks; older versions get pointed to the app settings
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return;
                    }

                    // Only one permission dialog is shown at a time. Its settings button comes
                    // back as DIALOG_ID_PERMISSION with RESULT_POSITIVE.
                    if (permissionDialog == null || !permissionDialog.isShowing()) {
                        permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert), getString(R.string.alert_message_no_camera_permission_granted), getString(R.string.btn_deny), getString(R.string.btn_go_settings), AppConstants.DIALOG_ID_PERMISSION, dialogCallback);
                        permissionDialog.show();
                    }
                }
            } else if (resultCode == AppConstants.OPTION_PICK_GALLERY) {

                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoFromGallery();
                } else {
                    androidx.core.app.ActivityCompat.requestPermissions((Activity) appContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9996);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return;
                    }

                    if (permissionDialog == null || !permissionDialog.isShowing()) {
                        permissionDialog = new TwoButtonDialog(appContext, getString(R.string.dialog_title_alert), "" + getString(R.string.alert_message_no_camera_permission_granted), getString(R.string.btn_deny), getString(R.string.btn_go_settings), AppConstants.DIALOG_ID_PERMISSION, dialogCallback);
                        permissionDialog.show();
                    }
                }
            }

        } else if (requestCode == AppConstants.DIALOG_ID_PERMISSION) {
            if (resultCode == AppConstants.RESULT_POSITIVE) {
                // Opens this app's details page in system settings, addressed by a package: URI
                // built from the package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + appContext.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 9997);
            }
        }
    }

    /**
     * JSON errors reported through this callback are ignored.
     */
    @Override
    public void onJsonError(String message, int callbackId) {

    }

    /**
     * Dispatches server replies by the request id they were sent with. A null or empty reply
     * returns silently, and a parse or runtime exception is printed and leaves the screen
     * unchanged.
     */
    @Override
    public void onResponse(String response, int callbackId, int responseCode) {
        if (callbackId == AppConstants.REQUEST_PROFILE) {
            if (response == null || response.equalsIgnoreCase(""))
                return;

            try {
                // The reply maps onto ProfileInfoEntity. errorCode 0 means success, 408 a
                // suspended account, and any other code shows the server message in an error
                // dialog.
                ProfileInfoEntity info = new GsonBuilder().create().fromJson(response, ProfileInfoEntity.class);

                int serverResponseCode = info.getErrorCode();
                String serverResponseMessage = info.getMessage();

                if (serverResponseCode == 0) {

                    // A bank id above -1 marks the driver's bank as selected before saving, so 0
                    // counts as a real bank here.
                    if(info.getDriver_info().getBank().getId() > -1) {
                        info.getDriver_info().getBank().setIsSelected(true);
                    }

                    // Saving comes first because the bank loop below compares each server bank
                    // with appPrefs.getDriverInfo().getBank(), and updateProfileViews reads the
                    // same stored copy.
                    appPrefs.saveDriverInfo(info.getDriver_info());
                    // Replace the stored bank list with the one from the server, even if clearing it failed
                    disposables.add(bankDao.deleteAllBanks()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(count -> {

                                Timber.d("Deleted Bank Rows: " + count);

                                // Each server bank becomes a row selected only when its id equals
                                // the saved driver bank id. For server banks 3, 5 and 7 with
                                // driver bank 5, only row 5 is selected.
                                List<Bank> items = new ArrayList<>();

                                for (ProfileInfoEntity.BankInfo item : info.getBanks()) {
                                    Bank bankDTO = new Bank();
                                    bankDTO.setId(item.getBank_id());
                                    bankDTO.setName(item.getBank_name());

                                    if(bankDTO.getId() == appPrefs.getDriverInfo().getBank().getId()) {
                                        bankDTO.setIsSelected(true);
                                    } else {
                                        bankDTO.setIsSelected(false);
                                    }
                                    items.add(bankDTO);
                                }


                                // On both success and failure of the insert the views are
                                // refreshed, so the profile still shows when the table write
                                // fails.
                                disposables.add(bankDao.insertBanks(items)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(data -> {
                                            Timber.d("INSERT_OR_UPDATE_BANK: " + data.size());
                                            updateProfileViews();
                                        }, throwable -> {
                                            Timber.d("Error: " + throwable.getLocalizedMessage());
                                            updateProfileViews();
                                        })
                                );

                            }, throwable -> {
                                // Repeats the build and insert of the success branch after a
                                // failed delete. Keep the two loops in step when changing how rows
                                // are built.
                                Timber.d("Error: " + throwable.getLocalizedMessage());
                                List<Bank> items = new ArrayList<>();

                                for (ProfileInfoEntity.BankInfo item : info.getBanks()) {
                                    Bank bankDTO = new Bank();
                                    bankDTO.setId(item.getBank_id());
                                    bankDTO.setName(item.getBank_name());

                                    if(bankDTO.getId() == appPrefs.getDriverInfo().getBank().getId()) {
                                        bankDTO.setIsSelected(true);
                                    } else {
                                        bankDTO.setIsSelected(false);
                                    }
                                    items.add(bankDTO);
                                }

                                disposables.add(bankDao.insertBanks(items)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(data -> {
                                            Timber.d("INSERT_OR_UPDATE_BANK: " + data.size());
                                            updateProfileViews();
                                        }, bankothrowable -> {
                                            Timber.d("Error: " + bankothrowable.getLocalizedMessage());
                                            updateProfileViews();
                                        })
                                );
                            })
                    );

                } else if (serverResponseCode == 408) {
                    // The suspended flag makes the suspension screen open once. Later 408 replies
                    // do nothing while the flag is set.
                    if (!appPrefs.isAccountSuspended()) {
                        Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                        appPrefs.setAccountSuspended(true);
                    }
                } else {
                    // While an error dialog is visible, a new error message is dropped rather than
                    // stacked.
                    if (errorDialog != null) {
                        if (errorDialog.isShowing()) {
                            return;
                        }
                    }
                    errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                            serverResponseMessage, getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_ERROR, dialogCallback);
                    errorDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (callbackId == AppConstants.REQUEST_UPDATE_PASSWORD) {
            if (response == null || response.equalsIgnoreCase(""))
                return;

            try {
                // The password reply is read as plain JSON rather than through Gson. A missing
                // errorCode, or the literal text "null", leaves errorCode at 0 and is handled as
                // success with an empty message.
                JSONObject obj = new JSONObject(response);
                String message = "";
                int errorCode = 0;

                if (obj.has("errorCode") && (!obj.getString("errorCode").equalsIgnoreCase("null")))
                    errorCode = obj.getInt("errorCode");
                if (obj.has("message") && (!obj.getString("message").equalsIgnoreCase("null")))
                    message = obj.getString("message");

                if (errorCode == 0) {

                    // A success dialog is created only when none is showing, but the prefs updates
                    // below run either way.
                    if (successDialog == null || !successDialog.isShowing()) {
                        successDialog = new SingleButtonDialog(appContext, "",
                                message,
                                getString(R.string.btn_ok), AppConstants.DIALOG_ID_SUCCESS,
                                dialogCallback);
                        successDialog.show();
                    }

                    if (appPrefs == null)
                        appPrefs = new DriverPrefs(appContext);
                    // The new password is committed and the change-password flag cleared only
                    // here, on a successful reply.
                    appPrefs.setDriverOldPw(newPassword);
                    appPrefs.setChangePassword(false);

                } else if (errorCode == 401) {
                    if (errorDialog != null) {
                        if (errorDialog.isShowing()) {
                            return;
                        }
                    }
                    errorDialog = new SingleButtonDialog(appContext,
                            getString(R.string.dialog_title_error),
                            message, getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_UNAUTHORIZED, dialogCallback);
                    errorDialog.show();

                } else if (errorCode == 408) {
                    if (!appPrefs.isAccountSuspended()) {
                        Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                        appPrefs.setAccountSuspended(true);
                    }

                } else {
                    if (errorDialog != null) {
                        if (errorDialog.isShowing()) {
                            return;
                        }
                    }
                    errorDialog = new SingleButtonDialog(appContext,
                            getString(R.string.dialog_title_error),
                            message, getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_ERROR, dialogCallback);
                    errorDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callbackId == AppConstants.REQUEST_UPDATE_BANK_INFO) {
            if (response == null || response.equalsIgnoreCase(""))
                return;

            try {
                ProfileInfoEntity info = new GsonBuilder().create().fromJson(response, ProfileInfoEntity.class);

                int serverResponseCode = info.getErrorCode();
                String serverResponseMessage = info.getMessage();

                // On success, the driver info from the reply has its bank marked selected, is
                // saved, and is then shown through updateProfileViews.
                if (serverResponseCode == 0) {
                    if (successDialog == null || !successDialog.isShowing()) {
                        successDialog = new SingleButtonDialog(appContext, "",
                                serverResponseMessage, getString(R.string.btn_ok),
                                AppConstants.DIALOG_ID_SUCCESS, dialogCallback);
                        successDialog.show();
                    }

                    if (appPrefs == null) {
                        appPrefs = new DriverPrefs(appContext);
                    }

                    DriverInfo driverInfo = info.getDriver_info();
                    driverInfo.getBank().setIsSelected(true);
                    appPrefs.saveDriverInfo(driverInfo);

                    updateProfileViews();

                } else if (serverResponseCode == 401) {
                    if (errorDialog != null) {
                        if (errorDialog.isShowing()) {
                            return;
                        }
                    }
                    errorDialog = new SingleButtonDialog(appContext,
                            getString(R.string.dialog_title_error),
                            serverResponseMessage, getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_UNAUTHORIZED, dialogCallback);
                    errorDialog.show();

                } else if (serverResponseCode == 408) {
                    if (!appPrefs.isAccountSuspended()) {
                        Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                        appPrefs.setAccountSuspended(true);
                    }
                } else {
                    if (errorDialog != null) {
                        if (errorDialog.isShowing()) {
                            return;
                        }
                    }
                    errorDialog = new SingleButtonDialog(appContext,
                            getString(R.string.dialog_title_error),
                            serverResponseMessage, getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_ERROR, dialogCallback);
                    errorDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (callbackId == AppConstants.REQUEST_UPLOAD_PHOTO) {
            if (response == null || response.equalsIgnoreCase(""))
                return;

            try {
                ProfileInfoEntity info = new GsonBuilder().create().fromJson(response, ProfileInfoEntity.class);

                int serverResponseCode = info.getErrorCode();
                String serverResponseMessage = info.getMessage();

                // A successful upload returns the full driver info. Saving it and refreshing the
                // views loads the new photo URL through Glide.
                if (serverResponseCode == 0) {

                    if(info.getDriver_info().getBank().getId() > -1) {
                        info.getDriver_info().getBank().setIsSelected(true);
                    }

                    appPrefs.saveDriverInfo(info.getDriver_info());
                    updateProfileViews();

                } else if (serverResponseCode == 1) {
                    if (activateAccountDialog != null) {
                        if (activateAccountDialog.isShowing()) {
                            return;
                        }
                    }
                    activateAccountDialog = new SingleButtonDialog(getActivity(),
                            getString(R.string.dialog_title_error),
                            serverResponseMessage + getString(R.string.alert_message_account_exists_please_activate),
                            getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_ACTIVATE_ACCOUNT, dialogCallback);
                    activateAccountDialog.show();

                } else if (serverResponseCode == 408) {
                    if (!appPrefs.isAccountSuspended()) {
                        Intent intent = new Intent(getActivity(), AccountSuspendedActivity.class);
                        startActivity(intent);
                        getActivity().finish();

                        appPrefs.setAccountSuspended(true);
                    }
                } else {
                    if (errorDialog != null) {
                        if (errorDialog.isShowing()) {
                            return;
                        }
                    }
                    errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                            serverResponseMessage, getString(R.string.btn_ok),
                            AppConstants.DIALOG_ID_ERROR, dialogCallback);
                    errorDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the keyboard, then chooses a dialog by which view was tapped. All dialog cases share
     * the single show call at the end, and the wallet case opens a fragment instead.
     */
    @Override
    public void onClick(View view) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());

        Dialog dialog = null;

        if (view == iv_profile_photo) {
            dialog = new DialogChoosePhoto(getActivity(), AppConstants.DIALOG_ID_PHOTO_CHOOSER, dialogCallback);

        } else if (view == layout_my_credit_wallet) {
            // The wallet fragment opens through MainActivity with an empty bundle, and only when
            // MainActivity's static fragmentManager is non-null.
            if (MainActivity.fragmentManager != null) {
                Bundle bundle = new Bundle();

                ((MainActivity) appContext).openFragment(getString(R.string.fragment_credit_wallet), bundle, true);
            }

        } else if (view == layout_bank_account) {
            // A tap while the bank dialog is visible is ignored, so repeated taps do not stack
            // dialogs.
            if (bankAccountDialog != null) {
                if (bankAccountDialog.isShowing()) {
                    return;
                }
            }

            // Bank id 0 or an empty account number selects the add title, anything else the update
            // title. Both dialogs get the current bank and the banks list and report under
            // DIALOG_ID_UPDATE_BANK.
            if(appPrefs.getDriverInfo().getBank().getId() == 0 || appPrefs.getDriverInfo().getBank().getAccount_number().equalsIgnoreCase("")) {
                bankAccountDialog = new AddBankAccountDialog(
                        appContext,
                        getString(R.string.dialog_title_add_a_bank_account),
                        getString(R.string.btn_cancel),
                        getString(R.string.btn_ok),
                        AppConstants.DIALOG_ID_UPDATE_BANK, dialogCallback, appPrefs.getDriverInfo().getBank(), banks);
            } else {
                bankAccountDialog = new AddBankAccountDialog(
                        appContext,
                        getString(R.string.dialog_title_update_bank_account),
                        getString(R.string.btn_cancel),
                        getString(R.string.btn_ok),
                        AppConstants.DIALOG_ID_UPDATE_BANK, dialogCallback, appPrefs.getDriverInfo().getBank(), banks);
            }

            dialog = bankAccountDialog;

        } else if (view == layout_change_password) {
            // Same guard as the bank dialog: a tap while the password dialog is visible is
            // ignored.
            if (changePasswordDialog != null) {
                if (changePasswordDialog.isShowing()) {
                    return;
                }
            }
            changePasswordDialog = new ChangePasswordDialog(
                    appContext,
                    getString(R.string.dialog_title_change_password),
                    getString(R.string.btn_cancel),
                    getString(R.string.btn_change),
                    AppConstants.DIALOG_ID_CHANGE_PASSWORD, dialogCallback);

            dialog = changePasswordDialog;

        }

        // Stays null for the wallet tap and for any view not listed, so nothing is shown then.
        if (dialog != null)
            dialog.show();
    }
}
