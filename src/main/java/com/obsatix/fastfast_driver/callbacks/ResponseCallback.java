/*
 * Receives raw response text with its request and response codes, or a JSON error.
 */
package com.obsatix.fastfast_driver.callbacks;

public interface ResponseCallback {
  void onResponse(String response, int requestCode, int responseCode);

  void onJsonError(String response, int requestCode);
}
