/*
 * Read-only Gson target for the profile replies: an error code and message, the driver record and
 * the bank list. With no setters, each field holds whatever the JSON carried, or null or 0 when a
 * key is missing.
 */
package com.obsatix.fastfast_driver.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getUserInfo, updateProfilePicture and updateBankInfo: the driver and the banks to choose from.
 */
public class ProfileInfoEntity {

    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("message")
    private String message;
    @SerializedName("driver_info")
    private DriverInfo driver_info;
    @SerializedName("banks")
    private List<BankInfo> banks;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public DriverInfo getDriver_info() {
        return driver_info;
    }

    public List<BankInfo> getBanks() {
        return banks;
    }

    /**
     * A bank list row keyed bank_id and bank_name, unlike Bank, which reads id and name, so one
     * JSON shape cannot fill both classes.
     */
    public static class BankInfo {
        @SerializedName("bank_id")
        private int bank_id;
        @SerializedName("bank_name")
        private String bank_name;

        public int getBank_id() {
            return bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
