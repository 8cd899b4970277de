/*
 * Process-wide constants and two mutable flags that screens, dialogs and API callbacks compare
 * against. API replies are tagged with a request code from 101 to 143, and dialogs report an id
 * from 201 to 253 plus a result from 1 to 24, so one callback can test both without the ranges
 * overlapping. Activity request codes sit at 301 to 309 and screen arguments at 401 to 418. Each
 * date format is its own instance whose parse and format lock on that instance, so any thread may
 * call them.
 */
package com.obsatix.fastfast_driver.utils;

import com.google.android.gms.maps.model.LatLng;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared codes, flags, date formats and map defaults.
 * Names in one group below share one value because a dialog or screen sends one name and its
 * caller tests another. All other values are distinct, so every if-chain sees distinct labels.
 */
public class AppConstants {

    // API request codes, echoed to ResponseCallback
    public static final int MASTER_DATA = 101;
    /**
     * REQUEST_MASTER_DATA is 102, not 101, so a callback testing MASTER_DATA will not match a
     * request sent under this name; the sender and the tester must use the same name.
     */
    public static final int REQUEST_MASTER_DATA = 102;
    public static final int REQUEST_LOGIN = 103;
    public static final int REQUEST_RECOVER_PASSWORD = 104;
    public static final int REQUEST_LOGOUT = 105;
    public static final int REQUEST_UPDATE_DEVICE_ID = 106;
    public static final int REQUEST_CHECK_STATUS = 107;
    public static final int REQUEST_UPDATE_DRIVER_STATUS = 108;
    public static final int REQUEST_UPDATE_PASSWORD = 109;
    public static final int REQUEST_PROFILE_INFO = 110;
    public static final int REQUEST_PROFILE = 111;
    public static final int REQUEST_UPLOAD_PHOTO = 112;
    public static final int REQUEST_UPDATE_BANK_INFO = 113;
    public static final int REQUEST_UPDATE_LOCATION = 114;
    public static final int REQUEST_DEVICE_REGISTRATION = 115;
    public static final int DRIVER_STATUS_REQUEST = 116;
    public static final int REQUEST_JOB_LIST = 117;
    public static final int REQUEST_GET_DELIVERIES = 118;
    public static final int REQUEST_GET_DELIVERIES_BOOKING = 119;
    public static final int REQUEST_ASSIGNED_JOBS = 120;
    /**
     * The three booking detail names hold 121, 122 and 123; a handler matching one of them ignores
     * replies tagged with the other two.
     */
    public static final int REQUEST_BOOKING_DETAIL = 121;
    public static final int BOOKING_DETAILS_REQUEST = 122;
    public static final int REQUEST_BOOKING_DETAILS = 123;
    public static final int REQUEST_TAKE_JOB = 124;
    public static final int REQUEST_UNCONTACTABLE = 125;
    public static final int REQUEST_CONFIRM_JOB = 126;
    public static final int REQUEST_CALL_CUSTOMER = 127;
    public static final int CANCEL_BOOKING_REQUEST = 128;
    public static final int REQUEST_COMPLETE_BOOKING_SINGLE = 129;
    public static final int REQUEST_COMPLETE_BOOKING_MULTIPLE = 130;
    public static final int UNCONTACTABLE_STEP_01_REQUEST = 131;
    public static final int REQUEST_UNCONTACTABLE_AFTER_CONFIRM_STEP_01 = 132;
    public static final int REQUEST_UNCONTACTABLE_STEP02 = 133;
    public static final int TASK_UNCONTACTABLE_STEP_02 = 134;
    public static final int REQUEST_UNCONTACTABLE_TIMEOUT = 135;
    public static final int REQUEST_CREDIT_HISTORY_FIRST = 136;
    public static final int REQUEST_CREDIT_HISTORY_NEXT = 137;
    public static final int REQUEST_CASH_OUT = 138;
    public static final int REQUEST_HISTORY_LIST = 139;
    public static final int REQUEST_HISTORY_LOAD_MORE = 140;
    public static final int REQUEST_NOTIFICATIONS = 141;
    public static final int REQUEST_UPDATE_BOOKING_STATUS = 142;
    public static final int REQUEST_REGISTER_ACCOUNT = 143;

