/*
 * Static helpers for a driver app covering booking queries, images and files, screen setup, fonts,
 * one shared progress dialog, analytics, and permission, network and location-service checks.
 * buildDateFilterClause turns day codes into a date condition, which the two query builders append
 * after their bound ? placeholders. getAppPicturesDir, deleteImagesNamed and deleteAppFiles each
 * pick the same FastFast-DriverV2 folder from the external storage state, so they work on one
 * directory. The static progressDialog is shared by the show, hide and isShowing methods. The
 * trackScreen-style wrappers all go through initAnalytics, which replaces the static tracker on
 * each call.
 */
package com.obsatix.fastfast_driver.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.location.LocationService;
import com.obsatix.fastfast_driver.models.DeliveryStatus;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import timber.log.Timber;

public class AppUtils {
    /**
     * buildPendingBookingQuery appends only " AND ..." pieces to this base, so it has to end
     * inside a WHERE clause.
     */
    private static String pendingBookingsSql = "SELECT * FROM tbl_booking WHERE is_bid = 0 AND status = \"pending\"";
    /**
     * Base for buildFilteredBookingQuery; it selects bookings with is_bid = 1 in any status until
     * a status condition is added.
     */
    private static String activeBookingsSql = "SELECT * FROM tbl_booking WHERE is_bid = 1";

    /**
     * Shared by showProgressDialog, hideProgressDialog and isProgressShowing, so only one progress
     * dialog is tracked app-wide; the reference stays set after dismissal.
     */
    public static Dialog progressDialog;
    /**
     * Written by setupActionBar from its homeEnabled argument, even when that method returns
     * early.
     */
    public static boolean backEnabled;

    /**
     * Replaced on every initAnalytics call, together with tracker.
     */
    private static GoogleAnalytics gaInstance;
    private static Tracker tracker;

