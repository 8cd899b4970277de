/*
 * Calls ApiRequests directly, with no screens, against the stub server that AppHost starts. Reply
 * records what the callback receives, including whether onResponse ran on the main looper. login
 * waits with runUntil for a body, checks that the request code comes back, and parses the body
 * with Gson. The second test stops the host first, so the request cannot connect and must end in
 * onJsonError.
 */
package com.obsatix.fastfast_driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.obsatix.fastfast_driver.api.ApiRequests;
import com.obsatix.fastfast_driver.callbacks.ResponseCallback;
import com.obsatix.fastfast_driver.models.LoginInfoEntity;
import com.obsatix.fastfast_driver.network.request.LoginRequest;
import com.obsatix.fastfast_driver.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API machinery: a request reaches the backend and its reply (or the failure) reaches the caller on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    /**
     * The callback writes these fields and the test reads them; body stays null unless onResponse
     * ran.
     */
    private static class Reply implements ResponseCallback {
        String body, error;
        int code;
        boolean onMainThread;

        @Override
        public void onResponse(String response, int requestCode, int responseCode) {
            body = response;
            code = requestCode;
            // Comparing loopers shows whether the reply was delivered on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onJsonError(String response, int requestCode) {
            error = response;
            code = requestCode;
        }
    }

    private LoginInfoEntity login(AppHost host, String nric, String password) {
        Reply reply = new Reply();
        ApiRequests.sendLogin(host.app, AppConstants.REQUEST_LOGIN, reply,
                new LoginRequest("device-1", "android", nric, password), false);
        assertTrue(host.runUntil(() -> reply.body != null, 5_000));
        assertTrue(reply.onMainThread);
        assertEquals(AppConstants.REQUEST_LOGIN, reply.code);
        // The body is parsed the same way for success and error replies; the test then reads the
        // error code.
        return new GsonBuilder().create().fromJson(reply.body, LoginInfoEntity.class);
    }

    @Test
    public void loginRepliesReachTheCallback() {
        AppHost host = new AppHost();
        try {
            LoginInfoEntity ok = login(host, "S1234567A", "password1");
            assertEquals(0, ok.getErrorCode());
            assertFalse(ok.getDriver_info().getDriver_token().isEmpty());

            LoginInfoEntity wrong = login(host, "S1234567A", "password9");
            // The stub server answers a wrong password with error code 2, no driver info and a
            // non-empty message.
            assertEquals(2, wrong.getErrorCode());
            assertNull(wrong.getDriver_info());
            assertFalse(wrong.getMessage().isEmpty());
        } finally {
            host.stop();
        }
    }

    @Test
    public void unreachableBackendEndsInJsonError() {
        AppHost host = new AppHost();
        // Stopping the host before the request leaves no server on the port, so only the error
        // callback can fire.
        host.stop();
        Reply reply = new Reply();
        ApiRequests.sendNoArgs(host.app, AppConstants.MASTER_DATA, reply, false);
        assertTrue(host.runUntil(() -> reply.error != null, 5_000));
        assertEquals(AppConstants.MASTER_DATA, reply.code);
        assertNull(reply.body);
    }
}