    // Dialog ids, echoed to ResultCallback as the second argument
    public static final int FORCE_UPDATE = 201;
    /**
     * Dialog ids start at 201, above every request code, so a value a callback receives names
     * either a request or a dialog, never both.
     */
    public static final int OPTIONAL_UPDATE = 202;
    public static final int DEVICE_NOT_SUPPORTED = 203;
    public static final int ACTION_NONE = 204;
    public static final int ACTION_NO_GCM_ID = 205;
    public static final int ACTION_FORGOT_PASSWORD = 206;
    public static final int ACTION_DISPLAY_NORMAL_DIALOG = 207;
    public static final int ACTION_DISPLAY_ERROR_DIALOG = 208;
    public static final int ACTION_FORCE_UPDATE = 209;
    public static final int ACTION_OPTIONAL_UPDATE = 210;
    public static final int ACTION_LOG_IN = 211;
    public static final int ACTION_ACTIVATE_ACCOUNT = 212;
    public static final int DIALOG_MASTER_DATA_ERROR = 213;
    public static final int DIALOG_PROFILE_ERROR = 214;
    public static final int DIALOG_FORCE_UPDATE = 215;
    public static final int DIALOG_OPTIONAL_UPDATE = 216;
    public static final int DIALOG_CHANGE_PASSWORD = 217;
    public static final int DIALOG_LOCATION_SETTINGS = 218;
    public static final int DIALOG_GPS_PERMISSION = 219;
    public static final int DIALOG_CAMERA_PERMISSION = 220;
    public static final int DIALOG_LANDING_REDIRECT = 221;
    public static final int DIALOG_JOB_EXPIRED = 222;
    public static final int DIALOG_LOGOUT_CONFIRM = 223;
    public static final int DIALOG_SUCCESS = 224;
    public static final int DIALOG_ERROR = 225;
    public static final int DIALOG_BACKGROUND_PERMISSION = 226;
    public static final int DIALOG_LOCATION_REQUIRED = 227;
    public static final int DIALOG_ID_UNAUTHORIZED = 228;
    public static final int DIALOG_ID_SESSION_EXPIRED = 229;
    public static final int DIALOG_ID_ACTIVATE_ACCOUNT = 230;
    public static final int DIALOG_ID_CHANGE_PASSWORD = 231;
    public static final int DIALOG_ID_UPDATE_BANK = 232;
    public static final int DIALOG_ID_PHOTO_CHOOSER = 233;
    public static final int DIALOG_ID_PERMISSION = 234;
    public static final int DIALOG_ID_ERROR = 235;
    public static final int DIALOG_ID_SUCCESS = 236;
    public static final int REQUEST_CONFIRM_CALL_DIALOG = 237;
    public static final int DIALOG_UNCONTACTABLE = 238;
    public static final int DIALOG_CONFIRM_TIME_EXPIRED = 239;
    public static final int DIALOG_RECIPIENT_UNCONTACTABLE = 240;
    public static final int DIALOG_SENDER_UNCONTACTABLE = 241;
    public static final int DIALOG_CONTACT_US = 242;
    public static final int DIALOG_API_ERROR = 243;
    public static final int DIALOG_REQUEST_ERROR = 244;
    public static final int ERROR_DIALOG_REQUEST = 245;
    public static final int SUCCESS_DIALOG_REQUEST = 246;
    public static final int FILTER_REQUEST = 247;
    public static final int REQUEST_CASH_OUT_SUCCESS = 248;
    public static final int REQUEST_CREDIT_HISTORY_INFO = 249;
    public static final int REQUEST_ERROR_DIALOG = 250;
    public static final int REQUEST_DIALOG_CLOSE = 251;
    public static final int TASK_DIALOG_ERROR = 252;
    public static final int TASK_DIALOG_GO_BACK = 253;

