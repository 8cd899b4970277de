/*
 * Builds the pick-up screen from the booking in its arguments, then refreshes it from
 * BookingRepository and leaves at once if the booking is no longer confirmed. Photo state sits in
 * static fields keyed by photosBookingId, so it survives trips to FullSignatureFragment or the
 * camera and is redrawn on resume. onClick starts the dial, signature, camera and acknowledge
 * actions. onActivityResult turns camera output into bitmaps. onActivityResult and onResult
 * together decide when SenderUncontactableFragment opens, and onResponse handles the status-update
 * reply.
 */
package com.obsatix.fastfast_driver.fragments;

import android.app.Activity;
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obsatix.fastfast_driver.AccountSuspendedActivity;
import com.obsatix.fastfast_driver.MainActivity;
import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.callbacks.ResultCallback;
import com.obsatix.fastfast_driver.database.dao2.BookingRepository;
import com.obsatix.fastfast_driver.dialogs.SenderUncontactableCameraDialog;
import com.obsatix.fastfast_driver.dialogs.SingleButtonDialog;
import com.obsatix.fastfast_driver.dialogs.UncontactableCountdownDialog;
import com.obsatix.fastfast_driver.models.Booking;
import com.obsatix.fastfast_driver.network.request.UpdateBookingStatusRequest;
import com.obsatix.fastfast_driver.prefs.DriverPrefs;
import com.obsatix.fastfast_driver.utils.AppConstants;
import com.obsatix.fastfast_driver.utils.AppUtils;
import com.obsatix.fastfast_driver.utils.BitmapUtils;
import com.obsatix.fastfast_driver.utils.ImageFileProvider;
import com.obsatix.fastfast_driver.views.ParallaxScrollView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;
import timber.log.Timber;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Pick-up screen of a confirmed booking, the sender-side sibling of RecipientSignatureFragment.
 * The driver takes the sender's signature and a photo of the item (or its barcode), adds a note and
 * acknowledges the pick-up with updateBookingStatus. It also starts the "unable to contact sender"
 * flow: venue photo, countdown, then SenderUncontactableFragment.
 */
public class SenderSignatureFragment extends Fragment implements View.OnClickListener, ResponseCallback, ResultCallback {

    @BindView(R.id.sv_job_detail)
    protected ParallaxScrollView sv_job_detail;
    @BindView(R.id.layout_pick_up_info)
    protected LinearLayout layout_pick_up_info;
    @BindView(R.id.tv_label_pick_up)
    protected TextView tv_label_pick_up;
    @BindView(R.id.tv_pick_up_address_name)
    protected TextView tv_pick_up_address_name;
    @BindView(R.id.tv_pick_up_address)
    protected TextView tv_pick_up_address;
    @BindView(R.id.layout_pick_up_sender_info)
    protected LinearLayout layout_pick_up_sender_info;
    @BindView(R.id.layout_sender_name)
    protected RelativeLayout layout_sender_name;
    @BindView(R.id.tv_label_sender_name)
    protected TextView tv_label_sender_name;
    @BindView(R.id.tv_sender_name)
    protected TextView tv_sender_name;
    @BindView(R.id.layout_sender_contact_number)
    protected RelativeLayout layout_sender_contact_number;
    @BindView(R.id.tv_label_sender_contact_number)
    protected TextView tv_label_sender_contact_number;
    @BindView(R.id.tv_sender_contact_number)
    protected TextView tv_sender_contact_number;
    @BindView(R.id.layout_sender_signature_and_item_photo)
    protected LinearLayout layout_sender_signature_and_item_photo;
    @BindView(R.id.layout_sender_signature)
    protected LinearLayout layout_sender_signature;
    @BindView(R.id.tv_label_sender_signature)
    protected TextView tv_label_sender_signature;
    @BindView(R.id.iv_sender_signature)
    protected CircleImageView iv_sender_signature;
    @BindView(R.id.layout_item_photo_or_barcode)
    protected LinearLayout layout_item_photo_or_barcode;
    @BindView(R.id.tv_label_item_photo_or_barcode)
    protected TextView tv_label_item_photo_or_barcode;
    @BindView(R.id.iv_item_photo)
    protected CircleImageView iv_item_photo;
    @BindView(R.id.layout_sender_notes)
    protected RelativeLayout layout_sender_notes;
    @BindView(R.id.tv_label_sender_notes)
    protected TextView tv_label_sender_notes;
    @BindView(R.id.et_sender_notes)
    protected EditText et_sender_notes;
    @BindView(R.id.layout_job_delivery_type)
    protected RelativeLayout layout_job_delivery_type;
    @BindView(R.id.layout_job_express)
    protected LinearLayout layout_job_express;
    @BindView(R.id.iv_express_job)
    protected ImageView iv_express_job;
    @BindView(R.id.tv_express_job)
    protected TextView tv_express_job;
    @BindView(R.id.layout_job_standard)
    protected LinearLayout layout_job_standard;
    @BindView(R.id.tv_standard_job)
    protected TextView tv_standard_job;
    @BindView(R.id.btn_take_acknowledge_pick_up)
    protected Button btn_take_acknowledge_pick_up;
    @BindView(R.id.btn_unable_to_contact_sender)
    protected Button btn_unable_to_contact_sender;