    /**
     * solve screen problem according to resolution |px = dp * (dpi / 160)|
     */
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 10 dp
        // at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28 rather than 27.
        int px = (int) ((dp * r.getDisplayMetrics().density) + 0.5);
        return px;
    }

    /**
     * Returns 23:59:59 of the day after tomorrow, in the device's default time zone, as epoch
     * milliseconds; the millisecond field keeps the current clock's value. It is the upper bound
     * for code 3 in buildDateFilterClause.
     */
    private static long getEndOfDayPlusTwo() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 2);
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        long millis = today.getTime().getTime();
        return millis;
    }

    /**
     * Builds the active-booking query for one driver. Bound values go into args in the same order
     * as their ? placeholders: driver_token, then delivery_type, then the LIKE pattern. The status
     * and date pieces are written into the SQL text. dateFilter must therefore already be a
     * complete condition, such as the output of buildDateFilterClause, and must not contain a ? of
     * its own.
     */
    public static SimpleSQLiteQuery buildFilteredBookingQuery(String driverToken, String dateFilter, String zoneFilter, String statusFilter, String keyword) {
        String sql = activeBookingsSql;
        List<String> args = new ArrayList<>();

        sql += " AND driver_token = ?";
        args.add(driverToken);

        if (statusFilter != null && !statusFilter.isEmpty()) {
            // Only these two values reach the SQL text; the match ignores case, but the caller's
            // spelling is what gets inserted. Any other non-empty value, such as "cancelled",
            // falls back to pending, and a null or empty filter adds no status condition at all.
            if (statusFilter.equalsIgnoreCase("delivering") || statusFilter.equalsIgnoreCase("confirmed")) {
                sql += " AND status = \"" + statusFilter + "\"";
            } else {
                sql += " AND status = \"pending\"";
            }
        }

        // "all" is compared case-sensitively and means no zone condition; a value such as "All"
        // would be bound as a literal delivery_type.
        if (zoneFilter != null && !zoneFilter.isEmpty() && !"all".equals(zoneFilter)) {
            sql += " AND delivery_type = ?";
            args.add(zoneFilter);
        }
        if (keyword != null && !keyword.isEmpty()) {
            sql += " AND src_address LIKE ?";
            // The % on each side makes this a substring match: keyword "main" becomes "%main%".
            // Any % or _ in the keyword also acts as a LIKE wildcard.
            args.add("%" + keyword + "%");
        }
        if (dateFilter != null && !dateFilter.isEmpty()) {
            // Because the date clause from buildDateFilterClause is wrapped in its own
            // parentheses, its OR list stays grouped behind this AND.
            sql += " AND " + dateFilter;
        }
        sql += ";";

        // args.toArray() yields the values in placeholder order; the counts agree because each ?
        // is appended together with its value.
        return new SimpleSQLiteQuery(sql, args.toArray());
    }

    /**
     * Rotates and also halves both sides, since postScale runs after postRotate in the same
     * matrix. A 200 x 100 bitmap rotated by 90 becomes 100 x 200, then 50 x 100. The true flag
     * filters the resampled pixels.
     */
    public static Bitmap rotateBitmap(Bitmap sourceBitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        matrix.postScale(0.5f, 0.5f);
        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        return rotatedBitmap;
    }

    /**
     * Renders a view into a bitmap by giving it wrap-content params, then measuring and laying it
     * out against the screen size and drawing it onto a canvas of its measured size. context must
     * be an AppCompatActivity, or the cast throws ClassCastException. A view that measures to zero
     * width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap viewToBitmap(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, while bytes that decode
     * but are not an image make BitmapFactory return null.
     */
    public static Bitmap decodeBase64Bitmap(String imgStr) {
        // Decode a Base64 string into a bitmap
        byte[] decodedByte = Base64.decode(imgStr, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Returns null both when the connectivity service is unavailable and when there is no active
     * network; isNetworkConnected treats either case as offline.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    /**
     * When external storage is mounted, uses a FastFast-DriverV2 folder under the public Pictures
     * directory; otherwise uses the same name under the app's internal files directory.
     * deleteImagesNamed and deleteAppFiles repeat this choice, so all three reach the same folder
     * as long as the storage state does not change between calls.
     */
    public static File getAppPicturesDir(AppCompatActivity activity) {
        File mediaStorageDir = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/FastFast-DriverV2");

            if (!mediaStorageDir.exists()) {
                // Creates the folder and any missing parents; if mkdirs returns false, the
                // returned File names a folder that was not created.
                mediaStorageDir.mkdirs();
            }
        } else {
            mediaStorageDir = new File(activity.getFilesDir() + "/FastFast-DriverV2");

            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
        }

        return mediaStorageDir;
    }

    /**
     * When storage is mounted, returns a File named by the authority argument inside the
     * app-specific external Pictures directory, and mediaStorageDir is ignored. Otherwise it
     * returns mediaStorageDir itself, not a file inside it.
     */
    public static File resolveImageFile(File mediaStorageDir, Context context, String authority) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File tempdir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            return new File(tempdir, authority);
        } else {
            return mediaStorageDir;
        }
    }

    @SuppressWarnings("DefaultLocale")
    public static String getMonthName(int monthNo) {
        // monthNo is 1-based: 1 gives the first month name of the default locale and 12 the last.
        // Zero or a negative number indexes below the array and throws
        // ArrayIndexOutOfBoundsException.
        return new DateFormatSymbols().getMonths()[monthNo - 1];
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect here. Base64.DEFAULT inserts
     * newline breaks into the encoded text.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Timber.d("imageEncoded: " + imageEncoded);
        return imageEncoded;
    }

    public static void openAppSettings(Activity activity) {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        i.addCategory(Intent.CATEGORY_DEFAULT);
        // The settings screen reports back to this activity's onActivityResult with request code
        // 9997.
        activity.startActivityForResult(i, 9997);
    }

    /**
     * Same steps as encodeBitmapToBase64, but the caller picks the format; quality 100 matters
     * only for lossy formats such as JPEG and WEBP, and the text carries the same Base64.DEFAULT
     * line breaks.
     */
    public static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        Bitmap immagex = bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(compressFormat, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Timber.d("imageEncoded: " + imageEncoded);

        return imageEncoded;
    }

    public static void openUrl(Context context, String url) {
        String urlToBe = url;
        if (!urlToBe.startsWith("http://") && !urlToBe.startsWith("https://")) {
            urlToBe = "http://" + urlToBe;
        }

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToBe));
        // startActivity throws ActivityNotFoundException when no installed app can view the URI.
        context.startActivity(i);
    }

    @SuppressLint("NewApi")
    public static void setupActionBar(Context context, String title, boolean addTitle, boolean homeEnabled, boolean setDrawer, Drawable drawer) {
        backEnabled = homeEnabled;
        if (addTitle == true) {
            Timber.d("title: " + title);
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomFontSpan(context, "roboto_medium.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AppCompatActivity activity = (AppCompatActivity) context;
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar == null)
                return;
            actionBar.show();

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            TextView mArrow = new TextView(context);
            mArrow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            LayoutInflater inflater = (LayoutInflater) ((Activity) context).getLayoutInflater();
            // Inflated with a null root, so the layout's own root params are dropped and the
            // ActionBar.LayoutParams given to setCustomView decide its size and centring.
            View cView = inflater.inflate(R.layout.custom_actionbar_layout, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);

            TextView mTitleTextView = (TextView) cView.findViewById(R.id.actionbar_textview);
            mTitleTextView.setText(title);
            mTitleTextView.setTypeface(getRobotoRegular(context));

            actionBar.setCustomView(cView, params);
            // The caller's drawable is only the default indicator. On API 18 and up, the
            // homeEnabled and setDrawer branches replace it, and when both flags are true the menu
            // icon, set last, wins.
            actionBar.setHomeAsUpIndicator(drawer);

            if (homeEnabled == true) {
                if (AppUtils.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
                }
                mArrow.setTextColor(ContextCompat.getColor(context, R.color.white_01));
                actionBar.setDisplayHomeAsUpEnabled(homeEnabled);
            }

            if (setDrawer == true) {
                if (AppUtils.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
                }
                mArrow.setTextColor(ContextCompat.getColor(context, R.color.white_01));
                actionBar.setDisplayHomeAsUpEnabled(setDrawer);
            }
        } else {
            AppCompatActivity activity = (AppCompatActivity) context;
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar == null)
                return;

            // When addTitle is false, title, homeEnabled, setDrawer and drawer are all ignored;
            // only backEnabled is stored.
            actionBar.hide();
        }
    }

    /**
     * Plays the default notification sound once on the notification stream, optionally vibrating
     * first. prepare() runs synchronously on the calling thread, and the completion listener
     * releases the player once playback ends. Any exception from the player is printed and the
     * method returns normally.
     */
    public static void playAlertSound(Context context, boolean vibrate) {
        if (vibrate) {
            // vibrate(300) needs the VIBRATE permission to be declared.
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 300 milliseconds
            v.vibrate(300);
        }

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context, notification);
            mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes files in the picture folder, chosen as in getAppPicturesDir, whose names match
     * imageName ignoring case, so "IMG.JPG" also removes "img.jpg". Only direct children are
     * checked, the folder is never created, and a failed delete is not reported.
     */
    public static void deleteImagesNamed(AppCompatActivity activity, String imageName) {
        File mediaStorageDir = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/FastFast-DriverV2");

            if (mediaStorageDir.exists()) {
                if (mediaStorageDir.isDirectory()) {
                    File[] children;
                    // listFiles returns null when the path cannot be listed; this check avoids
                    // looping over null.
                    if (mediaStorageDir.listFiles() != null) {
                        children = mediaStorageDir.listFiles();
                        for (File child : children) {
                            if (child.getName().equalsIgnoreCase(imageName)) {
                                child.delete();
                            }
                        }
                    }
                }
            }
        } else {
            mediaStorageDir = new File(activity.getFilesDir() + "/FastFast-DriverV2");

            if (mediaStorageDir.exists()) {
                if (mediaStorageDir.isDirectory()) {
                    File[] children;
                    if (mediaStorageDir.listFiles() != null) {
                        children = mediaStorageDir.listFiles();
                        for (File child : children) {
                            if (child.getName().equalsIgnoreCase(imageName)) {
                                child.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works depth-first, removing children before their parent, because File.delete removes only
     * empty directories. The results of delete are not checked, so a file that cannot be removed
     * silently leaves its parent folders in place.
     */
    private static void deleteRecursively(File dir) {
        File[] files;
        if (dir.isDirectory()) {
            files = dir.listFiles();
            for (File file : files) {
                deleteRecursively(file);
            }
        }

        dir.delete();
    }

    /**
     * Copies 1024 bytes at a time until read returns -1. Neither stream is closed or flushed here;
     * the caller keeps ownership of both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Midnight at the start of the day after tomorrow, the lower bound for code 3; as in the other
     * day-bound helpers, milliseconds keep the current clock's value.
     */
    private static long getStartOfDayPlusTwo() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 2);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long millis = today.getTime().getTime();
        return millis;
    }

    /**
     * Builds the query for pending, unbid bookings of one driver. Bound values go in placeholder
     * order: driver_token, then delivery_type unless zoneFilter is empty or "all", then the LIKE
     * pattern for keywordFilter. addressFilter and dateFilter are written into the SQL text after
     * these, so neither may contain ? placeholders.
     */
    public static SimpleSQLiteQuery buildPendingBookingQuery(String driverToken,
                                                     String dateFilter,
                                                     String zoneFilter,
                                                     String keywordFilter,
                                                     String addressFilter) {
        String sql = pendingBookingsSql;
        List<String> args = new ArrayList<>();

        sql += " AND driver_token = ?";
        args.add(driverToken);

        if (zoneFilter != null && !zoneFilter.isEmpty() && !"all".equals(zoneFilter)) {
            sql += " AND delivery_type = ?";
            args.add(zoneFilter);
        }
        if (keywordFilter != null && !keywordFilter.isEmpty()) {
            sql += " AND src_address LIKE ?";
            args.add("%" + keywordFilter + "%");
        }
        if (addressFilter != null && !addressFilter.isEmpty()) {
            // Appended with no separator, so addressFilter must begin with its own connector, such
            // as " AND ..."; unlike dateFilter, it gets no " AND " added.
            sql += addressFilter;
        }
        if (dateFilter != null && !dateFilter.isEmpty()) {
            sql += " AND " + dateFilter;
        }
        sql += ";";

        if (args.isEmpty()) {
            return new SimpleSQLiteQuery(sql);
        }

        return new SimpleSQLiteQuery(sql, args.toArray());
    }

    /**
     * Unlike getAppPicturesDir, this uses the root of external storage rather than its Pictures
     * directory and does not create the folder, so callers must create it before writing into it.
     */
    public static File getAppStorageDir(AppCompatActivity activity) {
        File ouputDir = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            ouputDir = new File(Environment.getExternalStorageDirectory(), "FastFast-DriverV2");
        } else {
            ouputDir = new File(activity.getFilesDir(), "FastFast-DriverV2");
        }

        return ouputDir;
    }

    /**
     * Convert a file to a base64 string.
     *
     * @param file The input file.
     * @return A base64 string representing the file, or null if the file cannot be opened.
     */
    public static String fileToBase64(File file) {
        // try-with-resources closes the stream on every path. A missing or unreadable file throws
        // from the FileInputStream constructor, and the outer catch turns that into null. An
        // IOException while reading is caught by the inner block, so the bytes read up to that
        // point are still encoded and returned. The whole file is held in memory, both as bytes
        // and as its Base64 text.
        try (InputStream inputStream = new FileInputStream(file)) {

            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] byteArray = output.toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a new list on each call, with ids 0, 1 and 2 in that order, each paired with its
     * localised string resource.
     */
    public static ArrayList<DeliveryStatus> getDeliveryStatuses(Context context) {
        ArrayList<DeliveryStatus> deliveryStatuses = new ArrayList<>();
        deliveryStatuses.add(new DeliveryStatus(0, context.getString(R.string.delivery_status_00)));
        deliveryStatuses.add(new DeliveryStatus(1, context.getString(R.string.delivery_status_01)));
        deliveryStatuses.add(new DeliveryStatus(2, context.getString(R.string.delivery_status_02)));
        return deliveryStatuses;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isValidEmail(String target) {
        String ePattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        java.util.regex.Pattern p = java.util.regex.Pattern.compile(ePattern);
        Matcher m = p.matcher(target);
        return m.matches();
    }

    private static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Loads the font from the app's assets on every call and returns a new Typeface;
     * createFromAsset throws a RuntimeException when the asset path does not exist.
     */
    public static Typeface getRobotoBlack(final Context context) {
        String font = "fonts/roboto_black.ttf";

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), font);
        return typeFace;
    }

    // Codes: 0 = no date filter, 1 = today, 2 = tomorrow, 3 = the day after tomorrow
    public static String buildDateFilterClause(String dateFilter) {
        String dateClause = "";
        String[] days = dateFilter.split(",");
        for (int i = 0; i < days.length; i++) {
            if (days[i].equalsIgnoreCase(String.valueOf(0))) {
                // Setting i to the length makes the loop condition fail on the next check, so this
                // acts as a break.
                i = days.length;
            } else if (days[i].equalsIgnoreCase(String.valueOf(1))) {
                dateClause = "(date BETWEEN " + getStartOfToday() + " AND " + getEndOfToday() + ")";
            } else if (days[i].equalsIgnoreCase(String.valueOf(2))) {
                if (!dateClause.equalsIgnoreCase("")) {
                    dateClause += " OR ";
                }
                dateClause += "(date BETWEEN " + getStartOfTomorrow() + " AND " + getEndOfTomorrow() + ")";
            } else if (days[i].equalsIgnoreCase(String.valueOf(3))) {
                if (!dateClause.equalsIgnoreCase("")) {
                    dateClause += " OR ";
                }
                dateClause += "(date BETWEEN " + getStartOfDayPlusTwo() + " AND " + getEndOfDayPlusTwo() + " )";
            }
        }
        // The outer parentheses keep the OR list grouped when a query builder puts AND in front of
        // it; an empty result stays empty, so the builders skip it.
        return dateClause.isEmpty() ? dateClause : "(" + dateClause + ")";
    }

    /**
     * Gets the GoogleAnalytics singleton, creates a new Tracker from the ga_tracking_id resource,
     * and sends one screen-view hit with mTrackingId as the screen name. Each call replaces both
     * static fields, and every trackScreen-style wrapper below goes through here. Queued hits are
     * dispatched every 15 seconds.
     */
    public static void initAnalytics(Context context, String mTrackingId) {
        gaInstance = GoogleAnalytics.getInstance(context);
        gaInstance.setLocalDispatchPeriod(15);

        tracker = gaInstance.newTracker(context.getString(R.string.ga_tracking_id));
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(false);
        // With automatic activity tracking off, the only screen views sent are the ones this
        // method sends.
        tracker.enableAutoActivityTracking(false);
        tracker.setScreenName(mTrackingId);

        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Removes the picture folder, chosen as in getAppPicturesDir, together with everything in it;
     * nothing happens when the folder does not exist.
     */
    public static void deleteAppFiles(AppCompatActivity activity) {
        File mediaStorageDir = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/FastFast-DriverV2");

            if (mediaStorageDir.exists()) {
                AppUtils.deleteRecursively(mediaStorageDir);
                mediaStorageDir.delete();
            }
        } else {
            mediaStorageDir = new File(activity.getFilesDir() + "/FastFast-DriverV2");

            if (mediaStorageDir.exists()) {
                AppUtils.deleteRecursively(mediaStorageDir);
                mediaStorageDir.delete();
            }
        }
    }

    /**
     * 23:59:59 today, the upper bound for code 1.
     */
    private static long getEndOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        long millis = today.getTime().getTime();
        return millis;
    }

    /**
     * Loads the light weight the same way as getRobotoBlack; getRobotoLightTypeface returns the
     * same font.
     */
    public static Typeface getRobotoLight(final Context context) {
        String font = "fonts/roboto_light.ttf";

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), font);
        return typeFace;
    }

    /**
     * Returns without action when there is no activity, no focused view, or no window token on
     * that view, since hideSoftInputFromWindow needs that token.
     */
    public static void hideKeyboard(AppCompatActivity activity) {
        if (activity == null || activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Midnight at the start of today, the lower bound for code 1.
     */
    private static long getStartOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long millis = today.getTime().getTime();
        return millis;
    }

    /**
     * Backs the title, heading and bold aliases below.
     */
    public static Typeface getRobotoMedium(final Context context) {
        String font = "fonts/roboto_medium.ttf";

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), font);
        return typeFace;
    }

    /**
     * 23:59:59 tomorrow; adding one DAY_OF_YEAR rolls over month and year ends, so 31 December
     * moves to 1 January.
     */
    private static long getEndOfTomorrow() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 1);
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        long millis = today.getTime().getTime();
        return millis;
    }

    /**
     * Same font as getRobotoLight.
     */
    public static Typeface getRobotoLightTypeface(final Context context) {
        Typeface typeFace = null;
        String font = "fonts/roboto_light.ttf";
        typeFace = Typeface.createFromAsset(context.getAssets(), font);

        return typeFace;
    }

    /**
     * Midnight at the start of tomorrow, the lower bound for code 2.
     */
    private static long getStartOfTomorrow() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_YEAR, 1);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long millis = today.getTime().getTime();
        return millis;
    }

    /**
     * Used by setupActionBar for the title text and by most of the aliases below.
     */
    public static Typeface getRobotoRegular(final Context context) {
        String font = "fonts/roboto_regular.ttf";

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), font);
        return typeFace;
    }

    public static Typeface getRobotoItalic(final Context context) {
        String font = "fonts/roboto_italic.ttf";

        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), font);
        return typeFace;
    }

    public static void showProgressDialog(Context mContext) {
        // A dialog still showing is closed first, so the shared reference always holds the one
        // that is shown.
        hideProgressDialog(mContext);
        progressDialog = new Dialog(mContext);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress_new);

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back presses and outside taps leave it open; only hideProgressDialog
        // closes it.
        progressDialog.setCancelable(false);

        ImageView preLoader = (ImageView) progressDialog.findViewById(R.id.preloader);
        // The preloader image in dialog_progress_new must hold an AnimationDrawable, or this cast
        // throws ClassCastException; the animation starts before show().
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) preLoader.getDrawable();
        mAnimationDrawable.start();
        progressDialog.show();
    }

    /**
     * From Android 10 (API 29) background location is also required, so the result is true only
     * when all three permissions are granted; earlier versions need only fine and coarse.
     */
    public static boolean hasLocationPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    !hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    !hasPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                return false;
            } else {
                return true;
            }
        } else {
            if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    !hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * mContext is not used. The static reference is kept after dismissal, so afterwards
     * isProgressShowing reports false while progressDialog is still not null.
     */
    public static void hideProgressDialog(Context mContext) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Checks only the process whose name equals the package name, and only at
     * IMPORTANCE_FOREGROUND. Another process of the app, or a lower importance such as a
     * foreground service, counts as not in the foreground. A null process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if there is any connectivity
     */
    public static final boolean isNetworkConnected(Context context) {
        // True only when there is an active network and it reports itself connected.
        NetworkInfo info = AppUtils.getNetworkInfo(context);
        return (info != null && info.isConnected());
    }

    /**
     * Reads the shared progressDialog; mContext is not used.
     */
    public static boolean isProgressShowing(Context mContext) {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Same as setupToolbar; both pass every argument straight to setupActionBar.
     */
    public static void setupScreen(Context context, String title, boolean addTitle, boolean homeEnabled, boolean setDrawer, Drawable drawer) {
        setupActionBar(context, title, addTitle, homeEnabled, setDrawer, drawer);
    }

    public static void setupToolbar(Context context, String title, boolean addTitle, boolean homeEnabled, boolean setDrawer, Drawable drawer) {
        setupActionBar(context, title, addTitle, homeEnabled, setDrawer, drawer);
    }

    /**
     * Like trackScreenView and sendScreenView, this calls initAnalytics, so every screen view also
     * recreates the tracker.
     */
    public static void trackScreen(Context context, String screenName) {
        initAnalytics(context, screenName);
    }

    public static void trackScreenView(Context context, String screenName) {
        initAnalytics(context, screenName);
    }

    public static void sendScreenView(Context context, String screenName) {
        initAnalytics(context, screenName);
    }

    // Titles and headings use Medium, labels and links Light, everything else Regular.
    public static Typeface getTitleTypeface(Context context) {
        return getRobotoMedium(context);
    }

    public static Typeface getHeadingTypeface(Context context) {
        return getRobotoMedium(context);
    }

    public static Typeface getBoldTypeface(Context context) {
        return getRobotoMedium(context);
    }

    public static Typeface getContentTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getTextTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getBodyTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getValueTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getRegularTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getButtonTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getTypeface(Context context) {
        return getRobotoRegular(context);
    }

    public static Typeface getLabelTypeface(Context context) {
        return getRobotoLight(context);
    }

    public static Typeface getLinkTypeface(Context context) {
        return getRobotoLight(context);
    }

    /**
     * Removes the app's notifications from the status bar. Only the "all" form is needed by the
     * callers, which always pass true.
     */
    public static void clearNotifications(Context context, boolean all) {
        // When all is false, nothing is cancelled; cancelAll removes the notifications this app
        // has posted.
        if (all) {
            NotificationManagerCompat.from(context).cancelAll();
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isLocationServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void stopLocationUpdates(Context context) {
        // A single stopService call stops LocationService no matter how many times it was started;
        // the boolean result is not used.
        context.stopService(new Intent(context, LocationService.class));
    }

    public static boolean hasBackStack(Activity activity) {
        // An activity that is not a FragmentActivity, or whose support fragment manager has no
        // back stack entries, gives false.
        return activity instanceof FragmentActivity
                && ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount() > 0;
    }
}
