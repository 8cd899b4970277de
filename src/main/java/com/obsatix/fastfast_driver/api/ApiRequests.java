/*
 * Keeps one lazily built Retrofit DriverApi and sends every endpoint through send(). Each public
 * method only picks the DriverApi call, adds the value from auth(), and passes the caller's
 * requestCode, callback and showProgress flag along unchanged. send() owns the progress dialog and
 * reduces every outcome to a body string or an error message, so callers never handle Retrofit
 * types. The requestCode is carried through untouched so one callback can serve several requests.
 */
package com.obsatix.fastfast_driver.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obsatix.fastfast_driver.R;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.network.request.CancelBookingRequest;
import com.obsatix.fastfast_driver.network.request.CashOutRequest;
import com.obsatix.fastfast_driver.network.request.CompleteBookingMultipleRequest;
import com.obsatix.fastfast_driver.network.request.CompleteBookingSingleRequest;
import com.obsatix.fastfast_driver.network.request.DeviceRegistrationRequest;
import com.obsatix.fastfast_driver.network.request.JobGeneralRequest;
import com.obsatix.fastfast_driver.network.request.LoginRequest;
import com.obsatix.fastfast_driver.network.request.LogoutRequest;
import com.obsatix.fastfast_driver.network.request.RecoverPasswordRequest;
import com.obsatix.fastfast_driver.network.request.RegisterAccountRequest;
import com.obsatix.fastfast_driver.network.request.UncontactableAfterComfirmStep02Request;
import com.obsatix.fastfast_driver.network.request.UncontactableAfterConfirmStep01Request;
import com.obsatix.fastfast_driver.network.request.UpdateBankInfoRequest;
import com.obsatix.fastfast_driver.network.request.UpdateBookingStatusRequest;
import com.obsatix.fastfast_driver.network.request.UpdateDeviceIdRequest;
import com.obsatix.fastfast_driver.network.request.UpdateDriverStatusRequest;
import com.obsatix.fastfast_driver.network.request.UpdateLocationRequest;
import com.obsatix.fastfast_driver.network.request.UpdatePasswordRequest;
import com.obsatix.fastfast_driver.network.request.UpdateProfilePictureRequest;
import com.obsatix.fastfast_driver.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Sends the DriverApi calls. The base URL and the Authorization value come from the string
 * resources api_base_url and api_authorization. Each reply reaches the caller on the main thread:
 * onResponse(body, requestCode, httpCode) with the error body for a non-2xx code, or
 * onJsonError(message, requestCode) when no reply could be read.
 */
public class ApiRequests {
    /**
     * The cached client and the base URL it was built with; both are read and written only inside
     * the synchronized api().
     */
    private static DriverApi driverApi;
    private static String baseUrl;

    /**
     * Synchronized so concurrent first calls cannot build two clients; a changed api_base_url
     * string triggers a rebuild, otherwise every call reuses the cached one.
     */
    static synchronized DriverApi api(Context context) {
        String url = context.getString(R.string.api_base_url);
        if (driverApi == null || !url.equals(baseUrl)) {
            // Posting callbacks through a main-looper Handler puts onResponse and onFailure on the
            // UI thread, where the progress dialog and the callers' views can be touched.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Connecting gives up after 30 s and each read waits up to 60 s; either timeout ends
            // in onFailure and reaches the caller as onJsonError.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            driverApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(DriverApi.class);
            baseUrl = url;
        }
        return driverApi;
    }

    /**
     * Read from resources on every call rather than cached.
     */
    static String auth(Context context) {
        return context.getString(R.string.api_authorization);
    }

