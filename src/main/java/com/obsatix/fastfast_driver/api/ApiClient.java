/*
 * Builds its calls from ApiRequests.api and ApiRequests.auth, which are package-private, so this
 * class must stay in the api package to reach them.
 */
package com.obsatix.fastfast_driver.api;

import android.content.Context;

import com.obsatix.fastfast_driver.callbacks.ResponseCallback;

/**
 * Notification list and booking detail calls, sent through the same machinery as ApiRequests.
 */
public class ApiClient {

    public static void getNotifications(Context context, int requestCode, ResponseCallback callback, String driverToken, int pageSize, int pageIndex, boolean showProgress) {
        ApiRequests.send(context, ApiRequests.api(context).getNotifications(ApiRequests.auth(context), driverToken, pageSize, pageIndex), requestCode, callback, showProgress);
    }

    /**
     * Uses getBookingDetailAlt, whereas ApiRequests.sendStringPair sends the same arguments to
     * getBookingDetail.
     */
    public static void getBookingDetails(Context context, int requestCode, ResponseCallback callback, String driverToken, String bookingId, boolean showProgress) {
        ApiRequests.send(context, ApiRequests.api(context).getBookingDetailAlt(ApiRequests.auth(context), driverToken, bookingId), requestCode, callback, showProgress);
    }
}