    // Dialog results, sent as the third argument of ResultCallback.onResult
    // positive button / submit
    public static final int RESULT_POSITIVE = 1;
    /**
     * Every name in this group equals 1, so a dialog sending RESULT_YES still satisfies a caller
     * testing BUTTON_POSITIVE, and renaming one side needs no change on the other.
     */
    public static final int RESULT_RIGHT_BUTTON = RESULT_POSITIVE;
    public static final int RESULT_SECOND_BUTTON = RESULT_POSITIVE;
    public static final int RESULT_YES = RESULT_POSITIVE;
    public static final int BUTTON_POSITIVE = RESULT_POSITIVE;
    public static final int DIALOG_SUBMIT_REQUEST = RESULT_POSITIVE;
    public static final int FORGOT_PASSWORD_SUBMIT = RESULT_POSITIVE;
    public static final int OPEN_STORE = RESULT_POSITIVE;
    // negative button
    public static final int RESULT_LEFT_BUTTON = 2;
    /**
     * A negative press is 2 under either name, distinct from the positive value 1 and the
     * single-button value 3.
     */
    public static final int BUTTON_NEGATIVE = RESULT_LEFT_BUTTON;
    // the one button of SingleButtonDialog
    public static final int SINGLE_BUTTON_DIALOG_OK = 3;
    /**
     * RESULT_CONFIRMED and RESULT_CLOSE both equal 3, so a one-button dialog's OK cannot be told
     * apart from a confirm or a close result.
     */
    public static final int RESULT_CONFIRMED = SINGLE_BUTTON_DIALOG_OK;
    public static final int RESULT_CLOSE = SINGLE_BUTTON_DIALOG_OK;
    // contact options
    public static final int OPTION_CALL = 4;
    /**
     * Each contact option has a second name with the same value (call 4, SMS 5, email 6), so
     * either name matches.
     */
    public static final int CONTACT_BY_CALL = OPTION_CALL;
    public static final int OPTION_SMS = 5;
    public static final int CONTACT_BY_SMS = OPTION_SMS;
    public static final int OPTION_EMAIL = 6;
    public static final int CONTACT_BY_EMAIL = OPTION_EMAIL;
    // photo chooser
    public static final int OPTION_ATTACH_PHOTO = 7;
    /**
     * Picking from the gallery and attaching share 7 while taking a photo is 8, so a chooser
     * handler needs only two branches.
     */
    public static final int OPTION_PICK_GALLERY = OPTION_ATTACH_PHOTO;
    public static final int OPTION_TAKE_PHOTO = 8;
    // filters
    public static final int RESULT_FILTER_SAVED = 9;
    /**
     * Saved is 9 under both names; cancelled is 10 and has no alias.
     */
    public static final int FILTER_RESULT = RESULT_FILTER_SAVED;
    public static final int RESULT_FILTER_CANCELLED = 10;
    // uncontactable steps
    public static final int UNCONTACTABLE_TAKE_IMAGE = 11;
    /**
     * The venue photo result and the take-image step share 11.
     */
    public static final int RESULT_TAKE_VENUE_PHOTO = UNCONTACTABLE_TAKE_IMAGE;
    public static final int CALLBACK_RECIPIENT_COUNTDOWN_FINISHED = 12;
    /**
     * Confirming the uncontactable step is 12, the same as the end of the recipient countdown,
     * while RESULT_COUNTDOWN_FINISHED is 16, so the two countdown names are not interchangeable.
     */
    public static final int RESULT_CONFIRM_UNCONTACTABLE = CALLBACK_RECIPIENT_COUNTDOWN_FINISHED;
    /**
     * The three cancel values stay distinct (13, 14 and 17), so a handler catching one cancel name
     * misses the others.
     */
    public static final int UNCONTACTABLE_CANCEL = 13;
    public static final int CALLBACK_UNCONTACTABLE_CANCEL = 14;
    public static final int CALLBACK_SENDER_TAKE_VENUE_IMAGE = 15;
    public static final int RESULT_COUNTDOWN_FINISHED = 16;
    public static final int RESULT_CANCELLED = 17;
    public static final int CALLBACK_SAMPLE_VEHICLE_CLOSE = 18;
    // other results
    public static final int DIALOG_CANCEL_REQUEST = 19;
    public static final int DIALOG_OK_REQUEST = 20;
    public static final int FORGOT_PASSWORD_CANCEL = 21;
    public static final int RESULT_EMAIL = 22;
    public static final int RESULT_CALL = 23;
    public static final int RESULT_CONFIRM = 24;