    static void send(final Context context, Call<ResponseBody> call, final int requestCode, final ResponseCallback callback, final boolean showProgress) {
        // Shows the dialog only when none is up, so overlapping calls share one dialog instead of
        // stacking.
        if (showProgress && !AppUtils.isProgressShowing(context)) {
            AppUtils.showProgressDialog(context);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden on both paths before the callback is told anything.
                if (showProgress) {
                    AppUtils.hideProgressDialog(context);
                }
                // Non-2xx replies still go to onResponse, with the error body text and the real
                // HTTP code, so a 400 carrying a JSON error reaches the caller like a success;
                // callers must check the code or the body themselves.
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                String text;
                try {
                    // string() reads the whole body into memory and closes it; a missing body
                    // becomes an empty string, which RegisterAccountActivity.onResponse ignores.
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    // A body that fails mid-read is reported the same way as a network failure.
                    callback.onJsonError(String.valueOf(e.getMessage()), requestCode);
                    return;
                }
                Timber.d("request %d: HTTP %d", requestCode, response.code());
                callback.onResponse(text, requestCode, response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (showProgress) {
                    AppUtils.hideProgressDialog(context);
                }
                Timber.e("request %d failed: %s", requestCode, t.toString());
                // getMessage() can be null, so toString() is the fallback and the callback always
                // receives a non-null message.
                callback.onJsonError(t.getMessage() != null ? t.getMessage() : t.toString(), requestCode);
            }
        });
    }

    /**
     * getMasterData takes only the authorization value.
     */
    public static void sendNoArgs(Context context, int requestCode, ResponseCallback callback, boolean showProgress) {
        send(context, api(context).getMasterData(auth(context)), requestCode, callback, showProgress);
    }

    public static void sendLogin(Context context, int requestCode, ResponseCallback callback, LoginRequest request, boolean showProgress) {
        send(context, api(context).login(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendRecoverPassword(Context context, int requestCode, ResponseCallback callback, RecoverPasswordRequest request, boolean showProgress) {
        send(context, api(context).recoverPassword(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendLogout(Context context, int requestCode, ResponseCallback callback, LogoutRequest request, boolean showProgress) {
        send(context, api(context).logout(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendUpdateDeviceId(Context context, int requestCode, ResponseCallback callback, UpdateDeviceIdRequest request, boolean showProgress) {
        send(context, api(context).updateDeviceId(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendUpdateDriverStatus(Context context, int requestCode, ResponseCallback callback, UpdateDriverStatusRequest request, boolean showProgress) {
        send(context, api(context).updateDriverStatus(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendUpdatePassword(Context context, int requestCode, ResponseCallback callback, UpdatePasswordRequest request, boolean showProgress) {
        send(context, api(context).updatePassword(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendUpdateLocation(Context context, int requestCode, ResponseCallback callback, UpdateLocationRequest request, boolean showProgress) {
        send(context, api(context).updateLocation(auth(context), request), requestCode, callback, showProgress);
    }

    /**
     * The four sendRequest overloads are chosen at compile time by the request class, and each
     * maps to its own endpoint.
     */
    public static void sendRequest(Context context, int requestCode, ResponseCallback callback, DeviceRegistrationRequest request, boolean showProgress) {
        send(context, api(context).registerDevice(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendRequest(Context context, int requestCode, ResponseCallback callback, UpdateProfilePictureRequest request, boolean showProgress) {
        send(context, api(context).updateProfilePicture(auth(context), request), requestCode, callback, showProgress);
    }

    /**
     * Reaches the same updatePassword endpoint as sendUpdatePassword.
     */
    public static void sendRequest(Context context, int requestCode, ResponseCallback callback, UpdatePasswordRequest request, boolean showProgress) {
        send(context, api(context).updatePassword(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendRequest(Context context, int requestCode, ResponseCallback callback, UpdateBankInfoRequest request, boolean showProgress) {
        send(context, api(context).updateBankInfo(auth(context), request), requestCode, callback, showProgress);
    }

    /**
     * The three single-token queries differ only in endpoint: getUserInfo, getDriverStatus and
     * getDeliveriesBooking.
     */
    public static void sendStringTertiary(Context context, int requestCode, ResponseCallback callback, String driverToken, boolean showProgress) {
        send(context, api(context).getUserInfo(auth(context), driverToken), requestCode, callback, showProgress);
    }

    public static void sendStringSecondary(Context context, int requestCode, ResponseCallback callback, String driverToken, boolean showProgress) {
        send(context, api(context).getDriverStatus(auth(context), driverToken), requestCode, callback, showProgress);
    }

    public static void sendQueryString(Context context, int requestCode, ResponseCallback callback, String driverToken, boolean showProgress) {
        send(context, api(context).getDeliveriesBooking(auth(context), driverToken), requestCode, callback, showProgress);
    }

    /**
     * Booking detail lookup by driver token and booking id.
     */
    public static void sendStringPair(Context context, int requestCode, ResponseCallback callback, String driverToken, String bookingId, boolean showProgress) {
        send(context, api(context).getBookingDetail(auth(context), driverToken, bookingId), requestCode, callback, showProgress);
    }

    /**
     * The four sendJobGeneral methods take the same JobGeneralRequest; the method called, not the
     * request, decides between acceptBooking, unContactableBeforeConfirm, confirmBooking and
     * setCallTime.
     */
    public static void sendJobGeneral(Context context, int requestCode, ResponseCallback callback, JobGeneralRequest request, boolean showProgress) {
        send(context, api(context).acceptBooking(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendJobGeneralDefault(Context context, int requestCode, ResponseCallback callback, JobGeneralRequest request, boolean showProgress) {
        send(context, api(context).unContactableBeforeConfirm(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendJobGeneralSecondary(Context context, int requestCode, ResponseCallback callback, JobGeneralRequest request, boolean showProgress) {
        send(context, api(context).confirmBooking(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendJobGeneralTertiary(Context context, int requestCode, ResponseCallback callback, JobGeneralRequest request, boolean showProgress) {
        send(context, api(context).setCallTime(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendCancelBooking(Context context, int requestCode, ResponseCallback callback, CancelBookingRequest request, boolean showProgress) {
        send(context, api(context).cancelBooking(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendCompleteBookingSingle(Context context, int requestCode, ResponseCallback callback, CompleteBookingSingleRequest request, boolean showProgress) {
        send(context, api(context).completeBooking(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendCompleteBookingMultiple(Context context, int requestCode, ResponseCallback callback, CompleteBookingMultipleRequest request, boolean showProgress) {
        send(context, api(context).completeBookingMultiple(auth(context), request), requestCode, callback, showProgress);
    }

    /**
     * The two uncontactable steps take different request classes and endpoints; nothing here
     * enforces step 1 before step 2.
     */
    public static void sendUncontactableStep01(Context context, int requestCode, ResponseCallback callback, UncontactableAfterConfirmStep01Request request, boolean showProgress) {
        send(context, api(context).unContactableAfterConfirmStep1(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendUncontactableStep02(Context context, int requestCode, ResponseCallback callback, UncontactableAfterComfirmStep02Request request, boolean showProgress) {
        send(context, api(context).unContactableAfterConfirmStep2(auth(context), request), requestCode, callback, showProgress);
    }

    /**
     * pageSize and pageIndex pass through unchanged, the same shape as ApiClient.getNotifications.
     */
    public static void sendPagedQuery(Context context, int requestCode, ResponseCallback callback, String driverToken, int pageSize, int pageIndex, boolean showProgress) {
        send(context, api(context).getCreditHistory(auth(context), driverToken, pageSize, pageIndex), requestCode, callback, showProgress);
    }

    /**
     * month, pageSize, pageIndex and year are all ints, passed in this exact order to
     * getBookingHistory, so swapping two at a call site compiles but asks for a different page or
     * period.
     */
    public static void sendFilteredQuery(Context context, int requestCode, ResponseCallback callback, String driverToken, int month, int pageSize, int pageIndex, int year, boolean showProgress) {
        send(context, api(context).getBookingHistory(auth(context), driverToken, month, pageSize, pageIndex, year), requestCode, callback, showProgress);
    }

    public static void sendCashOut(Context context, int requestCode, ResponseCallback callback, CashOutRequest request, boolean showProgress) {
        send(context, api(context).requestCashOut(auth(context), request), requestCode, callback, showProgress);
    }

    public static void sendUpdateBookingStatus(Context context, int requestCode, ResponseCallback callback, UpdateBookingStatusRequest request, boolean showProgress) {
        send(context, api(context).updateBookingStatus(auth(context), request), requestCode, callback, showProgress);
    }

    /**
     * RegisterAccountActivity.register calls this with showProgress true and
     * AppConstants.REQUEST_REGISTER_ACCOUNT, the only code its onResponse accepts.
     */
    public static void sendRegisterAccount(Context context, int requestCode, ResponseCallback callback, RegisterAccountRequest request, boolean showProgress) {
        send(context, api(context).registerAccount(auth(context), request), requestCode, callback, showProgress);
    }
}
