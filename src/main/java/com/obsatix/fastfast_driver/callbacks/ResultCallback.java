/*
 * Delivers a result object with the request and response codes it belongs to.
 */
package com.obsatix.fastfast_driver.callbacks;

public interface ResultCallback {
  void onResult(Object object, int requestCode, int responseCode);
}