    // startActivityForResult request codes (those used from fragments fit 16 bits)
    public static final int ACTION_TAKE_PROFILE_PHOTO = 301;
    /**
     * Request codes issued from fragments must fit in the lower 16 bits, which 301 to 309 do; a
     * code above 65535 would be rejected there.
     */
    public static final int ACTION_ATTACH_PROFILE_PHOTO = 302;
    public static final int ACTION_CALL_CUSTOMER = 303;
    public static final int ACTION_TAKE_LOCATION_PHOTO = 304;
    public static final int ACTION_TAKE_VENUE_PHOTO_RECIPIENT = 305;
    public static final int ACTION_TAKE_ITEM_PHOTO = 306;
    public static final int ACTION_TAKE_VENUE_PHOTO_SENDER = 307;
    public static final int SCREEN_LOG_IN = 308;
    public static final int CANCELLATION_CODE_REQUEST = 309;

    // Activity result of ForgotPasswordAcknowledgeActivity (above RESULT_FIRST_USER)
    public static final int RESULT_RESEND_EMAIL = 2;
    /**
     * 2 is above Activity.RESULT_FIRST_USER (1), so it cannot be mistaken for RESULT_OK (-1) or
     * RESULT_CANCELED (0); the acknowledge name carries the same value.
     */
    public static final int ACTION_FORGOT_PASSWORD_ACKNOWLEDGE = RESULT_RESEND_EMAIL;

    // "screen_id" arguments
    public static final int SCREEN_PICK_UP_LOCATION = 401;
    /**
     * The pickup map and address screens share 401 and the drop-off pair share 402, so the
     * receiving screen reads the same value under any of these names.
     */
    public static final int SCREEN_FULL_MAP_PICKUP = SCREEN_PICK_UP_LOCATION;
    public static final int SCREEN_PICK_UP_ADDRESS = SCREEN_PICK_UP_LOCATION;
    public static final int SCREEN_DELIVERY_LOCATION = 402;
    public static final int SCREEN_FULL_MAP_DESTINATION = SCREEN_DELIVERY_LOCATION;
    public static final int SCREEN_DROP_OFF_ADDRESS = SCREEN_DELIVERY_LOCATION;
    public static final int SCREEN_SENDER_SIGNATURE = 403;
    public static final int SCREEN_RECIPIENT_SIGNATURE = 404;

    // "from_screen" arguments
    public static final int FROM_ASSIGNED_JOBS = 411;
    /**
     * Each source screen has its own value from 411 to 418, so FROM_SCREEN_JOBS, SCREEN_JOBS and
     * FROM_ASSIGNED_JOBS do not match each other, and the sender and the receiver must use the
     * same name.
     */
    public static final int FROM_SCREEN_JOBS = 412;
    public static final int SCREEN_JOBS = 413;
    public static final int FROM_SCREEN_AVAILABLE = 414;
    public static final int SCREEN_JOBS_AVAILABLE = 415;
    public static final int FROM_JOBS_AVAILABLE = 416;
    public static final int FROM_SCREEN_NOTIFICATIONS = 417;
    public static final int SCREEN_NEARBY_DELIVERIES = 418;

    // Options menu items MainActivity shows; each screen sets both in onResume. The first
    // screen is Jobs, which shows the rest item.
    public static boolean SHOW_LOGOUT_MENU = false;
    /**
     * Mutable, not final: a screen's onResume writes both, and they keep whatever the last screen
     * set until the process restarts, when they return to these starting values.
     */
    public static boolean SHOW_REST_MENU = true;

    /**
     * One instance serves every thread (the booking mapper parses on Rx io threads, several lists
     * at once), so parse and format take turns on its calendar.
     */
    private static class SharedDateFormat extends SimpleDateFormat {
        /**
         * Locale.ENGLISH fixes month and weekday names, so MMM text parses and formats the same on
         * any device language; the time zone stays the device default.
         */
        SharedDateFormat(String pattern) {
            super(pattern, Locale.ENGLISH);
        }

        /**
         * DateFormat.parse(String) delegates to this overload, so the short call also takes the
         * lock on this instance.
         */
        @Override
        public synchronized Date parse(String text, ParsePosition pos) {
            return super.parse(text, pos);
        }

