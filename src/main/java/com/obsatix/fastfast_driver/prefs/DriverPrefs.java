/*
 * Persists the driver's session and app settings in one private SharedPreferences file, through
 * typed getters and setters over fixed string keys. The constructor creates a single Editor that
 * every writer reuses, and each writer commits before returning, so every write reaches disk
 * synchronously on the calling thread. saveDriverInfo and getDriverInfo mirror each other over the
 * same keys, while clearDriverSession blanks those keys in one commit. Passwords are kept only as
 * a SHA-256 hex digest.
 */
package com.obsatix.fastfast_driver.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obsatix.fastfast_driver.models.Bank;
import com.obsatix.fastfast_driver.models.Credit;
import com.obsatix.fastfast_driver.models.DriverInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DriverPrefs {

    private SharedPreferences preferences;
    /**
     * One Editor buffers puts until commit and is shared by every method; because each writer
     * commits before it returns, no put is left pending between calls unless one throws mid-way.
     */
    private SharedPreferences.Editor editor;

    public DriverPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app. Within a process the same name yields the same
        // SharedPreferences, so separate DriverPrefs instances see each other's committed writes.
        preferences = context.getSharedPreferences("com.obsatix.fastfast_driver.app_preferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Overwrites the session keys with empty, zero or false values instead of removing them. Keys
     * not listed here survive this call: logged_in, agreed_tnc, last_logged_in_nric, download_url,
     * time_out_uncontactable, the emergency, GCM, filter and sorting keys, and the
     * resting and token-sent flags.
     */
    public void clearDriverSession() {
        editor.putString("driver_token", "");
        editor.putString("driver_name", "");
        editor.putString("driver_nric", "");
        editor.putString("driver_dob", "");
        editor.putString("driver_email", "");
        editor.putString("driver_mobile", "");
        editor.putString("vehicle_number", "");
        editor.putString("vehicle_type", "");
        editor.putString("driver_photo", "");
        editor.putString("license_number", "");
        editor.putString("reg_date", "");
        editor.putBoolean("change_password", false);
        // This blanks the stored password digest as well, so isDriverOldPw stays false until
        // setDriverOldPw runs again.
        editor.putString("driver_old_pw", "");
        editor.putString("driver_tier", "");
        editor.putFloat("driver_score", 0);
        editor.putFloat("credit_total_amount", 0);
        editor.putString("credit_expiry_date", "");
        editor.putInt("bank_id", 0);
        editor.putString("bank_name", "");
        editor.putString("bank_account", "");
        editor.putBoolean("bank_is_selected", false);
        // One commit writes all twenty-one blanked values together, so a reader sees either the
        // old session or the cleared one.
        editor.commit();
    }

    public void setTimeOutUncontactable(int timeout) {
        editor.putInt("time_out_uncontactable", timeout);
        editor.commit();
    }

    /**
     * bank must be non-null. A null name or account number passed to putString removes that key,
     * and the getter then falls back to its default.
     */
    public void saveBank(Bank bank) {
        editor.putInt("bank_id", bank.getId());
        editor.putString("bank_name", bank.getName());
        editor.putString("bank_account", bank.getAccount_number());
        editor.putBoolean("bank_is_selected", bank.getIsSelected());
        editor.commit();
    }

    public void saveCredit(Credit credit) {
        // SharedPreferences has no double type, so the amount is narrowed to float, which keeps
        // about seven significant digits. For example 16777217.0 is stored as 16777216.0.
        editor.putFloat("credit_total_amount", (float) credit.getTotal_amount());
        editor.putString("credit_expiry_date", credit.getExpires_on());
        editor.commit();
    }

    /**
     * driverInfo, its credit and its bank must all be non-null. If saveCredit or saveBank throws,
     * the puts already made stay buffered in the shared editor and go out with the next commit
     * from any method.
     */
    public void saveDriverInfo(DriverInfo driverInfo) {
        editor.putString("driver_token", driverInfo.getDriver_token());
        editor.putString("driver_name", driverInfo.getDriver_name());
        editor.putString("driver_nric", driverInfo.getDriver_nric());
        editor.putString("driver_dob", driverInfo.getDriver_dob());
        editor.putString("driver_email", driverInfo.getDriver_email());
        editor.putString("driver_mobile", driverInfo.getDriver_mobile());
        editor.putString("vehicle_number", driverInfo.getDriver_vehicle_number());
        editor.putString("vehicle_type", driverInfo.getDriver_vehicle_type());
        editor.putString("driver_photo", driverInfo.getDriver_photo());
        editor.putString("license_number", driverInfo.getDriver_license());
        editor.putString("reg_date", driverInfo.getReg_date());
        editor.putBoolean("change_password", driverInfo.isChange_password());
        editor.putString("driver_tier", driverInfo.getDriver_tier());
        // Narrowed to float like the credit amount, so a score with more than about seven
        // significant digits comes back rounded.
        editor.putFloat("driver_score", (float) driverInfo.getDriver_score());
        // saveCredit and saveBank each commit, so the driver fields buffered above are already
        // written by the first of them; the final commit writes nothing new.
        saveCredit(driverInfo.getCredit());
        saveBank(driverInfo.getBank());
        editor.commit();
    }

    public void setDownloadUrl(String url) {
        editor.putString("download_url", url);
        editor.commit();
    }

    public void setCheckAvailable(boolean flag) {
        editor.putBoolean("check_available", flag);
        editor.commit();
    }

    /** Keeps only a SHA-256 digest of the password, which isDriverOldPw checks a typed one against. */
    public void setDriverOldPw(String password) {
        // password must be non-null, because digest calls getBytes on it.
        editor.putString("driver_old_pw", digest(password));
        editor.commit();
    }

    public boolean isDriverOldPw(String password) {
        // Hashes the typed password and compares hex strings with equals. digest always returns 64
        // lowercase characters, so a correct password matches exactly.
        return digest(password).equals(getDriverOldPw());
    }

    private static String digest(String password) {
        try {
            // The bytes are UTF-8, so a password with non-ASCII characters hashes the same on
            // every device.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, hash) treats the hash as positive, and %064x left-pads with zeros.
            // Without the padding, a hash whose first byte is 0x0a would print as 63 characters
            // and never match.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            // Java SE requires every implementation to provide SHA-256, so this is not expected to
            // happen; rethrowing it unchecked spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public void setChangePassword(boolean flag) {
        editor.putBoolean("change_password", flag);
        editor.commit();
    }

    public boolean isCheckAvailable() {
        return preferences.getBoolean("check_available", false);
    }

    public String getDownloadUrl() {
        return preferences.getString("download_url", "");
    }

    public void setEmergencyMessage(String emergencyMessage) {
        editor.putString("emergency_message", emergencyMessage);
        editor.commit();
    }

    public void setEmergencyStatus(boolean emergencyStatus) {
        editor.putBoolean("emergency_status", emergencyStatus);
        editor.commit();
    }

    /**
     * Rebuilds a DriverInfo from the keys saveDriverInfo writes, with nested Credit and Bank
     * objects. Missing keys read as empty, zero or false, except the bank's selected flag, which
     * reads as true.
     */
    public DriverInfo getDriverInfo() {
        DriverInfo driverInfo = new DriverInfo();
        driverInfo.setDriver_token(preferences.getString("driver_token", ""));
        driverInfo.setDriver_name(preferences.getString("driver_name", ""));
        driverInfo.setDriver_nric(preferences.getString("driver_nric", ""));
        driverInfo.setDriver_dob(preferences.getString("driver_dob", ""));
        driverInfo.setDriver_email(preferences.getString("driver_email", ""));
        driverInfo.setDriver_mobile(preferences.getString("driver_mobile", ""));
        driverInfo.setDriver_vehicle_number(preferences.getString("vehicle_number", ""));
        driverInfo.setDriver_vehicle_type(preferences.getString("vehicle_type", ""));
        driverInfo.setDriver_photo(preferences.getString("driver_photo", ""));
        driverInfo.setDriver_license(preferences.getString("license_number", ""));
        driverInfo.setReg_date(preferences.getString("reg_date", ""));
        driverInfo.setChange_password(preferences.getBoolean("change_password", false));
        driverInfo.setDriver_tier(preferences.getString("driver_tier", ""));
        driverInfo.setDriver_score(preferences.getFloat("driver_score", 0));

        Credit credit = new Credit();
        credit.setTotal_amount(preferences.getFloat("credit_total_amount", 0));
        credit.setExpires_on(preferences.getString("credit_expiry_date", ""));
        driverInfo.setCredit(credit);

        Bank bank = new Bank();
        bank.setId(preferences.getInt("bank_id", 0));
        bank.setName(preferences.getString("bank_name", ""));
        bank.setAccount_number(preferences.getString("bank_account", ""));
        bank.setIsSelected(preferences.getBoolean("bank_is_selected", true));
        driverInfo.setBank(bank);
        return driverInfo;
    }

    /**
     * Returns a fresh object from getDriverInfo; nothing is cached between calls.
     */
    public DriverInfo getDriver() {
        return getDriverInfo();
    }

    /**
     * The device id the server knows is the push registration token that login sends.
     */
    public String getDeviceId() {
        return getGcmRegistrantId();
    }

    public void setAppInBackground(boolean inBackground) {
        editor.putBoolean("is_app_in_background", inBackground);
        editor.commit();
    }

    public void setEmergencyRedirectUrl(String emergencyRedirectUrl) {
        editor.putString("emergency_redirect_url", emergencyRedirectUrl);
        editor.commit();
    }

    public void setAccountSuspended(boolean IsAccountSuspended) {
        editor.putBoolean("is_account_suspended", IsAccountSuspended);
        editor.commit();
    }

    public String getDriverOldPw() {
        return preferences.getString("driver_old_pw", "");
    }

    /**
     * This value is also what getDeviceId returns.
     */
    public void setGcmRegistrantId(String gcmRegistrantId) {
        editor.putString("gcm_registrant_id", gcmRegistrantId);
        editor.commit();
    }

    public void setAgreedTnc(boolean agreedTnc) {
        editor.putBoolean("agreed_tnc", agreedTnc);
        editor.commit();
    }

    public String getEmergencyMessage() {
        return preferences.getString("emergency_message", "");
    }

    public void setLastLoggedInNric(String nric) {
        editor.putString("last_logged_in_nric", nric);
        editor.commit();
    }

    public void setAllTimeSlots(boolean flag) {
        editor.putBoolean("is_all_time_slots", flag);
        editor.commit();
    }

    public String getEmergencyRedirectUrl() {
        return preferences.getString("emergency_redirect_url", "");
    }

    public void setSelectedFilterAvailableDelivery(String filter) {
        editor.putString("selected_filter_available_delivery", filter);
        editor.commit();
    }

    public void setFirstLaunch(boolean flag) {
        editor.putBoolean("first_launch", flag);
        editor.commit();
    }

    public void setSelectedSortingOption(String sortingOption) {
        editor.putString("selected_sorting_option", sortingOption);
        editor.commit();
    }

    /**
     * clearDriverSession does not touch this flag, so a logout needs its own setLoggedIn(false).
     */
    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("logged_in", loggedIn);
        editor.commit();
    }

    public boolean isEmergencyStatus() {
        return preferences.getBoolean("emergency_status", false);
    }

    public String getGcmRegistrantId() {
        return preferences.getString("gcm_registrant_id", "");
    }

    public void setResting(boolean resting) {
        editor.putBoolean("is_resting", resting);
        editor.commit();
    }

    public void setTokenSentToServer(boolean sent) {
        editor.putBoolean("is_token_sent_to_server", sent);
        editor.commit();
    }

    public boolean isAccountSuspended() {
        return preferences.getBoolean("is_account_suspended", false);
    }

    public boolean isAgreedTnc() {
        return preferences.getBoolean("agreed_tnc", false);
    }

    public boolean isAllTimeSlots() {
        // Reads true until something has been stored, unlike the other flags here, which read
        // false.
        return preferences.getBoolean("is_all_time_slots", true);
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("logged_in", false);
    }

    public boolean isResting() {
        return preferences.getBoolean("is_resting", false);
    }

    public boolean isTokenSentToServer() {
        return preferences.getBoolean("is_token_sent_to_server", false);
    }

    public String getLastLoggedInNric() {
        return preferences.getString("last_logged_in_nric", "");
    }

    public String getSelectedFilterAvailableDelivery() {
        // The default is the text "0", not an int, so callers compare or parse it as a String.
        return preferences.getString("selected_filter_available_delivery", String.valueOf(0));
    }

    public String getSelectedSortingOption() {
        // Until a choice is saved this returns the literal label "SORT BY", so callers must treat
        // that text as no option selected.
        return preferences.getString("selected_sorting_option", "SORT BY");
    }
}