    /**
     * Set to the hosting activity in onCreateView and cast to MainActivity and Activity elsewhere,
     * so this fragment works only inside MainActivity.
     */
    private static Context appContext;

    /**
     * Static like RecipientSignatureFragment's, so they outlive the view while the signature pad
     * or the camera is open. signatureBitmap is written by FullSignatureFragment. All are cleared
     * after a successful pick-up, and when another booking's pick-up opens.
     */
    public static Bitmap signatureBitmap, itemPhotoBitmap, venuePhotoBitmap;
    /**
     * Written by onActivityResult and sent as the barcode; resetPhotos deletes it from disk.
     */
    public static File compressedItemPhotoFile;
    /**
     * Booking id that the static photo fields currently belong to; initViews compares it to decide
     * whether to clear them.
     */
    private static String photosBookingId;

    /**
     * Camera output files; each camera result reads back from the matching field, so it is set
     * just before launchCamera.
     */
    private File itemPhotoFile, venuePhotoFile;
    private DriverPrefs session;
    private BookingRepository bookingRepository;
    private Booking booking;
    private View rootView;
    private Handler countdownHandler;
    private SingleButtonDialog errorDialog;
    /**
     * Arguments for SenderUncontactableFragment, set once the venue photo is handled.
     */
    private Bundle pendingBundle;
    /**
     * Holds the booking query; clearing it in onDestroyView disposes the subscription, so a late
     * result does not touch views that are gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard hidden when the screen gains focus, even though the notes field
        // is on it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        appContext = getActivity();
        ((MainActivity) appContext).setDrawerLocked(true);

        rootView = inflater.inflate(R.layout.fragment_sender_signature, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConstants.SHOW_LOGOUT_MENU = false;
        AppConstants.SHOW_REST_MENU = false;
        AppUtils.initAnalytics(getActivity(), getString(R.string.fragment_sender_signature));

        // rootView is null only before onCreateView runs, so every resume re-runs initViews,
        // including its booking query and listener setup.
        if (rootView != null) {
            initViews();
        }
    }

    @Override
    public void onPause() {
        // Stops the express ticks while paused; the next resume starts them again through the
        // booking query.
        if (countdownHandler != null)
            countdownHandler.removeCallbacks(countdownRunnable);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void initViews() {
        if (session == null)
            session = new DriverPrefs(getActivity());
        // Repository and handler are rebuilt on each resume; onPause has already removed the old
        // handler's pending tick.
        bookingRepository = new BookingRepository(appContext);
        countdownHandler = new Handler();

        // The booking argument must be present, since its id and code are read straight away.
        booking = (Booking) getArguments().getSerializable("booking");
        // Ids are compared as strings: going from booking 41 to 42 clears the photos taken for 41,
        // while reopening 41 keeps them. On the first open photosBookingId is null, so the photos
        // are cleared once.
        String bookingId = String.valueOf(booking.getBooking_id());
        if (!bookingId.equals(photosBookingId)) {
            resetPhotos();
            photosBookingId = bookingId;
        }
        AppUtils.setupActionBar(getActivity(), booking.getCode(), true, true, false, null);

        layout_sender_contact_number.setOnClickListener(this);
        layout_sender_signature.setOnClickListener(this);
        iv_item_photo.setOnClickListener(this);
        btn_take_acknowledge_pick_up.setOnClickListener(this);
        btn_unable_to_contact_sender.setOnClickListener(this);

        // Reads the stored booking off the main thread. The result replaces the argument copy, so
        // later clicks and the status request use the refreshed booking.
        disposables.add(bookingRepository.getBooking(booking.getBooking_id(), session.getDriverInfo().getDriver_token())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    booking = result;
                    // Only a confirmed booking is waiting for its pick-up; any later status
                    // leaves this screen.
                    if (!booking.getStatus().equalsIgnoreCase("confirmed")) {
                        if (MainActivity.fragmentManager != null) {
                            MainActivity.fragmentManager.popBackStack();
                        }
                        return;
                    }

                    tv_pick_up_address_name.setText(booking.getSrc_address_display_name());
                    tv_pick_up_address.setText(booking.getSrc_address());
                    tv_sender_name.setText(booking.getPick_up_from());
                    tv_sender_contact_number.setText(booking.getSrc_mobile());

                    // Server images are requested first, and any bitmap taken on this device is
                    // then set on the same view.
                    loadImage(booking.getImg_signature_customer(), iv_sender_signature);
                    loadImage(booking.getImg_barcode(), iv_item_photo);
                    if (signatureBitmap != null)
                        iv_sender_signature.setImageBitmap(signatureBitmap);
                    if (itemPhotoBitmap != null)
                        iv_item_photo.setImageBitmap(itemPhotoBitmap);

                    // Any pending tick is removed before deciding, so repeated results never run
                    // two countdowns at once.
                    countdownHandler.removeCallbacks(countdownRunnable);
                    // Any delivery type other than express, in any letter case, shows the standard
                    // badge and no countdown.
                    if (booking.getDelivery_type().equalsIgnoreCase("express")) {
                        layout_job_express.setVisibility(View.VISIBLE);
                        layout_job_standard.setVisibility(View.GONE);
                        countdownHandler.post(countdownRunnable);
                    } else {
                        layout_job_express.setVisibility(View.GONE);
                        layout_job_standard.setVisibility(View.VISIBLE);
                    }
                }, throwable -> Timber.d("Error: " + throwable.getLocalizedMessage())));
    }

    private void loadImage(String url, ImageView view) {
        // Only values containing "http" are loaded; null, empty or other values leave the view
        // unchanged.
        if (url != null && url.contains("http")) {
            RequestBuilder<Drawable> request = Glide.with(appContext)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .centerCrop();
            request.listener(new ParcelTypeImageListener(view)).into(view);
        }
    }

    /**
     * Express countdown, as in RecipientSignatureFragment: whole minutes left until confirmed_on
     * plus 90 minutes, reposted every 60 s.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Without a non-empty confirmed_on the runnable returns without reposting, so the
            // countdown stops.
            if (booking != null && !booking.getComfirmed_on().equalsIgnoreCase("")) {
                try {
                    Calendar expiryCal = Calendar.getInstance();
                    expiryCal.setTime(AppConstants.DATE_FORMAT.parse(booking.getComfirmed_on()));
                    expiryCal.add(Calendar.MINUTE, 90);
                    // Example: confirmed at 10:00 and now 10:45 gives expiry 11:30 and 2 700 000
                    // ms / 60 000 = 45. Integer division truncates toward zero, so 30 s past
                    // expiry still reads 0.
                    long diffMins = (expiryCal.getTime().getTime() - Calendar.getInstance().getTime().getTime()) / (60 * 1000);

                    // At 0 or below the badge switches to the alert background and white icon, and
                    // negative minutes are shown as they are.
                    if (diffMins > 0) {
                        layout_job_delivery_type.setBackgroundResource(R.drawable.bg_booking_type);
                        iv_express_job.setImageResource(R.drawable.ic_flash);
                    } else {
                        layout_job_delivery_type.setBackgroundResource(R.drawable.bg_booking_type_alert);
                        iv_express_job.setImageResource(R.drawable.ic_flash_white);
                    }
                    tv_express_job.setText(diffMins + " " + getString(R.string.label_mins));
                    YoYo.with(Techniques.Bounce).duration(1000).playOn(tv_express_job);
                    YoYo.with(Techniques.Flash).duration(1000).playOn(iv_express_job);

                    // Reposted only after a successful update; a parse failure lands in the catch
                    // and ends the ticks.
                    countdownHandler.postDelayed(countdownRunnable, 60000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard((AppCompatActivity) getActivity());
        if (v == layout_sender_contact_number) {
            // Numbers shorter than 8 characters are ignored without feedback. Longer ones open the
            // dialer with the number filled in, which needs no call permission.
            if (booking.getSrc_mobile().length() >= 8) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + booking.getSrc_mobile()));
                startActivity(intent);
            }
        } else if (v == layout_sender_signature) {
            if (MainActivity.fragmentManager != null) {
                Bundle args = new Bundle();
                args.putInt("screen_id", AppConstants.SCREEN_SENDER_SIGNATURE);
                ((MainActivity) appContext).openFragment(appContext.getString(R.string.fragment_full_signature), args, true);
            }
        } else if (v == iv_item_photo) {
            // The camera writes to this file, and onActivityResult reads it back through the same
            // field.
            itemPhotoFile = AppUtils.resolveImageFile(itemPhotoFile, appContext, "temp_photo.jpg");
            launchCamera(itemPhotoFile, AppConstants.ACTION_TAKE_ITEM_PHOTO);
        } else if (v == btn_take_acknowledge_pick_up) {
            // Pick-up is blocked until the sender has signed. The shake is the only feedback.
            if (signatureBitmap == null) {
                YoYo.with(Techniques.Shake).duration(500).playOn(iv_sender_signature);
                return;
            }
            // Only the signature is mandatory: the item photo goes along when a compressed file
            // exists, and the note may be empty.
            UpdateBookingStatusRequest request = new UpdateBookingStatusRequest();
            request.setDriver_token(session.getDriverInfo().getDriver_token());
            request.setBooking_id(booking.getBooking_id());
            request.setCustomer_signature(AppUtils.encodeBitmapToBase64(signatureBitmap));
            if (compressedItemPhotoFile != null)
                request.setBarcode(AppUtils.fileToBase64(compressedItemPhotoFile));
            request.setCondition_comment(et_sender_notes.getText().toString().trim());
            // The condition is always sent as "1".
            request.setIs_good_condition("1");
            // The reply comes back through onResponse under REQUEST_UPDATE_BOOKING_STATUS.
            ApiRequests.sendUpdateBookingStatus(appContext, AppConstants.REQUEST_UPDATE_BOOKING_STATUS, this, request, true);
        } else if (v == btn_unable_to_contact_sender) {
            // The dialog reports back through onResult under DIALOG_SENDER_UNCONTACTABLE.
            new SenderUncontactableCameraDialog(appContext, AppConstants.DIALOG_SENDER_UNCONTACTABLE, booking, 1, this).show();
        }
    }

    /**
     * Opens the camera writing to file, after asking for camera and storage permission (request
     * 9996, as in RecipientSignatureFragment) when either is missing.
     */
    private void launchCamera(File file, int actionCode) {
        // Both permissions are requested together when either is missing; the camera does not open
        // on this tap, only on a later one once both are granted.
        if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) appContext,
                    new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    9996);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri uri;
            // With external storage mounted, the file is shared through the FileProvider
            // authority; otherwise ImageFileProvider.BASE_URI is the output target.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                uri = FileProvider.getUriForFile(getContext(), "com.obsatix.fastfast_driver.fileprovider", file);
            } else {
                uri = ImageFileProvider.BASE_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("return-data", true);
            // The capture result returns to onActivityResult with actionCode as its request code.
            startActivityForResult(intent, actionCode);
        } catch (ActivityNotFoundException e) {
            Timber.d("cannot take picture :: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves all photos as they were.
        if (resultCode != Activity.RESULT_OK)
            return;
        try {
            if (requestCode == AppConstants.ACTION_TAKE_ITEM_PHOTO) {
                // A small preview for the screen and a 480x640 copy that is sent as the barcode.
                String path = itemPhotoFile.getPath();
                // The preview is decoded at about 100x100, then rotated; rotateAndShrink also caps
                // its width at 500 px.
                itemPhotoBitmap = rotateAndShrink(BitmapUtils.decodeSampledBitmap(path, 100, 100), path);
                // The compressed copy is made from the full file on disk, not from the preview.
                compressedItemPhotoFile = BitmapUtils.compressImageToFile(480, 640, path,
                        AppUtils.resolveImageFile(compressedItemPhotoFile, appContext, "temp_photo_compressed.jpg"));
                iv_item_photo.setImageBitmap(itemPhotoBitmap);
            } else if (requestCode == AppConstants.ACTION_TAKE_VENUE_PHOTO_SENDER) {
                String path = venuePhotoFile.getPath();
                // The venue photo is decoded at full size before being rotated and shrunk.
                venuePhotoBitmap = rotateAndShrink(BitmapFactory.decodeFile(path), path);

                // The bundle is used straight away or, when a countdown runs first, later through
                // onResult.
                pendingBundle = new Bundle();
                pendingBundle.putSerializable("booking", booking);
                pendingBundle.putString("venue_photo_file_path", path);
                pendingBundle.putParcelable("venue_photo_bitmap", venuePhotoBitmap);

                // Show the countdown while uncontactable time is left, otherwise open the
                // uncontactable screen.
                if (booking.getTime_left_unContactable() != 0) {
                    // The dialog later reports RESULT_COUNTDOWN_FINISHED to onResult, which opens
                    // the screen with pendingBundle.
                    new UncontactableCountdownDialog(appContext, AppConstants.DIALOG_SENDER_UNCONTACTABLE, booking, 2, this).show();
                } else {
                    ((MainActivity) appContext).openFragment(getString(R.string.fragment_sender_uncontactable), pendingBundle, true);
                }
            }
        } catch (Exception e) {
            // Decode or EXIF errors are printed and the result is dropped, leaving the earlier
            // photos in place.
            e.printStackTrace();
        }
    }

    /**
     * Turns the bitmap upright by the photo's EXIF orientation, then scales it by 0.8 until it is at
     * most 500 px wide.
     */
    private Bitmap rotateAndShrink(Bitmap bitmap, String path) throws IOException {
        String orientString = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
        // A missing tag counts as normal orientation; a tag that is not a number throws
        // NumberFormatException to the caller's catch.
        int orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;
        int rotationAngle = 0;
        // Only the 90, 180 and 270 orientations rotate; every other value, mirrored ones included,
        // keeps angle 0.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            rotationAngle = 270;
        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngle, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        // The rotated copy is a new bitmap with filtering; for 90 or 270 degrees its width and
        // height swap.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Example: 1280 px wide becomes 1024, 819, 655, 524, then 419 and stops, since the int
        // casts truncate each step. A bitmap at most 500 px wide is only rotated.
        while (bitmap.getWidth() > 500) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.8), (int) (bitmap.getHeight() * 0.8), true);
        }
        return bitmap;
    }

    @Override
    public void onResult(Object result, int requestCode, int resultCode) {
        if (requestCode == AppConstants.DIALOG_SENDER_UNCONTACTABLE) {
            // The dialog asks for the venue photo, and the camera result continues in
            // onActivityResult.
            if (resultCode == AppConstants.CALLBACK_SENDER_TAKE_VENUE_IMAGE) {
                venuePhotoFile = AppUtils.resolveImageFile(venuePhotoFile, appContext, "temp_photo.jpg");
                launchCamera(venuePhotoFile, AppConstants.ACTION_TAKE_VENUE_PHOTO_SENDER);
            } else if (resultCode == AppConstants.RESULT_COUNTDOWN_FINISHED) {
                ((MainActivity) appContext).openFragment(getString(R.string.fragment_sender_uncontactable), pendingBundle, true);
            }
        }
    }

    @Override
    public void onResponse(String response, int requestCode, int status) {
        // Only the status-update reply is handled; a null or empty body is dropped without telling
        // the driver.
        if (requestCode != AppConstants.REQUEST_UPDATE_BOOKING_STATUS || response == null || response.equalsIgnoreCase(""))
            return;
        try {
            int errorCode = 0;
            String errorMessage = "";
            JSONObject jObj = new JSONObject(response);
            // A JSON null reads as the string "null" and is skipped, and a missing key is skipped
            // too; either way errorCode stays 0, which counts as success.
            if (jObj.has("errorCode") && !jObj.getString("errorCode").equalsIgnoreCase("null"))
                errorCode = jObj.getInt("errorCode");
            if (jObj.has("message") && !jObj.getString("message").equalsIgnoreCase("null"))
                errorMessage = jObj.getString("message");

            if (errorCode == 0) {
                // Photos are cleared only on success, so after a failed request the signature is
                // kept for another try.
                resetPhotos();
                // Back to the after-confirmed screen, which fetches the booking again and shows
                // the pick-up as done.
                if (MainActivity.fragmentManager != null) {
                    MainActivity.fragmentManager.popBackStack();
                }
            } else if (errorCode == 408) {
                // On 408 the suspended screen replaces this activity. The stored flag stops a
                // second launch when the code comes back again.
                if (!session.isAccountSuspended()) {
                    startActivity(new Intent(getActivity(), AccountSuspendedActivity.class));
                    getActivity().finish();
                    session.setAccountSuspended(true);
                }
            } else {
                // Any other code shows the server message, or an empty one, in a one-button
                // dialog. The dialog reports under DIALOG_ERROR, which onResult does not act on.
                errorDialog = new SingleButtonDialog(getActivity(), getString(R.string.dialog_title_error),
                        errorMessage, getString(R.string.btn_ok), AppConstants.DIALOG_ERROR, this);
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJsonError(String response, int requestCode) {
    }

    /**
     * Clears the static photo state and deletes the compressed file from disk; itemPhotoFile and
     * venuePhotoFile are left as they are.
     */
    private void resetPhotos() {
        signatureBitmap = null;
        itemPhotoBitmap = null;
        venuePhotoBitmap = null;
        if (compressedItemPhotoFile != null) {
            compressedItemPhotoFile.delete();
            compressedItemPhotoFile = null;
        }
    }
}
