/*
 * Stand-in for Firebase Instance ID's InstanceIdResult (the real firebase-iid fetches its token from
 * Google's servers, which these machines lack).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