        /**
         * DateFormat.format(Date) delegates here too, so formatting waits for any parse in
         * progress on the same instance; separate instances never block each other.
         */
        @Override
        public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
            return super.format(date, toAppendTo, pos);
        }
    }

    // Dates the server sends (bookings, history, credit, notifications, registration)
    public static final SimpleDateFormat BOOKING_DATE_FORMAT = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    /**
     * Every name here is a separate instance with the same pattern: English short month, two-digit
     * day, four-digit year and 24-hour time with seconds. Text without a zone is read in the
     * device time zone.
     */
    public static final SimpleDateFormat dateFormat = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_SERVER = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat apiDateFormat = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat serverDateFormat = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    public static final SimpleDateFormat INPUT_DATE_FORMAT = new SharedDateFormat("MMM dd yyyy HH:mm:ss");
    // Stored notification dates: written with OUTPUT/DISPLAY, read back with notificationDateFormat;
    // year first, since the notification DAO lists them newest first by this text
    public static final SimpleDateFormat OUTPUT_DATE_FORMAT = new SharedDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Fixed-width, zero-padded fields ordered from year down to minute make plain text order match
     * time order, which is what lets a sort on the string list entries newest first.
     */
    public static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SharedDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat notificationDateFormat = new SharedDateFormat("yyyy-MM-dd HH:mm");
    // Display only
    public static final SimpleDateFormat HEADER_DATE_FORMAT = new SharedDateFormat("EEE, dd MMM yyyy");
    /**
     * hh with a gives a 12-hour clock with an English AM or PM marker; yy in shortDateFormat keeps
     * only two year digits.
     */
    public static final SimpleDateFormat DATE_FORMAT_DISPLAY = new SharedDateFormat("dd MMM yyyy, hh:mm a");
    public static final SimpleDateFormat DISPLAY_DATE_TIME_FORMAT = new SharedDateFormat("dd MMM yyyy, hh:mm a");
    public static final SimpleDateFormat displayDateFormat = new SharedDateFormat("dd MMM yyyy, hh:mm a");
    public static final SimpleDateFormat dateTimeFormat = new SharedDateFormat("dd MMM yyyy, hh:mm a");
    public static final SimpleDateFormat shortDateFormat = new SharedDateFormat("dd MMM yy");
    public static final SimpleDateFormat DAY_LABEL_FORMAT = new SharedDateFormat("EEE, dd MMM");
    public static final SimpleDateFormat MONTH_FORMAT = new SharedDateFormat("MMMM yyyy");
    public static final SimpleDateFormat monthYearFormat = new SharedDateFormat("MMMM yyyy");

    // Map defaults (Singapore)
    public static final LatLng DEFAULT_LAT_LNG = new LatLng(1.3521, 103.8198);
    /**
     * All six points share one coordinate, 1.3521, 103.8198, which lies inside the bounds below:
     * latitude between 1.1496 and 1.4784, longitude between 103.5945 and 104.0945.
     */
    public static final LatLng FALLBACK_LAT_LNG = new LatLng(1.3521, 103.8198);
    public static final LatLng DEFAULT_CURRENT_LATLNG = new LatLng(1.3521, 103.8198);
    public static final LatLng DEFAULT_DESTINATION_LATLNG = new LatLng(1.3521, 103.8198);
    public static final LatLng INIT_CAMERA_POSITION = new LatLng(1.3521, 103.8198);
    public static final LatLng SECONDARY_CAMERA_POSITION = new LatLng(1.3521, 103.8198);
    /**
     * The north-east latitude and longitude both exceed the south-west ones, the corner order
     * LatLngBounds requires.
     */
    public static final LatLng DEFAULT_NORTH_EAST = new LatLng(1.4784, 104.0945);
    public static final LatLng DEFAULT_SOUTH_WEST = new LatLng(1.1496, 103.5945);

    // Photo file names (without ".jpg"); the camera writes "temp_photo.jpg"
    public static final String LOCATION_PHOTO_NAME_SUFFIX = "location_photo";
    /**
     * Adding .jpg gives the camera file name that ImageFileProvider falls back to. When
     * BitmapUtils gets no destination, it writes temp_photo_compressed.jpg beside that file, so
     * the original is not overwritten.
     */
    public static final String VENUE_PHOTO_FILE_NAME = "temp_photo";
    public static final String VENUE_PHOTO_NAME = VENUE_PHOTO_FILE_NAME;
}
