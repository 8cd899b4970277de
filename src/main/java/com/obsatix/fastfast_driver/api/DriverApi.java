/*
 * Declares the Retrofit endpoints the driver app calls on its backend: booking actions, account
 * and device management, location and status updates, and paged history and notification lookups.
 * Every method takes the Authorization header value from the caller and returns a Call over the
 * raw ResponseBody, so whoever runs the call must decode the reply. Writes are POST requests with
 * a request object as the JSON body, and reads are GET requests with their values in the query
 * string. Paths are relative and are resolved against the base URL of the Retrofit instance that
 * builds this interface.
 */
package com.obsatix.fastfast_driver.api;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit creates the implementation at run time. Calling a method sends nothing until the
 * returned Call is executed or enqueued, and a Call can run only once, so a retry needs clone().
 */
public interface DriverApi {
    /**
     * The annotation fixes the Content-Type header, and the converter registered with Retrofit
     * turns the request object into the body. The auth string is sent unchanged, so any scheme
     * prefix must already be part of it.
     */
    @Headers("Content-Type: application/json")
    @POST("cancelBooking")
    Call<ResponseBody> cancelBooking(@Header("Authorization") String auth, @Body CancelBookingRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("requestCashOut")
    Call<ResponseBody> requestCashOut(@Header("Authorization") String auth, @Body CashOutRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("completeBookingMultiple")
    Call<ResponseBody> completeBookingMultiple(@Header("Authorization") String auth, @Body CompleteBookingMultipleRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("completeBooking")
    Call<ResponseBody> completeBooking(@Header("Authorization") String auth, @Body CompleteBookingSingleRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("registerDevice")
    Call<ResponseBody> registerDevice(@Header("Authorization") String auth, @Body DeviceRegistrationRequest requestInfo);

    /**
     * JobGeneralRequest is the body for four endpoints: this one, confirmBooking, setCallTime and
     * acceptBooking. A field added to it reaches all four.
     */
    @Headers("Content-Type: application/json")
    @POST("unContactableBeforeConfirm")
    Call<ResponseBody> unContactableBeforeConfirm(@Header("Authorization") String auth, @Body JobGeneralRequest requestInfo);

    /**
     * The path is sent exactly as written, including its capital L, because Retrofit does not
     * change its case.
     */
    @Headers("Content-Type: application/json")
    @POST("Login")
    Call<ResponseBody> login(@Header("Authorization") String auth, @Body LoginRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("logout")
    Call<ResponseBody> logout(@Header("Authorization") String auth, @Body LogoutRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("recoveryPassword")
    Call<ResponseBody> recoverPassword(@Header("Authorization") String auth, @Body RecoverPasswordRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("registerAccount")
    Call<ResponseBody> registerAccount(@Header("Authorization") String auth, @Body RegisterAccountRequest requestInfo);

    /**
     * Step 2 and step 1 take different request types, so each call needs its own body class.
     */
    @Headers("Content-Type: application/json")
    @POST("unContactableAfterConfirmStep2")
    Call<ResponseBody> unContactableAfterConfirmStep2(@Header("Authorization") String auth, @Body UncontactableAfterComfirmStep02Request requestInfo);

    @Headers("Content-Type: application/json")
    @POST("unContactableAfterConfirmStep1")
    Call<ResponseBody> unContactableAfterConfirmStep1(@Header("Authorization") String auth, @Body UncontactableAfterConfirmStep01Request requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updateBankInfo")
    Call<ResponseBody> updateBankInfo(@Header("Authorization") String auth, @Body UpdateBankInfoRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updateBookingStatus")
    Call<ResponseBody> updateBookingStatus(@Header("Authorization") String auth, @Body UpdateBookingStatusRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updateDeviceID")
    Call<ResponseBody> updateDeviceId(@Header("Authorization") String auth, @Body UpdateDeviceIdRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updateDriverStatus")
    Call<ResponseBody> updateDriverStatus(@Header("Authorization") String auth, @Body UpdateDriverStatusRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updateLocation")
    Call<ResponseBody> updateLocation(@Header("Authorization") String auth, @Body UpdateLocationRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updatePassword")
    Call<ResponseBody> updatePassword(@Header("Authorization") String auth, @Body UpdatePasswordRequest requestInfo);

    @Headers("Content-Type: application/json")
    @POST("updateProfilePicture")
    Call<ResponseBody> updateProfilePicture(@Header("Authorization") String auth, @Body UpdateProfilePictureRequest requestInfo);


    /**
     * This is the only endpoint here with neither a body nor a driver_token, so the Authorization
     * header is its only input.
     */
    @GET("getMasterData")
    Call<ResponseBody> getMasterData(@Header("Authorization") String auth);

    /**
     * With encoded = true, Retrofit puts the token into the query unescaped, so the caller must
     * pass it already URL-encoded. A raw '&' or '=' in the token would change the query.
     */
    @GET("getDriverStatus")
    Call<ResponseBody> getDriverStatus(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token);

    /**
     * Int paging values are written as decimal text. For example, page_size 20 and page_index 2
     * produce page_size=20&page_index=2.
     */
    @GET("getCreditHistory")
    Call<ResponseBody> getCreditHistory(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token, @Query(value = "page_size", encoded = true) int page_size, @Query(value = "page_index", encoded = true) int page_index);

    /**
     * Arguments are positional, and year comes last, after the paging values.
     * getBookingHistory(auth, token, 3, 20, 1, y) produces
     * month=3&page_size=20&page_index=1&year=y, so swapping month with page_size quietly requests
     * different data.
     */
    @GET("getBookingHistory")
    Call<ResponseBody> getBookingHistory(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token, @Query(value = "month", encoded = true) int month, @Query(value = "page_size", encoded = true) int page_size,
                               @Query(value = "page_index", encoded = true) int page_index, @Query(value = "year", encoded = true) int year);

    /**
     * booking_id is a String and, like the token, must already be URL-encoded.
     */
    @GET("getBookingDetail")
    Call<ResponseBody> getBookingDetail(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token, @Query(value = "booking_id", encoded = true) String booking_id);

    @Headers("Content-Type: application/json")
    @POST("confirmBooking")
    Call<ResponseBody> confirmBooking(@Header("Authorization") String auth, @Body JobGeneralRequest requestInfo);

    @GET("getDeliveriesBooking")
    Call<ResponseBody> getDeliveriesBooking(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token);

    @GET("getNotifications")
    Call<ResponseBody> getNotifications(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token, @Query(value = "page_size", encoded = true) int page_size, @Query(value = "page_index", encoded = true) int page_index);

    /**
     * This method uses the same path and the same parameters as getBookingDetail, so the two build
     * identical requests.
     */
    @GET("getBookingDetail")
    Call<ResponseBody> getBookingDetailAlt(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token, @Query(value = "booking_id", encoded = true) String booking_id);

    @Headers("Content-Type: application/json")
    @POST("setCallTime")
    Call<ResponseBody> setCallTime(@Header("Authorization") String auth, @Body JobGeneralRequest requestInfo);

    @GET("getUserInfo")
    Call<ResponseBody> getUserInfo(@Header("Authorization") String auth, @Query(value = "driver_token", encoded = true) String driver_token);

    /**
     * acceptBooking, confirmBooking and setCallTime take the same body type, so only the path
     * tells their requests apart.
     */
    @Headers("Content-Type: application/json")
    @POST("acceptBooking")
    Call<ResponseBody> acceptBooking(@Header("Authorization") String auth, @Body JobGeneralRequest requestInfo);
}
