/*
 * Holds the app version information read from JSON, with one nested record for each platform under
 * the "android" and "ios" keys. Each record carries a download link, a force-update flag, a
 * message and a version string, and both records have the same fields. Callers read the record for
 * their own platform through its getter and the values inside it.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

public class AppVersionEntity {
    @SerializedName("android")
    private AndroidEntity android;

    @SerializedName("ios")
    private IosEntity ios;

    public AndroidEntity getAndroid() {
        return android;
    }

    public IosEntity getIos() {
        return ios;
    }

    public void setAndroid(AndroidEntity android) {
        this.android = android;
    }

    public void setIos(IosEntity ios) {
        this.ios = ios;
    }

    /**
     * The class is static so Gson can create it without an outer instance. Its fields have no
     * SerializedName, so the JSON keys must match the field names exactly, such as download_url
     * and force_update.
     */
    public static class AndroidEntity {
        private String download_url;
        /**
         * If the force_update key is missing, this primitive stays false, and missing string keys
         * stay null.
         */
        private boolean force_update;
        private String message;
        private String version;

        public String getDownload_url() {
            return download_url;
        }

        public boolean getForce_update() {
            return force_update;
        }

        public String getMessage() {
            return message;
        }

        public String getVersion() {
            return version;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setForce_update(boolean force_update) {
            this.force_update = force_update;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    public static class IosEntity {
        private String download_url;
        private boolean force_update;
        private String message;
        private String version;

        public String getDownload_url() {
            return download_url;
        }

        public boolean getForce_update() {
            return force_update;
        }

        public String getMessage() {
            return message;
        }

        public String getVersion() {
            return version;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setForce_update(boolean force_update) {
            this.force_update = force_update;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
